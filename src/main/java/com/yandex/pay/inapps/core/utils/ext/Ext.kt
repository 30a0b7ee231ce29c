/*
 * Small shared helpers: logging, collection and string tweaks, awaiting deferreds that hold a
 * Result, copying to the clipboard, reading styled attributes and the package, and lenient
 * conversions.
 */
package com.yandex.pay.inapps.core.utils.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.annotation.StyleableRes
import kotlinx.coroutines.Deferred
import java.math.BigDecimal

/** Debug logging in the manner of android.util.Log. */
internal object DebugLog {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}

internal fun <T> MutableCollection<T>.addIfNotNull(element: T?) {
    if (element != null) add(element)
}

/** Inserts [symbol] at [index] unless it is already there. */
internal fun String.appendSymbolIfNeed(symbol: Char, index: Int): String =
    if (getOrNull(index) == symbol) this else StringBuilder(this).insert(index, symbol).toString()

/** Awaits the request; a failed one gives null. */
internal suspend fun <T> Deferred<Result<T>>.awaitOrNull(): T? = await().getOrNull()

/**
 * Rethrows a failure held in the Result; like awaitOrNull, it also throws if the Deferred itself
 * fails or is cancelled.
 */
internal suspend fun <T> Deferred<Result<T>>.awaitOrThrow(): T = await().getOrThrow()

internal fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The clip's label is empty, and the text replaces whatever the primary clip held.
    clipboard.setPrimaryClip(ClipData.newPlainText("", text))
}

internal fun TypedArray.extractDrawable(@StyleableRes index: Int): Drawable? =
    if (hasValue(index)) getDrawable(index) else null

/**
 * Any lookup failure, or a null versionName, yields an empty string.
 */
internal fun hostAppVersion(context: Context): String =
    runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
        .getOrNull()
        .orEmpty()

/**
 * There is no locking, so use this only where the value is first read from a single thread.
 */
internal fun <T> lazyUnsafe(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

internal fun String?.nullIfEmpty(): String? = if (isNullOrEmpty()) null else this

/**
 * Null or unparseable text, such as "12,5", gives zero, while "12.50" keeps its scale of two.
 */
internal fun String?.toBigDecimalOrZero(): BigDecimal = this?.toBigDecimalOrNull() ?: BigDecimal.ZERO
