package com.garritec.util

import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException

object KeystoreUtilsKotlin {
    /**
     * Creates the app's AES key in the key store if it is missing.
     */
    @Throws(Exception::class)
     fun createNewKeys() {
        KeystoreUtils23AndAboveKotlin.createNewKeysM()
    }

    /**
     * Loads and returns the Android key store.
     */
    val keyStore: KeyStore
         @Throws(
             KeyStoreException::class,
             IOException::class,
             CertificateException::class,
             NoSuchAlgorithmException::class
         )
         get() {
            // Each access builds and loads a new KeyStore instance. The entries live in the
            // Android key store, so all instances see the same keys.
            val keyStore = KeyStore.getInstance(KEYSTORE)

            //Load keystore.
            keyStore.load(null)
             return keyStore
        }

    /**
     * Delete an entry from the store.
     *
     * @param key Name of entry to be removed.
     */
    @Throws(Exception::class)
    fun deleteKey(key: String?) {
        val keyStore = keyStore
        // Deleting the encryption alias makes every earlier encryptString result undecryptable.
        // The next createNewKeys then makes a fresh key.
        keyStore.deleteEntry(key)
    }

    @Throws(Exception::class)
    fun encryptString(text: String): String {
        return KeystoreUtils23AndAboveKotlin.encryptStringM(text)
    }

    @Throws(Exception::class)
    fun decryptString(text: String): String {
        return KeystoreUtils23AndAboveKotlin.decryptStringM(text)
    }

    /**
     * Used as both the key store type and the KeyGenerator provider name.
     */
    const val KEYSTORE:String = "AndroidKeyStore"
    const val CHARSET:String = "UTF-8"
}
