package com.yandex.pay.inapps.core.design.extensions

import android.view.View

/**
 * Kept apart from [setVisible]: its setter compiles to the same JVM signature.
 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)
