package com.yandex.pay.inapps.core.network.request.tfacodechallenge

import com.yandex.pay.inapps.core.network.common.RestMethod
import com.yandex.pay.inapps.core.network.models.operation.OperationId
import com.yandex.pay.inapps.core.network.models.tfacodechallenge.prepayment.PrepaymentCheckTfaCodeRequestDto
import com.yandex.pay.inapps.core.network.request.SimpleRequest
import com.yandex.pay.inapps.core.network.request.toJsonObject

/** Sends a new one-time code for the operation of a TFA challenge. */
internal class SendTfaCodeRequest(operationId: OperationId) :
    SimpleRequest("send_tfa_code", "api/v1/operations/${operationId.value}/tfa/code", RestMethod.POST, isUserRequest = true)

/** Checks the one-time code typed for the operation of a TFA challenge. */
internal class CheckTfaCodeRequest(operationId: OperationId, dto: PrepaymentCheckTfaCodeRequestDto) :
    SimpleRequest("check_tfa_code", "api/v1/operations/${operationId.value}/tfa/check", RestMethod.POST, dto.toJsonObject(), true)
