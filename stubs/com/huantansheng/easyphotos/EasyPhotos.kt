// Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served by Maven Central:
// the entry points that open the album picker and the puzzle screen.
package com.huantansheng.easyphotos

import android.app.Activity
import android.content.Intent
import com.huantansheng.easyphotos.builder.AlbumBuilder
import com.huantansheng.easyphotos.engine.ImageEngine
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.PuzzleActivity

object EasyPhotos {
    /** The result extra of the puzzle screen: the made image as a [Photo]. */
    const val RESULT_PHOTOS = "keyOfEasyPhotosResult"

    /**
     * An album over the device's images, thumbnails shown through [imageEngine]. This stand-in has
     * no camera entry and its photos carry no sizes, so [isShowCamera] and [useWidth] change nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createAlbum(
        activity: Activity,
        isShowCamera: Boolean,
        useWidth: Boolean,
        imageEngine: ImageEngine,
    ): AlbumBuilder = AlbumBuilder(activity, imageEngine)

    /**
     * Opens the puzzle for [photos]; it saves the joined image in [puzzleSaveDirPath] under a name
     * starting with [puzzleSaveNamePrefix] and answers [requestCode] with it under [RESULT_PHOTOS].
     * [replaceCustom] says the caller replaces pieces itself; this stand-in offers no replacing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun startPuzzleWithPhotos(
        activity: Activity,
        photos: ArrayList<Photo>,
        puzzleSaveDirPath: String,
        puzzleSaveNamePrefix: String,
        requestCode: Int,
        replaceCustom: Boolean,
        imageEngine: ImageEngine,
    ) {
        PuzzleActivity.imageEngine = imageEngine
        val intent = Intent(activity, PuzzleActivity::class.java)
            .putParcelableArrayListExtra(PuzzleActivity.EXTRA_PHOTOS, photos)
            .putExtra(PuzzleActivity.EXTRA_DIR, puzzleSaveDirPath)
            .putExtra(PuzzleActivity.EXTRA_PREFIX, puzzleSaveNamePrefix)
        activity.startActivityForResult(intent, requestCode)
    }
}
