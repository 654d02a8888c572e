// Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served by Maven Central:
// the callback the album screen hands its picks to.
package com.huantansheng.easyphotos.callback

import com.huantansheng.easyphotos.models.album.entity.Photo

abstract class SelectCallback {
    /** The picked photos, in the order they were picked; original tells whether full size was asked for. */
    abstract fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean)

    /** The album was left without picking. */
    abstract fun onCancel()
}
