/*
 * Carries access credentials with a security token, the target bucket, endpoint, key prefix and
 * upload callback settings as one serializable value.
 */
package com.weldavio.common.media_upload.oss.model

import kotlinx.serialization.Serializable

/**
 * None of the nine properties has a default, so decoding fails unless every key is present.
 */
@Serializable
data class Sts(
    val accessKeyId: String,
    val accessKeySecret: String,
    val bucket: String,
    val callbackBody: String,
    val callbackBodyType: String,
    val callbackUrl: String,
    val endpoint: String,
    val prefix: String,
    val securityToken: String
)
