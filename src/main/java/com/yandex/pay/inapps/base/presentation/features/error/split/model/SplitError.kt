/*
 * The two split errors; being objects, they compare by identity.
 */
package com.yandex.pay.inapps.base.presentation.features.error.split.model

internal sealed class SplitError {
    object SplitNotAvailable : SplitError()
    object PhoneNumberNotVerified : SplitError()
}
