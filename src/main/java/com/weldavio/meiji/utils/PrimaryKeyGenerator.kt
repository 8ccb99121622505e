/*
 * Builds hex MD5 identifiers. autoGenerateId hashes a random UUID joined with the current time
 * string in lowercase, and empty input gives an empty string.
 */
package com.weldavio.meiji.utils

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.UUID

fun encryptMD5ToString(data: String, isUpperCase: Boolean): String {
    if (data.isEmpty()) return ""
    return ConvertUtils.bytes2HexString(EncryptUtils.encryptMD5(data.toByteArray()), isUpperCase)
}

fun autoGenerateId(): String = encryptMD5ToString(UUID.randomUUID().toString() + TimeUtils.getNowString(), false)
