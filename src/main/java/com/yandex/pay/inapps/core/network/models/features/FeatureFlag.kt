package com.yandex.pay.inapps.core.network.models.features

/**
 * Features the merchant app requires the native flow to support.
 */
internal enum class FeatureFlag {
    SBP,
    DSC,
    PRE2;

    companion object {
        /**
         * Parses a comma-separated list of flag names; unknown names are ignored.
         */
        fun parseString(value: String): Set<FeatureFlag> =
            value.split(',')
                .mapNotNull { name -> entries.firstOrNull { it.name == name.trim() } }
                .toSet()
    }
}
