/*
 * Robolectric tests that drive the camera screen and the photo album through their real views,
 * starting each from HomeActivity. A @Before step resets shared state and empties the app's
 * external Pictures folder, so every test begins with an empty album. Helpers open each next
 * activity by reading the intent the previous one started and building the target with it, write
 * JPEG album files named by a timestamp, and compare pixels with a per-channel tolerance because
 * JPEG shifts colours slightly. Posted work runs only when a test idles the main looper;
 * background saves and deletes are awaited with waitFor.
 */
package com.galnetix.pikaretroas

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galnetix.pikaretroas.adapter.CameraModelEnum
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Grid
import com.otaliastudios.cameraview.controls.Hdr
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.controls.WhiteBalance
import com.otaliastudios.cameraview.filters.GrayscaleFilter
import com.otaliastudios.cameraview.filters.TintFilter
import com.otaliastudios.cameraview.size.Size
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

@RunWith(RobolectricTestRunner::class)
class CameraJobsTest {
    /**
     * A getter, so the application is fetched on each access; Robolectric makes a fresh one for
     * every test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * The album lives in the app-specific external Pictures folder; the !! fails the test at once
     * if it is unavailable.
     */
    private val albumDir get() = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!

    @Before
    fun noAdsEmptyAlbum() {
        // FileUtils keeps its preferences across tests; with no ad gate home opens the camera.
        FileUtils.putBooleanValue(FileUtils.HAVE_AD, false)
        // Deletes the files but keeps the folder, so each test starts with an empty album.
        albumDir.listFiles()?.forEach { it.delete() }
    }

    /**
     * Every wait in these tests shares the same 5 000 ms limit.
     */
    private fun waitFor(done: () -> Boolean) = TestHost.waitFor(5_000, done)

    /**
     * Gives the drawable resource id the ImageView's current drawable was made from, so icon
     * checks compare ids rather than pixels.
     */
    private fun iconOf(v: ImageView) = shadowOf(v.drawable).createdFromResId

    /**
     * Asserts that the last activity started from `from` is cls, then builds cls with that same
     * intent, so its extras arrive, and runs it through setup to the resumed, visible state.
     */
    private fun <T : Activity> startedFrom(from: Activity, cls: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * grant = false leaves CAMERA ungranted, which the permission guide test needs.
     */
    private fun openCamera(grant: Boolean = true): PikaCameraActivity {
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_camera_btn).performClick()
        return startedFrom(home, PikaCameraActivity::class.java).get()
    }

    /**
     * A 40 x 30 bitmap of one colour compressed at quality 90; JPEG rounding is why colour checks
     * go through near.
     */
    private fun jpeg(color: Int): ByteArray = ByteArrayOutputStream().also {
        TestHost.bitmap(40, 30, color).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /** Writes album files named by time, as FileUtils.generateAlbumItem does. */
    private fun albumFile(time: Long, color: Int) =
        File(albumDir, "$time.jpg").apply { writeBytes(jpeg(color)) }

    // ---------------------------------------------------------------- camera (job 6)

    @Test
    fun cameraOpensFromHomeAndEachToggleSwitchesOptionAndIcon() {
        val camera = openCamera()
        val cv = camera.findViewById<CameraView>(R.id.camera)
        // click returns the ImageView it clicked, so the icon shown after the click can be checked
        // in the same expression.
        fun click(id: Int) = camera.findViewById<ImageView>(id).also { it.performClick() }
        assertEquals(View.GONE, camera.findViewById<View>(R.id.permission_guide_bg).visibility)

        // Facing toggles BACK, FRONT, BACK, and the icon alternates with it.
        assertEquals(Facing.BACK, cv.facing)
        assertEquals(R.drawable.ic_turn_camera, iconOf(click(R.id.toggle_camera)))
        assertEquals(Facing.FRONT, cv.facing)
        assertEquals(R.drawable.home_ic_toggle, iconOf(click(R.id.toggle_camera)))
        assertEquals(Facing.BACK, cv.facing)

        assertEquals(R.drawable.home_ic_grid_sel, iconOf(click(R.id.gird_camera)))
        assertEquals(Grid.DRAW_3X3, cv.grid)
        assertEquals(R.drawable.home_ic_grid, iconOf(click(R.id.gird_camera)))
        assertEquals(Grid.OFF, cv.grid)

        assertEquals(R.drawable.home_ic_hdr, iconOf(click(R.id.hdr_camera)))
        assertEquals(Hdr.ON, cv.hdr)

        // After one click neither full-picture nor snapshot metering is on.
        assertEquals(R.drawable.home_ic_metering_unselected, iconOf(click(R.id.metering_camera)))
        assertFalse(cv.pictureMetering || cv.pictureSnapshotMetering)

        assertEquals(R.drawable.home_ic_white_balance_sel, iconOf(click(R.id.white_balance_camera)))
        assertEquals(WhiteBalance.DAYLIGHT, cv.whiteBalance)

        // Here the timer only switches its icon on and off; its effect is checked in the timed
        // snap test.
        assertEquals(R.drawable.home_ic_timer_sel, iconOf(click(R.id.timer_snap)))
        assertEquals(R.drawable.home_ic_timer, iconOf(click(R.id.timer_snap)))

        click(R.id.home_setting_btn)
        assertEquals(MeActivity::class.java.name, shadowOf(camera).nextStartedActivity.component!!.className)
        click(R.id.ic_close)
        // ic_close finishes the camera activity rather than starting another.
        assertTrue(camera.isFinishing)
    }

    /**
     * Opens ModeCameraDialog from the camera list button; idling lets the fragment transaction
     * commit so the dialog can be found by tag. The pair holds the model list first and the effect
     * list second.
     */
    private fun openDialog(camera: PikaCameraActivity): Pair<RecyclerView, RecyclerView> {
        camera.findViewById<View>(R.id.home_camera_list_v).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = camera.supportFragmentManager.findFragmentByTag("ModeCameraDialog") as ModeCameraDialog
        val root = dialog.requireView()
        return root.findViewById<RecyclerView>(R.id.model_rv) to root.findViewById(R.id.effect_rv)
    }

    /**
     * Works only for rows the RecyclerView has laid out; the !! fails the test for a position that
     * has none.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Adapter positions of the visible rows whose name_tv is selected, which is how a chosen row
     * is marked.
     */
    private fun RecyclerView.chosen() = (0 until childCount).map { getChildAt(it) }
        .filter { it.findViewById<View>(R.id.name_tv).isSelected }.map { getChildAdapterPosition(it) }

    @Test
    fun dialogListsModelsAndEffectsAndPreselectsThePickedModelAndEffect() {
        val camera = openCamera()
        val (models, effects) = openDialog(camera)
        // 14 models and 10 effects; a fresh camera has the first of each chosen.
        assertEquals(14, models.adapter!!.itemCount)
        assertEquals(10, effects.adapter!!.itemCount)
        assertEquals(listOf(0), models.chosen())
        assertEquals(listOf(0), effects.chosen())

        models.row(2).performClick()
        effects.row(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The camera keeps the chosen model, and both its icon and the preview filter follow the
        // picks.
        assertEquals(CameraModelEnum.QL17, camera.curModel)
        assertEquals(R.drawable.mode_camera_3, iconOf(camera.findViewById(R.id.an_camera)))
        val cv = camera.findViewById<CameraView>(R.id.camera)
        assertTrue(cv.filter is TintFilter)
        assertEquals(listOf(2), models.chosen())

        (camera.supportFragmentManager.findFragmentByTag("ModeCameraDialog") as ModeCameraDialog).dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Reopening shows both earlier picks, so the dialog reads them back from the camera
        // instead of starting at position 0.
        val (models2, effects2) = openDialog(camera)
        assertEquals(listOf(2), models2.chosen())
        assertEquals(listOf(3), effects2.chosen())

        // A pick in the reopened dialog changes the filter at once, without dismissing it.
        effects2.row(1).performClick()
        assertTrue(cv.filter is GrayscaleFilter)
    }

    @Test
    fun timedSnapCountsDownThenThePictureIsSavedToTheAlbum() {
        val camera = openCamera()
        // With the timer on, the snap button starts a countdown instead of shooting.
        camera.findViewById<View>(R.id.timer_snap).performClick()
        camera.findViewById<View>(R.id.home_snap_btn).performClick()
        val countdown = camera.findViewById<android.widget.TextView>(R.id.countdown_tv)
        assertEquals(View.VISIBLE, countdown.visibility)
        assertEquals("3", countdown.text.toString())
        // idleMainLooper with a duration advances the clock and runs what came due: 1 s in the
        // count shows 2, and after 3 s in total it is hidden.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        assertEquals("2", countdown.text.toString())
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, countdown.visibility)
        // The countdown alone writes no file.
        assertTrue(FileUtils.getPictures().isNullOrEmpty())

        // The camera device never opens here: hand the picture to the view's own listeners the way
        // its engine does when a snapshot is taken.
        val cv = camera.findViewById<CameraView>(R.id.camera)
        // The stub's constructor is opened with isAccessible before use; its fields describe a 40
        // x 30 back-camera JPEG snapshot.
        val stubClass = Class.forName("com.otaliastudios.cameraview.PictureResult\$Stub")
        val stub = stubClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stubClass.getField("data").set(stub, jpeg(Color.RED))
        stubClass.getField("format").set(stub, PictureFormat.JPEG)
        stubClass.getField("size").set(stub, Size(40, 30))
        stubClass.getField("facing").set(stub, Facing.BACK)
        stubClass.getField("isSnapshot").setBoolean(stub, true)
        // mCameraCallbacks is a private field of CameraView, read through reflection.
        val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks")
            .apply { isAccessible = true }.get(cv)
        Class.forName("com.otaliastudios.cameraview.engine.CameraEngine\$Callback")
            .getMethod("dispatchOnPictureTaken", stubClass).invoke(callbacks, stub)

        // Waits until the latest toast shows the expected text before reading the folder.
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        // single() also asserts that exactly one file was written.
        val saved = FileUtils.getPictures()!!.single()
        val bitmap = BitmapFactory.decodeFile(saved.path)
        // A width of 40 shows the saved file keeps the picture's own size.
        assertEquals(40, bitmap.width)
        // The centre pixel (20, 15) is compared with tolerance.
        assertTrue(near(Color.RED, bitmap.getPixel(20, 15)))
    }

    @Test
    fun withoutCameraPermissionTheGuideShowsAndItsButtonAsks() {
        // Without the grant the guide is shown, and its button requests CAMERA alone.
        val camera = openCamera(grant = false)
        val guide = camera.findViewById<View>(R.id.permission_guide_bg)
        assertEquals(View.VISIBLE, guide.visibility)
        camera.findViewById<View>(R.id.permission_snap_btn).performClick()
        val request = shadowOf(camera).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        // Granting and then calling onRequestPermissionsResult with GRANTED plays the system
        // dialog's answer by hand; the guide then hides.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        camera.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
        assertEquals(View.GONE, guide.visibility)
    }

    // ---------------------------------------------------------------- album (job 7)

    private fun rows(photos: PhotosActivity): RecyclerView = photos.findViewById(R.id.picture_rv)

    /**
     * Reads pixel (1, 1) of the bitmap shown at a row; the cast fails the test if the row's
     * drawable is not a BitmapDrawable.
     */
    private fun pixelOf(rv: RecyclerView, position: Int): Int {
        val iv = rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ImageView>(R.id.img_iv)
        return (iv.drawable as BitmapDrawable).bitmap.getPixel(1, 1)
    }

    /**
     * Reaches the album as a user would: home, camera, then the picture button.
     */
    private fun openAlbum(): ActivityController<PhotosActivity> {
        val camera = openCamera()
        camera.findViewById<View>(R.id.home_picture_v).performClick()
        return startedFrom(camera, PhotosActivity::class.java)
    }

    /**
     * Compares red, green and blue one byte each (shifts 16, 8 and 0), allowing a difference of up
     * to 7 and ignoring alpha. Example: 0xFF0000 against 0xF80301 differs by 7, 3 and 1, so it
     * passes.
     */
    private fun near(expected: Int, actual: Int) = listOf(16, 8, 0).all {
        Math.abs((expected shr it and 0xFF) - (actual shr it and 0xFF)) < 8
    }

    @Test
    fun albumShowsNewestFirstAndANewIntentReloadsOrRemoves() {
        // Written out of order (1000, 3000, 2000), so the expected 3000, 2000, 1000 order cannot
        // come from the order of writing.
        albumFile(1000, Color.RED)
        albumFile(3000, Color.BLUE)
        albumFile(2000, Color.GREEN)
        val controller = openAlbum()
        val photos = controller.get()
        val rv = rows(photos)
        assertEquals(3, rv.adapter!!.itemCount)
        assertTrue(near(Color.BLUE, pixelOf(rv, 0)))
        assertTrue(near(Color.GREEN, pixelOf(rv, 1)))
        assertTrue(near(Color.RED, pixelOf(rv, 2)))

        // singleTop: a forward while the album is on top comes to onNewIntent.
        val info = app.packageManager.getActivityInfo(photos.componentName, 0)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode)
        // A file added after the album opened shows up only through the reload below.
        albumFile(4000, Color.YELLOW)
        // forward only starts an intent; Robolectric does not deliver it, so the controller hands
        // it to onNewIntent.
        PhotosActivity.forward(photos, true)
        controller.newIntent(shadowOf(photos).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, rv.adapter!!.itemCount)
        assertTrue(near(Color.YELLOW, pixelOf(rv, 0)))

        // A forward with false and a file deletes that file; the wait for the toast covers work
        // done off the main thread.
        val oldest = File(albumDir, "1000.jpg")
        PhotosActivity.forward(photos, false, oldest)
        controller.newIntent(shadowOf(photos).nextStartedActivity)
        waitFor { ShadowToast.getTextOfLatestToast() == "删除成功" }
        assertFalse(oldest.exists())
        assertEquals(3, rv.adapter!!.itemCount)

        // A forward with no file removes nothing. A crash on the main thread would only be printed,
        // so it is caught here.
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        val crashes = ArrayList<Throwable>()
        main.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        PhotosActivity.forward(photos)
        controller.newIntent(shadowOf(photos).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        // The earlier handler is put back before the asserts, so a failure does not leave the
        // capture in place.
        main.uncaughtExceptionHandler = handler
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(3, rv.adapter!!.itemCount)
    }

    /**
     * Enters manage mode and taps each position; the idles let the mode change and the taps'
     * updates reach the rows.
     */
    private fun manageAndPick(photos: PhotosActivity, vararg positions: Int) {
        photos.findViewById<View>(R.id.manage_iv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rv = rows(photos)
        positions.forEach { rv.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun deleteAfterConfirmingRemovesTheChosenFromDiskAndGrid() {
        val files = listOf(albumFile(1000, Color.RED), albumFile(2000, Color.GREEN), albumFile(3000, Color.BLUE))
        val photos = openAlbum().get()
        // Positions 0 and 1 are the two newest files, 3000 and 2000, leaving the red 1000 file
        // unpicked.
        manageAndPick(photos, 0, 1)
        val rv = rows(photos)
        assertEquals(View.VISIBLE, rv.row(0).findViewById<View>(R.id.tick_iv).visibility)
        assertEquals(View.GONE, rv.row(2).findViewById<View>(R.id.tick_iv).visibility)

        photos.findViewById<View>(R.id.delete_btn).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "删除成功" }
        // Only the oldest, red file survives on disk, and it is the one row left.
        assertEquals(listOf(true, false, false), files.map { it.exists() })
        assertEquals(1, rv.adapter!!.itemCount)
        assertTrue(near(Color.RED, pixelOf(rv, 0)))
    }

    @Test
    fun saveWritesTheChosenIntoTheMediaStore() {
        TestHost.mediaStore()
        albumFile(1000, Color.RED)
        albumFile(2000, Color.GREEN)
        albumFile(3000, Color.BLUE)
        val photos = openAlbum().get()
        // Positions 0 and 2 pick the blue and red files and skip the green one.
        manageAndPick(photos, 0, 2)
        photos.findViewById<View>(R.id.save_btn).performClick()
        // Leaving manage mode at once clears the selection; the save goes on with what was chosen.
        photos.onBackPressedDispatcher.onBackPressed()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        // Expects saved[0] to be the blue newest photo and saved[1] the red oldest one.
        val saved = TestHost.savedImages(".jpg")
        assertEquals(2, saved.size)
        assertTrue(near(Color.BLUE, saved[0].getPixel(1, 1)) && near(Color.RED, saved[1].getPixel(1, 1)))
    }

    @Test
    fun emptySelectionTellsToPickAndBackLeavesManageModeFirst() {
        albumFile(1000, Color.RED)
        val photos = openAlbum().get()
        photos.findViewById<View>(R.id.manage_iv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // In manage mode each row shows its shade.
        val shade = rows(photos).row(0).findViewById<View>(R.id.shadow_v)
        assertEquals(View.VISIBLE, shade.visibility)

        // With nothing chosen, save and delete show the same prompt; the reset keeps the second
        // check from passing on the first toast.
        photos.findViewById<View>(R.id.save_btn).performClick()
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        photos.findViewById<View>(R.id.delete_btn).performClick()
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())
        // Delete with nothing chosen opens no confirmation dialog.
        assertEquals(null, ShadowDialog.getLatestDialog())

        // The first Back leaves manage mode and keeps the activity; only the second one finishes
        // it.
        photos.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(photos.isFinishing)
        assertEquals(View.GONE, rows(photos).row(0).findViewById<View>(R.id.shadow_v).visibility)
        photos.onBackPressedDispatcher.onBackPressed()
        assertTrue(photos.isFinishing)
    }
}
