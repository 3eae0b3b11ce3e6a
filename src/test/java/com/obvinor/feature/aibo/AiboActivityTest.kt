package com.obvinor.feature.aibo

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.chibatching.kotpref.Kotpref
import com.google.android.material.tabs.TabLayout
import com.obvinor.feature.aibo.pref.AiboCache
import com.obvinor.feature.aibo.ui.actionpack.AiboActionPackFragment
import com.obvinor.feature.aibo.ui.board.AiboBoardFragment
import com.obvinor.lib.persona.repo.local.PersonaDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Collections

/** The desktop assistant's screen, opened the way home's aibo entry opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        Kotpref.init(app)
        TestWorkManager.start(app)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        TestWorkManager.forget()
        runCatching { PersonaDataSource.getDatabase().close() }
    }

    // The pager makes its pages once it is laid out, and a dialog's list its rows.
    private fun layOut(activity: AiboActivity) = layOut(activity.window.decorView)

    private fun layOut(root: View) = root.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    // The pages under the index tabs, and the dialogs they show beside them.
    private fun AiboActivity.pages() = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .flatMap { it.childFragmentManager.fragments }

    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id)!!.text.toString() }

    // The rows of the list [id] in the dialog shown as [tag], once its pages have come in.
    private fun AiboActivity.dialogList(tag: String, id: Int): RecyclerView {
        layOut(this)
        val dialog = pages().first { it.tag == tag } as DialogFragment
        repeat(40) { layOut(dialog.requireDialog().window!!.decorView); Thread.sleep(20) }
        return dialog.requireView().findViewById(id)!!
    }

    private fun openBoard(): Pair<AiboActivity, AiboBoardFragment> {
        val activity = Robolectric.buildActivity(AiboActivity::class.java, Intent(app, AiboActivity::class.java)).setup().get()
        repeat(20) { layOut(activity); Thread.sleep(20) }
        return activity to activity.pages().filterIsInstance<AiboBoardFragment>().first()
    }

    @Test
    fun opensOnTheBoardPageUnderTheFourTabs() {
        installDefaultPersona()
        val controller = Robolectric.buildActivity(AiboActivity::class.java, Intent(app, AiboActivity::class.java)).setup()
        val activity = controller.get()
        repeat(20) { layOut(activity); Thread.sleep(20) }

        assertEquals(app.getString(R.string.aibo_title_index), activity.title.toString())
        val tabs = activity.findViewById<TabLayout>(R.id.aibo_index_tab)!!
        val titles = app.resources.getStringArray(R.array.aibo_fragment_titles).take(4)
        assertEquals(titles, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.aibo_index_pager)!!.currentItem)
        val board = activity.pages().filterIsInstance<AiboBoardFragment>().firstOrNull()
        assertNotNull(board?.view?.findViewById(R.id.aibo_stage_button))
        // The persona's own action pack, with its tags.
        assertEquals(listOf("happy", "cute"), board!!.requireView().findViewById<RecyclerView>(R.id.aibo_action_pack_tags)!!.texts(R.id.tv_tag))
        controller.pause().stop().destroy()
    }

    @Test
    fun theCurrentAndDutyTabsListEachServerRowOnce() {
        val asked = Collections.synchronizedList(mutableListOf<String>())
        serveSignedIn({ path ->
            when {
                path.startsWith("/client/assist/list") -> TWO_ASSISTANTS.also { asked += path }
                path.contains("type=2") -> """{"code":"200","data":[{"id":1,"code":"a1","fileName":"Summer"},
                    {"id":2,"code":"a2","fileName":"Winter"},{"id":3,"code":"a3","fileName":"Sea"}],"page":1,"next":false,"total":3}"""
                else -> null
            }
        }) {
            val controller = Robolectric.buildActivity(AiboActivity::class.java, Intent(app, AiboActivity::class.java)).setup()
            val activity = controller.get()
            val pager = activity.findViewById<ViewPager2>(R.id.aibo_index_pager)!!
            fun rows(list: Int) = activity.findViewById<RecyclerView>(list)!!.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } to rv.adapter?.itemCount }
            repeat(3) { layOut(activity) }
            pager.setCurrentItem(1, false)
            repeat(40) { layOut(activity); Thread.sleep(20) }
            val assistants = rows(R.id.aibo_list)
            assertEquals(listOf("Miruku", "Rin"), assistants.first.map { it.findViewById<TextView>(R.id.aibo_item_name)!!.text.toString() })
            assertEquals(listOf(2, 1), listOf(assistants.second, asked.size))
            activity.findViewById<ViewPager2>(R.id.aibo_current_pager)!!.setCurrentItem(1, false)
            repeat(20) { layOut(activity); Thread.sleep(20) }
            assertEquals(3 to 3, rows(R.id.aibo_appearance_list).let { it.first.size to it.second })
            pager.setCurrentItem(2, false)
            repeat(5) { layOut(activity) }
            // The four parts of the day: the rows that fit the small test screen show.
            assertEquals(4 to true, rows(R.id.aibo_duty_list).let { it.second to it.first.isNotEmpty() })
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun theDutyPackButtonListsEachServerPackOnceWithItsTags() = serveSignedIn({ if (it.contains("type=1")) TWO_PACKS else null }) {
        val activity = Robolectric.buildActivity(AiboActivity::class.java, Intent(app, AiboActivity::class.java)).setup().get()
        repeat(3) { layOut(activity) }
        activity.findViewById<ViewPager2>(R.id.aibo_index_pager)!!.setCurrentItem(2, false)
        repeat(5) { layOut(activity) }
        activity.findViewById<RecyclerView>(R.id.aibo_duty_list)!!.getChildAt(0).findViewById<View>(R.id.aibo_duty_action_pack_button)!!.performClick()
        val packs = activity.dialogList("pick_action_pack", R.id.aibo_action_pack_list)
        assertEquals(listOf("Wave-happy", "Bow-polite"), packs.texts(R.id.aibo_action_pack_title))
        assertEquals(listOf("happy", "cute"), packs.getChildAt(0).findViewById<RecyclerView>(R.id.aibo_action_pack_tags)!!.texts(R.id.tv_tag))
    }

    @Test
    fun theBoardsPackButtonOpensThePackPage() = serveSignedIn({ if (it.contains("type=1")) TWO_PACKS else null }) {
        val (activity, board) = openBoard()
        board.requireView().findViewById<View>(R.id.aibo_action_pack_button)!!.performClick()
        assertEquals(listOf("Wave-happy", "Bow-polite"), activity.dialogList("action_packs", R.id.aibo_action_pack_list).texts(R.id.aibo_action_pack_title))
    }

    @Test
    fun theBoardsStageButtonListsTheAssistants() = serveSignedIn({ if (it.startsWith("/client/assist/list")) TWO_ASSISTANTS else null }) {
        val (activity, board) = openBoard()
        board.requireView().findViewById<View>(R.id.aibo_stage_button)!!.performClick()
        assertEquals(listOf("Miruku", "Rin"), activity.dialogList("stages", R.id.aibo_stage_list).texts(R.id.aibo_item_name))
    }

    @Test
    fun theLevelUpDialogsSwitchButtonOpensThePackPage() = serveSignedIn({
        if (it.startsWith("/client/love/ExchangeReward")) """{"code":200,"body":{"Level":2,"Energy":1,"MaxEnergy":5,"code":"miruku2"}}""" else null
    }) {
        AiboCache.levelCache = hashMapOf("miruku2" to 1)
        val (activity, board) = openBoard()
        board.requireView().findViewById<View>(R.id.aibo_profile_energy_reward)!!.performClick()
        repeat(20) { layOut(activity); Thread.sleep(20) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        layOut(activity)
        assertTrue(activity.pages().any { it is AiboActionPackFragment && it.tag == "action_packs" && it.requireDialog().isShowing })
    }

    private companion object {
        const val TWO_ASSISTANTS = """{"code":200,"body":{"rows":[
                    {"code":"miruku","ServantName":"Miruku"},{"code":"rin","ServantName":"Rin"}],"total":2}}"""
    }
}
