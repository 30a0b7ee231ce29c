package com.yandex.pay.inapps.core.di.scopes

import javax.inject.Scope

/** Lives as long as one payment session, across activity re-creation. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class SessionScope

/** Lives as long as the library's activity. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ActivityScope
