/*
 * Singleton MetricaEvents for the cart screen being shown and closed, each supplying only its
 * fixed name.
 */
package com.yandex.pay.inapps.base.metrica.events

import com.yandex.pay.inapps.core.network.metrica.MetricaEvent

/** The cart screen's analytics events. */
internal sealed class EventCart(override val name: String) : MetricaEvent {
    object ShowScreen : EventCart("cart_show_screen")
    object CloseScreen : EventCart("cart_close_screen")
}
