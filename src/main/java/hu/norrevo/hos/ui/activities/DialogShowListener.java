/*
 * Runs setup once a dialog is shown, using four untyped arguments whose meaning depends on mMode.
 * In mode 0 it fills a progress dialog's message view with selectable text parsed from HTML. In
 * any other mode it wires an input field on an ActivityNewComment alert dialog, so the positive
 * button stays disabled until the field's listeners enable it. The casts in onShow fix the
 * argument order each mode's caller must pass.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import hu.norrevo.hos.utils.HtmlTextParser;

import androidx.appcompat.app.AlertDialog;
import adapters.ResultType;
import spans.ClassSpan;
import dialogs.ProgressDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Cast per mode: first is the progress dialog or the activity, second the context or the alert
     * dialog, third the text or the input field, fourth the copy options or the result type.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int mMode;

    public DialogShowListener(Object progressDialog, Object context, Object str, Object charSequenceArr, int i) {
        this.mMode = i;
        this.first  = progressDialog;
        this.second = context;
        this.third = str;
        this.fourth = charSequenceArr;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        switch (mMode){
            case 0:
                ProgressDialog progressDialog = (ProgressDialog)this.first  ;
                Context context= (Context)this.second;
                String str = (String)this.third;
                CharSequence[] charSequenceArr = (CharSequence[])this.fourth;
                TextView textView = progressDialog.messageView;
                EditText editText  = new EditText(context);
                editText.setText(str);
                textView.setAccessibilityDelegate(new SelectionCopyDelegate(textView, charSequenceArr));
               textView.setTextIsSelectable(true);
                // The raw text is wrapped in html and body elements before parsing, and the parser
                // gets the view's link and highlight colours so parsed links match the view.
                SpannableStringBuilder parse = HtmlTextParser.parse("<html><body>" + str + "</body></html>", textView, textView.getLinkTextColors(), textView.getHighlightColor(), true);
                Object[] spans = parse.getSpans(0, parse.length(), ClassSpan.class);
                for (Object span : spans) {
                    ClassSpan proxySpan = (ClassSpan) span;
                    parse.removeSpan(proxySpan);
                }
                textView.setText(parse, TextView.BufferType.SPANNABLE);
                break;
            default:
                ActivityNewComment activityNewComment = (ActivityNewComment)this.first  ;
                AlertDialog alertDialog = (AlertDialog)this.second;
                AppCompatAutoCompleteTextView autoCompleteTextView = (AppCompatAutoCompleteTextView)this.third;
                ResultType resultType = (ResultType)this.fourth;
                int actionIndex = ActivityNewComment.NO_ACTION;
                // Button -1 is DialogInterface.BUTTON_POSITIVE. An AlertDialog's buttons are
                // available only once it is shown, which is why this runs in onShow.
                Button button = alertDialog.getButton(-1);
               button.setEnabled(false);
               // Typing goes through DebouncedSearchWatcher and picking a suggestion goes through
               // ButtonEnableOnItemClick; both get the same button to act on.
               autoCompleteTextView.addTextChangedListener(new DebouncedSearchWatcher(activityNewComment, button, resultType));
               autoCompleteTextView.setOnItemClickListener(new ButtonEnableOnItemClick(button));

        }
    }
}
