/*
 * Encrypts and decrypts strings with an AES key held in the Android key store under a fixed alias,
 * using CBC mode with PKCS7 padding. createNewKeysM must run before either string method, because
 * both load the key by alias and cast it to SecretKey. encryptStringM emits the ciphertext and IV
 * as two Base64 texts joined by a separator, and decryptStringM splits that same form apart again.
 * The two methods must therefore agree on the separator, the charset and the cipher
 * transformation.
 */
package com.garritec.util

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class KeystoreUtils23AndAboveKotlin {

    companion object {

        private const val ALIAS_NEW = "UWorld-Keystore-Alias-New"

        /**
         * Creates the AES key under ALIAS_NEW if the key store doesn't hold it yet.
         */
        @Throws(Exception::class)
        fun createNewKeysM() {
            // Skipping generation when the alias already exists keeps one key across calls; a new
            // key under the same alias would leave every earlier ciphertext undecryptable.
            if (!KeystoreUtilsKotlin.keyStore.containsAlias(ALIAS_NEW)) {

                // Create new key if needed
                val keyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES, KeystoreUtilsKotlin.KEYSTORE)
                // The key spec allows only CBC with PKCS7, which must match the
                // "AES/CBC/PKCS7Padding" transformation used below, and needs no user
                // authentication for use.
                val builder = KeyGenParameterSpec
                    .Builder(
                        ALIAS_NEW,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(false)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                keyGenerator.init(builder.build())
                // Generating through the key store provider saves the key under the alias, so the
                // returned key object does not need to be kept.
                keyGenerator.generateKey()
            }
        }

        /**
         * Encrypt a string value.
         *
         * @return encrypted value and IV, both Base64 encoded and joined by "#####".
         */
        @Throws(Exception::class)
        fun encryptStringM(text: String): String {
            // If the alias is absent, getKey returns null and the non-null cast throws.
            val key =
                KeystoreUtilsKotlin.keyStore.getKey(ALIAS_NEW, null) as SecretKey
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // No IV is passed, so the cipher chooses one; it is read back from the cipher's
            // parameters so it can be stored next to the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val ivAlgorithmParams =
                cipher.parameters.getParameterSpec(IvParameterSpec::class.java)
            val out = ByteArrayOutputStream()
            // Closing the stream writes the final padded block, so out holds the full ciphertext
            // only after this block ends.
            CipherOutputStream(out, cipher).use { cipherOutputStream ->
                val encodedValue =
                    text.toByteArray(Charset.forName(KeystoreUtilsKotlin.CHARSET))
                cipherOutputStream.write(encodedValue)
                cipherOutputStream.close()
            }
            // trim strips the line breaks that Base64.DEFAULT adds, so the separator sits directly
            // between the two parts.
            val valueToReturn = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT).trim()
            // Example: a 5-byte text pads to one 16-byte block, giving 24 Base64 characters, then
            // "#####", then 24 characters for the 16-byte IV.
            return valueToReturn + "#####" + Base64.encodeToString(
                ivAlgorithmParams.iv,
                Base64.DEFAULT
            ).trim()
        }

        /**
         * Decrypt a previously encrypted string.
         *
         * @return decrypted value as a string, or an empty string if the input has no IV part.
         */
        @Throws(Exception::class)
        fun decryptStringM(text: String): String {
            val key =
                KeystoreUtilsKotlin.keyStore.getKey(ALIAS_NEW, null) as SecretKey
            // Splitting on the separator gives ciphertext at index 0 and IV at index 1; input
            // without the separator yields one part and the method falls through to the empty
            // result.
            val parts = text.split(Regex("#####")).dropLastWhile { it.isEmpty() }
            if (parts.size > 1) {
                val iv = IvParameterSpec(Base64.decode(parts[1], Base64.DEFAULT))
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                cipher.init(Cipher.DECRYPT_MODE, key, iv)
                val bais = ByteArrayInputStream(
                    Base64.decode(
                        parts[0],
                        Base64.DEFAULT
                    )
                )
                CipherInputStream(bais, cipher).use { cipherInputStream ->
                    val values = cipherInputStream.readBytes()
                    return String(values, Charset.forName(KeystoreUtilsKotlin.CHARSET))
                }
            }
            return ""
        }
    }
}
