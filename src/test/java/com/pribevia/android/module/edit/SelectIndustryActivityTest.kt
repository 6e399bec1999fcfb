/*
 * Checks the industry picker in its two uses. Opened with request code 3 and the all-industries
 * flag, it lists 全行业 first; opened without arguments, that entry is absent. Each choice finishes
 * the screen with an IndustryBean under the DATA_OBJECT extra and also posts a
 * SelectIndustryEventBean on LiveEventBus, which the forever observer collects.
 */
package com.pribevia.android.module.edit

import android.app.Activity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.module.entity.IndustryBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server

@RunWith(RobolectricTestRunner::class)
class SelectIndustryActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun industriesWithAllIndustriesWhereAskedAndTheChoiceReturned() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, "13900000054")
        val events = ArrayList<SelectIndustryEventBean>()
        // observeForever needs no lifecycle owner, so the events from both openings stay in the
        // list until the test ends.
        LiveEventBus.get(SelectIndustryEventBean::class.java).observeForever { events.add(it) }

        // the job feed's filter asks for "all industries" first
        SelectIndustryActivity.intent(phone.activity!!, 3, true)
        assertTrue(phone.until { phone.texts().contains("互联网") })
        assertEquals(listOf("全行业", "互联网", "电子商务"), phone.texts().filter { it != "选择行业" }.take(3))
        val feed = phone.activity!!
        phone.tap("全行业")
        phone.run(300)
        assertEquals("全行业", (shadowOf(feed).resultIntent.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as IndustryBean).label)

        // a company's industry: no such entry
        SelectIndustryActivity.intent(phone.activity!!)
        assertTrue(phone.until { phone.texts().contains("互联网") })
        assertFalse(phone.texts().contains("全行业"))
        val company = phone.activity!!
        phone.tap("教育培训")
        phone.run(300)
        assertEquals(Activity.RESULT_OK, shadowOf(company).resultCode)
        val chosen = shadowOf(company).resultIntent.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as IndustryBean
        assertEquals(5L, chosen.id)
        assertEquals("教育培训", chosen.label)
        // Each event pairs the choice with a request code: 3, as passed for the feed, and
        // EditType.COMPANY_INDUSTRY.code when no code was passed.
        assertEquals(listOf(3 to "全行业", EditType.COMPANY_INDUSTRY.code to "教育培训"), events.map { it.requestCode to it.bean.label })
    }
}
