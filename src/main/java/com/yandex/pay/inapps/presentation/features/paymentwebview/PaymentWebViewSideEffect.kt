/*
 * One-off commands from the web payment logic to its screen: load the payment page with the
 * redirect headers and the headers to skip, handle back, or open a URL.
 */
package com.yandex.pay.inapps.presentation.features.paymentwebview

import com.yandex.pay.inapps.core.remoteconfig.models.WebViewPaymentConfig
import com.yandex.pay.inapps.feature.webview.api.WebViewFacade

internal sealed class PaymentWebViewSideEffect {
    /** Load [mobSdkPaymentUrl], the page that pays [paymentUrl], in [webViewFacade]. */
    class LoadTargetURL(
        val webViewFacade: WebViewFacade,
        val webViewPaymentConfig: WebViewPaymentConfig,
        val paymentUrl: String,
        val mobSdkPaymentUrl: String,
        val redirectHeaders: Map<String, String>,
        val headersToSkip: List<String>,
    ) : PaymentWebViewSideEffect()

    /**
     * Back is handed to the screen as a command.
     */
    data object HandleBackPressed : PaymentWebViewSideEffect()

    data class OpenUrl(val url: String) : PaymentWebViewSideEffect()
}
