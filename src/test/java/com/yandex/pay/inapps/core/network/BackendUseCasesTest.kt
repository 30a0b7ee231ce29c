package com.yandex.pay.inapps.core.network

import com.yandex.pay.inapps.base.api.CurrencyCode
import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.base.api.MerchantName
import com.yandex.pay.inapps.base.api.OrderId
import com.yandex.pay.inapps.base.api.bolt.PaymentData
import com.yandex.pay.inapps.base.api.token.Gateway
import com.yandex.pay.inapps.base.api.token.GatewayMerchantId
import com.yandex.pay.inapps.base.api.token.Order
import com.yandex.pay.inapps.base.api.token.PaymentMethod
import com.yandex.pay.inapps.base.api.token.PaymentMethodType
import com.yandex.pay.inapps.base.core.models.cards.AuthMethod
import com.yandex.pay.inapps.base.core.models.cards.CardNetwork
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatchItem
import com.yandex.pay.inapps.base.core.models.cashback.CashbackOwner
import com.yandex.pay.inapps.base.core.models.contacts.ContactData
import com.yandex.pay.inapps.base.core.models.contacts.ContactSubmitChangesState
import com.yandex.pay.inapps.base.core.models.contacts.Field
import com.yandex.pay.inapps.base.core.models.order.OrderByUrlParams
import com.yandex.pay.inapps.base.core.models.paytoken.CheckoutParams
import com.yandex.pay.inapps.base.core.models.paytoken.TokenData
import com.yandex.pay.inapps.base.core.models.paytoken.ValidatePaymentSheetParams
import com.yandex.pay.inapps.base.core.models.split.SplitPlansRequest
import com.yandex.pay.inapps.base.core.repositories.cards.UserPaymentMethodsRepository
import com.yandex.pay.inapps.base.data.middleware.AvailablePaymentsBanksMiddleware
import com.yandex.pay.inapps.base.data.repositories.banks.AvailablePaymentsBanksRepository
import com.yandex.pay.inapps.base.data.repositories.settings.UserSettingsRepository
import com.yandex.pay.inapps.base.data.repositories.user.UserDetailsRepository
import com.yandex.pay.inapps.base.network.converters.*
import com.yandex.pay.inapps.base.network.converters.paytoken.PaymentMethodConverter
import com.yandex.pay.inapps.base.network.converters.paytoken.PaymentSheetOrderConverter
import com.yandex.pay.inapps.base.network.usecases.banks.BackendGetAvailablePaymentsBanksUseCase
import com.yandex.pay.inapps.base.network.usecases.cards.BackendGetBankLogosUseCase
import com.yandex.pay.inapps.base.network.usecases.cards.BackendGetUserPaymentMethodsUseCase
import com.yandex.pay.inapps.base.network.usecases.cashback.BackendGetBoltCashbackBatchUseCase
import com.yandex.pay.inapps.base.network.usecases.cashback.BackendGetBoltCashbackUseCase
import com.yandex.pay.inapps.base.network.usecases.contact.BackendCreateContactUseCase
import com.yandex.pay.inapps.base.network.usecases.contact.BackendGetContactsUseCase
import com.yandex.pay.inapps.base.network.usecases.contact.BackendMapContactChangesErrorUseCase
import com.yandex.pay.inapps.base.network.usecases.contact.BackendUpdateContactUseCase
import com.yandex.pay.inapps.base.network.usecases.order.BackendGetOrderByUrlUseCase
import com.yandex.pay.inapps.base.network.usecases.paytoken.BackendCheckoutUseCase
import com.yandex.pay.inapps.base.network.usecases.paytoken.BackendValidateUseCase
import com.yandex.pay.inapps.base.network.usecases.split.BackendGetSplitPlansUseCase
import com.yandex.pay.inapps.base.network.usecases.user.BackendGetUserDetailsUseCase
import com.yandex.pay.inapps.base.network.usecases.user.BackendGetUserSettingsUseCase
import com.yandex.pay.inapps.base.network.usecases.user.BackendUpdateUserSettingsUseCase
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.core.network.exceptions.NetworkException
import com.yandex.pay.inapps.core.network.models.StartTransactionRequestDto
import com.yandex.pay.inapps.core.network.models.BrowserDataDto
import com.yandex.pay.inapps.core.network.models.cards.CardId
import com.yandex.pay.inapps.core.network.models.order.CheckoutOrderId
import com.yandex.pay.inapps.core.network.models.paymentsheet.PaymentMethodType.CARD
import com.yandex.pay.inapps.core.network.models.paymentsheet.PaymentMethodType.SBP
import com.yandex.pay.inapps.core.network.models.paymentsheet.PaymentMethodType.SPLIT
import com.yandex.pay.inapps.core.network.response.error.BadRequestError
import com.yandex.pay.inapps.core.network.tools.NetworkDrawableLoader
import com.yandex.pay.inapps.core.network.request.transaction.StartTransactionRequest
import com.yandex.pay.inapps.core.network.request.transaction.StartV2TransactionRequest
import com.yandex.pay.inapps.domain.repositories.order.url.OrderDetailsRepository
import com.yandex.pay.inapps.stubs.backend.BackendStub
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The backend use cases and repositories through the real network layer, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendUseCasesTest {
    private val stub = BackendStub.start(File("stubs/backend/data.json"))
    private val net = TestNetwork(stub.url)
    private val token = OAuthToken("token-1")
    private val orders = OrderDetailsRepository(
        net.scopes,
        BackendGetOrderByUrlUseCase(net.dispatchers, net.api, CartConverter(), MetadataConverter(), OrderRequiredFieldsConverter(), CurrencyCodeConverter()),
    )
    private val logos = BackendGetBankLogosUseCase(net.dispatchers, BankLogosConverter(), net.api)

    @After
    fun tearDown() = stub.stop()

    @Test
    fun orderByUrl() = runBlocking {
        val order = orders.getData(OrderByUrlParams("https://pay.example/p/1", token)).await().getOrThrow()
        assertEquals(OrderId("order-1"), order.orderId)
        assertEquals(CurrencyCode.RUB, order.currencyCode)
        assertEquals(FinancialAmount("1000"), order.cart.total)
        assertEquals(listOf("Green tea", "Cup"), order.cart.items.map { it.title })
        assertEquals(setOf(CARD, SBP, SPLIT), order.availablePaymentMethods)
        assertEquals(setOf(CARD), order.anonymousPaymentMethods)
        assertEquals(setOf(Field.EMAIL), order.requiredFields.billingFields)
        assertEquals(FinancialAmount("100"), order.discounts!!.discountMethods.splitDiscount!!.extractRawDiscountSum())
        assertEquals("split-4", order.preselectedConstructor)

        val unknown = orders.getData(OrderByUrlParams("https://pay.example/none", null)).await().exceptionOrNull()
        assertEquals("ORDER_NOT_FOUND", ((unknown as NetworkException.YPayApiException).details as BadRequestError).message)
    }

    @Test
    fun userDetailsMethodsAndSettings() = runBlocking {
        val loader = NetworkDrawableLoader(RuntimeEnvironment.getApplication(), net.client, net.dispatchers)
        val details = UserDetailsRepository(net.scopes, net.authorization, BackendGetUserDetailsUseCase(net.dispatchers, net.api, loader))
        assertEquals("1001", details.getData(token).await().getOrThrow().uid)

        val methods = UserPaymentMethodsRepository(
            net.scopes, net.authorization, BackendGetUserPaymentMethodsUseCase(net.dispatchers, CardConverter(), net.api), logos,
        ).getData(token).await().getOrThrow()
        assertEquals("card-2", methods.payCard?.id)
        assertEquals(listOf("card-1"), methods.userCards.map { it.id })
        assertEquals(CardNetwork.VISA, methods.userCards[0].cardNetwork)
        assertEquals("https://logos.example/bank-a.png", methods.userCards[0].bankLogo?.circleLogo?.light)
        assertEquals("Банк А", methods.userSbpTokens.single().bankName.ru)

        val settings = UserSettingsRepository(net.scopes, net.authorization, BackendGetUserSettingsUseCase(net.dispatchers, UserSettingsConverter(), net.api))
        val stored = settings.getData(token).await().getOrThrow()
        assertEquals("card-1", stored.paymentMethodId)
        BackendUpdateUserSettingsUseCase(net.dispatchers, net.api, UserSettingsConverter())
            .execute(stored.copy(billingEmail = "new@example.com")).getOrThrow()
        assertEquals("ivan@example.com", settings.getData(token).await().getOrThrow().billingEmail)
        assertEquals("new@example.com", settings.getData(token, true).await().getOrThrow().billingEmail)
    }

    @Test
    fun contacts() = runBlocking {
        net.authorization.token = token
        val create = BackendCreateContactUseCase(net.dispatchers, UserContactConverter(), net.api)
        val created = create.execute(ContactData("Anna", "", "+7 999 111 22 33", "anna@example.com")).getOrThrow()
        assertEquals("+79991112233", created.phone)
        BackendUpdateContactUseCase(net.dispatchers, UserContactConverter(), net.api).execute(created.copy(name = "Anya")).getOrThrow()
        val all = BackendGetContactsUseCase(net.dispatchers, UserContactConverter(), net.api).execute(Unit).getOrThrow()
        assertEquals(listOf("Ivan", "Anya"), all.map { it.name })

        val failure = create.execute(ContactData("Bad", "", null, "not-an-email")).exceptionOrNull()!!
        assertEquals(ContactSubmitChangesState.Error.Reason.INVALID_EMAIL, BackendMapContactChangesErrorUseCase().map(failure).reason)
    }

    @Test
    fun banksCashbackAndSplit() = runBlocking {
        val banks = AvailablePaymentsBanksRepository()
        AvailablePaymentsBanksMiddleware(net.scopes, banks, BackendGetAvailablePaymentsBanksUseCase(net.dispatchers, net.api), logos).triggerUpdate().join()
        val data = banks.stateFlow.first() as AvailablePaymentsBanksRepository.State.Data
        assertEquals(listOf("Bank A", "Bank B"), data.banksSet.map { it.data.memberName })
        assertEquals(listOf("100000000001"), data.popularBanksSet.map { it.data.memberId })

        net.authorization.token = token
        val cashback = BackendGetBoltCashbackUseCase(
            net.dispatchers, net.api, CashbackRequestConverter(PaymentData.PaymentUrlFlowData("https://pay.example/p/1")), CashbackResponseConverter(),
        ).execute(CashbackOwner(CashbackBatchItem.Id.Card("card-1"), null)).getOrThrow()
        assertEquals(listOf("50", "100", "70"), listOf(cashback.amount, cashback.yaBankAmount, cashback.sbpTotalAmount))
        assertEquals(3000, cashback.cashbackLimits?.spendingLimit)
        assertTrue(cashback.isPlusUser.hasPlus)
        val batch = BackendGetBoltCashbackBatchUseCase(net.dispatchers, net.api, PaymentData.PaymentUrlFlowData("https://pay.example/p/1"))
            .execute(CashbackOwner(CashbackBatchItem.Id.Sbp, null)).getOrThrow()
        assertEquals("100", batch.items.getValue(CashbackBatchItem.Id.Card("card-2")).amount)
        assertEquals(listOf("50", "70"), listOf(batch.newCardCashback?.amount, batch.sbpCashback?.amount))

        val plans = BackendGetSplitPlansUseCase(net.dispatchers, net.api, CurrencyCodeConverter(), BnplSplitPlanConverter())
            .execute(SplitPlansRequest(MerchantId("merchant-1"), CurrencyCode.RUB, "1000.00")).getOrThrow()
        assertEquals(listOf("250.00", "250.00", "250.00", "250.00"), plans.plans[0].payments.map { it.amount.toString() })
        assertEquals("split-4", plans.defaultPlanConstructor?.value)
    }

    @Test
    fun validateAndCheckout() = runBlocking {
        net.authorization.token = token
        val merchant = MerchantData(MerchantId("merchant-1"), MerchantName("Tea Shop"))
        val method = PaymentMethod(PaymentMethodType.Card, GatewayMerchantId("gm"), Gateway("gw"), listOf(AuthMethod.PanOnly), listOf(CardNetwork.VISA))
        val sheet = TokenData("ru", CurrencyCode.RUB, Order(OrderId("o-9"), FinancialAmount("120")), listOf(method))
        BackendValidateUseCase(net.dispatchers, net.api, MerchantDataConverter(), PaymentSheetOrderConverter(), PaymentMethodConverter(), CountryCodeConverter(), CurrencyCodeConverter())
            .execute(ValidatePaymentSheetParams("https://shop.example", sheet, merchant)).getOrThrow()
        val result = BackendCheckoutUseCase(
            net.dispatchers, net.api, MerchantDataConverter(), PaymentSheetOrderConverter(), PaymentMethodConverter(), UserContactConverter(),
            CountryCodeConverter(), CurrencyCodeConverter(),
        ).execute(CheckoutParams("card-1", null, sheet, merchant, null)).getOrThrow()
        assertEquals("4242" to CardNetwork.VISA, result.lastFourDigits to result.cardNetworkDto)
        assertTrue(result.paymentToken.value.isNotEmpty())
    }

    @Test
    fun transactionAdvancesThroughItsChallenges() = runBlocking {
        val dto = StartTransactionRequestDto(
            cardId = CardId("card-1"), sbpTokenId = null, browserDataDto = BrowserDataDto(1080, 1920, 1080, 1920, 180, 24, "ru", false),
            challengeReturnPath = "", splitConstructor = null, isCredlim = false, isPrepayment = false, isIFrameless = true,
            isNewCardPayment = false, isAnonymousPayment = false, paymentMethodType = "CARD", displayedDiscounts = null,
        )
        val started = net.api.startTransaction(StartTransactionRequest(CheckoutOrderId("checkout-1"), dto, token)).getOrThrow().transaction
        assertEquals("NEW", started.status)
        val challenge = net.api.checkTransaction(started.transactionId).getOrThrow().transaction
        assertEquals("3DS" to true, challenge.action to challenge.cardChallengeParams!!.url.startsWith(stub.url))
        java.net.URL(challenge.cardChallengeParams!!.url + "?result=success").readText()
        assertEquals("SUCCESS", net.api.checkTransaction(started.transactionId).getOrThrow().transaction.status)
        val paid = orders.getData(OrderByUrlParams("https://pay.example/p/1", null)).await().getOrThrow()
        assertEquals("4242", paid.paymentMethod?.cardLast4)

        val anonymous = net.api.startV2Transaction(StartV2TransactionRequest(CheckoutOrderId("checkout-2"), dto.copy(cardId = null), null))
        assertEquals("PAYMENT_METHOD_NOT_AVAILABLE", (anonymous.exceptionOrNull() as NetworkException.YPayApiException).details.message)
    }
}
