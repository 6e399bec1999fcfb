package com.pribevia.android.common.kotlin.ktx

import android.view.View
import com.pribevia.lbase.LibTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibTestApp::class)
class ClickTriggerTest {

    @Test
    fun clicksWithinTheDelayCountOnceAndShareTheStateWithClickEnable() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.clickWithTrigger(time = 200) { clicks++ }

        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        // OnLazyClickListener asks the same view state
        assertFalse(view.clickEnable())

        Thread.sleep(250)
        view.performClick()
        assertEquals(2, clicks)
    }
}
