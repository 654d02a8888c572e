/*
 * Robolectric checks of the smaller screens: MeActivity's buttons, FeedActivity's empty-text rule,
 * ProtocolActivity's two pages, MainActivity's banner and MessageView's setter. Each test builds
 * its activity directly with setup(). Where the app starts another screen, the test takes the
 * intent from the activity's shadow and builds that activity with start, so the next screen is
 * created from the very intent the app made.
 */
package com.galnetix.pikaretroas

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 8, 9, 10, 12, 13: settings, feedback, protocol screen, MainActivity, MessageView. */
@RunWith(RobolectricTestRunner::class)
class SmallScreensTest {

    /** Starts the activity that [intent] names, as Android would for the app's startActivity. */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    @Test
    fun settingsButtonsReachTheirScreens() {
        val me = Robolectric.buildActivity(MeActivity::class.java).setup().get()

        me.findViewById<TextView>(R.id.contact_btn).performClick()
        // The contact button must open an AlertDialog whose message contains the support address.
        val contact = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(contact.isShowing)
        assertTrue(contact.findViewById<TextView>(android.R.id.message)!!.text.contains("support@retroapp.example"))
        contact.dismiss()

        me.findViewById<TextView>(R.id.privacy_btn).performClick()
        // The privacy button starts ProtocolActivity; building it checks that the intent selects
        // the policy page.
        val privacy = start(shadowOf(me).nextStartedActivity)
        assertEquals("隐私政策", privacy.findViewById<TextView>(R.id.title_tv).text.toString())

        me.findViewById<TextView>(R.id.feedback_btn).performClick()
        assertEquals(FeedActivity::class.java.name, shadowOf(me).nextStartedActivity.component!!.className)

        // The back arrow must finish the screen.
        me.findViewById<ImageView>(R.id.back_iv).performClick()
        assertTrue(me.isFinishing)
    }

    @Test
    fun feedbackRefusesEmptyTextAndThanksForText() {
        val feed = Robolectric.buildActivity(FeedActivity::class.java).setup().get()
        // An empty field gives the refusal toast and keeps the screen open so the user can type.
        feed.findViewById<TextView>(R.id.commit_btn).performClick()
        assertEquals("内容不能空，请重新提交", ShadowToast.getTextOfLatestToast())
        assertFalse(feed.isFinishing)

        // Any non-empty text is accepted: the thanks toast shows and the screen finishes.
        feed.findViewById<EditText>(R.id.content_et).setText("很好用")
        feed.findViewById<TextView>(R.id.commit_btn).performClick()
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertTrue(feed.isFinishing)
    }

    @Test
    fun protocolScreenShowsTheAgreementOrThePolicy() {
        val me = Robolectric.buildActivity(MeActivity::class.java).setup().get()
        // ProtocolActivity.forward types 1 and 2 must yield the two titles listed. Each page must
        // also have body text and must close when its back arrow is clicked.
        for ((type, title) in listOf(1 to "用户协议", 2 to "隐私政策")) {
            ProtocolActivity.forward(me, type)
            val screen = start(shadowOf(me).nextStartedActivity)
            assertEquals(title, screen.findViewById<TextView>(R.id.title_tv).text.toString())
            assertTrue(screen.findViewById<TextView>(R.id.content_tv).text.isNotEmpty())
            screen.findViewById<ImageView>(R.id.back_iv).performClick()
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun mainActivityShowsACopyOfTheBanner() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Comparing the size and the centre pixel against a fresh decode of home_banner_j shows
        // the banner is displayed unscaled and with unchanged colours.
        val shown = (main.findViewById<ImageView>(R.id.show_img_v).drawable as BitmapDrawable).bitmap
        val banner = BitmapFactory.decodeResource(main.resources, R.drawable.home_banner_j)
        assertEquals(banner.width, shown.width)
        assertEquals(banner.height, shown.height)
        assertEquals(banner.getPixel(banner.width / 2, banner.height / 2), shown.getPixel(shown.width / 2, shown.height / 2))
    }

    @Test
    fun messageViewShowsWhatWasSet() {
        // The view takes its context from a set-up MainActivity; the message lands in the first
        // child of the content group.
        val view = MessageView(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        view.setTitleAndMessage("标题", "内容")
        assertEquals("标题", view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("内容", (view.findViewById<android.view.ViewGroup>(R.id.content).getChildAt(0) as TextView).text.toString())
    }
}
