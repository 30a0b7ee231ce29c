/*
 * Singleton MetricaEvents for the user settings screen being shown and closed, each supplying only
 * its fixed name.
 */
package com.yandex.pay.inapps.base.metrica.events

import com.yandex.pay.inapps.core.network.metrica.MetricaEvent

internal sealed class EventUserSettings(override val name: String) : MetricaEvent {
    object ShowScreen : EventUserSettings("user_settings_show_screen")
    object CloseScreen : EventUserSettings("user_settings_close_screen")
}
