/*
 * Drives a card-entry payment screen through an MVI store. Each user event opens an intent that
 * validates the edited field, writes it into the card input state and then recomputes the main
 * button's state and label from whichever field has focus. The main button moves focus from number
 * to expiry to CVV. Once expiry and CVV both pass, it starts tokenization, which runs init
 * verification, card tokenization and supply payment data in order, each step feeding the next.
 * Screen arguments are read from SavedStateHandle under one key, both for the initial state and
 * for the order amount.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.newcard

import android.content.Context
import android.text.Editable
import androidx.lifecycle.SavedStateHandle
import com.yandex.pay.inapps.base.core.usecases.cardtokenization.CardTokenizationUseCase
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarDataEmitter
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarEvent
import com.yandex.pay.inapps.base.data.repositories.user.UserDetailsRepository
import com.yandex.pay.inapps.base.presentation.features.cardsflow.cardbindingflow.addcard.utils.CardNumberFormatter
import com.yandex.pay.inapps.base.presentation.features.cardsflow.cardbindingflow.addcard.utils.ExpirationDateFormatter
import com.yandex.pay.inapps.base.presentation.features.cardsflow.cardbindingflow.addcard.utils.ExpirationDateParser
import com.yandex.pay.inapps.base.presentation.features.cardsflow.cardbindingflow.addcard.utils.NetworkImageFacade
import com.yandex.pay.inapps.base.presentation.features.cardsflow.cardbindingflow.addcard.utils.validators.ValidationFacade
import com.yandex.pay.inapps.base.presentation.navigation.bottomsheet.extensions.openBottomSheetWith
import com.yandex.pay.inapps.base.presentation.views.cardbinding.CardInputViewV2
import com.yandex.pay.inapps.base.presentation.views.cardbinding.contract.CardNumber
import com.yandex.pay.inapps.base.presentation.views.cardbinding.contract.Cvv
import com.yandex.pay.inapps.base.presentation.views.cardbinding.contract.ExpiryDate
import com.yandex.pay.inapps.core.analytics.api.errors.RtmError
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.auth.repository.IAuthFacade
import com.yandex.pay.inapps.core.design.extensions.getCurrentLocale
import com.yandex.pay.inapps.core.di.context.ApplicationContext
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.IntentContext
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.mvi.components.sideEffect
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetRouter
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica
import com.yandex.pay.inapps.core.network.models.cards.PurchaseToken
import com.yandex.pay.inapps.core.network.models.trust.TrustEnvironment
import com.yandex.pay.inapps.core.strings.R
import com.yandex.pay.inapps.core.utils.ext.awaitOrNull
import com.yandex.pay.inapps.core.widgets.buttons.MainButtonStateView
import com.yandex.pay.inapps.domain.usecases.transaction.models.supplypayment.SupplyPaymentDataParams
import com.yandex.pay.inapps.domain.usecases.transaction.models.supplypayment.SupplyPaymentDataResponse
import com.yandex.pay.inapps.domain.usecases.transaction.models.tokenization.InitPaymentTokenizationDataParams
import com.yandex.pay.inapps.domain.usecases.transaction.models.tokenization.InitPaymentTokenizationDataResponse
import com.yandex.pay.inapps.domain.usecases.transaction.usecases.InitVerificationUseCase
import com.yandex.pay.inapps.domain.usecases.transaction.usecases.SupplyPaymentDataUseCase
import com.yandex.pay.inapps.feature.nfc.api.NfcFeature
import com.yandex.pay.inapps.presentation.features.paymentflow.newcard.models.NewCardChallengeArgs
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Created through the assisted Factory below, so only the SavedStateHandle is passed in at
 * creation. The initial state is built in the companion before the instance exists, which is why
 * that builder takes the handle, auth facade and context as plain arguments.
 */
internal class NewCardChallengeViewModel @AssistedInject constructor(
    router: FullscreenRouter,
    storeConfig: StoreConfig,
    @Assisted private val savedStateHandle: SavedStateHandle,
    internal val validationFacade: ValidationFacade,
    private val networkImageFacade: NetworkImageFacade,
    private val cardNumberFormatter: CardNumberFormatter,
    private val expirationDateFormatter: ExpirationDateFormatter,
    internal val expirationDateParser: ExpirationDateParser,
    private val cardTokenizationUseCase: CardTokenizationUseCase,
    private val initPaymentTokenizationUseCase: InitVerificationUseCase,
    private val supplyPaymentDataUseCase: SupplyPaymentDataUseCase,
    private val iAuthFacade: IAuthFacade,
    private val trustEnvironment: TrustEnvironment,
    private val metrica: Metrica,
    private val snackbarDataEmitter: SnackbarDataEmitter,
    private val userDetailsRepository: UserDetailsRepository,
    @ApplicationContext private val applicationContext: Context,
    private val nfcFeature: NfcFeature,
    private val bottomSheetRouter: BottomSheetRouter,
    private val destinations: Map<Class<out FeaturesGraph>, @JvmSuppressWildcards FeaturesGraph>,
) : BaseViewModel<NewCardChallengeState, NewCardChallengeSideEffect>(
    initialState = initialState(savedStateHandle, iAuthFacade, applicationContext),
    storeConfig = storeConfig,
    router = router,
) {

    /**
     * Null when the handle holds nothing under the key. In that case amounts fall back to empty
     * strings and tokenizeCardData reports a logic error and stops.
     */
    private val challengeArgs: NewCardChallengeArgs? = savedStateHandle[BUNDLE_TRANSACTION_ARG_KEY]

    /** The order amount, shown from the screen's opening. */
    val orderAmount: String = challengeArgs?.let {
        // Formatted once, at construction, with the locale that is current then; later locale
        // changes do not reformat this value.
        it.orderAmount.toFormatted(locale = applicationContext.getCurrentLocale(), currencyCode = it.currencyCode)
    }.orEmpty()

    /**
     * A getter, not a stored value: every access re-reads the store's current state instead of a
     * captured copy.
     */
    private val currentCardInputState get() = store.stateFlow.value.cardInputState

    private val currentCardNumber get() = currentCardInputState.numberInputState.cardNumber

    private val currentCardExpirationDate get() = currentCardInputState.dateInputState.date

    private val currentCardCvv get() = currentCardInputState.cvvInputState.cvv

    private val isCardBindChecked get() = store.stateFlow.value.isCardBindingChecked

    /**
     * Stricter than the per-keystroke check in validateAndUpdateCardNumberState, since it also
     * applies the length check. It is what gates moving from the number field to expiry in
     * onMainButtonClicked.
     */
    fun isCardNumberValid(): Boolean {
        val cardNumber = CardNumber(currentCardNumber)
        return validationFacade.validateCardNumber(cardNumber) &&
            validationFacade.validateCardNumberLength(cardNumber)
    }

    /** Opens the NFC scanner in the bottom sheet; its card comes back to the screen. */
    fun onNfcClicked() {
        // The destinations map is handed over so the router can resolve the NFC feature route into
        // a screen.
        router.openBottomSheetWith(destinations, nfcFeature.createFeatureRoute())
    }

    /** A card was read: the sheet closes and the card's number and expiry are typed in. */
    fun onNfcCardScanned() {
        // Only the bottom sheet router is called here; no card input state is read or written.
        bottomSheetRouter.closeBottomSheet()
    }

    fun cardBindingClicked() {
        intent {
            // Toggling binding changes only the label in the CVV stage (add-and-pay versus pay
            // with amount), so the button is recomputed right after the flag flips.
            reducer { state.copy(isCardBindingChecked = !state.isCardBindingChecked) }
            updatePayButtonState(
                currentCardNumber,
                currentCardExpirationDate,
                currentCardCvv
            )
        }
    }

    /**
     * Back first returns focus to the card number from any other field. Only when the number field
     * is already focused does it stop the payment process, close the keyboard and fall through to
     * the default back handling.
     */
    override fun onBackPressed() {
        // Reset focus and handle superclass default on back behavior
        if (currentCardInputState.focusedElement !is CardInputViewV2.State.FocusedElement.Number) {
            // Besides moving focus, this revalidates the stored number and refreshes the button
            // for the Number stage.
            onCardNumberTouched()
        } else {
            intent {
                sideEffect(NewCardChallengeSideEffect.StopPaymentProcess)
                sideEffect(NewCardChallengeSideEffect.CloseKeyboard)
                super.onBackPressed()
            }
        }
    }

    fun onCardNumberTouched() {
        intent {
            // if already touched then do nothing.
            if (currentCardInputState.focusedElement != CardInputViewV2.State.FocusedElement.Number) {
                reducer {
                    state.copy(
                        cardInputState = state.cardInputState.copy(
                            focusedElement = CardInputViewV2.State.FocusedElement.Number
                        )
                    )
                }
                // Revalidating the stored number also rebuilds the button for the Number stage,
                // replacing a label computed for expiry or CVV.
                validateAndUpdateCardNumberState(currentCardNumber)
            }
        }
    }

    fun focusDateExpirationInput() {
        intent {
            reducer {
                state.copy(
                    cardInputState = state.cardInputState.copy(
                        focusedElement = CardInputViewV2.State.FocusedElement.Details.DateExpiration
                    )
                )
            }
            // Runs with isFocusChanged left false, so an empty date is not flagged yet on entering
            // the field. The button switches to the expiry stage because focus was set first.
            validateAndUpdateCardExpirationState(currentCardExpirationDate)
        }
    }

    fun focusCvvInput() {
        intent {
            reducer {
                state.copy(
                    cardInputState = state.cardInputState.copy(
                        focusedElement = CardInputViewV2.State.FocusedElement.Details.Cvv
                    )
                )
            }
            // With isFocusChanged = true, an empty expiry is marked invalid as focus leaves it.
            // Both helpers then recompute the button, and both see the Cvv stage because the
            // reducer above already switched focus.
            validateAndUpdateCardExpirationState(currentCardExpirationDate, isFocusChanged = true)
            validateAndUpdateCardCvvState(currentCardCvv)
        }
    }

    /**
     * Pure delegation to the formatter; no store state is read or written.
     */
    fun formatCardNumber(cardNumber: String): String = cardNumberFormatter.format(cardNumber)

    fun onCardNumberChanged(number: String) {
        intent {
            // Skips validation and the button update when the text equals the number already
            // stored.
            if (currentCardInputState.numberInputState.cardNumber != number) {
                validateAndUpdateCardNumberState(number)
            }
        }
    }

    fun formatExpireDate(editable: Editable, changeWasAddition: Boolean) {
        // Edits the Editable in place rather than returning a string; no store state is updated
        // here.
        expirationDateFormatter.formatContent(editable, changeWasAddition)
    }

    fun onCardDateExpiredChanged(date: String) {
        intent {
            validateAndUpdateCardExpirationState(date)
        }
    }

    fun onCardCvvChanged(text: String) {
        intent {
            validateAndUpdateCardCvvState(text)
        }
    }

    /**
     * An extension on IntentContext, so it can only run inside an intent block, where reducer is
     * available.
     */
    internal suspend fun IntentContext<NewCardChallengeState, NewCardChallengeSideEffect>.validateAndUpdateCardCvvState(
        cardCvv: String
    ) {
        val cvv = Cvv(cardCvv)
        val cardNumber = CardNumber(currentCardNumber)
        // A CVV shorter than MIN_CVV_LENGTH_FOR_SHOWING_ERROR (4) counts as valid, so no error
        // shows while typing. For example, "12" yields true without calling the validator, while
        // "1234" goes to validateCvv together with the card number. The button check still
        // validates every CVV fully.
        val cvvValid = if (cardCvv.length < MIN_CVV_LENGTH_FOR_SHOWING_ERROR) true
        else validationFacade.validateCvv(cvv, cardNumber)

        reducer {
            state.copy(
                cardInputState = state.cardInputState.copy(
                    cvvInputState = state.cardInputState.cvvInputState.copy(
                        cvv = cardCvv,
                        cvvValid = cvvValid
                    )
                )
            )
        }
        // The new cardCvv is passed explicitly rather than re-read from state, so the button uses
        // exactly the value just validated.
        updatePayButtonState(currentCardNumber, currentCardExpirationDate, cardCvv)
    }

    private suspend fun IntentContext<NewCardChallengeState, NewCardChallengeSideEffect>.validateAndUpdateCardExpirationState(
        date: String,
        isFocusChanged: Boolean = false
    ) {
        val expiryDate = expirationDateParser.parseExpiryDate(date)
        // An empty date is only reported as invalid when asked to
        val expirationDateValid = if (expiryDate is ExpiryDate.NonEmpty) {
            validationFacade.validateExpiryDate(expiryDate)
        } else {
            // Any parse result other than NonEmpty is valid while typing (isFocusChanged false).
            // It becomes invalid once focus leaves the field or the main button is pressed.
            !isFocusChanged
        }

        reducer {
            state.copy(
                cardInputState = state.cardInputState.copy(
                    dateInputState = state.cardInputState.dateInputState.copy(
                        date = date,
                        dateValid = expirationDateValid
                    )
                )
            )
        }
        updatePayButtonState(currentCardNumber, date, currentCardCvv)
    }

    private suspend fun IntentContext<NewCardChallengeState, NewCardChallengeSideEffect>.validateAndUpdateCardNumberState(
        cardNumber: String
    ) {
        // The network image is resolved from the raw, possibly space-separated number on every
        // edit.
        val scheme = networkImageFacade.getCardNetworkImage(CardNumber(cardNumber))
        val clearCardNumber = cardNumber.replace(" ", "")
        // The hint shows the last four digits with spaces stripped: "4111 1111 1111 1234" gives
        // "1234", which is passed into ypay_dot_n. With fewer than four digits, takeLast passes
        // the whole string.
        val cardHint = applicationContext.getString(
            R.string.ypay_dot_n,
            clearCardNumber.takeLast(4)
        )
        // Below MIN_CARD_NUMBER_LENGTH_FOR_SHOWING_ERROR (16), by the facade's measure, the number
        // is treated as valid so no error shows mid-typing. From that length on,
        // validateCardNumber decides.
        val isIntermediateValidation = validationFacade.isBiggerOrEqualThanMinCardLength(
            CardNumber(cardNumber), MIN_CARD_NUMBER_LENGTH_FOR_SHOWING_ERROR
        )
        val cardNumberValid =
            if (isIntermediateValidation) {
                validationFacade.validateCardNumber(CardNumber(cardNumber))
            } else {
                true
            }

        reducer {
            state.copy(
                cardInputState = state.cardInputState.copy(
                    numberInputState = state.cardInputState.numberInputState.copy(
                        cardNumber = cardNumber,
                        cardHint = cardHint,
                        cardNumberValid = cardNumberValid,
                        networkImage = scheme
                    )
                )
            )
        }
        updatePayButtonState(cardNumber, currentCardExpirationDate, currentCardCvv)
    }

    /**
     * Derives the button from the focused field alone. Number needs a valid number of valid
     * length, DateExpiration needs a valid date, and Cvv needs both a valid CVV and a valid date.
     * Unlike the per-field helpers, no short-input leniency applies here: partial entries go
     * straight to the validators.
     */
    private suspend fun IntentContext<NewCardChallengeState, NewCardChallengeSideEffect>.updatePayButtonState(
        cardNumber: String,
        cardDateExpiration: String,
        cardCvv: String
    ) {
        // The when is used as an expression, so it must cover every focused-element value, and
        // these three branches do.
        val (buttonState, buttonText) = when (store.stateFlow.value.cardInputState.focusedElement) {
            CardInputViewV2.State.FocusedElement.Number -> {
                val number = CardNumber(cardNumber)
                val cardValid = validationFacade.validateCardNumber(number)
                val cardLengthValid = validationFacade.validateCardNumberLength(number)
                if (cardValid && cardLengthValid) {
                    MainButtonStateView.State.ENABLED to
                        applicationContext.getString(R.string.ypay_next)
                } else {
                    MainButtonStateView.State.DISABLED to
                        applicationContext.getString(R.string.ypay_enter_card_number)
                }
            }

            CardInputViewV2.State.FocusedElement.Details.DateExpiration -> {
                val expDate = expirationDateParser.parseExpiryDate(cardDateExpiration)
                val isExpirationDateValid = validationFacade.validateExpiryDate(expDate)
                if (isExpirationDateValid) {
                    MainButtonStateView.State.ENABLED to
                        applicationContext.getString(R.string.ypay_next)
                } else {
                    MainButtonStateView.State.DISABLED to
                        applicationContext.getString(R.string.ypay_specify_expiration_date)
                }
            }

            CardInputViewV2.State.FocusedElement.Details.Cvv -> {
                val cvv = Cvv(cardCvv)
                val expDate = expirationDateParser.parseExpiryDate(cardDateExpiration)
                // The card number is taken from state, not from the cardNumber parameter, because
                // in this stage the number is no longer being edited.
                val cardNumber =
                    CardNumber(currentCardInputState.numberInputState.cardNumber)
                val cvvValid = validationFacade.validateCvv(cvv, cardNumber)
                val expirationDateValid = validationFacade.validateExpiryDate(expDate)
                if (cvvValid && expirationDateValid) {
                    // With binding checked the label is add-and-pay. Otherwise the formatted
                    // amount is inserted, or an empty string if no arguments were saved.
                    val text = if (isCardBindChecked) {
                        applicationContext.getString(R.string.ypay_add_and_pay)
                    } else {
                        val amount = challengeArgs?.let {
                            it.orderAmount.toFormatted(
                                locale = applicationContext.getCurrentLocale(),
                                currencyCode = it.currencyCode
                            )
                        } ?: ""
                        applicationContext.getString(
                            R.string.ypay_payment_button_title_with_amount,
                            amount
                        )
                    }
                    MainButtonStateView.State.ENABLED to text
                } else if (!cvvValid) {
                    MainButtonStateView.State.DISABLED to
                        applicationContext.getString(R.string.ypay_enter_cvv)
                } else {
                    MainButtonStateView.State.DISABLED to
                        applicationContext.getString(R.string.ypay_specify_expiration_date)
                }
            }
        }
        // Only the state and text are replaced; any other mainButtonState fields are kept.
        reducer {
            state.copy(mainButtonState = state.mainButtonState.copy(state = buttonState, text = buttonText))
        }
    }

    fun onMainButtonClicked() {
        // The snapshot is taken before the intent runs, so branching uses the field values as they
        // were at click time.
        val cardInputState = store.stateFlow.value.cardInputState
        val numberInputState = cardInputState.numberInputState
        val dateInputState = cardInputState.dateInputState
        val cvvInputState = cardInputState.cvvInputState
        val focusedElement = cardInputState.focusedElement
        intent {
            when (focusedElement) {
                CardInputViewV2.State.FocusedElement.Number -> {
                    // An invalid number is revalidated, which refreshes its error flag and the
                    // button. A valid one moves focus on through focusDateExpirationInput, which
                    // starts its own intent.
                    when {
                        !isCardNumberValid() ->
                            validateAndUpdateCardNumberState(numberInputState.cardNumber)
                        else -> focusDateExpirationInput()
                    }
                }

                CardInputViewV2.State.FocusedElement.Details.DateExpiration -> {
                    val expiryDate = expirationDateParser.parseExpiryDate(dateInputState.date)
                    when {
                        // An invalid date is revalidated with isFocusChanged = true, so an empty
                        // date is shown as an error as well.
                        !validationFacade.validateExpiryDate(expiryDate) ->
                            validateAndUpdateCardExpirationState(dateInputState.date, isFocusChanged = true)
                        else -> focusCvvInput()
                    }
                }

                CardInputViewV2.State.FocusedElement.Details.Cvv -> {
                    val expiryDate = expirationDateParser.parseExpiryDate(dateInputState.date)
                    val cvvValid = validationFacade.validateCvv(
                        Cvv(cvvInputState.cvv),
                        CardNumber(numberInputState.cardNumber)
                    )
                    // The date is checked before the CVV, so when both are wrong, only the date's
                    // error is refreshed on this press.
                    when {
                        !validationFacade.validateExpiryDate(expiryDate) ->
                            validateAndUpdateCardExpirationState(dateInputState.date, isFocusChanged = true)

                        !cvvValid -> validateAndUpdateCardCvvState(cvvInputState.cvv)

                        else -> tokenizeCardData()
                    }
                }
            }
        }
    }

    /**
     * Locks input and shows loading before any request. The success path leaves that state as it
     * is; only the two failure paths below call reduceData to unlock input.
     */
    internal fun tokenizeCardData() {
        intent {
            reduceLoading()
            sideEffect(NewCardChallengeSideEffect.CloseKeyboard)
            val expiryDate = expirationDateParser.parseExpiryDate(currentCardExpirationDate)
            // Tokenization needs a month and a year, so a date that does not parse to NonEmpty
            // ends the intent after a logic error report.
            if (expiryDate !is ExpiryDate.NonEmpty) {
                metrica.reportLogicError("Empty expiration date in AddNewCardChallenge")
                return@intent
            }

            if (challengeArgs == null) {
                metrica.reportLogicError("Empty AddNewCardChallenge arguments")
                return@intent
            }

            // The uid falls back to an empty string when there is no token or the user details
            // call yields null.
            val token = iAuthFacade.getOAuthToken()
            val uid = token?.let {
                userDetailsRepository.getData(it)
                    .awaitOrNull()
                    ?.uid
            }.orEmpty()

            try {
                // Each getOrElse turns a failed result into an exception, so the single catch
                // below handles all three stages the same way.
                val tokenizationInitResponse = initPaymentTokenizationUseCase.execute(
                    InitPaymentTokenizationDataParams(
                        purchaseToken = challengeArgs.purchaseToken,
                        oAuthToken = token,
                        serviceToken = trustEnvironment.getServiceToken(),
                        uid = uid
                    )
                ).getOrElse {
                    throw IllegalStateException("init verification request was failed")
                }

                // The init response supplies the uid, login id and operation fields placed into
                // the tokenization context.
                val tokenizationResponse = cardTokenizationUseCase.execute(
                    getCardTokenizationData(
                        parsedData = expiryDate,
                        authToken = token,
                        tokenizationContext = tokenizationInitResponse
                    )
                ).getOrElse {
                    throw IllegalStateException("Tokenization request was failed")
                }

                // Here uid comes from the init response, not from the user details fetched above.
                val supplyPaymentDataParams = SupplyPaymentDataParams(
                    tokenizeResult = tokenizationResponse,
                    isCardBindAfterPayment = isCardBindChecked,
                    serviceToken = trustEnvironment.getServiceToken(),
                    oAuthToken = token,
                    purchaseToken = PurchaseToken(challengeArgs.purchaseToken),
                    uid = tokenizationInitResponse.uid
                )

                val supplyPaymentDataResponse =
                    supplyPaymentDataUseCase.execute(supplyPaymentDataParams).getOrElse {
                        throw IllegalStateException("Update transaction payment data request was failed")
                    }

                // A response that arrives with a status other than SUCCESS is not thrown. It is
                // reported with its status and message code, then input is unlocked and the error
                // snackbar is shown, giving the user the same outcome as the catch branch.
                if (supplyPaymentDataResponse.status != SupplyPaymentDataResponse.Status.SUCCESS) {
                    metrica.sendError(
                        RtmError.Transaction(
                            null,
                            errorCode = "SupplyPaymentDataError",
                            errorContext = mapOf(
                                "status" to supplyPaymentDataResponse.status.code,
                                "message_code" to supplyPaymentDataResponse.messageCode.code
                            )
                        )
                    )

                    reduceData()
                    snackbarDataEmitter.emitSnackbarData(tokenizationErrorSnackbar())
                }
            } catch (e: Exception) {
                // Any exception from the three stages lands here. It is reported, input is
                // restored with the button enabled, and the generic payment error snackbar is
                // shown.
                metrica.sendError(
                    RtmError.Exception(
                        throwable = e,
                        errorId = "tokenization flow was failed",
                    )
                )
                reduceData()
                snackbarDataEmitter.emitSnackbarData(tokenizationErrorSnackbar())
            }
        }
    }

    /**
     * Reads the PAN and CVV from the current state at call time rather than taking them as
     * parameters.
     */
    private fun getCardTokenizationData(
        parsedData: ExpiryDate.NonEmpty,
        authToken: OAuthToken?,
        tokenizationContext: InitPaymentTokenizationDataResponse
    ): CardTokenizationUseCase.Data {
        // Month and year are zero-padded to two digits, and the year is later prefixed with 20.
        // For example, month 3 and year 7 give expMonth "03" and expYear "2007", and year 27 gives
        // "2027".
        val month = parsedData.month.toString().padStart(2, '0')
        val year = parsedData.year.toString().padStart(2, '0')
        // Spaces added by formatting are stripped from the PAN; the CVV is sent as typed.
        val cardDetails = CardTokenizationUseCase.Data.Card(
            pan = currentCardNumber.replace(" ", ""),
            expYear = "20$year",
            expMonth = month,
            cvc = currentCardCvv
        )
        // The service token is fetched again here, separately from the calls in tokenizeCardData.
        val serviceToken = trustEnvironment.getServiceToken()
        val context = CardTokenizationUseCase.Data.Context(
            uid = tokenizationContext.uid,
            loginId = tokenizationContext.loginId,
            operationId = tokenizationContext.opId,
            operation = tokenizationContext.op
        )
        return CardTokenizationUseCase.Data(
            card = cardDetails,
            context = context,
            oauthToken = authToken,
            serviceToken = serviceToken
        )
    }

    /**
     * A fixed payment error message, shared by both failure paths of tokenizeCardData.
     */
    private fun tokenizationErrorSnackbar(): SnackbarEvent.Show = SnackbarEvent.Show(
        message = R.string.ypay_payment_error
    )

    /**
     * Disables focus changes, sets the button to LOADING and marks the flow as not finished, for
     * the duration of the requests.
     */
    private suspend fun IntentContext<NewCardChallengeState, NewCardChallengeSideEffect>.reduceLoading() {
        this.reducer {
            state.copy(
                cardInputState = state.cardInputState.copy(isFocusEnabled = false),
                mainButtonState = state.mainButtonState.copy(state = MainButtonStateView.State.LOADING),
                isPaymentFlowFinished = false
            )
        }
    }

    /**
     * Re-enables focus and the button and sets isPaymentFlowFinished to true. It is called only
     * after failed attempts in tokenizeCardData.
     */
    private suspend fun IntentContext<NewCardChallengeState, NewCardChallengeSideEffect>.reduceData() {
        this.reducer {
            state.copy(
                cardInputState = state.cardInputState.copy(isFocusEnabled = true),
                mainButtonState = state.mainButtonState.copy(state = MainButtonStateView.State.ENABLED),
                isPaymentFlowFinished = true
            )
        }
    }

    /**
     * Callers supply only the SavedStateHandle; every other constructor dependency is injected.
     */
    @AssistedFactory
    interface Factory : IViewModelFactory.ISavedStateHandleViewModelFactory<NewCardChallengeViewModel>

    companion object {

        /**
         * The key under which NewCardChallengeArgs is stored, read both by initialState and by
         * challengeArgs. Without a value under it, amounts are empty and tokenization stops with a
         * logic error.
         */
        const val BUNDLE_TRANSACTION_ARG_KEY = "transaction_args_key"
        private const val MIN_CARD_NUMBER_LENGTH_FOR_SHOWING_ERROR = 16
        /**
         * Used as a lower bound: CVVs of 4 or more characters are validated while typing, and
         * shorter ones are not.
         */
        private const val MIN_CVV_LENGTH_FOR_SHOWING_ERROR = 4
        private const val DATE_EXPIRATION_LENGTH = 4

        /**
         * The binding toggle is shown only when an OAuth token exists and the arguments allow
         * binding; missing arguments hide it. The button starts disabled with the
         * enter-card-number prompt.
         */
        private fun initialState(
            savedStateHandle: SavedStateHandle,
            iAuthFacade: IAuthFacade,
            applicationContext: Context,
        ): NewCardChallengeState = NewCardChallengeState.default().run {
            val isAuthorized = iAuthFacade.getOAuthToken() != null
            val args = savedStateHandle.get<NewCardChallengeArgs>(BUNDLE_TRANSACTION_ARG_KEY)

            copy(
                isCardBindingVisible = isAuthorized && args?.isCardBindingAvailable == true,
                mainButtonState = mainButtonState.copy(
                    state = MainButtonStateView.State.DISABLED,
                    text = applicationContext.getString(R.string.ypay_enter_card_number)
                )
            )
        }
    }
}
