/*
 * Loads images into ImageViews through the shared loader from ImageLoaderProvider, or fetches them
 * as Bitmaps for a Context. Each ImageView overload delegates to loadImageWith with its own
 * request options and returns the request's Job, so callers can cancel it.
 */
package com.yandex.pay.inapps.core.design.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.yandex.pay.inapps.core.design.coil.ImageLoaderProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

fun ImageView.loadImageWith(
    data: Any?,
    builder: ImageRequest.Builder.() -> Unit = {}
): Job {
    // target(this) is set before the caller's builder runs, so the builder can override the target
    // or any other option.
    val imageRequest = ImageRequest.Builder(context)
        .data(data)
        .target(this)
        .apply(builder)
        .build()

    return ImageLoaderProvider
        .getImageLoader(context)
        .enqueue(imageRequest)
        .job
}

/**
 * Loads image to view.
 */
fun ImageView.loadImage(data: Any?): Job {
    return loadImageWith(data)
}

/**
 * Loads image to view.
 */
fun ImageView.loadImage(
    data: Any?,
    @DrawableRes onError: Int,
    doOnError: (() -> Unit)? = null
): Job {
    return loadImageWith(data) {
        // doOnError runs when the request fails, and the onError drawable is shown instead.
        listener(onError = { _, _ -> doOnError?.invoke() })
        error(onError)
    }
}

/**
 * Loads [url] with [placeholderId] shown while loading, on failure and for a null [url].
 */
fun ImageView.loadImage(url: String?, @DrawableRes placeholderId: Int): Job {
    return loadImageWith(url) {
        placeholder(placeholderId)
        error(placeholderId)
        fallback(placeholderId)
    }
}

suspend fun Context.loadImage(url: String): Bitmap? {
    // Builds a separate ImageLoader and disables hardware bitmaps so the pixels stay readable.
    // Returns null on failure or for a non-BitmapDrawable result.
    return ImageLoader(this).execute(
        ImageRequest.Builder(this)
            .data(url)
            .decoderFactory(SvgDecoder.Factory())
            .allowHardware(false)
            .build()
    ).let { result ->
        return@let ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
    }
}

fun Context.loadImage(url: String, scope: CoroutineScope): Deferred<Bitmap?> {
    // The load runs in scope, so cancelling scope cancels the Deferred.
    return scope.async { loadImage(url) }
}
