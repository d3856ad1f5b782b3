/*
 * Collects every setting of a dialog in public, mutable fields; each setter returns the builder so
 * that calls can be chained. Many settings can be reached through several alias fields or methods.
 * The package-private resolve methods at the end combine each alias group into one value, in a
 * fixed order of preference. ProgressDialog reads the fields and these resolved values once, in
 * its constructor. While the dialog is open it writes the list selection back into selectedIndex
 * and selectedIndices, so the builder also carries the dialog's live choice state. show() builds
 * the dialog from the current settings and shows it.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Builder of a {@link ProgressDialog}: title, message, buttons, a list (plain, single or multiple
 * choice), an input field, a progress indicator or a custom view. The callers name several
 * settings in more than one way; each group of names below sets the same thing.
 */
public class DialogBuilder {

    /**
     * Used both to resolve resource ids in the setters and as the dialog's context.
     */
    public final Context context;

    // ---- texts ----
    public CharSequence title;
    /**
     * Used as the title only when title is null.
     */
    public CharSequence titleText;
    /**
     * Shown as the dialog's message; setMessage and its aliases write here.
     */
    public CharSequence content;
    /** A small note shown under the list. */
    public CharSequence noteText;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public CharSequence neutralText;

    // ---- buttons ----
    public DialogListener onPositive;
    /**
     * For the positive button, onPositive wins, then positiveListener, then positiveCallback.
     */
    public DialogListener positiveListener;
    public DialogListener positiveCallback;
    public DialogListener onNegative;
    /**
     * The negative button has only two names: onNegative first, then negativeListener.
     */
    public DialogListener negativeListener;
    public DialogListener onNeutral;
    public DialogListener neutralListener;
    /**
     * For the neutral button, onNeutral wins, then neutralListener, then neutralCallback.
     */
    public DialogListener neutralCallback;
    /** Called for every button, after the button's own callback. */
    public DialogListener listener;
    /**
     * Used only when listener is null.
     */
    public DialogListener callback;
    /** Buttons close the dialog unless this is turned off. */
    public boolean autoDismiss = true;

    // ---- behaviour ----
    public boolean cancelable = true;
    /**
     * Touching outside cancels the dialog only when all four of these flags stay true and
     * cancelable is true as well.
     */
    public boolean canceledOnTouchOutside = true;
    public boolean cancelOnTouchOutside = true;
    public boolean outsideCancelable = true;
    public boolean cancelOnTouch = true;
    public boolean closeButtonVisible;
    public boolean hasCloseButton;
    /**
     * Registered on the dialog only when it is non-null.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;

    // ---- list ----
    public ArrayList<CharSequence> items;
    /**
     * For a plain list, listCallback is preferred over itemCallback.
     */
    public ItemCallback listCallback;
    public ItemCallback itemCallback;
    /** With this set, itemCallback is a single-choice callback. */
    public boolean singleChoice;
    /**
     * For a single-choice list, singleChoiceCallback wins, then choiceCallback, then
     * activeDispatcher, and only then itemCallback (when singleChoice is set).
     */
    public ItemCallback singleChoiceCallback;
    public ItemCallback choiceCallback;
    public ItemCallback activeDispatcher;
    /**
     * When set, the rows become checkboxes, and this callback takes precedence over the
     * single-choice and plain-list modes.
     */
    public MultiChoiceCallback multiChoiceCallback;
    /**
     * -1 means nothing is chosen; the dialog overwrites this on every item click.
     */
    public int selectedIndex = -1;
    /**
     * Rows checked when the dialog opens; the dialog rewrites this array, sorted ascending, on
     * every toggle.
     */
    public Integer[] selectedIndices;
    /**
     * When set, it replaces items as the list, and the item callbacks and choice modes then play
     * no part.
     */
    public RecyclerView.Adapter<?> adapter;
    /**
     * When null, the dialog falls back to a vertical LinearLayoutManager.
     */
    public RecyclerView.LayoutManager layoutManager;

    // ---- progress ----
    /** -2: no progress bar; with indeterminateProgress the bar spins. */
    public int progress = -2;
    /**
     * Turns the progress indicator on with no fixed value; progress() sets this.
     */
    public boolean indeterminateProgress;
    /** Horizontal bar instead of the round spinner. */
    public boolean indeterminate;

    // ---- input ----
    public DialogCallback inputCallback;
    public CharSequence inputHint;
    public CharSequence inputPrefill;
    public boolean inputAllowEmpty;
    /**
     * -1 leaves the EditText's default input type unchanged.
     */
    public int inputType = -1;
    /**
     * The positive button is disabled while the trimmed text is shorter than this.
     */
    public int minLength;
    /**
     * Only a value above 0 limits the text, both as an input filter and in the enable check; -1
     * means no limit.
     */
    public int maxLength = -1;
    /**
     * 0 means no error tint.
     */
    public int errorColor;
    public boolean showCounter = true;

    /**
     * Removed from its current parent when the dialog is built, so it can be placed in the dialog.
     */
    public View customView;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    // ---- title ----

    public DialogBuilder setTitle(int resId) {
        // Goes through setTitle(CharSequence) so that both forms store into title.
        return setTitle(context.getText(resId));
    }

    public DialogBuilder setTitle(CharSequence text) {
        this.title = text;
        return this;
    }

    /**
     * title and titleRes are aliases of setTitle.
     */
    public DialogBuilder title(int resId) {
        return setTitle(resId);
    }

    public DialogBuilder title(CharSequence text) {
        return setTitle(text);
    }

    public DialogBuilder titleRes(int resId) {
        return setTitle(resId);
    }

    // ---- message ----

    public DialogBuilder setMessage(int resId) {
        // Resolves the resource through the context and stores it like the text form.
        return setMessage(context.getText(resId));
    }

    public DialogBuilder setMessage(CharSequence text) {
        this.content = text;
        return this;
    }

    /**
     * The methods below are aliases of setMessage.
     */
    public DialogBuilder message(CharSequence text) {
        return setMessage(text);
    }

    public DialogBuilder content(int resId) {
        return setMessage(resId);
    }

    public DialogBuilder content(CharSequence text) {
        return setMessage(text);
    }

    public DialogBuilder contentRes(int resId) {
        return setMessage(resId);
    }

    // ---- buttons ----

    public DialogBuilder setPositiveButton(int resId) {
        this.positiveText = context.getText(resId);
        return this;
    }

    public DialogBuilder setPositiveButton(CharSequence text) {
        this.positiveText = text;
        return this;
    }

    /**
     * The methods below are aliases of setPositiveButton.
     */
    public DialogBuilder setPositiveText(int resId) {
        return setPositiveButton(resId);
    }

    public DialogBuilder positiveText(int resId) {
        return setPositiveButton(resId);
    }

    public DialogBuilder positiveText(CharSequence text) {
        return setPositiveButton(text);
    }

    public DialogBuilder primaryText(int resId) {
        return setPositiveButton(resId);
    }

    public DialogBuilder setNegativeButton(int resId) {
        this.negativeText = context.getText(resId);
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence text) {
        this.negativeText = text;
        return this;
    }

    /**
     * The methods below are aliases of setNegativeButton.
     */
    public DialogBuilder setNegativeText(int resId) {
        return setNegativeButton(resId);
    }

    public DialogBuilder negativeText(int resId) {
        return setNegativeButton(resId);
    }

    public DialogBuilder negativeText(CharSequence text) {
        return setNegativeButton(text);
    }

    public DialogBuilder secondaryText(int resId) {
        return setNegativeButton(resId);
    }

    // ---- list ----

    public DialogBuilder setItems(CharSequence... items) {
        // Arrays.asList is a view of the caller's array, so it is copied into a new list that does
        // not change with the array.
        this.items = new ArrayList<>(Arrays.asList(items));
        return this;
    }

    public DialogBuilder setItems(Collection<? extends CharSequence> items) {
        // Copied, so later changes to the caller's collection do not reach the dialog.
        this.items = new ArrayList<>(items);
        return this;
    }

    public DialogBuilder items(CharSequence... items) {
        return setItems(items);
    }

    /** A list of the adapter's own rows. */
    public DialogBuilder setAdapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        // layoutManager may be null; the dialog then uses a vertical LinearLayoutManager.
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        return this;
    }

    // ---- progress ----

    /** An indeterminate progress indicator (a round spinner unless indeterminate is set). */
    public DialogBuilder progress() {
        this.indeterminateProgress = true;
        // Setting -2 discards any fixed value, so the bar spins rather than showing a number.
        this.progress = -2;
        return this;
    }

    /**
     * Each of the methods below only turns on the indeterminate indicator; none of them creates or
     * shows a dialog.
     */
    public DialogBuilder showProgress() {
        return progress();
    }

    public DialogBuilder setIndeterminate() {
        return progress();
    }

    public DialogBuilder useSpinner() {
        return progress();
    }

    public DialogBuilder useSpinnerStyle() {
        return progress();
    }

    public DialogBuilder configure() {
        return progress();
    }

    public DialogBuilder applyDefaults() {
        return progress();
    }

    public DialogBuilder build() {
        return progress();
    }

    // ---- input ----

    public DialogBuilder input(CharSequence hint, CharSequence prefill, boolean allowEmpty, DialogCallback callback) {
        // A non-null callback is what makes the dialog add an input field and, without a positive
        // text, an OK button.
        this.inputHint = hint;
        this.inputPrefill = prefill;
        this.inputAllowEmpty = allowEmpty;
        this.inputCallback = callback;
        return this;
    }

    // ---- show ----

    public ProgressDialog show() {
        // Each call builds a new dialog from the current field values.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        return dialog;
    }

    // ---- resolved settings, for the dialog ----

    CharSequence resolvedTitle() {
        return title != null ? title : titleText;
    }

    boolean resolvedCanceledOnTouchOutside() {
        // Every one of the four flags must be true; clearing any one of them turns off cancelling
        // by touching outside.
        return canceledOnTouchOutside && cancelOnTouchOutside && outsideCancelable && cancelOnTouch;
    }

    DialogListener buttonCallback(DialogButton which) {
        switch (which) {
            case POSITIVE:
                return first(onPositive, positiveListener, positiveCallback);
            case NEGATIVE:
                return first(onNegative, negativeListener, null);
            default:
                // NEUTRAL falls through to the default branch.
                return first(onNeutral, neutralListener, neutralCallback);
        }
    }

    DialogListener anyButtonCallback() {
        return listener != null ? listener : callback;
    }

    ItemCallback singleChoiceCallback() {
        if (singleChoiceCallback != null) {
            return singleChoiceCallback;
        }
        if (choiceCallback != null) {
            return choiceCallback;
        }
        if (activeDispatcher != null) {
            return activeDispatcher;
        }
        // itemCallback counts as a single-choice callback only when singleChoice is true.
        return singleChoice ? itemCallback : null;
    }

    ItemCallback plainListCallback() {
        if (listCallback != null) {
            return listCallback;
        }
        // When singleChoice is true, itemCallback belongs to the single-choice list, so the plain
        // list gets none.
        return singleChoice ? null : itemCallback;
    }

    private static DialogListener first(DialogListener a, DialogListener b, DialogListener c) {
        // Returns the first non-null of the three, or null when all are null.
        return a != null ? a : (b != null ? b : c);
    }
}
