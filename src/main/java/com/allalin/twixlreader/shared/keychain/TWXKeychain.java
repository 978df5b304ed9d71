/*
 * Encrypts a password with an RSA key pair kept in the Android Keystore and stores the Base64
 * ciphertext through TWXPreferences. setPassword creates the key pair under the given alias the
 * first time it is seen, then encrypts with the public key. passwordForUsername reads
 * TWXPreferences.lastLoginPassword and decrypts it with the private key stored under the username
 * alias. For a round trip, setPassword must run first with the same alias that is later passed as
 * the username. On any failure the error is logged and nothing is thrown to the caller.
 */
package com.allalin.twixlreader.shared.keychain;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.TWXPreferences;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.crypto.Cipher;

@TargetApi(Build.VERSION_CODES.M)
public class TWXKeychain {

    public static void setPassword(String password, String key, Context context) {

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // Loading with null initializes the keystore from the platform, which must happen
            // before aliases or keys can be queried.
            keyStore.load(null);

            // The key pair is generated once per alias and reused on later calls, so earlier
            // ciphertexts stay decryptable.
            if (!keyStore.containsAlias(key)) {
                KeyPairGenerator key_pair = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
                KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(key, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .build();

                key_pair.initialize(spec);

                key_pair.generateKeyPair();
            }

            // An empty password still ensures the key exists but leaves the stored preference
            // unchanged.
            if (password.isEmpty()) {
                return;
            }

            Certificate certificate = keyStore.getCertificate(key);
            PublicKey publicKey = certificate.getPublicKey();

            Cipher input = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            input.init(Cipher.ENCRYPT_MODE, publicKey);

            // On Android getBytes defaults to UTF-8, which matches the UTF-8 decoding in
            // passwordForUsername.
            byte[] bytes = input.doFinal(password.getBytes());
            TWXPreferences.setLastUsedPassword(Base64.encodeToString(bytes, Base64.DEFAULT), context);

        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    public static String passwordForUsername(String username, Context context) {

        // Surrounding whitespace is trimmed, and an empty value skips decryption and returns null.
        String password = TWXPreferences.lastLoginPassword(context).trim();

        if (!password.isEmpty()) {

            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);

                // If there is no key under this alias, the method falls through and returns null.
                if (keyStore.containsAlias(username)) {

                    PrivateKey privateKey = (PrivateKey) keyStore.getKey(username, null);
                    Cipher input = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    input.init(Cipher.DECRYPT_MODE, privateKey);

                    // This reverses the Base64 encoding applied in setPassword before the RSA
                    // decryption.
                    byte[] bytes = Base64.decode(password, Base64.DEFAULT);
                    byte[] out = input.doFinal(bytes);

                    return new String(out, 0, out.length, "UTF-8");
                }
            } catch (Exception e) {
                TWXLogger.error(e);
            }
        }

        return null;
    }
}
