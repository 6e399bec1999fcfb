/*
 * Launches the app, agrees to the opening statement and polls until VersionAndDatasCommon's role
 * list fills, because the lists are loaded only after the agreement. The checks then read one
 * known entry from each list: both roles, the last city, the first position and the three radio
 * times.
 */
package com.pribevia.android.common

import com.pribevia.android.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VersionAndDatasCommonTest {
    @Test
    fun theStartCopiesTheAssetListsThatTheGettersRead() {
        val phone = Phone()
        phone.launch()
        phone.run(100)
        phone.tap("同意") // the libraries start once the statement is agreed
        val data = VersionAndDatasCommon.getInstance()
        assertTrue(phone.until { data.roleList.isNotEmpty() })
        assertEquals(listOf("求职者", "招聘者"), data.roleList.map { it.name })
        assertEquals("深圳市", data.cityList.last().subCommonConfigList.last().name)
        assertEquals("后端开发", data.positionsList.first().subCommonConfigList.first().name)
        assertEquals(3, data.radioTimeList.size)
    }
}
