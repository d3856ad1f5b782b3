/*
 * Handles the keyboard action key for three screens, chosen by kind. Kind 0 restarts a hardware
 * item search from page 0 when the network is available. Kind 1 starts a topic search on the
 * search action. Any other kind moves focus through the login email, password and captcha fields.
 * The boolean result tells the framework whether the action was consumed.
 */
package hu.norrevo.hos.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talrobex.misc.AppUtils;
import com.talrobex.misc.NetworkUtils;
import com.talrobex.isolated.R;

import hu.norrevo.hos.ui.fragments.login.FragmentLoginEntry;
import views.ViewUtils;

/**
 * TextView.OnEditorActionListener for {@link ActivityHwItemSearch},
 * {@link ActivityTopicSearch} and {@link FragmentLoginEntry}.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int i, final KeyEvent event) {
        switch (kind) {
            case 0:
                // Any action id triggers the search here, and true is returned even without a
                // network, so the key press is always consumed.
                ActivityHwItemSearch hwSearch = (ActivityHwItemSearch) target;
                if (NetworkUtils.isNetworkAvailable(v.getContext())) {
                    ViewUtils.hideKeyboard(v);
                    // Results are cleared and the page counter reset before loading, so page 0
                    // replaces the old list instead of adding to it.
                    hwSearch.resultsAdapter.clearItems();
                    hwSearch.page = 0;
                    hwSearch.loadPage(0);
                } else {
                    AppUtils.showNoInternetError(hwSearch);
                }
                return true;
            case 1:
                ActivityTopicSearch topicSearch = (ActivityTopicSearch) target;
                final boolean search = i == EditorInfo.IME_ACTION_SEARCH;
                if (search) {
                    topicSearch.startSearch();
                }
                // Returning false for other actions lets the framework apply its default handling.
                return search;
        }

        // Reached only for kinds other than 0 and 1, because both of those cases return from the
        // switch.
        final FragmentLoginEntry loginEntry = (FragmentLoginEntry) target;
        if (v.getId() == R.id.edit_text_activity_login_email) {
            // From the email field only Next is handled, moving focus to the password. Done on the
            // password or captcha field just hides the keyboard.
            if (i == EditorInfo.IME_ACTION_NEXT) {
                loginEntry.passwordInput.requestFocus();
            } else {
                return false;
            }
        } else if (v.getId() == R.id.edit_text_activity_login_password) {
            if (i == EditorInfo.IME_ACTION_DONE) {
                ViewUtils.hideKeyboard(v);
            } else if (i == EditorInfo.IME_ACTION_NEXT) {
                loginEntry.captchaInput.requestFocus();
            } else {
                return false;
            }
        } else if (v.getId() == R.id.edit_text_activity_login_captcha) {
            if (i == EditorInfo.IME_ACTION_DONE) {
                ViewUtils.hideKeyboard(v);
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

}
