/*
 * Image helpers for the tests, all built on MediaStoreProvider. mediaStore registers the provider
 * under the MediaStore authority so the app's ContentResolver calls reach it. It must run before
 * addImage or savedImages. addImage inserts a row and then writes PNG bytes through the URI it
 * gets back. savedImages queries rows back and decodes the files at their DATA paths. waitFor
 * idles the main looper so that callbacks from background work run.
 */
package com.galnetix.pikaretroas

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.MediaStoreProvider

/** What the tests need of the host: the MediaStore stand-in, and images in it. */
object TestHost {
    private val images: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    /** Registers the MediaStore stand-in for authority "media". */
    fun mediaStore(): MediaStoreProvider =
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)

    /** Stores [bitmap] as a PNG named [name] in the album folder [relativePath], as a camera app would. */
    fun addImage(bitmap: Bitmap, name: String, relativePath: String = "Pictures/"): Uri {
        // insert returns the new row's URI first and the bytes are written afterwards, so the row
        // exists before it has content.
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val uri = resolver.insert(images, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
        })!!
        resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return uri
    }

    /** Idles the main looper until [done] holds, giving background work (OkHttp, Glide, IO) [millis] to post back. */
    fun waitFor(millis: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            // Throws AssertionError so a timeout fails the test in the same way an assert would.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A solid bitmap of [color]. */
    fun bitmap(width: Int, height: Int, color: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** Decoded images of the MediaStore whose display names end with [suffix], oldest first. */
    fun savedImages(suffix: String = ".png"): List<Bitmap> {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val paths = ArrayList<String>()
        // The LIKE pattern matches names ending in suffix: ".png" matches "a.png" but not
        // "a.png.jpg". Sorting by _ID ascending puts the oldest row first.
        resolver.query(
            images, arrayOf(MediaStore.Images.Media.DATA), "${MediaStore.Images.Media.DISPLAY_NAME} LIKE ?",
            arrayOf("%$suffix"), "${MediaStore.Images.Media._ID} ASC"
        )!!.use { while (it.moveToNext()) paths.add(it.getString(0)) }
        // Paths that do not decode are dropped instead of failing, so the list can be shorter than
        // the number of rows found.
        return paths.mapNotNull { BitmapFactory.decodeFile(it) }
    }
}
