// Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served by Maven Central:
// the album settings made by EasyPhotos.createAlbum, and the start of the album screen.
package com.huantansheng.easyphotos.builder

import android.app.Activity
import android.content.Intent
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.engine.ImageEngine
import com.huantansheng.easyphotos.ui.EasyPhotosActivity

class AlbumBuilder(
    private val activity: Activity,
    private val imageEngine: ImageEngine,
) {
    private var count = 1
    // This stand-in's album has no camera entry and no puzzle menu of its own; both settings are
    // kept as given.
    private var puzzleMenu = true
    private var fileProviderAuthority: String? = null

    /** The most photos that may be picked. */
    fun setCount(selectorMaxCount: Int): AlbumBuilder {
        count = selectorMaxCount
        return this
    }

    /** Whether the album offers its own puzzle button next to done. */
    fun setPuzzleMenu(shouldShow: Boolean): AlbumBuilder {
        puzzleMenu = shouldShow
        return this
    }

    /** The authority a camera entry shares its picture file through. */
    fun setFileProviderAuthority(authority: String): AlbumBuilder {
        fileProviderAuthority = authority
        return this
    }

    /** Opens the album; the picks (or the cancel) come back through [callback]. */
    fun start(callback: SelectCallback) {
        EasyPhotosActivity.pending = EasyPhotosActivity.Request(callback, imageEngine, count)
        activity.startActivity(Intent(activity, EasyPhotosActivity::class.java))
    }
}
