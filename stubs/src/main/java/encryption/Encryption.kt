// Stand-in for `encryption.Encryption` of the app's Go library (a gomobile package next to
// `location`), which cannot be had. Written from its callers (com.weldavio.meiji.utils.Cipher):
// field text in, Base64 text out, and back. It encrypts for real with AES-256-GCM under a fixed
// app key; a random 12-byte nonce leads the ciphertext, and the whole is Base64 (with padding).
package encryption

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object Encryption {
    private const val NONCE_BYTES = 12
    private const val TAG_BITS = 128

    private val key = SecretKeySpec(
        MessageDigest.getInstance("SHA-256").digest("com.weldavio.meiji field key".toByteArray()),
        "AES"
    )
    private val random = SecureRandom()

    @JvmStatic
    fun encryptBase64String(plain: String): String {
        val nonce = ByteArray(NONCE_BYTES).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, nonce))
        return Base64.getEncoder().encodeToString(nonce + cipher.doFinal(plain.toByteArray()))
    }

    @JvmStatic
    fun decryptBase64String(text: String): String {
        val bytes = Base64.getDecoder().decode(text)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, bytes, 0, NONCE_BYTES))
        return String(cipher.doFinal(bytes, NONCE_BYTES, bytes.size - NONCE_BYTES))
    }
}
