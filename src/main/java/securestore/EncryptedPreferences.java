package securestore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * A preference file whose values are encrypted (AES-256-GCM, the key kept in the file, wrapped by
 * the Android keystore master key "_androidx_security_master_key_"). The key name is bound to each
 * value as associated data.
 */
public final class EncryptedPreferences {

    private static final String KEYSET_NAME = "__androidx_security_crypto_encrypted_prefs_value_keyset__";
    private static final String MASTER_KEY_URI = "android-keystore://_androidx_security_master_key_";

    public final SharedPreferences preferences;
    public final Aead aead;

    public EncryptedPreferences(SharedPreferences preferences, Aead aead) {
        this.preferences = preferences;
        this.aead = aead;
    }

    /** Opens (or creates) the encrypted preference file; fails where the keystore can't be used. */
    public static EncryptedPreferences create(Context context, String fileName)
            throws GeneralSecurityException, IOException {
        AeadConfig.register();
        KeysetHandle keyset = new AndroidKeysetManager.Builder()
                .withSharedPref(context, KEYSET_NAME, fileName)
                .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
                .withMasterKeyUri(MASTER_KEY_URI)
                .build()
                .getKeysetHandle();
        return new EncryptedPreferences(context.getSharedPreferences(fileName, Context.MODE_PRIVATE),
                keyset.getPrimitive(Aead.class));
    }

    public Editor edit() {
        return new Editor(this.preferences.edit());
    }

    public final class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putLong(String key, long value) {
            byte[] plain = ByteBuffer.allocate(Long.BYTES).putLong(value).array();
            try {
                byte[] cipher = aead.encrypt(plain, key.getBytes(StandardCharsets.UTF_8));
                this.editor.putString(key, Base64.encodeToString(cipher, Base64.NO_WRAP));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("could not encrypt " + key, e);
            }
            return this;
        }

        public void apply() {
            this.editor.apply();
        }
    }
}
