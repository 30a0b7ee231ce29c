/*
 * Context and Resources helpers for themed drawables, the current locale and night mode.
 */
package com.yandex.pay.inapps.core.design.extensions

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * ContextCompat resolves the drawable with the context's theme on every API level.
 */
fun getCompatDrawable(context: Context, @DrawableRes id: Int): Drawable? =
    ContextCompat.getDrawable(context, id)

// Both forms are called; this one takes another JVM name, as they would clash there.
@JvmName("getCompatDrawableFromContext")
fun Context.getCompatDrawable(@DrawableRes id: Int): Drawable? = getCompatDrawable(this, id)

/**
 * The first locale of the context's configuration, which follows an applied in-app locale.
 */
fun Context.getCurrentLocale(): Locale =
    ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()

/**
 * Masks only the night bits of uiMode, so a day or undefined night mode gives false.
 */
fun Resources.isDarkMode(): Boolean =
    configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
