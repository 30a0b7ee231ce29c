/*
 * Builds the two addresses of the web payment flow from one environment base URL. The first is the
 * page to load, which carries the payment URL and client id as query parameters. The second is the
 * result address that the page finishes on, with a host specific to the client id.
 */
package com.yandex.pay.inapps.presentation.features.paymentwebview.data

import android.net.Uri

/** Where the web payment page lives: the backend address of the launch config. */
@JvmInline
internal value class PaymentUrlEnvironment(val baseUrl: String)

/** Builds the address of the payment page for a payment URL and a web client id. */
internal class PaymentUrlBuilder(private var environment: PaymentUrlEnvironment) {
    class Info(val url: String)

    /**
     * Stays empty until it is set; build still appends the parameter, with an empty value.
     */
    private var paymentUrl = ""
    private var clientId = ""

    fun setPaymentUrl(paymentUrl: String) {
        this.paymentUrl = paymentUrl
    }

    fun setClientId(clientId: String) {
        this.clientId = clientId
    }

    fun setEnvironment(environment: PaymentUrlEnvironment) {
        this.environment = environment
    }

    /**
     * appendQueryParameter percent-encodes values, so a payment URL containing its own "?" and "&"
     * stays a single parameter, while "web/pay" is appended to the base path as is.
     */
    fun build() = Info(
        Uri.parse(environment.baseUrl).buildUpon()
            .appendEncodedPath("web/pay")
            .appendQueryParameter("payment_url", paymentUrl)
            .appendQueryParameter("client_id", clientId)
            .build().toString()
    )
}

/**
 * The block sets the fields before build; setters called on the builder later do not change the
 * returned Info.
 */
internal fun buildMobSdkPaymentUrl(
    paymentUrlEnvironment: PaymentUrlEnvironment,
    block: PaymentUrlBuilder.() -> Unit,
): PaymentUrlBuilder.Info = PaymentUrlBuilder(paymentUrlEnvironment).apply(block).build()

/**
 * The address the page ends on with the result: a host of its own per client id, under the
 * environment's host, so that no navigation of the page itself is taken for it.
 */
internal fun buildResultApplinkUrl(
    paymentUrlEnvironment: PaymentUrlEnvironment,
    clientId: String,
): PaymentUrlBuilder.Info = Uri.parse(paymentUrlEnvironment.baseUrl).let {
    PaymentUrlBuilder.Info("${it.scheme}://$clientId.${it.encodedAuthority}/result")
}
