/*
 * Saves a UserBean through its own save() and reads it back from the app database with a
 * QueryBuilder. The read must find a single row with id 7, the name, the GEEK role and a non-null
 * geek info. A bean left without an id gets -1 back.
 */
package com.pribevia.android.common

import com.pribevia.android.App
import com.pribevia.android.Phone
import com.pribevia.lbase.orm.db.assit.QueryBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserBeanTest {
    @Test
    fun aUserWithItsIdIsSavedInTheAppsDatabaseAndOneWithoutIsNot() {
        Phone()
        val user = UserBean().apply { id = 7; name = "李雷"; identity = ROLE.GEEK; userGeek = GeekInfoBean() }
        assertEquals(7L, user.save()) // the row id, its own id
        val saved = App.get().db().query(QueryBuilder(UserBean::class.java)).single()
        assertEquals(listOf<Any?>(7L, "李雷", ROLE.GEEK, true), listOf(saved.id, saved.name, saved.identity, saved.userGeek != null))
        assertEquals(-1L, UserBean().save())
    }
}
