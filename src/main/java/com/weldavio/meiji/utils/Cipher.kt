/*
 * Wraps Encryption's Base64 string calls for nullable strings and doubles, turning empty or blank
 * input into null. Doubles are encrypted through their string form and decrypted back, with null
 * or the "invalid" marker read as 0.0. The @JvmName extensions only delegate to the top-level
 * functions.
 */
package com.weldavio.meiji.utils

import android.text.TextUtils
import android.util.Log

import encryption.Encryption

fun encryptString(content: String?): String? {
    if (TextUtils.isEmpty(content)) {
        return null
    }
    return Encryption.encryptBase64String(content!!)
}

fun decryptString(content: String?): String? {
    val text = content?.takeIf { s -> s.isNotBlank() }
    if (text != null) {
        Log.d("Encryption", "$text")
        // Base64 text has a length that is a multiple of 4, so a 7-character input returns the
        // "invalid" marker without being decrypted.
        if (text.length % 4 != 0) {
            return "invalid"
        }
        return Encryption.decryptBase64String(text)
    } else return null
}

fun encryptDouble(content: Double?): String? {
    if (content == null) {
        return null
    }
    return Encryption.encryptBase64String("$content")
}

fun decryptDouble(content: String?): Double {
    val text = decryptString(content)
    // Blank input (null) and a bad length ("invalid") both fall back to 0.0.
    if (text == null || text == "invalid") {
        return 0.0
    }
    return text.toDouble()
}

@JvmName("encryptStringOf")
fun String?.encryptString(): String? = encryptString(this)

@JvmName("decryptStringOf")
fun String?.decryptString(): String? = decryptString(this)

@JvmName("encryptDoubleOf")
fun Double?.encryptDouble(): String? = encryptDouble(this)

@JvmName("decryptDoubleOf")
fun String?.decryptDouble(): Double = decryptDouble(this)
