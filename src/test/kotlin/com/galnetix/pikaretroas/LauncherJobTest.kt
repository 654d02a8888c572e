/*
 * Drives LauncherActivity and HomeActivity under Robolectric against a local LoopbackServer
 * reached through ServerHost. The tests cover four things: the first-run protocol dialog, the
 * token refresh in App.onCreate, the ads-on or ads-off decision with its splash ad, and the ad
 * dialog that locks the home buttons. resetState runs both before and after every test, because
 * FileUtils preferences outlive a single test. Screens are built with launchController or adGate.
 * waitFor and nextScreen then advance the main looper while background HTTP replies arrive, until
 * the expected screen or view state shows.
 */
package com.galnetix.pikaretroas

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.galnetix.pikaretroas.dialog.AdDialog
import com.galnetix.pikaretroas.dialog.ProtocolDialog
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.LoopbackServer

/** Job 1 (protocol, token, ad config, splash ad) and the ad gate of the home screen. */
@RunWith(RobolectricTestRunner::class)
class LauncherJobTest {
    /**
     * A getter, so each use returns the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** FileUtils keeps the preferences of the first test's App, so each test starts and ends on defaults. */
    @Before
    @After
    fun resetState() {
        // Ads start unfilled; tests that need a splash or a reward video set fill to true
        // themselves.
        TTAdSdk.fill = false
        // Stopping also clears the pika.server property, so a test that never calls
        // ServerHost.start is not pointed at a server left by an earlier one.
        ServerHost.stop()
        FileUtils.putBooleanValue(FileUtils.HAVE_PROTOCOL_ACCEPTED, false)
        FileUtils.putBooleanValue(FileUtils.HAVE_AD, false)
        FileUtils.putIntValue(FileUtils.FREE_COUNT, 0)
        // An empty token with expiry 0 is the baseline; the token tests overwrite both before
        // calling App.onCreate.
        FileUtils.putStringValue(FileUtils.ACCESS_TOKEN, "")
        FileUtils.putLongValue(FileUtils.EXPIRE_TIME, 0L)
    }

    /** Starts the launcher with the manifest's launcher intent. */
    private fun launchController(): ActivityController<LauncherActivity> {
        // Built with the same action and category as the launcher intent, so LauncherActivity
        // receives what it would on a device.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, LauncherActivity::class.java)
        // setup() runs create, start, postCreate, resume and visible, so the protocol dialog is
        // already up when this returns.
        return Robolectric.buildActivity(LauncherActivity::class.java, intent).setup()
    }

    private fun launch(): LauncherActivity = launchController().get()

    /**
     * Polls done every 10 ms for up to 10 s and runs step between polls. The default step runs the
     * tasks queued on Robolectric's paused main looper, which would otherwise never deliver
     * callbacks posted from background threads. The sleep gives those threads real time to finish.
     * On timeout the assert fails with the text "timed out waiting for" followed by what.
     */
    private fun waitFor(what: String, step: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(10)
            step()
        }
    }

    /** Lets the clock run (server answer, the 2 s delay) until [activity] starts another screen. */
    private fun nextScreen(activity: Activity): Intent {
        // Each step moves the looper clock 100 ms, so a 2 s delayed post runs after about 20
        // steps, while real time also passes for the server reply.
        waitFor("next screen", { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }) {
            shadowOf(activity).peekNextStartedActivity() != null
        }
        // peek leaves the intent in place for the loop check; nextStartedActivity here consumes
        // it, so a later peek in the same test sees only newer starts.
        return shadowOf(activity).nextStartedActivity
    }

    private fun protocolDialog(): ProtocolDialog {
        val dialog = ShadowDialog.getLatestDialog()
        // Fails unless the launcher is asking for acceptance, that is, unless the latest dialog is
        // a ProtocolDialog that is showing.
        assertTrue(dialog is ProtocolDialog && dialog.isShowing)
        return dialog as ProtocolDialog
    }

    /**
     * Depth-first search for the first TextView whose text starts with prefix. The splash skip
     * button is found this way, since its label is that prefix followed by the seconds left.
     */
    private fun View.withText(prefix: String): View? = when {
        this is TextView && text.startsWith(prefix) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(prefix) }
        else -> null
    }

    @Test
    fun firstRunAcceptWithAdsOffGoesHome() {
        // With defaults the protocol is not yet accepted, so the dialog shows; the server reports
        // ads off.
        ServerHost.start(adsOn = false)
        val launcher = launch()
        protocolDialog().findViewById<View>(R.id.accept_btn)!!.performClick()

        val home = nextScreen(launcher)
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertTrue(launcher.isFinishing)
        assertTrue(FileUtils.getBooleanValue(FileUtils.HAVE_PROTOCOL_ACCEPTED))
        // With ads off, HAVE_AD stays false and FREE_COUNT stays at its reset value of 0.
        assertFalse(FileUtils.getBooleanValue(FileUtils.HAVE_AD))
        assertEquals(0, FileUtils.getIntValue(FileUtils.FREE_COUNT))
        // Building the started HomeActivity from that intent checks that the intent is enough to
        // create it without throwing.
        Robolectric.buildActivity(HomeActivity::class.java, home).setup()
    }

    @Test
    fun adsOnShowsSplashUntilItIsClosed() {
        FileUtils.putBooleanValue(FileUtils.HAVE_PROTOCOL_ACCEPTED, true)
        // FREE_COUNT starts at 1 so that the later assert can show an ads-on config resets it to
        // 0.
        FileUtils.putIntValue(FileUtils.FREE_COUNT, 1)
        ServerHost.start(adsOn = true)
        TTAdSdk.fill = true
        val launcher = launch()
        // No dialog at all shows that the accepted flag was honoured.
        assertNull(ShadowDialog.getLatestDialog())
        val adSign = launcher.findViewById<View>(R.id.ad_sign_v)
        waitFor("splash ad") { adSign.visibility == View.VISIBLE }
        assertTrue(FileUtils.getBooleanValue(FileUtils.HAVE_AD))
        assertEquals(0, FileUtils.getIntValue(FileUtils.FREE_COUNT))
        // The launcher's root layout must hold exactly two children, with the ad sign last so it
        // draws above its sibling.
        val root = launcher.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals(2, root.childCount)
        assertTrue("ad sign on top", root.getChildAt(1) === adSign)
        // While the splash is up, home must not have been started yet.
        assertNull(shadowOf(launcher).peekNextStartedActivity())

        // Clicking the skip button closes the splash, which must lead straight to HomeActivity.
        root.withText("跳过")!!.performClick()
        assertEquals(HomeActivity::class.java.name, nextScreen(launcher).component?.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun adsOnWithoutFillGoesHome() {
        FileUtils.putBooleanValue(FileUtils.HAVE_PROTOCOL_ACCEPTED, true)
        ServerHost.start(adsOn = true)
        // fill stays false, so no splash appears. HAVE_AD is still saved from the config, and the
        // ad sign stays GONE.
        val launcher = launch()
        val adSign = launcher.findViewById<View>(R.id.ad_sign_v)
        assertEquals(HomeActivity::class.java.name, nextScreen(launcher).component?.className)
        assertTrue(FileUtils.getBooleanValue(FileUtils.HAVE_AD))
        assertEquals(View.GONE, adSign.visibility)
    }

    @Test
    fun leavingAndReturningWhileTheConfigIsPendingOpensHomeOnce() {
        FileUtils.putBooleanValue(FileUtils.HAVE_PROTOCOL_ACCEPTED, true)
        ServerHost.start(adsOn = false)
        val controller = launchController()
        // Runs the full pause, stop, restart, start, resume cycle before the config reply arrives;
        // the asserts below require exactly one HomeActivity start despite the return.
        controller.pause().stop().restart().start().resume()
        val launcher = controller.get()
        assertEquals(HomeActivity::class.java.name, nextScreen(launcher).component?.className)
        // Another 3 s of looper time would expose a second delayed start; none may appear, since
        // nextScreen already consumed the first.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(launcher).peekNextStartedActivity())
    }

    @Test
    fun serverDownGoesHomeWithoutAds() {
        // HAVE_AD is set to true beforehand, to show that a failed config request clears it
        // instead of keeping the old value.
        FileUtils.putBooleanValue(FileUtils.HAVE_AD, true)
        ServerHost.down()
        val launcher = launch()
        protocolDialog().findViewById<View>(R.id.accept_btn)!!.performClick()
        assertEquals(HomeActivity::class.java.name, nextScreen(launcher).component?.className)
        assertFalse(FileUtils.getBooleanValue(FileUtils.HAVE_AD))
    }

    @Test
    fun refuseClosesTheLauncher() {
        val launcher = launch()
        // Refusing finishes the launcher, leaves the flag false and starts nothing.
        protocolDialog().findViewById<View>(R.id.refuse_btn)!!.performClick()
        assertTrue(launcher.isFinishing)
        assertFalse(FileUtils.getBooleanValue(FileUtils.HAVE_PROTOCOL_ACCEPTED))
        assertNull(shadowOf(launcher).peekNextStartedActivity())
    }

    @Test
    fun protocolLinksOpenAgreementAndPolicy() {
        val launcher = launch()
        val content = protocolDialog().findViewById<TextView>(R.id.content_tv)!!
        val text = content.text as Spanned
        // Sorting by start offset puts the spans in text order, so they pair with the expected
        // link texts.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户协议》", "《隐私政策》"),
            links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        val titles = links.map { link ->
            link.onClick(content)
            val intent = shadowOf(launcher).nextStartedActivity
            val page = Robolectric.buildActivity(ProtocolActivity::class.java, intent).setup().get()
            page.findViewById<TextView>(R.id.title_tv).text.toString()
        }
        assertEquals(listOf("用户协议", "隐私政策"), titles)
        // Following the links must leave the launcher open behind them.
        assertFalse(launcher.isFinishing)
    }

    @Test
    fun tokenIsRefreshedWhenExpiryIsWithinADay() {
        val server = ServerHost.start()
        val now = System.currentTimeMillis() / 1000
        FileUtils.putStringValue(FileUtils.ACCESS_TOKEN, "")
        // An expiry one hour (3600 s) ahead falls inside the one-day window, so App.onCreate must
        // fetch a new token.
        FileUtils.putLongValue(FileUtils.EXPIRE_TIME, now + 3600)
        (app as App).onCreate()

        // Times are in seconds (currentTimeMillis / 1000); the wait ends once EXPIRE_TIME differs
        // from now + 3600.
        waitFor("token") { FileUtils.getLongValue(FileUtils.EXPIRE_TIME) != now + 3600 }
        assertTrue(server.tokenValid(FileUtils.getStringValue(FileUtils.ACCESS_TOKEN)))
        val expire = FileUtils.getLongValue(FileUtils.EXPIRE_TIME)
        // The new expiry must be now plus the server's token lifetime, with 5 s of slack for the
        // request. For example, with lifetime L and now = 1000, any value from 1000 + L to 1005 +
        // L passes.
        assertTrue(expire - now in LoopbackServer.TOKEN_LIFETIME_SECONDS..LoopbackServer.TOKEN_LIFETIME_SECONDS + 5)
    }

    @Test
    fun tokenIsLeftAloneWhenExpiryIsFarOff() {
        ServerHost.start()
        // Two days (2 × 86400 s) ahead is outside the one-day window, so no refresh may happen.
        val expire = System.currentTimeMillis() / 1000 + 2 * 86400
        FileUtils.putStringValue(FileUtils.ACCESS_TOKEN, "kept")
        FileUtils.putLongValue(FileUtils.EXPIRE_TIME, expire)
        (app as App).onCreate()

        // There is no state change to wait for, so a fixed 500 ms gives any background refresh
        // time to land before the test checks that nothing moved.
        Thread.sleep(500)
        assertEquals("kept", FileUtils.getStringValue(FileUtils.ACCESS_TOKEN))
        assertEquals(expire, FileUtils.getLongValue(FileUtils.EXPIRE_TIME))
    }

    /** Home with ads on and no free use yet; clicks [button] and returns the ad dialog it opens. */
    private fun adGate(button: Int): Pair<HomeActivity, AdDialog> {
        // HAVE_AD is true and resetState left FREE_COUNT at 0, so the home buttons must ask for an
        // ad first.
        FileUtils.putBooleanValue(FileUtils.HAVE_AD, true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The click must open an AdDialog that is showing.
        assertTrue(dialog is AdDialog && dialog.isShowing)
        return home to dialog as AdDialog
    }

    @Test
    fun adGateOpensOnlyTheAdDialog() {
        val (home, _) = adGate(R.id.home_crop_btn)
        shadowOf(Looper.getMainLooper()).idle()
        // Even after the looper runs, neither an activity start nor a permission request may
        // follow the click.
        assertNull(shadowOf(home).peekNextStartedActivity())
        assertNull(shadowOf(home).lastRequestedPermission)
    }

    @Test
    fun filledRewardVideoUnlocksTheButtons() {
        TTAdSdk.fill = true
        val (home, dialog) = adGate(R.id.home_camera_btn)
        // Accepting with fill on plays the reward video; finishing it must grant one free use,
        // show the unlock toast and close the dialog.
        dialog.findViewById<View>(R.id.accept_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, FileUtils.getIntValue(FileUtils.FREE_COUNT))
        assertEquals("已解锁所有使用权限", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(home).peekNextStartedActivity())
        // With FREE_COUNT now 1, the same button goes straight to PikaCameraActivity, not to the
        // dialog.
        home.findViewById<View>(R.id.home_camera_btn).performClick()
        assertEquals(PikaCameraActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun noRewardVideoShowsTheFailureToastAfterTheWait() {
        val (_, dialog) = adGate(R.id.home_cartoon_btn)
        dialog.findViewById<View>(R.id.accept_btn)!!.performClick()
        // At 4 s the wait is still running: there is no toast yet and the progress bar still
        // shows.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.progressBar)!!.visibility)

        // Another 1.1 s (5.1 s in total) passes the point where the failure toast shows, so the
        // app gives up somewhere between 4 s and 5.1 s.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertEquals("解锁失败，请重新解锁", ShadowToast.getTextOfLatestToast())
        assertEquals(0, FileUtils.getIntValue(FileUtils.FREE_COUNT))
        // The user can try again: the accept button is back and the wait is over.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.progressBar)!!.visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.accept_btn)!!.visibility)
    }
}
