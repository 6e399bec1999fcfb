package com.pribevia.lbase.cache

import android.os.AsyncTask
import com.pribevia.lbase.LibTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = LibTestApp::class)
class RequestCacheTest {
    private val dir = File(RuntimeEnvironment.getApplication().cacheDir, "request").path

    /** The disk write runs as an AsyncTask on the serial executor; wait until it has run. */
    private fun awaitDiskWrites() {
        val done = CountDownLatch(1)
        AsyncTask.SERIAL_EXECUTOR.execute { done.countDown() }
        done.await(10, TimeUnit.SECONDS)
    }

    private fun newCache() = RequestCache<String, String>().apply { init(1024, dir) }

    @Test
    fun keepsAResponseInMemoryAndOnDiskUntilRemoved() {
        val key = "http://127.0.0.1/api/city/list?page=1"
        val cache = newCache()
        cache.put(key, """{"code":0}""")
        awaitDiskWrites()

        assertEquals("""{"code":0}""", cache.get(key))
        // a new cache over the same directory has an empty memory cache and reads the disk
        assertEquals("""{"code":0}""", newCache().get(key))

        cache.remove(key)
        assertEquals("none", cache.get(key, "none"))
        assertNull(newCache().get(key))

        cache.put(key, "[]")
        awaitDiskWrites()
        cache.removeAll()
        assertNull(newCache().get(key))
    }
}
