/*
 * Drives the login screen: views are bound in onCreateView, onCreate builds a progress dialog, and
 * onStart wires the input listeners, fills in any stored email and decrypted password, and
 * requests a captcha. attemptLogin checks the typed fields, locks the form, shows the dialog and
 * queues a login request. Its success and error callbacks receive this fragment, the saved email
 * and the built Credentials. onLoginError undoes the lock, reports the failure and fetches a new
 * captcha. onStart relies on the views bound in onCreateView, and attemptLogin relies on the
 * dialog created in onCreate.
 */
package hu.norrevo.hos.ui.fragments.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.u5e8_2;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import app.util.Adapter;
import auth.LoginForm;
import app.crypto.AesCrypto;
import app.forum.request.Credentials;
import app.forum.request.ErrorMessageCallback;
import app.forum.request.ForumRequests;
import app.forum.request.ResponseCallback;
import app.settings.Logger2;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.WelcomeClickListener;
import hu.norrevo.hos.ui.activities.EditorActionListener;
import hu.norrevo.hos.utils.AnalyticsTracker;
import hu.norrevo.hos.utils.TopicListRequest;
import hu.norrevo.hos.utils.UpgradeInsecureFetcher;

import java.security.GeneralSecurityException;

import captcha.CaptchaCallback;
import captcha.EnterKeyListener;

import search.FieldTextWatcher;

import html.HtmlUtils;

import dialogs.ProgressDialog;
import dialogs.DialogBuilder;

public class FragmentLoginEntry extends Fragment {

    /**
     * Read by attemptLogin to derive the captcha id; while it is null or empty the login is sent
     * with an empty id.
     */
    public String captchaUrl = null;
    public EditText emailInput;
    public EditText passwordInput;
    public EditText captchaInput;
    public EditText twoFactorInput;
    public ImageView captchaImage;
    public Button loginButton;
    public LinearLayout captchaLayout;
    public LinearLayout twoFactorLayout;
    public SwitchCompat trustSwitch;

    public ProgressDialog progressDialog;

    /**
     * One listener instance is shared by the email, password and captcha fields.
     */
    public final EditorActionListener editorActionListener = new EditorActionListener(this, 2);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.flow_fragment_login_entry, container, false);
        emailInput = view.findViewById(R.id.edit_text_activity_login_email);
        passwordInput = view.findViewById(R.id.edit_text_activity_login_password);
        twoFactorInput = view.findViewById(R.id.edit_text_activity_login_2fa);
        captchaInput = view.findViewById(R.id.edit_text_activity_login_captcha);
        captchaImage = view.findViewById(R.id.image_view_activity_login_captcha);
        loginButton = view.findViewById(R.id.button_activity_login);
        captchaLayout = view.findViewById(R.id.linear_layout_activity_login_captcha);
        twoFactorLayout = view.findViewById(R.id.l2fa);
        trustSwitch = view.findViewById(R.id.switchTrust);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogBuilder builder = new DialogBuilder(requireActivity());
        builder.contentRes(R.string.loading);
        builder.titleRes(R.string.login);
        builder.progress();
        // Both flags are turned off so the user cannot close the dialog while a login request is
        // in flight.
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        progressDialog = new ProgressDialog(builder);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Captcha input is set up each time the fragment starts: word capitalisation, and flags
        // that keep the keyboard from switching to full-screen extract mode.
        captchaInput.setOnKeyListener(new EnterKeyListener());
        captchaInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        captchaInput.setImeOptions(captchaInput.getImeOptions()
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);

        emailInput.setOnEditorActionListener(editorActionListener);
        passwordInput.setOnEditorActionListener(editorActionListener);
        captchaInput.setOnEditorActionListener(editorActionListener);
        twoFactorInput.addTextChangedListener(new FieldTextWatcher(this, 2));

        // The saved email is read once here, trimmed, and handed to the login button's click
        // listener together with this fragment.
        SharedPreferences prefs = u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials");
        String email = prefs.getString("preferences_user_credentials_email", "").trim();
        loginButton.setOnClickListener(new com.google.android.material.snackbar.u35d2(8, this, email));

        captchaImage.setOnClickListener(new WelcomeClickListener(this, 13));

        // Fields are filled in only when Credentials reports stored data; if decrypting the
        // password throws, the error is logged and both fields keep whatever text they had.
        if (Credentials.hasCredentials()) {
            try {
                SharedPreferences prefs2 = u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials");
                email = prefs2.getString("preferences_user_credentials_email", "");
                String pwd = AesCrypto.decrypt(u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials")
                        .getString("preferences_user_credentials_password", ""));

                emailInput.setText(email);
                passwordInput.setText(pwd);
            } catch (GeneralSecurityException e) {
                Logger2.getInstance().logThrowable(e);
            }
        }

        // A captcha is requested on every start, so returning to the screen always shows a new
        // image.
        loadCaptcha();
    }

    /**
     * Both response callbacks wrap the same Adapter around a CaptchaCallback for this fragment and
     * differ only in their mode number (5 and 6).
     */
    public final void loadCaptcha() {
        Adapter loader = new Adapter(new CaptchaCallback(this));
        UpgradeInsecureFetcher request = new UpgradeInsecureFetcher(new ResponseCallback(loader, 5),
                new ResponseCallback(loader, 6));
        PHApplication.instance.addToRequestQueue(request, "Get captcha image url", true);
    }

    public final void attemptLogin(String savedEmail) {
        HtmlUtils.hideKeyboard(getView());

        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String captcha = captchaInput.getText().toString().trim();

        // Checks run in order and stop at the first failure: email format, then a non-empty
        // password, then a captcha only while the captcha row is visible.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            AppUtils.makeErrorToast(getContext(), "Valós e-mail címet adj meg!", Toast.LENGTH_SHORT).show();
        } else if (password.isEmpty()) {
            AppUtils.makeErrorToast(getContext(), "Nincs jelszó megadva", Toast.LENGTH_SHORT).show();
        } else if (captchaLayout.getVisibility() == View.VISIBLE && captcha.isEmpty()) {
            AppUtils.makeErrorToast(getContext(), "Nincs captcha megadva", Toast.LENGTH_SHORT).show();
        } else {
            // Email, password, captcha and the button are disabled until onLoginError enables them
            // again.
            emailInput.setEnabled(false);
            passwordInput.setEnabled(false);
            captchaInput.setEnabled(false);

            loginButton.setEnabled(false);

            progressDialog.show();

            LoginForm form = new LoginForm();
            form.email = email;
            form.password = password;
            form.captcha = captcha;
            String url = captchaUrl;
            String captchaId;
            if (TextUtils.isEmpty(url)) {
                captchaId = "";
            } else {
                // The captcha id is the file name of the captcha image without its extension
                captchaId = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            }
            form.captchaId = captchaId;
            Credentials credentials = new Credentials((String) form.email, (String) form.password,
                    (String) form.captcha, captchaId);
            // This callback is shared by the success path and by ErrorMessageCallback, so both
            // outcomes reach the same handler.
            com.google.firebase.firestore.core.u3c27_2 loginCallback =
                    new com.google.firebase.firestore.core.u3c27_2(this, savedEmail, credentials, email, 6);
            TopicListRequest request = ForumRequests.instance.createRequest(0, "",
                    new androidx.privacysandbox.ads.adservices.java.internal.u35d2(6, credentials, loginCallback),
                    new ErrorMessageCallback(loginCallback, 0));
            // Returning here keeps a successfully queued request from reaching the warning log
            // below.
            PHApplication.instance.addToRequestQueue(request, "Trying to login - 1", true);
            return;
        }

        Logger2.getInstance().logWarning("ERROR");
        onLoginError(getString(R.string.internal_error));
    }

    public final void onLoginError(String error) {
        // Results can arrive after the fragment is detached; the isAdded check stops it from
        // touching views or the context then.
        if (!isAdded()) return;

        progressDialog.cancel();
        emailInput.setEnabled(true);
        passwordInput.setEnabled(true);
        captchaInput.setEnabled(true);
        loginButton.setEnabled(true);

        AnalyticsTracker.logLoginEvent(false);
        AppUtils.makeErrorToast(getContext(), error, Toast.LENGTH_SHORT).show();
        // A new captcha is requested after each failure, so the next attempt uses a new image.
        loadCaptcha();
    }

    public static final int DEFAULT_FLAG = 0;
}
