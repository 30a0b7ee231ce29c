/*
 * Keeps one lazily built Coil ImageLoader with SVG decoding, shared process-wide.
 */
package com.yandex.pay.inapps.core.design.coil

import android.content.Context
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder

internal object ImageLoaderProvider {

    @Volatile
    private var _imageLoader: ImageLoader? = null

    internal fun getImageLoader(context: Context): ImageLoader {
        // The volatile read skips the lock once the loader is set. The second check inside the
        // lock stops two threads from both building one.
        return _imageLoader ?: synchronized(lock = this) {
            _imageLoader ?: initImageLoader(context = context).also {
                _imageLoader = it
            }
        }
    }

    private fun initImageLoader(context: Context): ImageLoader {
        return ImageLoader.Builder(context)
            .components(
                ComponentRegistry.Builder()
                    .add(SvgDecoder.Factory())
                    .build()
            )
            .build()
    }
}
