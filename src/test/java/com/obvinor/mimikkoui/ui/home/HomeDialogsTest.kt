package com.obvinor.mimikkoui.ui.home

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.obvinor.mimikkoui.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen's card and birthday dialogs, shown in a plain activity. */
@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {

    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)

    @After
    fun tearDown() {
        controller.destroy()
    }

    @Test
    fun cardDialogShowsItsPosterAndClosesOnGetIt() {
        val activity = controller.setup().get()
        val card = HomeCardFragment().apply { posterUrl = "http://127.0.0.1/poster.png" }
        card.show(activity.supportFragmentManager, "card")
        shadowOf(Looper.getMainLooper()).idle()

        val view = card.requireView()
        assertNotNull(view.findViewById<ImageView>(R.id.card_poster))
        val width = view.findViewById<View>(R.id.card_panel)!!.layoutParams.width
        assertEquals(activity.resources.displayMetrics.widthPixels, width)
        val getIt = view.findViewById<Button>(R.id.card_button_get_it)!!
        assertEquals("收下", getIt.text.toString())
        getIt.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(card.isAdded)
    }

    @Test
    fun birthdayDialogShowsOneOfItsWishesAndClosesOnGetIt() {
        val activity = controller.setup().get()
        val birthday = HomeBirthdayFragment()
        birthday.show(activity.supportFragmentManager, "birthday")
        shadowOf(Looper.getMainLooper()).idle()

        val poster = birthday.requireView().findViewById<ImageView>(R.id.birthday_poster)!!
        val wishes = listOf(
            R.drawable.commercial_img_birthday_wishes_1,
            R.drawable.commercial_img_birthday_wishes_2,
            R.drawable.commercial_img_birthday_wishes_3
        )
        assertTrue(shadowOf(poster.drawable).createdFromResId in wishes)
        birthday.requireView().findViewById<View>(R.id.birthday_button_get_it)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(birthday.isAdded)
    }
}
