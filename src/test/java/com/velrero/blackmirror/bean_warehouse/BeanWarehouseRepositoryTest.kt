/*
 * Exercises BeanWarehouseRepository directly against the StubServer and a fresh in-memory Room
 * BeanDatabase. The repository is built from BeanWarehouseModule's own Moshi, OkHttp and Retrofit
 * providers. Tests seed the store, call synchronize to pull rows into Room, make a change through
 * the repository, then read the DAO at once and poll with waitFor until the store shows the queued
 * operation.
 */
package com.velrero.blackmirror.bean_warehouse

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDatabase
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanMediaUploader
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository
import com.velrero.blackmirror.bean_warehouse.di.BeanWarehouseModule
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.Store
import stubs.server.StubServer

/** The bean warehouse rules against the backend stand-in and an in-memory Room database. */
@RunWith(RobolectricTestRunner::class)
class BeanWarehouseRepositoryTest {
    /**
     * Both fields are rebuilt in setUp, so no Room state carries over between tests.
     */
    private lateinit var repository: BeanWarehouseRepository
    private lateinit var dao: BeanDao

    companion object {
        private lateinit var store: Store

        @BeforeClass @JvmStatic
        fun startServer() {
            StubServer.start()
            store = StubServer.get().store
        }

        @AfterClass @JvmStatic
        fun stopServer() = StubServer.stop()
    }

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        store.beans.clear()
        store.users[7] = JSONObject().apply { put("id", 7) }
        store.tokens["beans-token"] = JSONObject().apply {
            put("user_id", 7); put("expireAt", Long.MAX_VALUE / 2); put("refreshExpireAt", Long.MAX_VALUE / 2)
        }
        // The token is written straight into the "natureclass.dat" preferences under "token";
        // commit() writes synchronously, before the client is built.
        context.getSharedPreferences("natureclass.dat", 0).edit().putString("token", "beans-token").commit()
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The network gets internet capability, as in the flow tests.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val moshi = BeanWarehouseModule.provideMoshi()
        val client = BeanWarehouseModule.provideOkHttpClient()
        val api = BeanWarehouseModule.provideBeanWarehouseApi(BeanWarehouseModule.provideRetrofit(client, moshi))
        val db = Room.inMemoryDatabaseBuilder(context, BeanDatabase::class.java).build()
        dao = db.beanDao()
        // The repository receives the database itself as well as its DAOs.
        repository = BeanWarehouseRepository(context, api, dao, BeanMediaUploader(moshi, client), db.presetCacheDao(), db, moshi)
    }

    private fun serverBean(id: Int, name: String, type: String, sort: Int, remaining: String) {
        store.beans[id] = JSONObject(true).apply {
            put("id", id); put("user_id", 7); put("type", type); put("name", name); put("sort", sort)
            put("version", 1); put("total_weight", "250"); put("remaining_weight", remaining)
            put("created_at", "2026-01-01 00:00:00")
        }
    }

    /**
     * Up to 100 checks 50 ms apart, so about 5 seconds. It returns silently on timeout, so each
     * caller follows it with its own assertion.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(100) { if (check()) return; Thread.sleep(50) }
    }

    @Test
    fun synchronizeFetchesBothListsIntoRoom() = runBlocking {
        serverBean(101, "Kenya AA", "current", 2, "200")
        serverBean(102, "Old Yirga", "history", 1, "0")
        // A single synchronize fills both lists, split by type into "current" and "history".
        assert(repository.synchronize().isSuccess)
        val current = dao.getBeansByTypeSync("current")
        assertEquals("Kenya AA", current[0].name)
        // The store's string "200" arrives as the double 200.0.
        assertEquals(200.0, current[0].remainingWeight, 0.001)
        assertEquals("Old Yirga", dao.getBeansByTypeSync("history")[0].name)
    }

    @Test
    fun usedWeightIsQueuedLocallyThenSent() = runBlocking {
        serverBean(111, "Colombia", "current", 1, "100")
        repository.synchronize()
        repository.recordUsedWeightAndSync(111, 18.5)
        // The local change is immediate: 100 − 18.5 = 81.5, before anything is sent.
        assertEquals(81.5, dao.getBeanById(111)!!.remainingWeight, 0.001)
        waitFor { store.beans[111]!!.getString("remaining_weight") == "81.5" }
        assertEquals("81.5", store.beans[111]!!.getString("remaining_weight"))
        // getBeanById suspends, so each check runs inside its own runBlocking. Once sent, the
        // pending operation returns to "NONE" and the queued weight to 0.
        waitFor { runBlocking { dao.getBeanById(111)!!.pendingOperation == "NONE" } }
        assertEquals(0.0, dao.getBeanById(111)!!.pendingUsedWeight, 0.0)
    }

    @Test
    fun reorderIsAppliedLocallyFirst() = runBlocking {
        serverBean(121, "A", "current", 3, "10")
        serverBean(122, "B", "current", 2, "10")
        serverBean(123, "C", "current", 1, "10")
        repository.synchronize()
        // Sorts 3, 2 and 1 list A, B, C; the new order is C, A, B.
        repository.reorder("current", listOf(123, 121, 122))
        assertEquals(listOf(123L, 121L, 122L), dao.getBeansByTypeSync("current").map { it.id })
        // The queued reorder is then sent: the server numbers the beans in the new order, the first highest.
        waitFor { store.beans[122]!!.getIntValue("sort") == 1 }
        // The first bean of the new order gets the highest sort: 123 → 3, 121 → 2, 122 → 1. 122 is
        // the last to change, so the wait is on it.
        assertEquals(listOf(3, 2, 1), listOf(123, 121, 122).map { store.beans[it]!!.getIntValue("sort") })
    }

    @Test
    fun moveToHistoryEmptiesTheBeanAndReachesTheServer() = runBlocking {
        serverBean(131, "Brazil", "current", 1, "40")
        repository.synchronize()
        repository.moveToHistory(131)
        val local = dao.getBeanById(131)!!
        assertEquals("history", local.listType)
        // Moving to history also sets the remaining weight to 0: here 40 becomes 0.
        assertEquals(0.0, local.remainingWeight, 0.0)
        waitFor { store.beans[131]!!.getString("type") == "history" }
        assertEquals("history", store.beans[131]!!.getString("type"))
    }

    @Test
    fun deleteIsSoftLocallyUntilTheServerConfirms() = runBlocking {
        serverBean(141, "Peru", "current", 1, "40")
        repository.synchronize()
        repository.deleteBean(141)
        waitFor { !store.beans.containsKey(141) }
        assertFalse(store.beans.containsKey(141))
        // The local row is removed only after the server has deleted the bean.
        waitFor { runBlocking { dao.getBeanById(141) } == null }
        assertNull(dao.getBeanById(141))
    }
}
