/*
 * Hosts the new-card entry form in the payment flow. It wires the card number, expiry and CVV
 * fields, the NFC icon and the buttons to a view model tied to the payment graph, then redraws
 * from each state it emits. Text watchers hand raw edits to the view model, which formats, rejects
 * or records them, and the fragment writes accepted text back into the field. NFC scan results are
 * typed into the same fields, so they go through the same watchers. Side effects either stop the
 * payment or close the keyboard.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.newcard

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.base.presentation.views.cardbinding.CardInputViewV2
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding
import com.yandex.pay.inapps.core.strings.R as CoreStrings
import com.yandex.pay.inapps.databinding.YpayFragmentNewCardChallengeBinding
import com.yandex.pay.inapps.feature.nfc.impl.internal.presentation.listenNfcResult
import com.yandex.pay.inapps.presentation.main.requirePaymentLauncher

internal class NewCardChallengeFragment :
	BaseFragment<NewCardChallengeState, NewCardChallengeSideEffect>(R.layout.ypay_fragment_new_card_challenge) {
	override val viewModel: NewCardChallengeViewModel by injectedViewModel(R.id.payment_graph)
	private val binding by viewBinding(YpayFragmentNewCardChallengeBinding::bind)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.run {
			// The amount is set once here from the view model, not from rendered state, so render
			// never refreshes it.
			ypayNewCardAmount.text = viewModel.orderAmount
			ypayNewCardInputData.cardNumberInput.binding.ypayNfcIcon.setOnClickListener {
				// Tapping the NFC icon hides the hint popup before the scan starts.
				ypayPaymentPopupNfcHint.visibility = View.GONE
				viewModel.onNfcClicked()
			}
			// The scanned card is typed into the fields, so it goes through the same checks.
			listenNfcResult { card ->
				viewModel.onNfcCardScanned()
				ypayNewCardInputData.cardNumberInput.binding.ypayPanInputText.setText(card.cardNumber)
				ypayNewCardInputData.cardExpirationDateInput.binding.ypayExpirationDateInputText
					.setText("%02d/%02d".format(card.expiryMonth, card.expiryYear % 100))
				// After number and date are filled, input moves on to the CVV.
				viewModel.focusCvvInput()
			}

			ypayNewCardButtonBack.setOnClickListener {
				viewModel.onBackPressed()
			}

			// Returning true consumes IME_ACTION_NEXT, so focus stays on the number field while
			// the number is invalid; false lets the default move to the next field.
			ypayNewCardInputData.cardNumberInput.binding.ypayPanInputText.setOnEditorActionListener { _, actionId, _ ->
				if (actionId == EditorInfo.IME_ACTION_NEXT && !viewModel.isCardNumberValid()) {
					true
				} else {
					false
				}
			}
			ypayNewCardInputData.cardNumberInput.binding.ypayPanInputText.addTextChangedListener(
				object : TextWatcher {
					// Last formatted number written to the field; starts empty, so a rejected
					// first edit clears the field.
					private var previousText: String = ""

					override fun beforeTextChanged(
						s: CharSequence?,
						start: Int,
						count: Int,
						after: Int
					) = Unit

					override fun onTextChanged(
						s: CharSequence?,
						start: Int,
						before: Int,
						count: Int
					) = Unit

					override fun afterTextChanged(number: Editable) {
						// Returns the formatted text, or null when the edit is rejected.
						val formattedNumber = viewModel.formatCardNumber(number.toString())
						// Use null as the error indicator.
						if (formattedNumber == null) {
							// Drop the input filters so they don't cut the replaced text.
							number.filters = emptyArray()

							// Restore the last accepted text.
							number.replace(0, number.length, previousText)

							// The view model is still told the restored text so its state matches
							// the field.
							viewModel.onCardNumberChanged(previousText)
						} else if (formattedNumber != previousText) {
							previousText = formattedNumber

							// Drop the input filters so they don't cut the replaced text.
							number.filters = emptyArray()

							// Replacing the text calls this watcher again; that pass does nothing
							// once formatting returns previousText unchanged.
							number.replace(0, number.length, previousText)

							viewModel.onCardNumberChanged(previousText)
						}
					}
				})

			ypayNewCardInputData.cardExpirationDateInput.binding.ypayExpirationDateInputText.addTextChangedListener(object :
				TextWatcher {
				// True when the last edit added characters: typing one digit gives count 1, before
				// 0, so true; a backspace gives count 0, before 1, so false.
				private var allowReplacement: Boolean = false

				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
					allowReplacement = count > before
				}

				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
				}

				override fun afterTextChanged(expire: Editable) {
					// The Editable itself is passed, so any edit the formatter makes lands in the
					// field before the text is reported on the next line.
					viewModel.formatExpireDate(expire, allowReplacement)
					viewModel.onCardDateExpiredChanged(expire.toString())
				}
			})

			// The Done action on the CVV field acts like the continue button and is consumed.
			ypayNewCardInputData.cardCvvInput.binding.ypayCvnInputText.setOnEditorActionListener { _, actionId, _ ->
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					viewModel.onMainButtonClicked()
					return@setOnEditorActionListener true
				}
				return@setOnEditorActionListener false
			}
			ypayNewCardInputData.cardCvvInput.binding.ypayCvnInputText.addTextChangedListener(
				object : TextWatcher {
					// Stops repeated reports of the same CVV text, e.g. when the field is set to
					// the value it already holds.
					private var previousText = ""
					override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
					override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
					override fun afterTextChanged(s: Editable) {
						val text = s.toString()
						if (previousText != text) {
							viewModel.onCardCvvChanged(text)
							previousText = text
						}
					}
				}
			)

			// Only gaining focus is reported; losing focus is not.
			ypayNewCardInputData.cardCvvInput.binding.ypayCvnInputText.setOnFocusChangeListener { _, hasFocus ->
				if (hasFocus) viewModel.focusCvvInput()
			}

			ypayNewCardInputData.cardExpirationDateInput.binding.ypayExpirationDateInputText.setOnFocusChangeListener { _, hasFocus ->
				if (hasFocus) viewModel.focusDateExpirationInput()
			}

			// Returning false lets the touch go on to the field's own handling; only ACTION_DOWN
			// is reported.
			ypayNewCardInputData.cardNumberInput.binding.ypayPanInputTextMasked.setOnTouchListener { _, motionEvent ->
				if (motionEvent.action == MotionEvent.ACTION_DOWN) {
					viewModel.onCardNumberTouched()
				}

				false
			}

			ypayNewCardButtonContinue.setOnClickListener {
				viewModel.onMainButtonClicked()
			}

			ypayNewCardCheckSaveCard.setOnClickListener {
				viewModel.cardBindingClicked()
			}
		}
	}

	override fun render(state: NewCardChallengeState) {
		binding.run {
			ypayNewCardInputData.render(state.cardInputState)
			// The NFC hint popup is hidden whenever focus is anywhere but the number field.
			if (state.cardInputState.focusedElement != CardInputViewV2.State.FocusedElement.Number) ypayPaymentPopupNfcHint.visibility = View.GONE
			// The error line is chosen after the fields are rendered.
			renderErrorState(state.cardInputState)
			ypayNewCardButtonContinue.setState(state.mainButtonState)
			// The checkbox and its label always share one visibility.
			ypayNewCardCheckSaveCard.setVisibility(if (state.isCardBindingVisible) View.VISIBLE else View.GONE)
			ypayNewCardTextSaveCard.setVisibility(if (state.isCardBindingVisible) View.VISIBLE else View.GONE)
			ypayNewCardCheckSaveCard.setChecked(state.isCardBindingChecked)
			ypayNewCardCheckSaveCard.setEnabled(state.isCardBindingEnabled)
		}
	}

	override fun sideEffect(sideEffect: NewCardChallengeSideEffect) {
		when (sideEffect) {
			is NewCardChallengeSideEffect.StopPaymentProcess -> {
				requirePaymentLauncher().stopPayment()
			}

			is NewCardChallengeSideEffect.CloseKeyboard -> {
				// Focus is cleared, then the keyboard is hidden using the fragment view's window
				// token.
				requireActivity().currentFocus?.clearFocus()
				(requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
					this.view?.windowToken ?: View(requireActivity()).windowToken,
					0
				)
			}
		}
	}

	private fun renderErrorState(state: CardInputViewV2.State) {
		// Checks run in order number, date, CVV, and only the first failure is shown: an invalid
		// number and an invalid CVV together show only the number error.
		when {
			!state.numberInputState.isValid() ->
				showErrorText(getString(CoreStrings.string.ypay_wrong_card_number_try_again))

			!state.dateInputState.isValid() -> {
				// A fully typed but invalid date gets the try-again text; an incomplete date gets
				// the plain wrong-date text.
				val text = if (state.dateInputState.completelyEntered)
					getString(CoreStrings.string.ypay_wrong_expiration_date_try_again)
				else
					getString(CoreStrings.string.ypay_wrong_expiration_date)
				showErrorText(text)
			}

			!state.cvvInputState.isValid() ->
				showErrorText(getString(CoreStrings.string.ypay_wrong_cvv_try_again))

			else ->
				hideErrorText()
		}
	}

	private fun showErrorText(text: String) {
		binding.ypayErrorTextView.setText(text)
		binding.ypayErrorTextView.setVisibility(View.VISIBLE)
	}

	private fun hideErrorText() {
		// GONE rather than invisible, so the hidden error takes no layout space.
		binding.ypayErrorTextView.setVisibility(View.GONE)
	}
}
