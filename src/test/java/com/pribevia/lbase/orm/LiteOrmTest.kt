/*
 * Exercises LiteOrm on orm_test.db. The first test inserts, queries, updates and deletes
 * ActionCountEntity rows, using QueryBuilder conditions. The second saves a User holding an enum,
 * a double, a boolean and a Serializable object. It shows that save with an existing primary key
 * replaces the whole row, so fields left at their defaults in the second save come back at their
 * defaults.
 */
package com.pribevia.lbase.orm

import com.pribevia.lbase.LibTestApp
import com.pribevia.lbase.orm.db.DataBase
import com.pribevia.lbase.orm.db.DataBaseConfig
import com.pribevia.lbase.orm.db.annotation.PrimaryKey
import com.pribevia.lbase.orm.db.annotation.Table
import com.pribevia.lbase.orm.db.assit.QueryBuilder
import com.pribevia.report.db.table.ActionCountEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
@Config(application = LibTestApp::class)
class LiteOrmTest {
    /**
     * Each test instance opens the database by name at version 1, with the application's context.
     */
    private val db: DataBase = LiteOrm.newInstance(DataBaseConfig(RuntimeEnvironment.getApplication(), "orm_test.db", 1, null))

    /**
     * Matches rows whose action column equals the given value, bound to the ?.
     */
    private fun count(action: String) = QueryBuilder(ActionCountEntity::class.java).where("action=?", action)

    @Test
    fun insertsQueriesWithConditionsUpdatesAndDeletes() {
        val a = ActionCountEntity().apply { action = "kz_mcp_c"; count = 1 }
        val b = ActionCountEntity().apply { action = "kz_mcp_s"; count = 7 }
        db.insert(a)
        db.insert(b)
        // insert writes the generated ids back into the objects: 1 and 2 for the first two rows of
        // an empty table.
        assertEquals(listOf(1L, 2L), listOf(a.id, b.id))

        val found = db.query(count("kz_mcp_s"))
        assertEquals(1, found.size)
        assertEquals(b.id, found[0].id)
        assertEquals(7, found[0].count)

        found[0].count = 8
        // update finds the row through the id read back by the query.
        db.update(found[0])
        assertEquals(8, db.query(count("kz_mcp_s"))[0].count)
        assertEquals(1, db.query(count("kz_mcp_c"))[0].count)

        db.deleteAll(ActionCountEntity::class.java)
        assertTrue(db.query(QueryBuilder(ActionCountEntity::class.java)).isEmpty())
    }

    enum class Role { GEEK, BOSS }
    class Info(val city: String) : Serializable

    @Table("User")
    class User : Serializable {
        /**
         * BY_MYSELF makes the id set in code the key, so the second save targets the same row as
         * the first.
         */
        @field:PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
        var id = 0L
        var name: String? = null
        var role: Role? = null
        var distance = 0.0
        var vip = false
        var info: Info? = null
    }

    @Test
    fun saveKeepsEachFieldTypeAndReplacesTheRowWithTheSameKey() {
        db.save(User().apply { id = 42; name = "Li"; role = Role.BOSS; distance = 1.5; vip = true; info = Info("Xi'an") })
        db.save(User().apply { id = 42; name = "Wang"; role = Role.GEEK; info = Info("Hefei") })

        val users = db.query(QueryBuilder(User::class.java).where("id=?", 42))
        assertEquals(1, users.size)
        with(users[0]) {
            assertEquals("Wang", name)
            assertEquals(Role.GEEK, role)
            // distance and vip were not set in the second save; their defaults show the row was
            // replaced, not merged.
            assertEquals(0.0, distance, 0.0)
            assertEquals(false, vip)
            assertEquals("Hefei", info!!.city)
        }
        db.save(User().apply { id = 7; distance = 2.5; vip = true })
        // A Boolean argument and a numeric comparison in one condition: only user 7 matches,
        // because user 42 now has vip false.
        with(db.query(QueryBuilder(User::class.java).where("vip=? AND distance>?", true, 2))) {
            assertEquals(listOf(7L), map { it.id })
            // A name never set stays null after the round trip.
            assertEquals(null, this[0].name)
        }
    }
}
