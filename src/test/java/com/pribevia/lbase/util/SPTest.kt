/*
 * Writes one value of each type through SP.get and reads them back through a second SP.get, then
 * checks what the getters return for a missing key.
 */
package com.pribevia.lbase.util

import com.pribevia.lbase.LibTestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibTestApp::class)
class SPTest {
    @Test
    fun keepsValuesOfEachTypeAcrossInstances() {
        val sp = SP.get()
        sp.putString("token", "abc")
        sp.putInt("identity", 2)
        sp.putLong("start", 1234567890123L)
        sp.putBoolean("first", true)

        // The values must be visible through a later SP.get, whether it hands back the same object
        // or a new one over the same store.
        val again = SP.get()
        assertEquals("abc", again.getString("token"))
        assertEquals(2, again.getInt("identity"))
        assertEquals(1234567890123L, again.getLong("start"))
        assertEquals(true, again.getBoolean("first"))
        // one-argument getters fall back to "", 0 and false; the two-argument ones to the caller's default
        assertEquals("", again.getString("none"))
        assertEquals("x", again.getString("none", "x"))
        assertEquals(0, again.getInt("none"))
        assertEquals(true, again.getBoolean("none", true))
    }
}
