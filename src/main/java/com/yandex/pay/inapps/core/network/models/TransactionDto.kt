/*
 * Holds a decoded transaction response for kotlinx.serialization: a version, a status and an id,
 * plus optional challenge, action, SBP, card and operation details. @SerialName maps the
 * snake_case JSON keys to these properties, and the passport and split TFA keys share one params
 * type.
 */
package com.yandex.pay.inapps.core.network.models

import com.yandex.pay.inapps.core.network.models.operation.OperationDto
import com.yandex.pay.inapps.core.network.models.transaction.TransactionId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only version, status and transaction_id are required, so decoding fails if any of them is
 * missing; every other key falls back to null when absent.
 */
@Serializable
internal data class TransactionDto(
    val version: Int,
    val status: String,
    @SerialName("transaction_id")
    val transactionId: TransactionId,
    @SerialName("afs_challenge_params")
    val afsChallengeParams: AfsChallengeParams? = null,
    val action: String? = null,
    @SerialName("action_url")
    val actionUrl: String? = null,
    @SerialName("reason_code")
    val reasonCode: String? = null,
    @SerialName("sbp_params")
    val sbpParams: NewSbpTokenParams? = null,
    @SerialName("passport_tfa_params")
    val passportTfaChallengeParams: TfaChallengeParams? = null,
    @SerialName("split_tfa_params")
    val splitTfaChallengeParams: TfaChallengeParams? = null,
    @SerialName("card_challenge_params")
    val cardChallengeParams: CardChallengeParams? = null,
    val operations: List<OperationDto>? = null,
    @SerialName("card_data_request_params")
    val newCardDataParams: NewCardDataChallengeParams? = null,
)
