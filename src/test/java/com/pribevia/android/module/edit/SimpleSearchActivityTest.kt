/*
 * Drives the major search screen in two rounds, each opened by SimpleSearchActivity.intent and
 * each holding on to its own activity so its result can be read after it finishes. In the first
 * round, typing narrows the list and a tapped major comes back with its id. In the second round,
 * the typed text matches nothing and 保存 returns it as a major with no id and its spaces trimmed.
 * Both results are read with Robolectric's shadow, from the result intent's serializable extra.
 */
package com.pribevia.android.module.edit

import android.app.Activity
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.module.entity.Major
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server

/** Major search (J57): the majors as the user types, a found one chosen, or the typed text kept. */
@RunWith(RobolectricTestRunner::class)
class SimpleSearchActivityTest {
    @After
    fun stopServer() = Server.stop()

    /**
     * Reads the Major the finished screen put in its result intent under the DATA_OBJECT key.
     */
    private fun major(screen: Activity) =
        shadowOf(screen).resultIntent.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as Major

    @Test
    fun majorsFoundAsTheUserTypesOrTheTypedTextKept() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, "13900000057")

        SimpleSearchActivity.intent(phone.activity!!, SearchType.MAJOR)
        phone.run(300)
        // Kept because phone.activity no longer points at this screen once it has finished.
        val found = phone.activity!!
        assertTrue(phone.texts().containsAll(listOf("专业", "保存", "[请输入搜索内容]")))
        phone.type("请输入搜索内容", "软件")
        assertTrue(phone.until { phone.texts().contains("软件工程") })
        phone.type("请输入搜索内容", "工程")
        assertTrue(phone.until { phone.texts().contains("网络工程") })
        // A search for 工程 lists both majors, not only the newest match.
        assertTrue(phone.texts().contains("软件工程"))
        phone.tap("网络工程")
        phone.run(300)
        assertEquals(Activity.RESULT_OK, shadowOf(found).resultCode)
        // A chosen major carries the id the server listed it with, here 3.
        assertEquals(Major("网络工程", 3), major(found))

        // a search with no result: the typed text is kept as the major
        SimpleSearchActivity.intent(phone.activity!!, SearchType.MAJOR)
        phone.run(300)
        val typed = phone.activity!!
        phone.type("请输入搜索内容", "工程")
        assertTrue(phone.until { phone.texts().contains("软件工程") })
        // The spaces around the text test that they are trimmed from the saved major.
        phone.type("请输入搜索内容", " 量子工程 ")
        assertTrue(phone.until { !phone.texts().contains("软件工程") })
        // Once nothing matches, the only text ending in 工程 is the one the user typed.
        assertFalse(phone.texts().any { it.endsWith("工程") && it != " 量子工程 " })
        phone.tap("保存")
        phone.run(300)
        // A typed major has no id, and the spaces around it are gone.
        assertEquals(Major("量子工程"), major(typed))
    }
}
