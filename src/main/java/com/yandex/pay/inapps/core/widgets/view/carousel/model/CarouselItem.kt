/*
 * Models the carousel's tiles as a closed hierarchy, so a when over them can be exhaustive. Fixed
 * tiles are singleton objects, and tiles backed by the user's data are data classes.
 */
package com.yandex.pay.inapps.core.widgets.view.carousel.model

/**
 * One tile of the payment-method carousel.
 */
public sealed class CarouselItem {

    public object LoginItem : CarouselItem()

    public sealed class PaymentMethod : CarouselItem() {

        public object NewCard : PaymentMethod()

        public object NewSbp : PaymentMethod()

        public sealed class Card : PaymentMethod() {

            public data class PayCard(
                val id: String,
                val title: String,
                val background: Background,
            ) : Card()

            /**
             * Data class equality covers every field, background included, and the carousel's
             * selected check compares exactly that.
             */
            public data class UserCard(
                val id: String,
                val logoUrl: String?,
                val title: String,
                val description: String,
                val background: Background,
            ) : Card()
        }

        public data class UserSbpToken(
            val id: String,
            val logoUrl: String?,
            val title: String,
            val background: Background,
        ) : PaymentMethod()
    }
}
