/*
 * Hosts a payment page in a web view that a view model drives. render switches between a progress
 * indicator and the web view container by state, and side effects load the page, route back
 * presses and open external links. The first LoadTargetURL effect supplies the web view facade,
 * which is set up once, attached to the container and reused by later loads. URL interception and
 * messages from page scripts go to the view model. When the view is destroyed, the view model is
 * told first, then the facade is detached and destroyed.
 */
package com.yandex.pay.inapps.presentation.features.paymentwebview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.FrameLayout
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.base.api.YPay
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding
import com.yandex.pay.inapps.core.remoteconfig.models.WebViewPaymentConfig
import com.yandex.pay.inapps.databinding.YpayFragmentPaymentWebViewBinding
import com.yandex.pay.inapps.feature.webview.api.WebViewFacade
import com.yandex.pay.inapps.presentation.features.paymentwebview.js.AmJavascriptInterface
import com.yandex.pay.inapps.presentation.features.paymentwebview.js.AmJavascriptMessage

internal class PaymentWebViewFragment : BaseFragment<PaymentWebViewState, PaymentWebViewSideEffect>(
    R.layout.ypay_fragment_payment_web_view,
) {

    private val binding: YpayFragmentPaymentWebViewBinding by viewBinding(YpayFragmentPaymentWebViewBinding::bind)

    override val viewModel: PaymentWebViewViewModel by injectedViewModel()

    /**
     * Null until the first LoadTargetURL effect sets it up, and null again after
     * clearWebViewFacade; when it is non-null, its view is already in the container.
     */
    private var webViewFacade: WebViewFacade? = null

    private val webviewInterface = AmJavascriptInterface(::handleJavascriptMessage)

    override fun onDestroyView() {
        viewModel.onDestroyView()
        clearWebViewFacade()
        super.onDestroyView()
    }

    override fun render(state: PaymentWebViewState) {
        when (state) {
            is PaymentWebViewState.WaitForRedirectID,
            is PaymentWebViewState.Initial -> {
                binding.ypayProgress.visibility = View.VISIBLE
                binding.paymentWebViewRoot.visibility = View.INVISIBLE
            }
            is PaymentWebViewState.WaitForPaymentResult -> {
                binding.ypayProgress.visibility = View.INVISIBLE
                binding.paymentWebViewRoot.visibility = View.VISIBLE
            }
        }
    }

    override fun sideEffect(sideEffect: PaymentWebViewSideEffect) {
        when (sideEffect) {
            is PaymentWebViewSideEffect.LoadTargetURL -> {
                val webViewConfig = sideEffect.webViewPaymentConfig
                // If a facade is already held, the one carried by the effect is ignored, so
                // repeated loads reuse the existing web view instead of adding a second view to
                // the container.
                val targetWebView = webViewFacade
                    ?: sideEffect.webViewFacade
                        .also { webViewFacade ->
                            webViewFacade.setupWebViewFacade(webViewConfig)
                        }
                targetWebView.loadUrl(sideEffect.mobSdkPaymentUrl, sideEffect.redirectHeaders, sideEffect.headersToSkip)
                viewModel.onPaymentLoadingStarted(sideEffect.paymentUrl)
            }
            is PaymentWebViewSideEffect.HandleBackPressed -> {
                // The web view gets the back press first, and the view model gets it only when
                // handleBack does not return true or no facade exists.
                if (webViewFacade?.handleBack() != true) {
                    viewModel.onHandleBackPressed()
                }
            }
            is PaymentWebViewSideEffect.OpenUrl -> {
                // Starting the activity can throw, for example when no app handles the URI, and
                // any such failure is reported to the view model instead of crashing.
                runCatching {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(sideEffect.url)))
                }.getOrElse { viewModel.onFailedToOpenUrl(sideEffect.url) }
            }
        }
    }

    private fun WebViewFacade.setupWebViewFacade(webViewConfig: WebViewPaymentConfig) {
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        init(
            context = requireContext(),
            javascriptInterfaces = listOf(webviewInterface),
            provideCustomUserAgent = { provideCustomUserAgent(webViewConfig, it) },
            shouldOverrideUrlLoading = ::shouldOverrideUrlLoading,
        )
        binding.paymentWebViewRoot.addView(view, lp)
        webViewFacade = this
    }

    private fun clearWebViewFacade() {
        // Views are removed before the facade is destroyed, so the container never holds a
        // destroyed web view.
        binding.paymentWebViewRoot.removeAllViews()
        webViewFacade?.destroy()
        webViewFacade = null
    }

    // Appends the configured agent name with the SDK version to the system user agent.
    private fun provideCustomUserAgent(
        webViewConfig: WebViewPaymentConfig,
        systemUserAgent: String,
    ): String = systemUserAgent + " " + "${webViewConfig.webViewUserAgent}/${YPay.libraryVersion}"

    private fun shouldOverrideUrlLoading(request: WebResourceRequest): Boolean {
        return viewModel.onShouldOverrideUrlLoading(request.url)
    }

    internal fun handleJavascriptMessage(message: AmJavascriptMessage) {
        viewModel.onAmJavascriptMessage(message)
    }
}
