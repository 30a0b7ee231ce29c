/*
 * Shares one load per OAuth token through a LoadCache in the app scope; a failed load is started
 * again on the next call.
 */
package com.yandex.pay.inapps.base.core.repositories.cards

import com.yandex.pay.inapps.base.core.models.cards.BankLogo
import com.yandex.pay.inapps.base.core.models.cards.SbpTokenData
import com.yandex.pay.inapps.base.core.models.cards.UserCard
import com.yandex.pay.inapps.base.core.models.cards.UserSbpToken
import com.yandex.pay.inapps.base.data.repositories.LoadCache
import com.yandex.pay.inapps.base.network.usecases.cards.BackendGetBankLogosUseCase
import com.yandex.pay.inapps.base.network.usecases.cards.BackendGetUserPaymentMethodsUseCase
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import com.yandex.pay.inapps.core.network.session.SessionAuthorization
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * The user's saved payment methods, with their bank logos joined in. A failed logo load leaves
 * the methods without logos.
 */
@SessionScope
internal class UserPaymentMethodsRepository @Inject constructor(
    scopes: CoroutineScopes,
    private val authorization: SessionAuthorization,
    private val getMethods: BackendGetUserPaymentMethodsUseCase,
    private val getLogos: BackendGetBankLogosUseCase,
) {
    /**
     * The backend use cases take no token, so each load first puts it on the session-wide
     * SessionAuthorization.
     */
    private val cache = LoadCache<OAuthToken, Methods>(scopes.appScope) { token ->
        authorization.token = token
        coroutineScope {
            // Logos start first and load while the methods load; a logo failure becomes an empty
            // map, so every logo lookup then yields null.
            val logos = async { getLogos.execute().getOrDefault(emptyMap()) }
            // A methods failure passes through map unchanged and the logos are then never awaited,
            // though coroutineScope still waits for that child.
            getMethods.execute().map { data ->
                val withLogos = data.cards.map { it.copy(bankLogo = it.issuerBank?.let(logos.await()::get)) }
                // Only the first Yandex bank card becomes payCard; minus then drops it, and with
                // none nothing is dropped. E.g. A (Yandex), B, C give payCard A, userCards B and
                // C.
                val payCard = withLogos.firstOrNull { it.yaBankData.isYaBank }
                Methods(payCard, withLogos - listOfNotNull(payCard).toSet(), data.sbpTokens.map { it.toUserSbpToken(logos.await()) })
            }
        }
    }

    fun getData(token: OAuthToken): Deferred<Result<Methods>> = cache.get(token)

    private fun SbpTokenData.toUserSbpToken(logos: Map<String, BankLogo>) = UserSbpToken(
        id = id.value,
        bankName = UserSbpToken.BankName(ru = memberNameRus, en = memberName),
        bankLogo = logos[bank],
    )

    /** [payCard] is the user's own Yandex bank card, kept apart from the other [userCards]. */
    data class Methods(
        val payCard: UserCard?,
        val userCards: List<UserCard>,
        val userSbpTokens: List<UserSbpToken>,
    )
}
