/*
 * Tests the preference helper and the sticky event bus. SPUtil reads take their type from the
 * default passed: "" reads a string, 0 an int, and false a boolean. The four-argument forms name a
 * file before the key. The bus test registers one sticky and one non-sticky observer around two
 * values and checks what each receives.
 */
package com.lorverel.framework

import androidx.fragment.app.FragmentActivity
import com.lorverel.framework.event.LiveDataBus
import com.lorverel.framework.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SPUtilAndLiveDataBusTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun spUtilReadsByTheDefaultsTypeAndKeepsFilesApart() {
        SPUtil.put(app, "username", "zs")
        SPUtil.put(app, "is_read_service_agreement", 1)
        SPUtil.put(app, "is_login", true)
        SPUtil.put(app, "zs_u1", "workbench_my_menu_list", "[]")
        assertEquals("zs", SPUtil[app, "username", ""])
        assertEquals(1, SPUtil[app, "is_read_service_agreement", 0])
        assertEquals(true, SPUtil[app, "is_login", false])
        assertEquals("[]", SPUtil[app, "zs_u1", "workbench_my_menu_list", ""])
        // The same key in the default file stays empty, so the named file keeps its entries apart.
        assertEquals("", SPUtil[app, "workbench_my_menu_list", ""])

        SPUtil.remove(app, "is_login")
        // After putting null, the read gives back the default.
        SPUtil.put(app, "username", null)
        // With a null context, the read returns the default instead of failing.
        assertEquals(false, SPUtil[null, "is_login", false])
        assertEquals("", SPUtil[app, "username", ""])
    }

    @Test
    fun stickyObserversGetTheLastEventOthersOnlyNewOnes() {
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bus = LiveDataBus.with<String>("testSticky")
        bus.stickData = "before"
        val sticky = mutableListOf<String>()
        val fresh = mutableListOf<String>()
        bus.observeSticky(owner, { sticky.add(it) }, true)
        bus.observeSticky(owner, { fresh.add(it) }, false)
        bus.stickData = "after"
        // The sticky observer first receives the value set before it subscribed, then the new one;
        // the other receives only the new one.
        assertEquals(listOf("before", "after"), sticky)
        assertEquals(listOf("after"), fresh)
        // Looking the bus up again by the same name gives the same channel and its last value.
        assertEquals("after", LiveDataBus.with<String>("testSticky").stickData)
    }
}
