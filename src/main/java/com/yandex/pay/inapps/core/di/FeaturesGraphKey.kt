package com.yandex.pay.inapps.core.di

import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import dagger.MapKey
import kotlin.reflect.KClass

/** Keys the destinations map, `Map<Class<out FeaturesGraph>, FeaturesGraph>`, by feature interface. */
@MapKey
internal annotation class FeaturesGraphKey(val value: KClass<out FeaturesGraph>)
