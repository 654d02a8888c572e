/*
 * Gives EasyPhotos an ImageEngine whose two loads both go through Glide: loadPhoto puts a uri into
 * an ImageView with a cross-fade, and getCacheBitmap waits for a bitmap of the asked size. The
 * private constructor leaves getInstance as the only way to get an engine, and every call returns
 * the same object, built on first use.
 */
package com.galnetix.pikaretroas

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * The image engine handed to EasyPhotos: album thumbnails and puzzle pieces load through Glide.
 * One instance serves every caller.
 */
class GlideEnginePhoto private constructor() : ImageEngine {

    override fun loadPhoto(context: Context, uri: Uri, imageView: ImageView) {
        Glide.with(context).load(uri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }

    /** Blocks until Glide has the bitmap, so it must not run on the main thread. */
    override fun getCacheBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap? {
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get()
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
         * engine.
         */
        private val engine by lazy { GlideEnginePhoto() }

        fun getInstance(): GlideEnginePhoto = engine
    }
}
