/*
 * A two-step card entry view. render shows either the card number field with the NFC icon, or the
 * masked number with the expiry and CVV fields, depending on which element State marks as focused.
 * The same render call sets the card network icon, enables or disables all three text fields, and
 * moves focus to the focused one. State bundles each field's text and validity together with the
 * focus, and its default is an empty, valid form on the number step with focus enabled.
 */
package com.yandex.pay.inapps.base.presentation.views.cardbinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.databinding.YpayViewCardNumberInputBinding
import com.yandex.pay.inapps.base.databinding.YpayViewCvnInputBinding
import com.yandex.pay.inapps.base.databinding.YpayViewExpirationDateInputBinding

/**
 * The new card's fields in two steps: the number (with the NFC entry), then the expiry and CVV
 * beside the number collapsed to its last digits.
 */
public class CardInputViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * init sits above the field properties, so the layout is inflated before they look up their
     * views. In the reverse order, requireViewById would fail.
     */
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.ypay_view_card_input, this)
    }

    /**
     * Found in the inflated layout by id; a missing id throws during construction.
     */
    public val cardNumberInput: CardNumberInputView = ViewCompat.requireViewById(this, R.id.ypayCardNumberInput)
    public val cardExpirationDateInput: ExpirationDateInputView = ViewCompat.requireViewById(this, R.id.ypayCardExpirationDateInput)
    public val cardCvvInput: CvnInputView = ViewCompat.requireViewById(this, R.id.ypayCardCvvInput)

    public fun render(state: State) {
        // Either Details element, expiry or CVV, means the second step.
        val numberStep = state.focusedElement == State.FocusedElement.Number
        val pan = cardNumberInput.binding.ypayPanInputText
        val date = cardExpirationDateInput.binding.ypayExpirationDateInputText
        val cvv = cardCvvInput.binding.ypayCvnInputText
        pan.isVisible = numberStep
        cardNumberInput.binding.ypayNfcIcon.isVisible = numberStep
        // In the second step, the masked number shows cardHint in place of the editable field.
        cardNumberInput.binding.ypayPanInputTextMasked.isVisible = !numberStep
        cardNumberInput.binding.ypayPanInputTextMasked.text = state.numberInputState.cardHint
        cardExpirationDateInput.isVisible = !numberStep
        cardCvvInput.isVisible = !numberStep
        // With no network image, the drawable is null, which clears the end compound drawable.
        val image = state.numberInputState.networkImage?.let { ContextCompat.getDrawable(context, it) }
        // Sized to 32 by 20 dp in pixels, for example 64 by 40 at a density of 2.
        // setCompoundDrawablesRelative uses the bounds as given, so they must be set first.
        image?.setBounds(0, 0, (32 * resources.displayMetrics.density).toInt(), (20 * resources.displayMetrics.density).toInt())
        // The relative setter puts the icon on the end side: the right in left-to-right layouts,
        // the left in right-to-left layouts.
        pan.setCompoundDrawablesRelative(null, null, image, null)
        // The same flag also decides, below, whether focus is requested at all.
        listOf(pan, date, cvv).forEach { it.isEnabled = state.isFocusEnabled }
        val focused = when (state.focusedElement) {
            State.FocusedElement.Number -> pan
            State.FocusedElement.Details.DateExpiration -> date
            State.FocusedElement.Details.Cvv -> cvv
        }
        // Focus is requested only when allowed and not already held, so rendering the same state
        // again does not request focus again.
        if (state.isFocusEnabled && !focused.hasFocus()) focused.requestFocus()
    }

    /**
     * Validity is stored as given and is not checked against the text here.
     */
    public data class State(
        val numberInputState: NumberInputState,
        val dateInputState: DateInputState,
        val cvvInputState: CvvInputState,
        val focusedElement: FocusedElement,
        val isFocusEnabled: Boolean,
    ) {
        public data class NumberInputState(
            val cardNumber: String,
            val cardHint: String,
            val cardNumberValid: Boolean,
            @DrawableRes val networkImage: Int?,
        ) {
            /**
             * Returns the stored flag; nothing here checks the number itself.
             */
            public fun isValid(): Boolean = cardNumberValid
        }

        /**
         * completelyEntered counts digits only. For example, "12/3" has 3 and is incomplete,
         * "12/34" has 4 and is complete, and a string with 5 digits fails the exact check.
         */
        public data class DateInputState(val date: String, val dateValid: Boolean) {
            /** All four digits of "MM/YY" are in. */
            val completelyEntered: Boolean get() = date.count(Char::isDigit) == 4

            public fun isValid(): Boolean = dateValid
        }

        public data class CvvInputState(val cvv: String, val cvvValid: Boolean) {
            public fun isValid(): Boolean = cvvValid
        }

        /**
         * Number is the first step. The two Details subtypes are the fields of the second step,
         * and render treats them alike for visibility.
         */
        public sealed interface FocusedElement {
            public data object Number : FocusedElement

            public sealed interface Details : FocusedElement {
                public data object DateExpiration : Details

                public data object Cvv : Details
            }
        }

        public companion object {
            /**
             * The fields start empty but marked valid.
             */
            public fun default(): State = State(
                numberInputState = NumberInputState(cardNumber = "", cardHint = "", cardNumberValid = true, networkImage = null),
                dateInputState = DateInputState(date = "", dateValid = true),
                cvvInputState = CvvInputState(cvv = "", cvvValid = true),
                focusedElement = FocusedElement.Number,
                isFocusEnabled = true,
            )
        }
    }
}

/**
 * Each input view inflates its own binding into itself and exposes it, and render reads that
 * binding to reach the inner text fields.
 */
public class CardNumberInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    public val binding: YpayViewCardNumberInputBinding = YpayViewCardNumberInputBinding.inflate(LayoutInflater.from(context), this, true)
}

public class ExpirationDateInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    public val binding: YpayViewExpirationDateInputBinding = YpayViewExpirationDateInputBinding.inflate(LayoutInflater.from(context), this, true)
}

public class CvnInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    public val binding: YpayViewCvnInputBinding = YpayViewCvnInputBinding.inflate(LayoutInflater.from(context), this, true)
}
