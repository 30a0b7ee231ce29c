/*
 * A plain enum; its entries carry no codes or other data.
 */
package com.yandex.pay.inapps

/**
 * The language the merchant picks for the payment screens; SYSTEM follows the device.
 */
public enum class Locale {
    RU,
    EN,
    SYSTEM,
}
