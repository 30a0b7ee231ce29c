package com.yandex.pay.inapps.core.design.extensions

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.AnyThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

private const val HSV_COLOR_MODEL_SIZE = 3
private const val HUE = 360
private const val SATURATION_FILTER = 0.3f
private const val VALUE_FILTER = 0.3f

/**
 * Estimates the accent color of the bitmap as the center of the most populated hue cluster.
 * Pixels with low saturation or value are ignored; returns null if no pixel is left
 * or if the estimation fails.
 *
 * @param clusterSize specifies how precise you would like to estimate the color.
 *     Large clusterSize means that we divide our HSV colour space into
 *     more chunks. The most popular hue would be a narrower range and
 *     therefore more precise.
 *
 *     Good value depends on probability distribution of the hue in your
 *     source bitmap. If you process palette images you should use
 *     something low like 5.
 *
 *     In order to get the result I create a histogram of the hue
 *     values. Where I count how many pixels of given hue exists in
 *     the source bitmap. That's what clusterSize parameter is here.
 * @param downScaleTo reduces image bitmap size to improve performance.
 */
@AnyThread
fun Bitmap.getAccentColor(
    clusterSize: Int,
    downScaleTo: Int? = 100
): Int? {
    // Scales to a downScaleTo square, so the aspect ratio is not kept; null reads the original
    // size.
    val newBitmap: Bitmap = if (downScaleTo != null) {
        Bitmap.createScaledBitmap(/* src = */ this,
                                  /* dstWidth = */ downScaleTo,
                                  /* dstHeight = */ downScaleTo,
                                  /* filter = */ false)
    } else {
        this
    }

    val histogram = IntArray(clusterSize)

    // clusterSize 5 gives 72 degrees per cluster. The width is fractional when 360 is not a
    // multiple of clusterSize, so every hue below 360 falls inside the histogram.
    val clusterBoundaryHue = HUE.toFloat() / clusterSize

    val pixelCount = newBitmap.width * newBitmap.height

    var mostPopulatedGroup: Int? = null

    val pixels = IntArray(pixelCount)

    newBitmap.getPixels(/* pixels = */ pixels,
                        /* offset = */ 0,
                        /* stride = */ newBitmap.width,
                        /* x = */ 0,
                        /* y = */ 0,
                        /* width = */ newBitmap.width,
                        /* height = */
                        newBitmap.height)

    return try {
        for (pixel in pixels) {
                val hsvColor = FloatArray(HSV_COLOR_MODEL_SIZE)

                Color.RGBToHSV(Color.red(pixel),
                               Color.green(pixel),
                               Color.blue(pixel),
                               hsvColor)

                // Taken before filtering, but counted only for pixels that pass the filter below.
                val cluster = (hsvColor[0] / clusterBoundaryHue).toInt()

                if (hsvColor[1] <= SATURATION_FILTER || hsvColor[2] <= VALUE_FILTER) {
                    continue
                }

                // Now here do all your operations on Hue Hist
                val clusterCount = ++histogram[cluster]
                // Only the cluster just incremented can overtake, so the leader is tracked without
                // a second pass. On a tie the earlier leader stays.
                if (mostPopulatedGroup == null) {
                    mostPopulatedGroup = cluster
                } else if (clusterCount > histogram[mostPopulatedGroup]) {
                    mostPopulatedGroup = cluster
                }
            }
            mostPopulatedGroup?.let {
                // Center of the winning cluster at full saturation and value. For clusterSize
                // 5 and cluster 2, the hue is 72 * 2 + 36 = 180.
                Color.HSVToColor(floatArrayOf(HUE.toFloat() / clusterSize * it + clusterBoundaryHue / 2,
                                              1f, 1f))
            }

    } catch (e: Exception) {
        null
    }
}

/**
 * Uses the default 100 px downscale and runs on the scope's dispatcher.
 */
fun Bitmap.getAccentColor(
    clusterSize: Int,
    scope: CoroutineScope
): Deferred<Int?> {
    return scope.async {
        getAccentColor(clusterSize)
    }
}
