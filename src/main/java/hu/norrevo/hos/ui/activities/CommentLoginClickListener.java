/*
 * Handles a click in one of two dialogs, picked by the action code given at construction. Code 0
 * inserts a link into the comment being written. Any other code sends a two-factor login step. The
 * five untyped arguments are cast to match the chosen branch, so callers must pass them in the
 * order that branch expects; otherwise the click fails with ClassCastException. The login branch
 * reads an encrypted identifier stored under a credentials preference key, decrypts it, and queues
 * a TwoFactorRequest whose success and error callbacks share one DelegatingCallback.
 */
package hu.norrevo.hos.ui.activities;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;

import app.anim.DelegatingCallback;
import androidx.appcompat.app.AlertDialog;
import app.crypto.AesCrypto;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.fragments.login.FragmentLoginEntry;
import app.settings.Logger2;
import app.forum.request.Credentials;
import app.forum.request.ErrorMessageCallback;
import app.forum.request.LoginResponseHandler;
import app.forum.request.TwoFactorRequest;

import java.security.GeneralSecurityException;

public final class CommentLoginClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 inserts a link, and any other value sends the login step.
     */
    public final int action;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;

    public CommentLoginClickListener(final Object arg1, final Object arg2, final Object arg3, final Object arg4, final Object arg5, final int action) {
        this.action = action;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                final ActivityNewComment comment = (ActivityNewComment) arg1;
                final EditText urlText = (EditText) arg2;
                final EditText labelText = (EditText) arg3;
                final URLSpan selectedUrl = (URLSpan) arg4;
                final AlertDialog dialog = (AlertDialog) arg5;
                comment.getClass();
                String text = String.valueOf(urlText.getText());
                // Text starting with the site-relative download path is made absolute by adding
                // the site host in front; any other text, including a full URL, is passed on
                // unchanged.
                if (text.startsWith("/dl/upc/")) {
                    text = "https://garrilia.hu" + text;
                }
                // The label is trimmed before insertion but the URL text is not.
                comment.insertLink(text, labelText.getText().toString().trim(), selectedUrl);
                dialog.dismiss();
                break;
            }
            default: {
                final FragmentLoginEntry entry = (FragmentLoginEntry) arg1;
                final CountDownTimer countdown = (CountDownTimer) arg2;
                final Credentials credentials = (Credentials) arg3;
                final String username = (String) arg4;
                final String password = (String) arg5;
                entry.getClass();
                // The countdown is cancelled before the request is built so it cannot fire while
                // the login is in progress; nothing in this method re-enables the button or hides
                // the progress dialog.
                countdown.cancel();
                entry.loginButton.setEnabled(false);
                entry.progressDialog.show();
                String twofaKey = entry.twoFactorInput.getText().toString();
                boolean trustBrowser = entry.trustSwitch.isChecked();
                // The fragment, username and password are bundled into one callback that both the
                // response handler and the error callback receive below.
                DelegatingCallback callback = new DelegatingCallback(6,
                        entry,
                        username,
                        password
                );
                credentials.getClass();
                String identifier = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials")
                        .getString("preferences_user_credentials_fidentifier", null);
                // A missing or empty stored identifier becomes null. A decryption failure is
                // logged and also gives null, so the request is still sent, only without an
                // identifier.
                if (!TextUtils.isEmpty(identifier)) {
                    try {
                        identifier = AesCrypto.decrypt(identifier);
                    } catch (GeneralSecurityException e) {
                        Logger2.getInstance().getClass();
                        Logger2.logThrowable(e);
                        identifier = null;
                    }
                } else {
                    identifier = null;
                }
                // The typed two-factor key and the trust-browser switch state go into the request
                // together with the decrypted identifier.
                TwoFactorRequest request = new TwoFactorRequest(
                        new LoginResponseHandler(credentials, callback, identifier),
                        new ErrorMessageCallback(callback, 2),
                        identifier, twofaKey, trustBrowser);
                PHApplication.instance.addToRequestQueue(request, "Trying to login", true);
            }
        }
    }

}
