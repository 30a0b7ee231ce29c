/*
 * Downloads an image with the shared OkHttp client on the IO dispatcher and turns it into a
 * drawable.
 */
package com.yandex.pay.inapps.core.network.tools

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.yandex.pay.inapps.core.di.context.ApplicationContext
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Loads an image by URL; null when it cannot be had. */
internal class NetworkDrawableLoader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val client: OkHttpClient,
    private val dispatchers: CoroutineDispatchers,
) {
    suspend fun loadImage(url: String): Drawable? = withContext(dispatchers.getIo()) {
        // Any thrown error, such as a malformed URL or an I/O failure, becomes null.
        runCatching {
            // use closes the response on every path. A non-2xx code, a missing body, or bytes that
            // BitmapFactory cannot decode all give null.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                response.body?.bytes()?.takeIf { response.isSuccessful }
                    ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                    ?.let { BitmapDrawable(context.resources, it) }
            }
        }.getOrNull()
    }
}
