/*
 * Encrypts and decrypts short strings with one process-wide AES key, derived on first use from a
 * fixed passphrase and salt. encrypt draws a fresh IV for each call and puts it before the sealed
 * bytes. decrypt splits the same layout apart again and relies on the GCM tag check to reject
 * anything altered or not made with this key.
 */
package app.crypto;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-GCM for the stored password and identifier and for the settings backup. The key is
 * derived (PBKDF2-HMAC-SHA256) from the application id, so a backup made on one install can be
 * restored on another. Output: Base64 of a random 12-byte IV followed by the ciphertext and tag.
 */
public final class AesCrypto {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 256;
    private static final String PASSPHRASE = "com.talrobex.ph";
    private static final byte[] SALT = "hu.norrevo.hos.crypto".getBytes(StandardCharsets.UTF_8);

    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * The key is derived once and then reused, because PBKDF2 with this many iterations is slow
     * enough to be worth caching.
     */
    private static SecretKey key;

    private AesCrypto() {
    }

    /**
     * Synchronized so that two first calls at the same time do not both derive the key and race on
     * the field.
     */
    private static synchronized SecretKey key() throws GeneralSecurityException {
        if (key == null) {
            KeySpec spec = new PBEKeySpec(PASSPHRASE.toCharArray(), SALT, ITERATIONS, KEY_BITS);
            byte[] encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            key = new SecretKeySpec(encoded, "AES");
        }
        return key;
    }

    public static String encrypt(String plainText) throws GeneralSecurityException {
        if (plainText == null) {
            throw new GeneralSecurityException("Nothing to encrypt");
        }
        byte[] iv = new byte[IV_LENGTH];
        // A new random IV for each call makes the same text encrypt differently every time; GCM
        // must never reuse an IV under one key.
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, iv));
        byte[] sealed = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // Example: 3 bytes of text seal to 3 + 16 tag bytes, so the output is 12 + 19 = 31 bytes,
        // which is 44 Base64 characters.
        ByteBuffer out = ByteBuffer.allocate(iv.length + sealed.length);
        out.put(iv).put(sealed);
        return Base64.encodeToString(out.array(), Base64.NO_WRAP);
    }

    /** Throws GeneralSecurityException for text that is not the output of {@link #encrypt}. */
    public static String decrypt(String cipherText) throws GeneralSecurityException {
        byte[] data;
        try {
            // Null becomes empty input, which decodes to zero bytes and then fails the length
            // check below.
            data = Base64.decode(cipherText == null ? "" : cipherText.trim(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Not Base64", e);
        }
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("Ciphertext too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        // doFinal checks the tag; a wrong key or an altered byte throws AEADBadTagException, which
        // is a GeneralSecurityException.
        byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
