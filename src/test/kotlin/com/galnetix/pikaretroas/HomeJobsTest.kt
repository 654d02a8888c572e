/*
 * Tests the home screen: the banner, cropping through UCropActivity into a saved PNG, an
 * unreadable crop input, the collage flow through EasyPhotosActivity, PuzzleActivity and
 * CollagePreviewActivity, and the read-permission prompts. Each flow pops the intents home starts
 * through its shadow, builds the next screen from them and hands results back with receiveResult,
 * so calls must follow the real screen order. Controls in library screens are found by the start
 * of their text rather than by id, and results are checked by decoding what landed in TestHost's
 * MediaStore.
 */
package com.galnetix.pikaretroas

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnetix.pikaretroas.adapter.HomeBannerAdapter
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.huantansheng.easyphotos.ui.PuzzleActivity
import com.yalantis.ucrop.UCropActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 2-4: the home screen, crop and collage (album, puzzle, preview, save). */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val readPermission = Manifest.permission.READ_MEDIA_IMAGES

    @Before
    fun setUp() {
        // Every test reads or writes images through this MediaStore, so it is prepared first.
        TestHost.mediaStore()
    }

    private fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Searches depth first and returns the first TextView, Buttons included since they subclass
     * it, whose text starts with prefix. It returns null when no view matches.
     */
    private fun View.withText(prefix: String): View? = when {
        this is TextView && text.startsWith(prefix) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(prefix) }
        else -> null
    }

    /**
     * Throws a NullPointerException when no view has the text, which fails the test at the missing
     * control.
     */
    private fun Activity.click(prefix: String) = window.decorView.withText(prefix)!!.performClick()

    /** The photo picker among the activities [home] started for a result (the host's permission prompt is one too). */
    private fun startedPicker(home: HomeActivity): Intent? =
        generateSequence { shadowOf(home).nextStartedActivityForResult }
            .map { it.intent }.firstOrNull { it.action == Intent.ACTION_PICK }

    /** Clicks the crop button with reading allowed and answers the picker with [picked]; returns the crop request. */
    private fun startCrop(picked: Uri): Pair<HomeActivity, Intent> {
        // Granting first lets the click open the picker directly.
        shadowOf(app).grantPermissions(readPermission)
        val home = home()
        home.findViewById<View>(R.id.home_crop_btn).performClick()
        val pick = startedPicker(home)!!
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        // Once the picker answers, home's next start-for-result is the crop request.
        val crop = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(UCropActivity::class.java.name, crop.component?.className)
        return home to crop
    }

    /** Colours equal up to JPEG rounding. */
    private fun assertNear(expected: Int, actual: Int) = assertTrue(
        "%08x vs %08x".format(expected, actual),
        listOf(16, 8, 0).all { Math.abs((expected shr it and 255) - (actual shr it and 255)) < 8 }
    )

    @Test
    fun bannerShowsTheThreeImages() {
        val banner = home().findViewById<Banner<Int, HomeBannerAdapter>>(R.id.home_banner)
        idle()
        // Decodes each banner drawable directly to get the first pixel it should show.
        val expected = listOf(R.drawable.home_banner_f, R.drawable.home_banner_s, R.drawable.home_banner_j)
            .map { BitmapFactory.decodeResource(app.resources, it).getPixel(0, 0) }
        val pager = banner.viewPager2
        // Reads the first page, then steps ahead one page at a time without animation. Child 0 of
        // the ViewPager2 is its inner RecyclerView, from which the current page's holder is taken.
        val shown = (0 until 3).map {
            if (it > 0) pager.setCurrentItem(pager.currentItem + 1, false)
            idle()
            val holder = (pager.getChildAt(0) as RecyclerView)
                .findViewHolderForAdapterPosition(pager.currentItem) as HomeBannerAdapter.ItemViewHolder
            (holder.binding.imgIv.drawable as BitmapDrawable).bitmap.getPixel(0, 0)
        }
        // realCount counts the data items, not the pages the banner may add for looping.
        assertEquals(3, banner.realCount)
        assertEquals(expected, shown)
    }

    @Test
    fun cropSavesTheCentredSquareAsPng() {
        // Blue bands of 20 px left and right of a red centre: only the centred square is all red.
        val image = TestHost.bitmap(120, 80, Color.BLUE)
        // Red spans x 20 to 100 of 120, so the centred 80x80 square is exactly the red part.
        Canvas(image).drawRect(20f, 0f, 100f, 80f, Paint().apply { color = Color.RED })
        val picked = TestHost.addImage(image, "picked.jpg")
        val (home, request) = startCrop(picked)

        val crop = Robolectric.buildActivity(UCropActivity::class.java, request).setup().get()
        crop.click("裁剪")
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // Hands the crop result back to home, which saves it and shows a toast.
        shadowOf(home).receiveResult(request, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        TestHost.waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        val saved = TestHost.savedImages(".png").single()
        // The square's side equals the source height of 80.
        assertEquals(80, saved.width)
        assertEquals(80, saved.height)
        // Pixels at x=1 and x=78 sit near the square's sides, so red there shows that no blue band
        // was kept.
        assertNear(Color.RED, saved.getPixel(1, 40))
        assertNear(Color.RED, saved.getPixel(78, 40))
    }

    @Test
    fun unreadableCropInputShowsTheError() {
        val resolver = app.contentResolver
        // Creates a MediaStore row and fills it with bytes that do not decode as an image.
        val broken = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, "broken.jpg") })!!
        resolver.openOutputStream(broken)!!.use { it.write("not an image".toByteArray()) }
        val (home, request) = startCrop(broken)

        val crop = Robolectric.buildActivity(UCropActivity::class.java, request).setup().get()
        // The crop screen finishes at once on input it cannot read.
        assertTrue(crop.isFinishing)
        shadowOf(home).receiveResult(request, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        val message = ShadowToast.getTextOfLatestToast()
        // The error toast must name the unreadable Uri.
        assertTrue(message, message.contains(broken.toString()))
        assertTrue(TestHost.savedImages(".png").isEmpty())
    }

    @Test
    fun collageGoesThroughAlbumPuzzleAndPreviewIntoTheMediaStore() {
        // A wide red image is added first and a tall blue one second.
        TestHost.addImage(TestHost.bitmap(100, 60, Color.RED), "first.jpg")
        TestHost.addImage(TestHost.bitmap(60, 100, Color.BLUE), "second.jpg")
        shadowOf(app).grantPermissions(readPermission)
        val home = home()
        home.findViewById<View>(R.id.home_collage_btn).performClick()

        val albumIntent = shadowOf(home).nextStartedActivity
        assertEquals(EasyPhotosActivity::class.java.name, albumIntent.component?.className)
        val album = Robolectric.buildActivity(EasyPhotosActivity::class.java, albumIntent).setup().get()
        idle()
        // The photo grid is the first RecyclerView found in the album's view tree.
        val grid = album.window.decorView.let { root -> findGrid(root)!! }
        assertEquals(2, grid.adapter!!.itemCount)
        // Newest first: the blue image, then the red one.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        album.click("完成")

        val puzzleRequest = shadowOf(home).nextStartedActivityForResult
        // Home asks for the puzzle result with request code 100.
        assertEquals(100, puzzleRequest.requestCode)
        assertEquals(PuzzleActivity::class.java.name, puzzleRequest.intent.component?.className)
        val puzzle = Robolectric.buildActivity(PuzzleActivity::class.java, puzzleRequest.intent).setup().get()
        // The puzzle's done control stays disabled until its images are ready.
        TestHost.waitFor { puzzle.window.decorView.withText("完成")!!.isEnabled }
        puzzle.click("完成")
        assertEquals(Activity.RESULT_OK, shadowOf(puzzle).resultCode)
        shadowOf(home).receiveResult(puzzleRequest.intent, Activity.RESULT_OK, shadowOf(puzzle).resultIntent)

        val previewIntent = shadowOf(home).nextStartedActivity
        assertEquals(CollagePreviewActivity::class.java.name, previewIntent.component?.className)
        val preview = Robolectric.buildActivity(CollagePreviewActivity::class.java, previewIntent).setup().get()
        preview.findViewById<View>(R.id.save_btn).performClick()
        TestHost.waitFor { preview.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())

        val saved = TestHost.savedImages(".png").last()
        // PNG keeps colours exact: the image is wider than tall, with blue in the left quarter and
        // red in the right, matching the pick order.
        assertTrue(saved.width > saved.height)
        assertEquals(Color.BLUE, saved.getPixel(saved.width / 4, saved.height / 2))
        assertEquals(Color.RED, saved.getPixel(saved.width * 3 / 4, saved.height / 2))
    }

    /**
     * Returns the first RecyclerView found depth first, or null when there is none.
     */
    private fun findGrid(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findGrid(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun deniedReadPermissionShowsTheRationale() {
        val home = home()
        home.findViewById<View>(R.id.home_crop_btn).performClick()
        // Without permission, the click shows a popup tip and requests only the read permission.
        val tip = shadowOf(app).latestPopupWindow
        assertTrue(tip.isShowing)
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(readPermission, request.requestedPermissions.single())
        // A denial dismisses the tip and starts no picker.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(tip.isShowing)
        assertEquals(null, startedPicker(home))

        // Once the system reports that a rationale should be shown, the next click opens a popup
        // containing the rationale text.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(readPermission, true)
        home.findViewById<View>(R.id.home_crop_btn).performClick()
        val rationale = shadowOf(app).latestPopupWindow
        assertTrue(rationale.isShowing)
        assertNotNull(rationale.contentView.withText("读取存储权限未授权"))
    }

    @Test
    fun grantedReadPermissionRunsThePendingPicker() {
        val home = home()
        home.findViewById<View>(R.id.home_crop_btn).performClick()
        val request = shadowOf(home).lastRequestedPermission
        // No picker starts while the request is pending.
        assertEquals(null, startedPicker(home))
        shadowOf(app).grantPermissions(readPermission)
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Granting runs the pending picker, which points at the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, startedPicker(home)?.data)
    }
}
