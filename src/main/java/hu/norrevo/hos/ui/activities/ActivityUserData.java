/*
 * Shows an editable form of user profile fields, most of them preloaded from the user-credentials
 * preference store. restoreField writes one stored string into both a field's text and its tag,
 * and collectChangedField later compares text against tag, so a HashMap of only the fields the
 * user actually edited can be built from the form. onCreate sets up the toolbar with an up button
 * and binds the edit views. It then attaches a WelcomeClickListener, created with this activity
 * and code 7, to the save button. Only after that does it restore the stored values, because
 * restoreField needs the views already bound.
 */
package hu.norrevo.hos.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.talrobex.isolated.R;

import java.util.HashMap;

import androidx.appcompat.app.ActionBar;

public class ActivityUserData extends ThemedActivity {
    public static final int CLASS_INIT_MARKER;
    public TextInputEditText usernameEdit;
    public TextInputEditText publicEmailEdit;
    public TextInputEditText emailEdit;
    public TextInputEditText passwordEdit;
    public TextInputEditText fullNameEdit;
    public TextInputEditText cityEdit;
    public TextInputEditText facebookEdit;
    public TextInputEditText skypeEdit;
    public TextInputEditText signEdit;
    public TextInputEditText twitterEdit;
    public TextInputEditText stuffEdit;
    public TextInputEditText phoneEdit;
    public TextInputEditText homepageEdit;
    public TextInputEditText aboutEdit;

    static {
        CLASS_INIT_MARKER = 0;
    }

    // Stores the field's text under the key when it differs from the value it was loaded with.
    public static void collectChangedField(TextInputEditText editText, String fieldKey, HashMap<String, String> collector) {
        // The tag must be a String or null; any other tag type makes this cast throw
        // ClassCastException.
        String oldValue = (String) editText.getTag();
        String newValue = String.valueOf(editText.getText());
        // TextUtils.equals compares contents, so retyping the loaded value adds nothing. For
        // example, loaded "anna" with text "anna" adds nothing, while text "annie" puts the key
        // with "annie", overwriting any earlier entry under that key. A field whose tag was never
        // set has a null tag, and null and "" are unequal here, so such a field is collected even
        // when left empty.
        if (!TextUtils.equals(editText.getText(), oldValue)) {
            collector.put(fieldKey, newValue);
        }
    }

    /**
     * Reads the value under key, or "" when it is absent, from the store named
     * hu.norrevo.hos_preferences_user_credentials. The text and the tag must come from the same
     * value, or an untouched field will look edited.
     */
    public static void restoreField(final String key, final TextInputEditText editText) {
        String value = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials").getString(key, "");
        editText.setText(value);
        editText.setTag(value);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_activity_user_data));

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is used without a null check; it relies on setSupportActionBar
        // having run just above.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(R.string.user_data);

        applyStatusBarColor();

        this.usernameEdit = (TextInputEditText) findViewById(R.id.edtUsername);
        this.publicEmailEdit = (TextInputEditText) findViewById(R.id.edtEmailPublic);
        this.emailEdit = (TextInputEditText) findViewById(R.id.edtEmail);
        this.passwordEdit = (TextInputEditText) findViewById(R.id.edtPassword);
        this.fullNameEdit = (TextInputEditText) findViewById(R.id.edtFullName);
        this.cityEdit = (TextInputEditText) findViewById(R.id.edtCity);
        this.facebookEdit = (TextInputEditText) findViewById(R.id.edtFacebook);
        this.skypeEdit = (TextInputEditText) findViewById(R.id.edtSkype);
        this.signEdit = (TextInputEditText) findViewById(R.id.edtSign);
        this.twitterEdit = (TextInputEditText) findViewById(R.id.edtTwitter);
        this.stuffEdit = (TextInputEditText) findViewById(R.id.edtStuff);
        this.phoneEdit = (TextInputEditText) findViewById(R.id.edtPhone);
        this.homepageEdit = (TextInputEditText) findViewById(R.id.edtHomepage);
        this.aboutEdit = (TextInputEditText) findViewById(R.id.edtAbout);

        findViewById(R.id.btnSave).setOnClickListener(new WelcomeClickListener(this, 7));
        // These calls must stay after the findViewById assignments, since each passes a field that
        // is null until then and restoreField would fail on it.
        restoreField("preferences_user_credentials_skype", this.skypeEdit);
        restoreField("preferences_user_credentials_email", this.emailEdit);
        restoreField("preferences_user_credentials_nickname", this.usernameEdit);
        restoreField("preferences_user_credentials_name", this.fullNameEdit);
        restoreField("preferences_user_credentials_fb", this.facebookEdit);
        restoreField("preferences_user_credentials_skype", this.skypeEdit);
        restoreField("preferences_user_credentials_twitter", this.twitterEdit);
        restoreField("preferences_user_credentials_homepage", this.homepageEdit);
        restoreField("preferences_user_credentials_phone", this.phoneEdit);
        restoreField("preferences_user_credentials_public_mail", this.publicEmailEdit);
        restoreField("preferences_user_credentials_about", this.aboutEdit);
        restoreField("preferences_user_credentials_sign", this.signEdit);
        restoreField("preferences_user_credentials_city", this.cityEdit);
        restoreField("preferences_user_credentials_stuff", this.stuffEdit);
    }
}
