/*
 * Watches the URL field of a composer dialog and keeps the dialog's OK button, its error text and
 * a shared flag pair in step with it. onTextChanged reacts to text inserted at the start of an
 * empty field. A link to a comment in the open thread turns the title into a "#number" reference,
 * and a paste that fills the whole field arms an automatic click. afterTextChanged then validates
 * the URL, splits pasted "title http..." text into the title and URL fields, and fires the armed
 * click once the URL passes.
 */
package hu.norrevo.hos.ui.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.talrobex.isolated.R;

import app.settings.SettingsHelper;
import androidx.appcompat.app.AlertDialog;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.UrlValidator;

import java.util.Locale;

public final class CommentUrlTextWatcher implements TextWatcher {
    public final EditText linkText;
    public final ActivityNewComment commentActivity;
    public final EditText editText;
    /**
     * Shared with FieldValidationWatcher. Index 0 is set there from whether the title field is
     * non-empty, and index 1 is set here from URL validity. OK is enabled only when both are true.
     */
    public final boolean[] flags;
    public final TextInputLayout layout;
    public final AlertDialog dialog;
    public final View clickTarget;
    /**
     * Armed in onTextChanged and consumed in afterTextChanged; it is reset on every change, so
     * only the change that armed it can fire the click.
     */
    public boolean autoLinkPending;

    public CommentUrlTextWatcher(final ActivityNewComment commentActivity,
                                 final EditText editText,
                                 final boolean[] flags,
                                 final TextInputLayout layout,
                                 final AlertDialog dialog,
                                 final View clickTarget,
                                 final EditText linkText) {
        this.commentActivity = commentActivity;
        this.editText = editText;
        this.flags = flags;
        this.layout = layout;
        this.dialog = dialog;
        this.clickTarget = clickTarget;
        this.linkText = linkText;
        this.autoLinkPending = false;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        autoLinkPending = false;
        // Start 0 with before 0 means nothing was replaced at the start. Together with s.length()
        // == count below, it means the whole field content is the inserted text, as when pasting
        // into an empty field.
        if (start == 0 && before == 0) {
            final String urlString = String.valueOf(s);
            final int[] match = HtmlTextParser.getCommentIds(urlString);
            // a link to a comment of the open thread becomes a "#number" reference
            if (match != null && match.length == 2 && match[0] == match[1]) {
                final String myThread = urlString.replaceFirst(".+/(?:tema|apro)/(.+)/.+", "$1");
                // Replaces the title only while it still reads "link"; the return skips the
                // auto-click check below.
                if (TextUtils.equals("link", editText.getText()) && commentActivity.url != null
                        && commentActivity.url.contains(myThread)) {
                    editText.setText(String.format(Locale.ROOT, "#%d", match[0]));
                    return;
                }
            }
            final SharedPreferences pi = SettingsHelper.appearancePrefs;
            // The auto-click is armed only when the badge condition holds, the auto link text
            // preference is on (off by default) and the entire field content came from this one
            // insertion.
            if (PHApplication.shouldShowBadge()
                    && SettingsHelper.appearancePrefs.getBoolean("preferences_auto_link_text", false)
                    && s.length() == count) {
                autoLinkPending = true;
            }
        }
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        final String string = s.toString();
        final boolean[] flags = this.flags;
        final AlertDialog dialog = this.dialog;
        final TextInputLayout layout = this.layout;
        // Paths starting with /dl/upc/ are accepted without going through the validator.
        if (string.startsWith("/dl/upc/") || UrlValidator.isValid(string)) {
            // A string that passes but starts with www is still rejected; the layout shows the
            // error text and OK is disabled.
            if (string.startsWith("www")) {
                flags[1] = false;
                layout.setError("http:// vagy https:// el\u0151tag k\u00f6telez\u0151");
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            } else {
                flags[1] = true;
                layout.setError(null);
                // OK also depends on the title flag, so a valid URL with an empty title leaves the
                // button disabled.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(flags[0]);
                if (autoLinkPending) {
                    // Performs the click on clickTarget for the paste that armed it, so a pasted
                    // valid URL is acted on without a further tap.
                    clickTarget.callOnClick();
                }
            }
        } else {
            // see if the text contains an embedded url
            if (s.toString().contains(" http")) {
                final EditText editText = this.editText;
                // only split into title and url while the title field is empty or still the default
                if (TextUtils.isEmpty(editText.getText()) || TextUtils.equals("link", editText.getText())) {
                    final String[] urls = s.toString().split("(\\s+[-|])?\\s+http");
                    if (urls.length == 2) {
                        // two parts: title text, url
                        final String linkString = urls[0].replaceFirst("(\\s+[-|])?\\s+$", "");
                        final String targetString = urls[1].trim();
                        editText.setText(linkString);
                        // The split consumed "http", so it is put back in front of the URL part.
                        linkText.setText("http" + targetString);
                        // Returns early because the fields now hold the split values and the
                        // invalid-URL handling below must not run.
                        return;
                    }
                    // Without exactly two parts the text is marked as an invalid URL.
                    flags[1] = false;
                } else {
                    flags[1] = false;
                }
            } else {
                // turn off flag[1] so we know url isn't valid
                flags[1] = false;
            }
            // Disable OK button
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            String errorMessage = null;
            // An empty field disables OK but shows no error message.
            if (s.length() != 0) {
                errorMessage = commentActivity.getString(R.string.error_url);
            }
            layout.setError(errorMessage);
        }
    }
}
