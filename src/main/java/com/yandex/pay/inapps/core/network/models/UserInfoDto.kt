package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signed-in user's data as the backend sends it: id, name, email, avatar and whether a phone
 * number is given.
 */
@Serializable
internal data class UserInfoDto(

    /**
     * The name shown for the user, real name or nickname. Required.
     */
    val name: String,

    /**
     * The user's unique id.
     */
    val uid: String,

    /**
     * The user's avatar; null when the user has none.
     */
    val avatar: AvatarDto? = null,

    /**
     * Whether the user has given a phone number; false when the key is absent.
     */
    @SerialName("has_phone") val hasPhone: Boolean? = false,

    /**
     * The user's email address; null when the user has given none.
     */
    val email: String? = null
)
