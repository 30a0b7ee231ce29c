/*
 * Session-scoped holders for the user's token and the open form's id. Each holds one nullable
 * value. The fields are volatile, so a write on one thread is seen by reads on others.
 */
package com.yandex.pay.inapps.core.network.session

import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import javax.inject.Inject

/**
 * The token of the signed-in user for the user's own calls (info, settings, methods, contacts,
 * checkout). The repositories set it with each load; sign-out sets null.
 */
@SessionScope
internal class SessionAuthorization @Inject constructor() {
    @Volatile
    var token: OAuthToken? = null
}

@JvmInline
internal value class FormId(val value: String)

/** The id of the current payment form, if one is open. */
@SessionScope
internal class FormIdHolder @Inject constructor() {
    @Volatile
    var formId: FormId? = null
}
