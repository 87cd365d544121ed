package com.velrero.blackmirror.bean_warehouse

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.bean.UserInfoBean
import com.velrero.blackmirror.ble.BleService
import com.velrero.blackmirror.common.SPUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.fragment.CoffeeBeanFragment
import com.velrero.blackmirror.ui.HomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Store
import stubs.server.StubServer

/** Bean warehouse jobs from the home screen's Beans tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BeanWarehouseFlowTest {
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

    private fun await(done: () -> Boolean) {
        repeat(200) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertTrue(done())
    }

    /** Signs user 7 in and opens home on the Beans tab. */
    private fun openBeansTab(): CoffeeBeanFragment {
        val app = RuntimeEnvironment.getApplication()
        store.users[7] = JSONObject().apply { put("id", 7) }
        store.tokens["flow-token"] = JSONObject().apply {
            put("user_id", 7); put("expireAt", Long.MAX_VALUE / 2); put("refreshExpireAt", Long.MAX_VALUE / 2)
        }
        SPUtils.setString(app, "token", "flow-token")
        Utils.setUserInfoBean(UserInfoBean().apply { id = 7; token = "flow-token" })
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BleService::class.java), Robolectric.setupService(BleService::class.java).onBind(null))
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(app, HomeActivity::class.java).putExtra("target_page", HomeActivity.TAB_BEANS)).setup().get()
        home.selectTab(HomeActivity.TAB_BEANS)
        shadowOf(Looper.getMainLooper()).idle()
        return home.tabFragments[HomeActivity.TAB_BEANS] as CoffeeBeanFragment
    }

    private fun serverBean(id: Int, name: String) {
        store.beans[id] = JSONObject(true).apply {
            put("id", id); put("user_id", 7); put("type", "current"); put("name", name); put("sort", id)
            put("version", 1); put("total_weight", "250"); put("remaining_weight", "200")
            put("created_at", "2026-01-01 00:00:00")
        }
    }

    @Test
    fun beansTabListsTheServersBeans() {
        serverBean(501, "Kenya AA")
        val beans = openBeansTab()
        await { beans.beanList?.isNotEmpty() == true }
        assertEquals("Kenya AA", beans.beanList!![0].name)
    }
}
