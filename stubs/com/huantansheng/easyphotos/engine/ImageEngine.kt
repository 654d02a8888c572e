// Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served by Maven Central:
// the image loader the caller hands in, used for the album's thumbnails and the puzzle's pieces.
package com.huantansheng.easyphotos.engine

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

interface ImageEngine {
    /** Shows the image at [uri] in [imageView]. */
    fun loadPhoto(context: Context, uri: Uri, imageView: ImageView)

    /** Loads the image at [uri] scaled to about [width] x [height]; called off the main thread. */
    fun getCacheBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap?
}
