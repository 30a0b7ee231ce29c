/*
 * The row model for a single bank; equality covers all three fields, and the id is a value class
 * over a string.
 */
package com.yandex.pay.inapps.core.widgets.banks.item

public sealed interface BankItemContract {

    public data class Item(
        val id: Id,
        val logoUrl: String?,
        val name: String,
    ) : BankItemContract {

        /**
         * The bank's member id.
         */
        @JvmInline
        public value class Id(public val value: String)
    }
}
