/*
 * Implements YPayApi by passing every call to one ApiCaller bound to NetworkName.YPay, with API
 * error mapping on. Most methods hand the given Request straight through. The rest build one,
 * either by wrapping a DTO in its own Request class or by making a SimpleRequest with a name, a
 * path, POST and the DTO turned into JSON by toJsonObject. Each method's declared return type
 * becomes call's reified T, which decides how the body is decoded.
 */
package com.yandex.pay.inapps.core.network.api.pay

import com.yandex.pay.inapps.core.network.api.ApiCaller
import com.yandex.pay.inapps.core.network.common.NetworkFacade
import com.yandex.pay.inapps.core.network.common.NetworkName
import com.yandex.pay.inapps.core.network.common.RestMethod
import com.yandex.pay.inapps.core.network.logger.RequestsLogger
import com.yandex.pay.inapps.core.network.models.BankLogoDto
import com.yandex.pay.inapps.core.network.models.CheckTransactionResponseDto
import com.yandex.pay.inapps.core.network.models.CheckoutResponseDto
import com.yandex.pay.inapps.core.network.models.ContactDto
import com.yandex.pay.inapps.core.network.models.ContactsResponseDto
import com.yandex.pay.inapps.core.network.models.ContactsUpdateResponseDto
import com.yandex.pay.inapps.core.network.models.GetMerchantIdByUrlRequestDto
import com.yandex.pay.inapps.core.network.models.GetMerchantIdResponseDto
import com.yandex.pay.inapps.core.network.models.GetOrderByUrlResponseDto
import com.yandex.pay.inapps.core.network.models.SessionBindingRequestDto
import com.yandex.pay.inapps.core.network.models.StartTransactionResponseDto
import com.yandex.pay.inapps.core.network.models.UserInfoDto
import com.yandex.pay.inapps.core.network.models.UserPaymentMethodsDto
import com.yandex.pay.inapps.core.network.models.UserSettingsResponseDto
import com.yandex.pay.inapps.core.network.models.banks.AvailableBankResponseDto
import com.yandex.pay.inapps.core.network.models.cashback.ButtonCashbackDto
import com.yandex.pay.inapps.core.network.models.cashback.v1.CashbackRequestDto
import com.yandex.pay.inapps.core.network.models.cashback.v1.CashbackResponseDto
import com.yandex.pay.inapps.core.network.models.cashback.v2.CashbackBatchRequestDto
import com.yandex.pay.inapps.core.network.models.cashback.v2.CashbackBatchResponseDto
import com.yandex.pay.inapps.core.network.models.merchant.GetSplitMerchantDataResponseDto
import com.yandex.pay.inapps.core.network.models.order.CheckoutOrderId
import com.yandex.pay.inapps.core.network.models.publicdata.PublicDataResponseDto
import com.yandex.pay.inapps.core.network.models.redirect.CreateRedirectIdResponseDto
import com.yandex.pay.inapps.core.network.models.redirect.PaymentUrlMetaInfoDto
import com.yandex.pay.inapps.core.network.models.redirect.PaymentUrlMetaInfoResponseDto
import com.yandex.pay.inapps.core.network.models.split.SplitPlansRequestDto
import com.yandex.pay.inapps.core.network.models.split.SplitPlansResponseDto
import com.yandex.pay.inapps.core.network.models.operation.OperationId
import com.yandex.pay.inapps.core.network.models.tfacodechallenge.CheckTfaCodeResponseDto
import com.yandex.pay.inapps.core.network.models.tfacodechallenge.TfaCodeChallengeResponseDto
import com.yandex.pay.inapps.core.network.models.tfacodechallenge.prepayment.PrepaymentCheckTfaCodeRequestDto
import com.yandex.pay.inapps.core.network.models.transaction.TransactionId
import com.yandex.pay.inapps.core.network.request.SimpleRequest
import com.yandex.pay.inapps.core.network.request.banks.AvailablePaymentsBanksRequest
import com.yandex.pay.inapps.core.network.request.banks.BankLogosRequest
import com.yandex.pay.inapps.core.network.request.cashback.ButtonCashbackRequest
import com.yandex.pay.inapps.core.network.request.cashback.CashbackRequest
import com.yandex.pay.inapps.core.network.request.merchant.GetMerchantIdByUrlRequest
import com.yandex.pay.inapps.core.network.request.merchant.GetSplitMerchantDataRequest
import com.yandex.pay.inapps.core.network.request.paytoken.CheckoutRequest
import com.yandex.pay.inapps.core.network.request.paytoken.ValidatePaymentSheetRequest
import com.yandex.pay.inapps.core.network.request.publicdata.GetPublicDataRequest
import com.yandex.pay.inapps.core.network.request.redirect.CreateRedirectIdRequest
import com.yandex.pay.inapps.core.network.request.redirect.PaymentUrlMetaInfoRequest
import com.yandex.pay.inapps.core.network.request.tfacodechallenge.CheckTfaCodeRequest
import com.yandex.pay.inapps.core.network.request.tfacodechallenge.SendTfaCodeRequest
import com.yandex.pay.inapps.core.network.request.toJsonObject
import com.yandex.pay.inapps.core.network.request.transaction.CheckTransactionRequest
import com.yandex.pay.inapps.core.network.request.transaction.GetOrderByUrlRequest
import com.yandex.pay.inapps.core.network.request.transaction.SetUserSettingsRequest
import com.yandex.pay.inapps.core.network.request.transaction.StartTransactionRequest
import com.yandex.pay.inapps.core.network.request.transaction.StartV2TransactionRequest
import com.yandex.pay.inapps.core.network.request.user.CreateUserContactRequest
import com.yandex.pay.inapps.core.network.request.user.DeleteContactRequest
import com.yandex.pay.inapps.core.network.request.user.GetUserContactRequest
import com.yandex.pay.inapps.core.network.request.user.GetUserContactsRequest
import com.yandex.pay.inapps.core.network.request.user.GetUserInfoRequest
import com.yandex.pay.inapps.core.network.request.user.GetUserPaymentMethodsRequest
import com.yandex.pay.inapps.core.network.request.user.GetUserSettingsRequest
import com.yandex.pay.inapps.core.network.request.user.UpdateUserContactRequest
import com.yandex.pay.inapps.core.network.serializer.Serializer
import javax.inject.Inject

internal class YPayApiImpl @Inject constructor(
    networkFacade: NetworkFacade,
    requestsLogger: RequestsLogger,
    serializer: Serializer,
) : YPayApi {
    /**
     * mapsApiErrors is true, so a failed response whose body parses as a JSON object becomes
     * YPayApiException instead of BadCodeException. One caller and its logger serve every method.
     */
    private val caller = ApiCaller(networkFacade, requestsLogger, serializer, NetworkName.YPay, mapsApiErrors = true)

    /**
     * T is inferred from the declared return type, here AvailableBankResponseDto, and that type
     * drives the decoding.
     */
    override suspend fun getAvailableBanks(request: AvailablePaymentsBanksRequest): Result<AvailableBankResponseDto> =
        caller.call(request)
    /**
     * A new BankLogosRequest is made per call, and the JSON object is decoded straight into the
     * map.
     */
    override suspend fun getBankLogos(): Result<Map<String, BankLogoDto>> = caller.call(BankLogosRequest())
    /**
     * Passed through unchanged, like the other methods that already receive a Request subclass.
     */
    override suspend fun getUserPaymentMethods(request: GetUserPaymentMethodsRequest): Result<UserPaymentMethodsDto> =
        caller.call(request)
    /**
     * The DTO is wrapped in CashbackRequest, unlike getCashbackBatch below, which builds a
     * SimpleRequest.
     */
    override suspend fun getCashback(request: CashbackRequestDto): Result<CashbackResponseDto> =
        caller.call(CashbackRequest(request))
    /**
     * Built inline: the name get_cashback_batch, POST to api/v2/cashback, the DTO as a JSON
     * object, and true as the fifth argument.
     */
    override suspend fun getCashbackBatch(request: CashbackBatchRequestDto): Result<CashbackBatchResponseDto> =
        caller.call(SimpleRequest("get_cashback_batch", "api/v2/cashback", RestMethod.POST, request.toJsonObject(), true))
    override suspend fun getButtonCashback(request: ButtonCashbackRequest): Result<ButtonCashbackDto> =
        caller.call(request)
    /**
     * Create and update decode into the same ContactsUpdateResponseDto.
     */
    override suspend fun createContact(request: CreateUserContactRequest): Result<ContactsUpdateResponseDto> =
        caller.call(request)
    override suspend fun updateContact(request: UpdateUserContactRequest): Result<ContactsUpdateResponseDto> =
        caller.call(request)
    /**
     * Unit return: ApiCaller skips decoding, so any successful status gives success.
     */
    override suspend fun deleteContact(request: DeleteContactRequest): Result<Unit> = caller.call(request)
    /**
     * One contact is decoded as ContactDto; the list call below uses ContactsResponseDto.
     */
    override suspend fun getUserContact(request: GetUserContactRequest): Result<ContactDto> = caller.call(request)
    override suspend fun getUserContacts(request: GetUserContactsRequest): Result<ContactsResponseDto> =
        caller.call(request)
    override suspend fun getSplitMerchantData(request: GetSplitMerchantDataRequest): Result<GetSplitMerchantDataResponseDto> =
        caller.call(request)
    override suspend fun getOrderByUrl(request: GetOrderByUrlRequest): Result<GetOrderByUrlResponseDto> =
        caller.call(request)
    /**
     * Passed through; the body decodes into CheckoutResponseDto.
     */
    override suspend fun checkout(request: CheckoutRequest): Result<CheckoutResponseDto> = caller.call(request)
    /**
     * Unit return, so a success needs no body; a failure still goes through error mapping.
     */
    override suspend fun validatePaymentSheet(request: ValidatePaymentSheetRequest): Result<Unit> = caller.call(request)
    override suspend fun getPublicData(request: GetPublicDataRequest): Result<PublicDataResponseDto> =
        caller.call(request)
    /**
     * For example, a checkoutOrderId.value of "42" gives the path api/v1/orders/42/session.
     * isUserRequest is set by name, and the Unit type means the success body is not read.
     */
    override suspend fun bindSession(checkoutOrderId: CheckoutOrderId, request: SessionBindingRequestDto): Result<Unit> =
        caller.call(
            SimpleRequest(
                "bind_session", "api/v1/orders/${checkoutOrderId.value}/session", RestMethod.POST,
                request.toJsonObject(), isUserRequest = true,
            )
        )
    /**
     * Built like getCashbackBatch: a name, the api/v1/split/plans path, POST, the DTO as JSON, and
     * true.
     */
    override suspend fun getSplitPlans(request: SplitPlansRequestDto): Result<SplitPlansResponseDto> =
        caller.call(SimpleRequest("get_split_plans", "api/v1/split/plans", RestMethod.POST, request.toJsonObject(), true))
    /**
     * The DTO is wrapped in GetMerchantIdByUrlRequest before the call.
     */
    override suspend fun getMerchantIdByUrl(request: GetMerchantIdByUrlRequestDto): Result<GetMerchantIdResponseDto> =
        caller.call(GetMerchantIdByUrlRequest(request))
    override suspend fun getUserInfo(request: GetUserInfoRequest): Result<UserInfoDto> = caller.call(request)
    /**
     * Reading and setting both decode into UserSettingsResponseDto.
     */
    override suspend fun getUserSettings(request: GetUserSettingsRequest): Result<UserSettingsResponseDto> =
        caller.call(request)
    override suspend fun setUserSettings(request: SetUserSettingsRequest): Result<UserSettingsResponseDto> =
        caller.call(request)
    /**
     * Passed through; the body decodes into CreateRedirectIdResponseDto.
     */
    override suspend fun createRedirectId(request: CreateRedirectIdRequest): Result<CreateRedirectIdResponseDto> =
        caller.call(request)
    /**
     * The DTO is wrapped in PaymentUrlMetaInfoRequest before the call.
     */
    override suspend fun getPaymentUrlMetaInfo(request: PaymentUrlMetaInfoDto): Result<PaymentUrlMetaInfoResponseDto> =
        caller.call(PaymentUrlMetaInfoRequest(request))
    /**
     * Both transaction start versions pass their Request through and decode the same response
     * type.
     */
    override suspend fun startTransaction(request: StartTransactionRequest): Result<StartTransactionResponseDto> =
        caller.call(request)
    override suspend fun startV2Transaction(request: StartV2TransactionRequest): Result<StartTransactionResponseDto> =
        caller.call(request)
    /**
     * CheckTransactionRequest is built from the id alone.
     */
    override suspend fun checkTransaction(transactionId: TransactionId): Result<CheckTransactionResponseDto> =
        caller.call(CheckTransactionRequest(transactionId))
    /**
     * SendTfaCodeRequest is built from the operation id alone.
     */
    override suspend fun sendTfaCode(operationId: OperationId): Result<TfaCodeChallengeResponseDto> =
        caller.call(SendTfaCodeRequest(operationId))
    /**
     * CheckTfaCodeRequest combines the operation id with the DTO.
     */
    override suspend fun checkTfaCode(operationId: OperationId, request: PrepaymentCheckTfaCodeRequestDto): Result<CheckTfaCodeResponseDto> =
        caller.call(CheckTfaCodeRequest(operationId, request))
}
