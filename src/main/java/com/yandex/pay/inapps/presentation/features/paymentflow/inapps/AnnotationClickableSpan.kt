/*
 * Links a span of the license text to the payment fragment: a tap calls onLicenseClicked on that
 * fragment's view model.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import android.text.Annotation
import android.text.style.ClickableSpan
import android.view.View

/** An annotated part of the license text: a tap opens the license. */
internal class AnnotationClickableSpan(
    private val annotation: Annotation,
    private val fragment: InappsPaymentFragment,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.viewModel.onLicenseClicked()
    }
}
