/*
 * Drives the collage flow under Robolectric against the MediaStore that TestHost prepares before
 * each test. The album half adds two photos under one folder, opens that album, picks grid items
 * into a strip and checks what the next button hands to ImageCollageActivity. The editor half
 * writes two solid PNGs into the cache directory, starts the editor with the same extras and
 * checks the template list, background, spacing, corners and the saved PNG's pixels. Background
 * loading is waited out with settle, and posted work is run by idling the main looper before each
 * assertion.
 */
package com.galnetix.pikaretroas

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnetix.pikaretroas.collage.FrameImageUtils
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Job 11: the own collage editor, album screen (CollageAlbumActivity) then editor (ImageCollageActivity). */
@RunWith(RobolectricTestRunner::class)
class CollageEditorTest {

    /**
     * A getter, so every read returns the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Every test either adds images to or reads saved images from this MediaStore, so it must
        // be prepared before anything else.
        TestHost.mediaStore()
    }

    /**
     * Polls done for up to 20 000 ms. It is used wherever views are filled only after background
     * loading.
     */
    private fun settle(done: () -> Boolean) = TestHost.waitFor(20_000, done)

    /**
     * True when red, green and blue each differ by at most 8 and the actual pixel is fully opaque.
     * For example, 0xFFF80000 against Color.RED passes because red is 7 off, while a pixel with
     * exact RGB but alpha 254 fails.
     */
    private fun closeTo(expected: Int, actual: Int) =
        listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(expected) - it(actual)) <= 8 } &&
            Color.alpha(actual) == 255

    /**
     * The message prints both colours as eight hex digits, alpha included, so a failure shows
     * which channel drifted.
     */
    private fun assertColor(expected: Int, actual: Int) =
        assertTrue("expected #%08x, got #%08x".format(expected, actual), closeTo(expected, actual))

    // ---- album screen ----

    /** Starts the album screen the way HomeActivity does, opens the "Trip" album and returns its grid. */
    private fun openTripAlbum(): Pair<CollageAlbumActivity, GridView> {
        // Both images share one relative path, so the album screen groups them into a single
        // album, which the next lines expect to be titled Trip with a count of 2.
        TestHost.addImage(TestHost.bitmap(40, 30, Color.RED), "red.jpg", "Pictures/Trip/")
        TestHost.addImage(TestHost.bitmap(40, 30, Color.BLUE), "blue.jpg", "Pictures/Trip/")
        val activity = Robolectric.buildActivity(
            CollageAlbumActivity::class.java, Intent(app, CollageAlbumActivity::class.java)
        ).setup().get()
        val albums = activity.findViewById<RecyclerView>(R.id.listView)
        // The album list binds asynchronously, so the test waits until the first row has a holder
        // before reading it.
        settle { albums.findViewHolderForAdapterPosition(0) != null }
        val album = albums.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Trip", album.findViewById<TextView>(R.id.titleView).text.toString())
        assertEquals("2", album.findViewById<TextView>(R.id.itemCountView).text.toString())
        // Opening the album fills the grid. The wait ends only when both photos are laid out as
        // children, so getChildAt in pick finds a view.
        album.performClick()
        settle { activity.findViewById<GridView>(R.id.gridView)?.childCount == 2 }
        return activity to activity.findViewById(R.id.gridView)
    }

    private fun pick(grid: GridView, position: Int) {
        // Passes the child view, its position and the position as id, as a real tap would. Idling
        // afterwards lets the strip update before the caller asserts.
        grid.performItemClick(grid.getChildAt(position), position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The strip that lists the photos picked so far.
     */
    private fun strip(activity: CollageAlbumActivity) = activity.findViewById<RecyclerView>(R.id.list_images)

    @Test
    fun pickedPhotosGoToTheEditor() {
        val (activity, grid) = openTripAlbum()
        pick(grid, 0)
        pick(grid, 1)
        assertEquals(2, strip(activity).adapter!!.itemCount)
        assertEquals("最多选择10张照片 (已选：2)", activity.findViewById<TextView>(R.id.text_imgcount).text.toString())

        activity.findViewById<View>(R.id.btn_next).performClick()
        // nextStartedActivity pops the most recent started intent, which here is the editor
        // launch.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ImageCollageActivity::class.java.name, next.component!!.className)
        val paths = next.getStringArrayListExtra("selectedImages")!!
        // imagesinTemplate carries the number of picked photos.
        assertEquals(2, next.getIntExtra("imagesinTemplate", 0))
        // Newest first: blue was stored last.
        assertEquals(listOf("blue.jpg", "red.jpg"), paths.map { File(it).name })
        // The album screen finishes itself once it has handed off to the editor.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deleteEmptiesTheStripAndNextWithNoneStays() {
        val (activity, grid) = openTripAlbum()
        pick(grid, 0)
        pick(grid, 1)
        val list = strip(activity)
        // Each delete rebinds the strip, so the test waits for a bound first holder again before
        // every click.
        settle { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.deleteView).performClick()
        assertEquals(1, list.adapter!!.itemCount)
        settle { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.deleteView).performClick()
        assertEquals(0, list.adapter!!.itemCount)

        // With the strip empty, next shows a toast and starts nothing.
        activity.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("Please select photo(s)", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun eleventhPickShowsTheLimit() {
        val (activity, grid) = openTripAlbum()
        // Picks alternate between the two grid items, so repeated photos count toward the limit:
        // ten picks fill the strip to 10.
        repeat(10) { pick(grid, it % 2) }
        assertEquals(10, strip(activity).adapter!!.itemCount)
        // The eleventh pick is refused with a toast, and the count stays at 10.
        pick(grid, 0)
        assertEquals("最多选择 10 张照片", ShadowToast.getTextOfLatestToast())
        assertEquals(10, strip(activity).adapter!!.itemCount)
    }

    // ---- editor ----

    private fun photo(name: String, color: Int): String {
        // Writes a 60x40 solid bitmap as PNG at quality 100. PNG is lossless, so the colours
        // survive exactly for later pixel checks.
        val file = File(app.cacheDir, name)
        file.outputStream().use { TestHost.bitmap(60, 40, color).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** Starts the editor with a red and a blue photo, the extras CollageAlbumActivity sends. */
    private fun startEditor(): ImageCollageActivity {
        // The extras mirror what the album screen sends, with imageCount added.
        val paths = arrayListOf(photo("a.png", Color.RED), photo("b.png", Color.BLUE))
        val intent = Intent(app, ImageCollageActivity::class.java)
            .putExtra("imageCount", 2).putExtra("selectedImages", paths).putExtra("imagesinTemplate", 2)
        val activity = Robolectric.buildActivity(ImageCollageActivity::class.java, intent).setup().get()
        // The photo layout exists only after the images load, so every editor test waits for it
        // before touching the layout.
        settle { activity.mFramePhotoLayout != null }
        return activity
    }

    /**
     * Waits for the item at position to bind, clicks its img_frame and runs posted work. It
     * returns that item's pixel at (1,1), or 0 when the drawable is not a BitmapDrawable, and
     * callers use that value as the colour they expect in the gaps.
     */
    private fun clickItem(activity: ImageCollageActivity, listId: Int, position: Int): Int {
        val list = activity.findViewById<RecyclerView>(listId)
        settle { list.findViewHolderForAdapterPosition(position) != null }
        val image = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ImageView>(R.id.img_frame)
        image.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return (image.drawable as? BitmapDrawable)?.bitmap?.getPixel(1, 1) ?: 0
    }

    /** Saves through the save button and returns the PNG written into the MediaStore. */
    private fun save(activity: ImageCollageActivity): Bitmap {
        // The save button ignores clicks within a second of the last one (the clock starts near 0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // Saving ends with the activity finishing, so waiting on isFinishing covers the background
        // write.
        activity.findViewById<View>(R.id.btn_next).performClick()
        settle { activity.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // single() fails on zero or on several PNGs, so each test may save only once.
        return TestHost.savedImages(".png").single()
    }

    @Test
    fun editorBuildsTwoPhotoTemplateAndSavesWithBackground() {
        val activity = startEditor()
        // The frame list must offer exactly the templates with two photo slots, counted from the
        // same FrameImageUtils source.
        val twoPhotoTemplates = FrameImageUtils.loadFrameImages(activity).count { it.photoItemList.size == 2 }
        assertEquals(twoPhotoTemplates, activity.frameAdapter.itemCount)
        // The layout has one child per photo slot.
        assertEquals(2, activity.mFramePhotoLayout!!.childCount)

        activity.findViewById<View>(R.id.tab_bg).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_bg).visibility)
        // Picks the second background and keeps its sample pixel as the colour expected wherever
        // no photo covers the canvas.
        val background = clickItem(activity, R.id.list_bg, 1)
        assertNotNull(activity.img_background.drawable)
        // A wide space setting leaves a visible gap in the centre and at the edges for the
        // background checks below.
        activity.findViewById<SeekBar>(R.id.seekbar_space).progress = 300

        val saved = save(activity)
        val w = saved.width
        val h = saved.height
        // The left quarter is red, the right quarter is blue, and the centre and the pixel at
        // (2,2) show the background.
        assertColor(Color.RED, saved.getPixel(w / 4, h / 2))
        assertColor(Color.BLUE, saved.getPixel(w * 3 / 4, h / 2))
        assertColor(background, saved.getPixel(w / 2, h / 2))
        assertColor(background, saved.getPixel(2, 2))
    }

    @Test
    fun switchingTemplateKeepsThePhotos() {
        val activity = startEditor()
        val first = activity.mFramePhotoLayout
        clickItem(activity, R.id.list_frames, 1)
        val layout = activity.mFramePhotoLayout!!
        // Switching template builds a new layout object rather than reshaping the old one.
        assertTrue(layout !== first)
        // The second two-photo template stacks the photos: red on top, blue below.
        val image = layout.createImage()
        assertColor(Color.RED, image.getPixel(image.width / 2, image.height / 4))
        assertColor(Color.BLUE, image.getPixel(image.width / 2, image.height * 3 / 4))
    }

    @Test
    fun spaceAndCornerBarsChangeTheLayout() {
        val activity = startEditor()
        val layout = activity.mFramePhotoLayout!!
        val slot = layout.getChildAt(0)
        val before = slot.layoutParams.width
        activity.findViewById<View>(R.id.tab_border).performClick()
        activity.findViewById<SeekBar>(R.id.seekbar_space).progress = 300
        val px30dp = activity.resources.displayMetrics.density * 30
        val px2dp = activity.resources.displayMetrics.density * 2
        // The test expects progress 300 to mean a 30 dp space where the starting space is 2 dp,
        // applied on both sides. At density 1, a 200 px slot would shrink to 144 px, with a 2 px
        // tolerance for rounding.
        assertEquals(before - 2 * (px30dp - px2dp), slot.layoutParams.width.toFloat(), 2f)

        // Corners: the photo's corner pixel turns transparent once rounded, its middle stays.
        val inset = Math.round((px30dp + 1) * activity.mFramePhotoLayout!!.createImage().width / layout.width)
        assertColor(Color.RED, layout.createImage().getPixel(inset, inset))
        // A corner setting of 200 rounds the photo enough that the inset pixel becomes
        // transparent, while the middle of the left photo stays red.
        activity.findViewById<SeekBar>(R.id.seekbar_corner).progress = 200
        val rounded = layout.createImage()
        assertEquals(0, Color.alpha(rounded.getPixel(inset, inset)))
        assertColor(Color.RED, rounded.getPixel(rounded.width / 4, rounded.height / 2))
    }

    @Test
    fun backgroundColourFillsTheGaps() {
        val activity = startEditor()
        // The colour panel must be visible before its swatches can be clicked.
        activity.findViewById<View>(R.id.tab_bg_color).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_bg_color).visibility)
        val colour = clickItem(activity, R.id.list_bg_color, 2)
        val saved = save(activity)
        // Both the edge and the centre gap take the chosen colour, and the left photo stays red.
        assertColor(colour, saved.getPixel(1, 1))
        assertColor(colour, saved.getPixel(saved.width / 2, saved.height / 2))
        assertColor(Color.RED, saved.getPixel(saved.width / 4, saved.height / 2))
    }
}
