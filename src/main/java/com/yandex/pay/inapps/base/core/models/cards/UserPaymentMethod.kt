/*
 * Models a payment method that exposes a string Id and reports whether it is a Plus card.
 */
package com.yandex.pay.inapps.base.core.models.cards

public interface UserPaymentMethod {
    public fun extractUserPaymentMethodId(): Id

    public fun isPlusCard(): Boolean {
        // Non-UserCard methods, missing bank data or a null isPlus all yield false.
        return (this as? UserCard)?.yaBankData?.isPlus == true
    }

    @JvmInline
    public value class Id(public val value: String)
}
