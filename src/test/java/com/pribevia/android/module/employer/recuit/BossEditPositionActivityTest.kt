/*
 * Drives the boss's position editor. The first test taps publish before each required row is
 * filled and expects the app to name the next missing row. It fills the rows through text editors,
 * pickers and the work-place screen, then checks the stored position field by field. The second
 * test opens a published position, changes only the house number and checks that the place and the
 * coordinates are kept. It then removes the position on the server to show that a refused save and
 * a failed read leave the editor with a message. The helpers all read the phone field, so each
 * test sets it before calling them.
 */
package com.pribevia.android.module.employer.recuit

import android.view.View
import com.pribevia.android.toast
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.placeDevice
import com.pribevia.android.tapArea
import com.pribevia.android.R
import com.pribevia.android.module.location.SelectLocationActivity
import com.pribevia.android.module.main.MainActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossEditPositionActivityTest {
    /**
     * Set at the start of each test; publish, write and pick all use it.
     */
    private lateinit var phone: Phone

    /**
     * Device location values handed to placeDevice in the first test; the stored job's latitude is
     * later compared with these.
     */
    private val device = mapOf("lat" to "39.9087", "lng" to "116.3975", "province" to "北京市", "city" to "北京市",
        "cityCode" to "010", "district" to "东城区", "address" to "北京市东城区东长安街")

    @After
    fun stopServer() = Server.stop()

    /** Taps 发布 and expects the toast [message]. */
    private fun publish(message: String) {
        Thread.sleep(700) // a new tap, not a double tap
        assertTrue(phone.tap("发布"))
        assertTrue(phone.until { toast() == message })
    }

    /** Opens the row [title], types [text] into the field with [hint] and confirms. */
    private fun write(title: String, hint: String, text: String) {
        assertTrue(Positions.tapRow(phone, title))
        assertTrue(phone.until { phone.type(hint, text) })
        assertTrue(phone.tap("确定"))
        // Waits until the editor is back on top and its row reads the typed text.
        assertTrue(phone.until { phone.activity is BossEditPositionActivity && Positions.editor(phone)[title] == text })
    }

    /** Opens the row [title], a picker popup, and takes its first choice. */
    private fun pick(title: String) {
        assertTrue(Positions.tapRow(phone, title))
        // Confirming without turning a wheel takes the first choice.
        assertTrue(phone.until { phone.tap("确定") })
        phone.run(300)
    }

    @Test
    fun publishAsksForEachRequiredRowThenSendsThePosition() {
        phone = Phone()
        phone.placeDevice(device)
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000031")
        phone.activity!!.findViewById<View>(R.id.tvAddPosition).performClick()
        assertTrue(phone.until { phone.activity is BossEditPositionActivity })

        // Each publish names the first empty required row, in the same order the rows are filled
        // below.
        publish("请填写职位名称")
        write("职位名称", "请输入职位名称", "Java工程师")
        publish("请填写职位类型")
        assertTrue(Positions.tapRow(phone, "职位类型"))
        // The job type is picked from a list screen rather than typed, so it is checked on its
        // own.
        assertTrue(phone.until { phone.tapArea("Java") })
        assertTrue(phone.until { phone.activity is BossEditPositionActivity && Positions.editor(phone)["职位类型"] == "Java" })
        publish("请填写经验要求")
        pick("经验要求")
        publish("请填写最低学历要求")
        pick("最低学历")
        publish("请填写薪资范围")
        pick("薪资范围")
        publish("请填写职位描述")
        write("职位描述", "请输入职位描述", "负责服务端开发")
        publish("请填写工作地点")

        // the work place: a place from the picker and a house number
        assertTrue(Positions.tapRow(phone, "工作地点"))
        assertTrue(phone.until { phone.activity is BossEditWorkPlaceActivity })
        assertTrue(phone.tap("确定"))
        // Confirming the work-place screen before a place is chosen is refused, and the screen
        // stays open.
        assertEquals("请选择工作地点", toast())
        phone.activity!!.findViewById<View>(R.id.clWorkPlace).performClick()
        assertTrue(phone.until { phone.activity is SelectLocationActivity })
        phone.run(300)
        // The agreement shows only while location permission is not granted yet; a place can be
        // tapped after it.
        phone.tap("同意") // the location rules, while the permission is not granted yet
        assertTrue(phone.until { phone.tapArea("天安门") })
        assertTrue(phone.tap("确定"))
        assertTrue(phone.until { phone.activity is BossEditWorkPlaceActivity && phone.texts().contains("天安门") })
        // The hint text locates the field, and the text is 21 characters, one over the 20 the
        // toast names.
        assertTrue(phone.type("楼层/单元室/门牌号（选填）", "一二三四五六七八九十一二三四五六七八九十一"))
        assertTrue(phone.tap("确定"))
        assertEquals("门牌号最多20个字~", toast())
        assertTrue(phone.type("楼层/单元室/门牌号（选填）", "3层"))
        Thread.sleep(700) // a new tap, not a double tap
        assertTrue(phone.tap("确定"))
        assertTrue(phone.until { phone.activity is BossEditPositionActivity })
        // The first choices of the three pickers, as taken by pick.
        assertEquals(listOf("1年以内", "中专/中技", "2K - 3K"), listOf("经验要求", "最低学历", "薪资范围").map { Positions.editor(phone)[it] })
        // The place row joins the city, the picked place and the house number; until waits for it
        // to be written back.
        val placed = phone.until { Positions.editor(phone)["工作地点"]!!.let { it.startsWith("北京市") && it.contains("天安门") && it.endsWith("3层") } }
        assertTrue(Positions.editor(phone)["工作地点"], placed)

        publish("发布职位成功！")
        assertTrue(phone.until { phone.activity is MainActivityV2 && phone.texts().contains("Java工程师") })
        val job = Server.store().jobs.values.single()
        // The 2K - 3K range is stored as the numbers 2 and 3; the place is split into address,
        // city and house number.
        assertEquals(listOf("Java工程师", "Java", "1年以内", "中专/中技", "2", "3", "12", "负责服务端开发", "天安门", "北京市", "3层"),
            listOf(job.jobName, job.jobTypeDes, job.experienceDes, job.eduDes, job.lowSalary, job.highSalary, job.monthSalary,
                job.details, job.address, job.cityName, job.houseNo))
        // The device gave 39.9087, and the stored 39.908692 differs by about 0.000008, inside the
        // 1e-4 tolerance.
        assertEquals(39.908692, job.lat, 1e-4)
        // A newly published position is stored with status 1.
        assertEquals(1, job.status)
    }

    @Test
    fun editKeepsThePlaceWhenOnlyTheHouseNumberChangesAndAFailedSaveStays() {
        phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000032")
        Positions.publish("Java工程师")
        val job = Server.store().jobs.values.single()
        BossEditPositionActivity.intent(phone.activity!!, job.id)
        // The editor fills its rows from the stored position, so this waits until the published
        // values appear.
        assertTrue(phone.until { Positions.editor(phone).values.containsAll(listOf("Java工程师", "10K - 15K", "五险一金、年终奖1个月")) })

        assertTrue(Positions.tapRow(phone, "职位类型"))
        // A published position's job type can't be changed, so tapping its row only shows a toast.
        assertEquals("已发布的职位不可以修改职位类型~", toast())
        assertTrue(Positions.tapRow(phone, "工作地点"))
        assertTrue(phone.until { phone.activity is BossEditWorkPlaceActivity && phone.texts().contains("天安门") })
        assertTrue(phone.type("楼层/单元室/门牌号（选填）", "2号楼"))
        assertTrue(phone.tap("确定"))
        assertTrue(phone.until { phone.activity is BossEditPositionActivity })
        publish("编辑职位成功！")
        assertTrue(phone.until { phone.activity is MainActivityV2 })
        // job is the object read before the save, so these checks expect the server to change it
        // in place.
        assertEquals("2号楼", job.houseNo)
        // With the tighter 1e-6 tolerance the coordinates must be the ones stored at publish, not
        // picked again.
        assertEquals(39.908692, job.lat, 1e-6)
        assertEquals(116.397477, job.lng, 1e-6)
        assertEquals("天安门", job.businessArea)

        // a save the server refuses leaves the editor open
        BossEditPositionActivity.intent(phone.activity!!, job.id)
        assertTrue(phone.until { Positions.editor(phone)["工作地点"]?.endsWith("2号楼") == true })
        // Removing the job behind the open editor makes the save fail with the server's message.
        Server.store().jobs.remove(job.id)
        assertTrue(phone.tap("发布"))
        assertTrue(phone.until { toast() == "职位不存在" })
        phone.run(500)
        // Half a second later the editor is still on top, so a refused save does not close it.
        assertTrue(phone.activity is BossEditPositionActivity)
        // and an editor whose position can't be read says so
        BossEditPositionActivity.intent(phone.activity!!, job.id)
        // The position no longer exists, so opening the editor for it shows the network-error
        // text.
        assertTrue(phone.until { "网络异常，请稍后重试" in phone.texts() })
    }
}
