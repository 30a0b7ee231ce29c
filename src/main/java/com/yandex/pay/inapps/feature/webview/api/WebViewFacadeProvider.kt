package com.yandex.pay.inapps.feature.webview.api

import com.yandex.pay.inapps.feature.webview.impl.WebViewFacadeImpl
import javax.inject.Inject

/** Hands out a new web view facade each time. */
internal class WebViewFacadeProvider @Inject constructor() {
    fun provideWebViewFacade(): WebViewFacade = WebViewFacadeImpl()
}
