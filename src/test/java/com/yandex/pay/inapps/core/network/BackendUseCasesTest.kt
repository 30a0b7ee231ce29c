/*
 * Runs backend use cases and the repositories that wrap them over real HTTP against a BackendStub
 * server seeded from data.json. Each test builds a use case from TestNetwork's dispatchers, api
 * and converters, calls execute or getData, and checks the converted domain models. The server,
 * network and order repository are created per test instance, and the server is stopped after
 * every test. Contact, cashback and payment-sheet calls take their token from net.authorization,
 * so those tests set it before the first request. The order and settings repositories receive the
 * token as an argument instead.
 */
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
import com.yandex.pay.inapps.base.core.models.order.OrderByUrlParams
import com.yandex.pay.inapps.base.core.models.paytoken.CheckoutParams
import com.yandex.pay.inapps.base.core.models.paytoken.TokenData
import com.yandex.pay.inapps.base.core.models.paytoken.ValidatePaymentSheetParams
import com.yandex.pay.inapps.base.data.repositories.settings.UserSettingsRepository
import com.yandex.pay.inapps.base.network.converters.*
import com.yandex.pay.inapps.base.network.converters.paytoken.PaymentMethodConverter
import com.yandex.pay.inapps.base.network.converters.paytoken.PaymentSheetOrderConverter
import com.yandex.pay.inapps.base.network.usecases.cashback.BackendGetBoltCashbackBatchUseCase
import com.yandex.pay.inapps.base.network.usecases.cashback.BackendGetBoltCashbackUseCase
import com.yandex.pay.inapps.base.network.usecases.contact.BackendCreateContactUseCase
import com.yandex.pay.inapps.base.network.usecases.contact.BackendGetContactsUseCase
import com.yandex.pay.inapps.base.network.usecases.contact.BackendMapContactChangesErrorUseCase
import com.yandex.pay.inapps.base.network.usecases.contact.BackendUpdateContactUseCase
import com.yandex.pay.inapps.base.network.usecases.order.BackendGetOrderByUrlUseCase
import com.yandex.pay.inapps.base.network.usecases.paytoken.BackendCheckoutUseCase
import com.yandex.pay.inapps.base.network.usecases.paytoken.BackendValidateUseCase
import com.yandex.pay.inapps.base.network.usecases.user.BackendGetUserSettingsUseCase
import com.yandex.pay.inapps.base.network.usecases.user.BackendUpdateUserSettingsUseCase
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.core.network.exceptions.NetworkException
import com.yandex.pay.inapps.core.network.response.error.BadRequestError
import com.yandex.pay.inapps.domain.repositories.order.url.OrderDetailsRepository
import com.yandex.pay.inapps.stubs.backend.BackendStub
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The backend use cases and repositories through the real network layer, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendUseCasesTest {
    /**
     * The path is relative, so it resolves against the working directory the tests run in.
     */
    private val stub = BackendStub.start(File("stubs/backend/data.json"))
    private val net = TestNetwork(stub.url)
    private val token = OAuthToken("token-1")
    /**
     * The repository uses the scopes of the same TestNetwork whose dispatchers and api its use
     * case gets, so everything talks to this test's server.
     */
    private val orders = OrderDetailsRepository(
        net.scopes,
        BackendGetOrderByUrlUseCase(net.dispatchers, net.api, CartConverter(), MetadataConverter(), OrderRequiredFieldsConverter(), CurrencyCodeConverter()),
    )

    /**
     * Runs after every test, including failed ones, so no server is left running into the next
     * test instance.
     */
    @After
    fun tearDown() = stub.stop()

    @Test
    fun orderDiscountsAndAnUnknownOrder() = runBlocking {
        // getData gives a deferred Result. getOrThrow turns a network failure into a test failure
        // carrying the real exception. The split discount sum is compared as a FinancialAmount,
        // whose equality ignores scale, so the data file may write it with or without decimals.
        val order = orders.getData(OrderByUrlParams("https://pay.example/p/1", token)).await().getOrThrow()
        assertEquals(FinancialAmount("100"), order.discounts!!.discountMethods.splitDiscount!!.extractRawDiscountSum())
        assertEquals("split-4", order.preselectedConstructor)

        // An unknown url with a null token: the failure stays inside the Result rather than being
        // thrown, and its details must be a BadRequestError holding the backend's message code.
        val unknown = orders.getData(OrderByUrlParams("https://pay.example/none", null)).await().exceptionOrNull()
        assertEquals("ORDER_NOT_FOUND", ((unknown as NetworkException.YPayApiException).details as BadRequestError).message)
    }

    @Test
    fun settingsAreCachedUntilRefreshed() = runBlocking {
        val settings = UserSettingsRepository(net.scopes, net.authorization, BackendGetUserSettingsUseCase(net.dispatchers, UserSettingsConverter(), net.api))
        val stored = settings.getData(token).await().getOrThrow()
        assertEquals("card-1", stored.paymentMethodId)
        // The update goes through the use case directly, bypassing the repository, which leaves
        // the repository's cached copy stale.
        BackendUpdateUserSettingsUseCase(net.dispatchers, net.api, UserSettingsConverter())
            .execute(stored.copy(billingEmail = "new@example.com")).getOrThrow()
        // A plain getData still returns the first cached answer. Only the call with true as second
        // argument asks the backend again and sees the new email.
        assertEquals("ivan@example.com", settings.getData(token).await().getOrThrow().billingEmail)
        assertEquals("new@example.com", settings.getData(token, true).await().getOrThrow().billingEmail)
    }

    @Test
    fun contacts() = runBlocking {
        // Contact endpoints read the token from the shared SessionAuthorization rather than from a
        // parameter, so it must be set before the first call.
        net.authorization.token = token
        val create = BackendCreateContactUseCase(net.dispatchers, UserContactConverter(), net.api)
        val created = create.execute(ContactData("Anna", "", "+7 999 111 22 33", "anna@example.com")).getOrThrow()
        // The created contact is expected back with its phone in compact form, spaces removed.
        assertEquals("+79991112233", created.phone)
        BackendUpdateContactUseCase(net.dispatchers, UserContactConverter(), net.api).execute(created.copy(name = "Anya")).getOrThrow()
        val all = BackendGetContactsUseCase(net.dispatchers, UserContactConverter(), net.api).execute(Unit).getOrThrow()
        // Contacts come in backend order: the one already in the data file first, then the renamed
        // one. This also shows that the update replaced the name instead of adding a second
        // contact.
        assertEquals(listOf("Ivan", "Anya"), all.map { it.name })

        // An invalid email makes create fail. The exception is taken from the Result, and
        // BackendMapContactChangesErrorUseCase maps it to the INVALID_EMAIL reason.
        val failure = create.execute(ContactData("Bad", "", null, "not-an-email")).exceptionOrNull()!!
        assertEquals(ContactSubmitChangesState.Error.Reason.INVALID_EMAIL, BackendMapContactChangesErrorUseCase().map(failure).reason)
    }

    @Test
    fun cashback() = runBlocking {
        net.authorization.token = token
        // The request converter is built around the payment-url flow data. The owner is a card id
        // with no second value.
        val cashback = BackendGetBoltCashbackUseCase(
            net.dispatchers, net.api, CashbackRequestConverter(PaymentData.PaymentUrlFlowData("https://pay.example/p/1")), CashbackResponseConverter(),
        ).execute(CashbackOwner(CashbackBatchItem.Id.Card("card-1"), null)).getOrThrow()
        // The three amounts are strings in the model, so they are compared as text, not as
        // numbers.
        assertEquals(listOf("50", "100", "70"), listOf(cashback.amount, cashback.yaBankAmount, cashback.sbpTotalAmount))
        assertEquals(3000, cashback.cashbackLimits?.spendingLimit)
        assertTrue(cashback.isPlusUser.hasPlus)
        // Although it is asked for the Sbp owner, the batch answer holds every card in items,
        // keyed by CashbackBatchItem.Id, plus separate entries for a new card and for SBP.
        val batch = BackendGetBoltCashbackBatchUseCase(net.dispatchers, net.api, PaymentData.PaymentUrlFlowData("https://pay.example/p/1"))
            .execute(CashbackOwner(CashbackBatchItem.Id.Sbp, null)).getOrThrow()
        assertEquals("100", batch.items.getValue(CashbackBatchItem.Id.Card("card-2")).amount)
        assertEquals(listOf("50", "70"), listOf(batch.newCardCashback?.amount, batch.sbpCashback?.amount))
    }

    @Test
    fun validateAndCheckout() = runBlocking {
        // Validate and checkout build their bodies from the same TokenData and merchant, so both
        // describe one order of 120 in RUB.
        net.authorization.token = token
        val merchant = MerchantData(MerchantId("merchant-1"), MerchantName("Tea Shop"))
        val method = PaymentMethod(PaymentMethodType.Card, GatewayMerchantId("gm"), Gateway("gw"), listOf(AuthMethod.PanOnly), listOf(CardNetwork.VISA))
        val sheet = TokenData("ru", CurrencyCode.RUB, Order(OrderId("o-9"), FinancialAmount("120")), listOf(method))
        // Validation only has to succeed; its value is not examined.
        BackendValidateUseCase(net.dispatchers, net.api, MerchantDataConverter(), PaymentSheetOrderConverter(), PaymentMethodConverter(), CountryCodeConverter(), CurrencyCodeConverter())
            .execute(ValidatePaymentSheetParams("https://shop.example", sheet, merchant)).getOrThrow()
        // Checkout for the stored card id must yield the card's last four digits, its network and
        // a non-empty payment token.
        val result = BackendCheckoutUseCase(
            net.dispatchers, net.api, MerchantDataConverter(), PaymentSheetOrderConverter(), PaymentMethodConverter(), UserContactConverter(),
            CountryCodeConverter(), CurrencyCodeConverter(),
        ).execute(CheckoutParams("card-1", null, sheet, merchant, null)).getOrThrow()
        assertEquals("4242" to CardNetwork.VISA, result.lastFourDigits to result.cardNetwork)
        assertTrue(result.paymentToken.value.isNotEmpty())
    }
}
