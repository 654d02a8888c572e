/*
 * Runs the photo effect screen end to end against a local ServerHost that is started before each
 * test and stopped after it. Setup turns ads off, clears the access token and blocks until
 * ApiTool.generateAccessToken has stored a new one, so that order must hold. Each test answers the
 * home screen's picker with an 8x8 two-tone bitmap, builds BodyCartoonActivity from the intent
 * home started, clicks edit and waits for the busy overlay to hide. It then reads the result from
 * result_iv and checks it by exact or ordered pixel values, together with compare, save, a second
 * album pick and a refused token.
 */
package com.galnetix.pikaretroas

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galnetix.pikaretroas.api.ApiTool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 5: the three photo effects through the image-effect service stand-in, compare and save. */
@RunWith(RobolectricTestRunner::class)
class EffectsJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Left half (100,110,120), right half (150,160,170): a cool, hazy picture with one edge. */
    private val hazy = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply {
        for (y in 0 until 8) for (x in 0 until 8) {
            setPixel(x, y, if (x < 4) Color.rgb(100, 110, 120) else Color.rgb(150, 160, 170))
        }
    }

    @Before
    fun setUp() {
        TestHost.mediaStore()
        // With reading granted, the home buttons go straight to the picker instead of asking for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        FileUtils.putBooleanValue(FileUtils.HAVE_AD, false)
        ServerHost.start()
        // Clearing the token makes the wait below end only after generateAccessToken has fetched a
        // fresh one from the server started just above.
        FileUtils.putStringValue(FileUtils.ACCESS_TOKEN, "")
        ApiTool.generateAccessToken()
        TestHost.waitFor { FileUtils.getStringValue(FileUtils.ACCESS_TOKEN) != "" }
    }

    @After
    fun tearDown() = ServerHost.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Home button [buttonId], then the picker answers with [picked]; returns the effect screen. */
    private fun openFromHome(buttonId: Int, picked: Uri): BodyCartoonActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(buttonId).performClick()
        val pick = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Feeds the picked Uri back as the picker's answer, after which home starts the effect
        // screen.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        val effect = shadowOf(home).nextStartedActivity
        assertEquals(BodyCartoonActivity::class.java.name, effect.component?.className)
        // The screen is built from the exact intent home started, so it receives home's extras.
        return Robolectric.buildActivity(BodyCartoonActivity::class.java, effect).setup().get()
    }

    /**
     * The screen counts as busy while its progress overlay is visible.
     */
    private val Activity.busy get() = findViewById<View>(R.id.progress_layout_bg).visibility == View.VISIBLE

    /**
     * Returns null when result_iv holds no bitmap.
     */
    private fun Activity.shown(): Bitmap? = (findViewById<ImageView>(R.id.result_iv).drawable as? BitmapDrawable)?.bitmap

    /** Clicks the effect button and waits until the screen leaves its busy state. */
    private fun Activity.runEffect(): Bitmap? {
        findViewById<View>(R.id.edit_btn).performClick()
        // The overlay must appear at the click itself, before the effect returns.
        assertTrue(busy)
        TestHost.waitFor { !busy }
        return shown()
    }

    private fun rgb(bitmap: Bitmap, x: Int, y: Int): List<Int> =
        bitmap.getPixel(x, y).let { listOf(Color.red(it), Color.green(it), Color.blue(it)) }

    /**
     * Every pixel in row 4 must have red above green above blue, which reverses the source's
     * order. The rightmost pixel's red must be at least the leftmost's, and the result must differ
     * from the source at (0,4).
     */
    private fun assertWarm(result: Bitmap, source: Bitmap) {
        for (x in 0 until 8) {
            val (r, g, b) = rgb(result, x, 4)
            assertTrue("pixel $x: ${rgb(result, x, 4)}", r > g && g > b)
        }
        // Brighter grey levels map to brighter warm colours.
        assertTrue(rgb(result, 7, 4)[0] >= rgb(result, 0, 4)[0])
        assertTrue(rgb(result, 0, 4) != rgb(source, 0, 4))
    }

    private fun touchCompare(activity: Activity, action: Int) {
        // Builds a touch at (1,1) with the same down and event time; only the action changes
        // between press and release.
        val now = SystemClock.uptimeMillis()
        activity.findViewById<View>(R.id.compare_btn)
            .dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
    }

    @Test
    fun cartoonColourizesComparesAndSaves() {
        val activity = openFromHome(R.id.home_cartoon_btn, TestHost.addImage(hazy, "hazy.png"))
        assertEquals("老照片上色", activity.findViewById<TextView>(R.id.effect_title_tv).text)
        val result = activity.runEffect()!!
        assertWarm(result, hazy)

        // While compare is held, the original shows, so (0,0) reads (100,110,120). On release, the
        // very same result bitmap object returns, as assertSame requires.
        touchCompare(activity, MotionEvent.ACTION_DOWN)
        assertEquals(rgb(hazy, 0, 0), rgb(activity.shown()!!, 0, 0))
        touchCompare(activity, MotionEvent.ACTION_UP)
        assertSame(result, activity.shown())

        activity.findViewById<View>(R.id.save_btn).performClick()
        TestHost.waitFor { activity.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The picked image is in the MediaStore too, so the newest entry, last(), is the one just
        // saved.
        val saved = TestHost.savedImages().last()
        assertEquals(rgb(result, 0, 0), rgb(saved, 0, 0))
        assertEquals(rgb(result, 7, 7), rgb(saved, 7, 7))
    }

    @Test
    fun restoreSharpensTheEdge() {
        val activity = openFromHome(R.id.ls_restore, TestHost.addImage(hazy, "blurred.png"))
        assertEquals("清晰度加强", activity.findViewById<TextView>(R.id.effect_title_tv).text)
        val result = activity.runEffect()!!
        // Flat areas stay, the two sides of the edge are pushed apart.
        assertEquals(listOf(100, 110, 120), rgb(result, 0, 4))
        assertEquals(listOf(50, 60, 70), rgb(result, 3, 4))
        assertEquals(listOf(200, 210, 220), rgb(result, 4, 4))
        assertEquals(listOf(150, 160, 170), rgb(result, 7, 4))
    }

    @Test
    fun qualityEnhanceStretchesTheContrast() {
        val activity = openFromHome(R.id.quality_enhance_btn, TestHost.addImage(hazy, "fog.png"))
        assertEquals("去雾", activity.findViewById<TextView>(R.id.effect_title_tv).text)
        val result = activity.runEffect()!!
        // The stretch maps the darker half to black and the brighter half to white.
        assertEquals(listOf(0, 0, 0), rgb(result, 0, 0))
        assertEquals(listOf(255, 255, 255), rgb(result, 7, 7))
    }

    @Test
    fun albumPickRunsTheColourizeEffect() {
        val activity = openFromHome(R.id.quality_enhance_btn, TestHost.addImage(hazy, "first.png"))
        // The second image has equal channels, so red above green above blue afterwards shows that
        // colour was added by the rerun effect.
        val grey = TestHost.bitmap(8, 8, Color.rgb(128, 128, 128))
        val second = TestHost.addImage(grey, "second.png")

        activity.findViewById<View>(R.id.album_btn).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(second))
        // Answering the in-screen picker starts the effect at once, so busy shows before the wait.
        assertTrue(activity.busy)
        TestHost.waitFor { !activity.busy }
        val (r, g, b) = rgb(activity.shown()!!, 3, 3)
        assertTrue(r > g && g > b)
    }

    @Test
    fun refusedTokenLeavesTheScreenUsable() {
        // Set after setUp's wait, this replaces the fetched token for this test only.
        FileUtils.putStringValue(FileUtils.ACCESS_TOKEN, "refused")
        val activity = openFromHome(R.id.home_cartoon_btn, TestHost.addImage(hazy, "refused.png"))
        // The effect yields no bitmap, yet the busy state still clears.
        assertNull(activity.runEffect())

        // With no result, save writes nothing and the screen stays, not busy.
        activity.findViewById<View>(R.id.save_btn).performClick()
        idle()
        assertFalse(activity.busy)
        assertFalse(activity.isFinishing)
        // Only the picked image is in the MediaStore, so a size of 1 shows the save wrote nothing.
        assertEquals(1, TestHost.savedImages().size)
    }
}
