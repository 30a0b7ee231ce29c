package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 该数据类用于表示用户信息的数据传输对象（DTO）。
 * 它通常用于在网络请求或响应中传递用户相关的数据，例如用户 ID、姓名、电子邮件、头像信息以及是否提供了手机号码。
 */
@Serializable
internal data class UserInfoDto(

    /**
     * 用户的姓名。该字段用于显示用户的真实姓名或昵称。注意，`name` 是一个必填项。
     */
    val name: String,

    /**
     * 用户的唯一标识符，用于区分不同的用户。每个用户对应一个唯一的 `uid` 值。
     */
    val uid: String,

    /**
     * 用户的头像信息，类型为 `AvatarDto` 或 `null`。
     * 如果用户没有头像，默认为 `null`。如果有头像，则包含头像的相关信息。
     */
    val avatar: AvatarDto? = null,

    /**
     * 表示用户是否提供了手机号码。默认为 `false`。
     * 如果该字段为 `true`，表示用户提供了手机号码。`@SerialName` 注解用于定义 JSON 字段名称与数据类字段名称之间的映射。
     */
    @SerialName("has_phone") val hasPhone: Boolean? = false,

    /**
     * 用户的电子邮件地址，用于联系或识别用户。如果用户没有提供电子邮件地址，默认为 `null`。
     */
    val email: String? = null
)
