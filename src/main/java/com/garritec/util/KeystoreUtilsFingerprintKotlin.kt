/*
 * Prepares a biometric prompt by ensuring that a key store AES key requiring user authentication
 * exists. It then initializes a shared cipher with that key and hands the wrapped cipher to a
 * handler, which starts authentication. initializeFingerprint drives the flow: generateKey runs
 * first, then initCipherFingerprint sets the companion's cipher field, which the CryptoObject then
 * wraps. When the cipher cannot be initialized with the key, the texts of the popup view are
 * rewritten instead and false is returned. Key store access goes through KeystoreUtilsKotlin,
 * whose keyStore getter loads a store on each use.
 */
package com.garritec.util

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import com.garritec.R
import com.garritec.ui.fragment.SettingFragmentKotlin
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

/**
 * Key store helper for the key used by biometric authentication.
 */
class KeystoreUtilsFingerprintKotlin {

    companion object {

        /**
         * Alias of the authentication-bound key; it is public so other code can refer to the same
         * entry.
         */
        const val KEY_NAME_FINGERPRINT = "MyKeyFingerprint"
        /**
         * Shared across calls: initCipherFingerprint sets it and initializeFingerprint reads it
         * right afterwards, so the two must run in that order.
         */
        private lateinit var cipher: Cipher

        /**
         * @param context         Shared context with activity.
         * @param customView      Current view of fingerprint popup.
         * @param helper          Helper class holding handler functions for fingerprint.
         * @param settingFragment Settings screen, if the popup was opened from there.
         * @return true if instantialtion of fingerprint gets success.
         */
        @Throws(
            CertificateException::class,
            NoSuchAlgorithmException::class,
            KeyStoreException::class,
            IOException::class
        )
        fun  initializeFingerprint(
            context: Context,
            customView: View,
            helper: FingerprintHandlerKotlin?,
            settingFragment: SettingFragmentKotlin?
        ): Boolean {

            // Key generation failures are only printed here, so the flow still reaches cipher
            // setup, which returns false if no usable key exists.
            runCatching {
                generateKey()
            }.onFailure { exception ->
                exception.printStackTrace()
            }

            // True means the cipher is ready to encrypt with the key; if helper is null, no
            // authentication starts, but true is still returned.
            return if (initCipherFingerprint()) {
                val cryptoObject = BiometricPrompt.CryptoObject(cipher)
                helper?.startAuth(cryptoObject, customView)
                true
            } else {
                val header = customView.findViewById<TextView>(R.id.headingTv2)
                val content = customView.findViewById<TextView>(R.id.textPopUp)
                // When opened from the settings screen, the popup shows a detection error;
                // otherwise it reports a changed enrollment and turns the cancel button into a
                // single OK action.
                if (settingFragment != null) {
                    content.text = context.getString(R.string.fp_detection_error_title)
                    header.text = context.getString(R.string.fp_detection_error_message)
                } else {
                    //Display header on popup as new fingerprint registered on device.
                    content.text = context.getString(R.string.fp_changed_title)

                    //Dispaly message on popup.
                    header.text = context.getString(R.string.fp_changed_message)

                    //Change functionality of cancel button to singleAction.
                    val cancelBtn = customView.findViewById<Button>(R.id.cancelbtn)
                    // The button may be missing from the layout; when present, both its text and
                    // its tag are replaced.
                    if (cancelBtn != null) {
                        cancelBtn.text = context.getString(R.string.ok)
                        cancelBtn.tag = context.getString(R.string.fp_changed_cancel_popup)
                    }
                }
                false
            }
        }

        /**
         * Class for trakcing all types of exceptions, through which keys are created and entry fails.
         */
        private class FingerprintException(e: Exception) : Exception(e)

        /**
         * Method to generate the fingerprint key if it doesn't exist yet.
         */
        @Throws(FingerprintException::class)
        private fun generateKey() {
            /**
             * runCatching catches every failure, but only the six listed exception types are
             * printed and rethrown wrapped in FingerprintException; any other failure passes
             * silently.
             */
            val error = runCatching {
                val keyStore = KeystoreUtilsKotlin.keyStore

                // An existing key is reused as is; if the platform has invalidated it, that shows
                // up later as a cipher init failure, not here.
                if (!keyStore.containsAlias(KEY_NAME_FINGERPRINT)) {
                    val keyGenerator = KeyGenerator
                        .getInstance(KeyProperties.KEY_ALGORITHM_AES, KeystoreUtilsKotlin.KEYSTORE)
                    // Requiring user authentication ties use of the key to a successful
                    // authentication, which is why the cipher reaches the prompt inside a
                    // CryptoObject.
                    val builder = KeyGenParameterSpec
                        .Builder(
                            KEY_NAME_FINGERPRINT,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                        )
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(
                            true
                        )
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    keyGenerator.init(builder.build())
                    keyGenerator.generateKey()
                }
            }.also { error ->
                if (error.isFailure && (error.exceptionOrNull() is KeyStoreException
                            || error.exceptionOrNull() is NoSuchAlgorithmException
                            || error.exceptionOrNull() is NoSuchProviderException
                            || error.exceptionOrNull() is InvalidAlgorithmParameterException
                            || error.exceptionOrNull() is CertificateException
                            || error.exceptionOrNull() is IOException)
                ) {
                    error.exceptionOrNull()?.printStackTrace()
                    throw FingerprintException(
                        error.exceptionOrNull() as Exception
                    )
                }
            }

        }

        /**
         * Method to instantialize Cipher
         * @return true if Cipher can be initiated
         */
        @Throws(
            CertificateException::class,
            NoSuchAlgorithmException::class,
            KeyStoreException::class,
            IOException::class,
            RuntimeException::class
        )
        private fun initCipherFingerprint(): Boolean {
            val keyStore = KeystoreUtilsKotlin.keyStore
            runCatching {
                // The built transformation is AES/CBC/PKCS7Padding, matching the block mode and
                // padding given to the key spec in generateKey.
                cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7
                )
            }.onFailure { error ->
                if (error is NoSuchAlgorithmException || error is NoSuchPaddingException
                    || error is RuntimeException
                ) {
                    Log.e(
                        "ERROR",
                        error.toString()
                    )
                }
            }
            return runCatching {
                keyStore.load(null)
                val key =
                    keyStore.getKey(KEY_NAME_FINGERPRINT, null) as SecretKey
                // Encrypt-mode init is where a key that has become unusable fails, for example
                // with KeyPermanentlyInvalidatedException, ending in false below.
                cipher.init(
                    Cipher.ENCRYPT_MODE,
                    key
                )
                true
            }.getOrElse { error ->
                if (error is KeyPermanentlyInvalidatedException || error is KeyStoreException
                    || error is UnrecoverableKeyException || error is NoSuchAlgorithmException
                    || error is InvalidKeyException || error is RuntimeException
                ) {
                    Log.e(
                        "ERROR",
                        error.toString()
                    )
                }

                // Every failure in this block returns false; the type check decides only whether
                // it is logged.
                false
            }
        }
    }
}
