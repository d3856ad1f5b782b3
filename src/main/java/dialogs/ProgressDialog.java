/*
 * Builds its whole view tree in the constructor from a DialogBuilder. In order, it adds a title, a
 * row with an optional progress bar and the message, a list, a note, an input field, a custom view
 * and a row of buttons, each only when the builder asks for it. Button clicks first deliver the
 * input text and the list choices on positive, then the button's own callback, then the catch-all
 * one, and dismiss when autoDismiss is set. List clicks toggle checks, move the radio choice or
 * report a plain pick. The current choice is written back into the builder's selectedIndex and
 * selectedIndices, so builder and dialog share that state.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.TreeSet;

/**
 * The dialog a {@link DialogBuilder} describes. Its views exist once it is constructed:
 * {@link #messageView} holds the message, {@link #recyclerView} the list.
 */
public class ProgressDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Source of every setting; it also holds the live single and multiple selection.
     */
    public final DialogBuilder builder;
    public final TextView titleView;
    public final TextView messageView;
    /**
     * Always created, but added to the layout only when there is an adapter or items.
     */
    public final RecyclerView recyclerView;
    /**
     * Null unless a progress indicator was requested.
     */
    public final ProgressBar progressBar;
    /**
     * Null unless the builder has an input callback.
     */
    public final EditText inputEditText;
    /**
     * Each button is null when its text is null or empty.
     */
    public final Button positiveButton;
    public final Button neutralButton;
    public final Button negativeButton;
    /** Called once the dialog is shown. */
    public DialogInterface.OnShowListener onShowListener;

    /**
     * A TreeSet keeps the checked indices unique and ascending, so getSelectedIndices returns them
     * in order.
     */
    private final TreeSet<Integer> checked = new TreeSet<>();

    public ProgressDialog(DialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = getContext();
        // 24dp of side padding shared by the title, body, note, input and custom view.
        int pad = dp(context, 24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, pad, 0, dp(context, 8));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setPadding(pad, 0, pad, dp(context, 12));
        CharSequence title = builder.resolvedTitle();
        titleView.setText(title);
        // A null or empty title hides the view instead of leaving an empty gap.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER_VERTICAL);
        body.setPadding(pad, 0, pad, 0);

        // With progress set to -1 the bar appears, and max(0, -1) then shows it at 0; only -2
        // hides it.
        boolean showProgress = builder.indeterminateProgress || builder.progress > -2;
        if (showProgress) {
            // The indeterminate flag selects the horizontal bar; without it the default round
            // spinner is used.
            progressBar = builder.indeterminate
                    ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                    : new ProgressBar(context);
            progressBar.setIndeterminate(builder.indeterminateProgress);
            if (!builder.indeterminateProgress) {
                progressBar.setProgress(Math.max(0, builder.progress));
            }
            // The horizontal bar takes weight 1 and shares the row's width with the message; the
            // spinner keeps its natural size.
            LinearLayout.LayoutParams lp = builder.indeterminate
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(dp(context, 16));
            body.addView(progressBar, lp);
        } else {
            progressBar = null;
        }

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setText(builder.content);
        messageView.setVisibility(TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);
        body.addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The body row is added only when there is a progress bar or a message.
        if (showProgress || !TextUtils.isEmpty(builder.content)) {
            if (showProgress || builder.items != null || builder.adapter != null || builder.customView != null
                    || builder.inputCallback != null) {
                root.addView(body);
            } else {
                // A message alone is wrapped in a ScrollView that takes the remaining height with
                // weight 1, so long text scrolls.
                ScrollView scroll = new ScrollView(context);
                scroll.addView(body);
                root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
        }

        recyclerView = new RecyclerView(context);
        if (builder.adapter != null) {
            // The builder's adapter wins over items and keeps its own layout manager when one was
            // given.
            recyclerView.setLayoutManager(builder.layoutManager != null ? builder.layoutManager : new LinearLayoutManager(context));
            recyclerView.setAdapter(builder.adapter);
        } else if (builder.items != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Preset checks are copied into checked before the first bind, so the rows open
            // already ticked.
            if (builder.selectedIndices != null) {
                checked.addAll(Arrays.asList(builder.selectedIndices));
            }
            recyclerView.setAdapter(new ItemAdapter());
        }
        if (builder.adapter != null || builder.items != null) {
            root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        if (!TextUtils.isEmpty(builder.noteText)) {
            TextView note = new TextView(context);
            note.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            note.setPadding(pad, dp(context, 8), pad, 0);
            note.setText(builder.noteText);
            root.addView(note);
        }

        if (builder.inputCallback != null) {
            inputEditText = new EditText(context);
            inputEditText.setHint(builder.inputHint);
            inputEditText.setText(builder.inputPrefill);
            if (builder.inputType != -1) {
                inputEditText.setInputType(builder.inputType);
            }
            // maxLength of 0 or -1 leaves the text unlimited.
            if (builder.maxLength > 0) {
                inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.maxLength)});
            }
            if (inputEditText.getText() != null) {
                // Places the cursor after the prefilled text.
                inputEditText.setSelection(inputEditText.getText().length());
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(pad, 0, pad, 0);
            root.addView(inputEditText, lp);
        } else {
            inputEditText = null;
        }

        if (builder.customView != null) {
            // A view can have only one parent, and addView throws if it already has one, so the
            // view is first detached.
            if (builder.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(pad, 0, pad, 0);
            root.addView(builder.customView, lp);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttons.setPadding(dp(context, 8), dp(context, 8), dp(context, 8), 0);
        // Neutral sits at the start; the spacer of weight 1 pushes negative and then positive to
        // the end.
        neutralButton = addButton(buttons, builder.neutralText, DialogButton.NEUTRAL);
        View spacer = new View(context);
        buttons.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        negativeButton = addButton(buttons, builder.negativeText, DialogButton.NEGATIVE);
        // An input dialog is confirmed with OK when its caller names no positive button.
        positiveButton = addButton(buttons, builder.positiveText == null && builder.inputCallback != null
                ? context.getText(android.R.string.ok) : builder.positiveText, DialogButton.POSITIVE);
        // The button row is added only when at least one button exists.
        if (positiveButton != null || negativeButton != null || neutralButton != null) {
            root.addView(buttons);
        }

        // The watcher is attached only when there is a positive button to enable or disable; the
        // first call sets its state for the prefill.
        if (inputEditText != null && positiveButton != null) {
            inputEditText.addTextChangedListener(new InputWatcher());
            updateInputState(inputEditText.getText());
        }

        setContentView(root);
        setCancelable(builder.cancelable);
        // Touching outside cancels only when the dialog is cancelable and all four touch flags in
        // the builder are true.
        setCanceledOnTouchOutside(builder.cancelable && builder.resolvedCanceledOnTouchOutside());
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
        // Calls super because the override below only stores the listener; this one registration
        // forwards to whatever onShowListener holds when the dialog is shown.
        super.setOnShowListener(dialog -> {
            if (onShowListener != null) {
                onShowListener.onShow(dialog);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Widens the window to the full width; height follows the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        // Registers nothing with the dialog itself; the forwarder set in the constructor calls
        // this field.
        this.onShowListener = listener;
    }

    private Button addButton(LinearLayout row, CharSequence text, DialogButton which) {
        // No button is created for null or empty text, so callers must check for null.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        // onClick reads this tag to tell which button was pressed.
        button.setTag(which);
        button.setOnClickListener(this);
        row.addView(button);
        return button;
    }

    /** The button for which, or null when the dialog has none. */
    public Button getActionButton(DialogButton which) {
        switch (which) {
            case POSITIVE:
                return positiveButton;
            case NEGATIVE:
                return negativeButton;
            default:
                return neutralButton;
        }
    }

    public int getSelectedIndex() {
        // Comes from the builder, which item clicks update.
        return builder.selectedIndex;
    }

    public Integer[] getSelectedIndices() {
        return checked.toArray(new Integer[0]);
    }

    @Override
    public void onClick(View view) {
        // On positive, the input and both kinds of list choice are delivered before any button
        // callback runs.
        DialogButton which = (DialogButton) view.getTag();
        if (which == DialogButton.POSITIVE) {
            if (builder.inputCallback != null && inputEditText != null) {
                builder.inputCallback.onInput(this, inputEditText.getText());
            }
            ItemCallback single = builder.singleChoiceCallback();
            if (single != null && builder.items != null) {
                // Passes selectedIndex even when it is still -1 because nothing was chosen.
                single.onSelection(this, builder.selectedIndex);
            }
            if (builder.multiChoiceCallback != null && builder.items != null) {
                // Writes the final checks back to the builder before reporting them.
                builder.selectedIndices = getSelectedIndices();
                builder.multiChoiceCallback.onSelection(this, builder.selectedIndices);
            }
        }
        // The button's own callback runs before the catch-all one.
        DialogListener own = builder.buttonCallback(which);
        if (own != null) {
            own.onClick(this, which);
        }
        DialogListener any = builder.anyButtonCallback();
        if (any != null) {
            any.onClick(this, which);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    private void updateInputState(CharSequence text) {
        // Counts trimmed text: for "  ab " the length is 2.
        int length = text == null ? 0 : text.toString().trim().length();
        // With minLength 3 and maxLength 10, "ab" disables the button and "abcd" enables it; when
        // inputAllowEmpty is false, empty text also disables it.
        boolean ok = (builder.inputAllowEmpty || length > 0)
                && length >= builder.minLength
                && (builder.maxLength <= 0 || length <= builder.maxLength);
        positiveButton.setEnabled(ok);
        if (builder.errorColor != 0) {
            // A null tint list removes the error colour once the text is valid again.
            inputEditText.setBackgroundTintList(ok ? null : ColorStateList.valueOf(builder.errorColor));
        }
    }

    private final class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-checks the text on every edit.
            updateInputState(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private static int dp(Context context, int dp) {
        // Converts dp to pixels with rounding: 24dp at density 1.5 gives 36 pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private final class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            TextView view;
            // The row type follows the mode: a checkbox for multiple choice, a radio button for
            // single choice, plain text otherwise.
            if (builder.multiChoiceCallback != null) {
                view = new CheckBox(context);
            } else if (builder.singleChoiceCallback() != null) {
                view = new RadioButton(context);
            } else {
                view = new TextView(context);
            }
            int pad = dp(context, 24);
            view.setPadding(pad, dp(context, 12), pad, dp(context, 12));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setText(builder.items.get(position));
            if (view instanceof CompoundButton) {
                // Multiple choice reads the checked set; single choice ticks only the row at
                // selectedIndex.
                boolean on = builder.multiChoiceCallback != null ? checked.contains(position)
                        : position == builder.selectedIndex;
                ((CompoundButton) view).setChecked(on);
            }
            // Reads the position at click time, not at bind time, so it stays right after changes;
            // it is -1 once the row has left the adapter.
            view.setOnClickListener(v -> onItemClicked(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return builder.items.size();
        }
    }

    private void onItemClicked(int position) {
        // Ignores clicks that arrive for a row without a valid position.
        if (position < 0) {
            return;
        }
        if (builder.multiChoiceCallback != null) {
            // remove returns false when the index was unchecked, so the same click adds it: this
            // toggles the row.
            if (!checked.remove(position)) {
                checked.add(position);
            }
            builder.selectedIndices = getSelectedIndices();
            // Rebinds the row so its checkbox shows the new state.
            recyclerView.getAdapter().notifyItemChanged(position);
            return;
        }
        ItemCallback single = builder.singleChoiceCallback();
        if (single != null) {
            // Rebinds the previous choice, if there was one, so its radio button is cleared, and
            // then the new row.
            int old = builder.selectedIndex;
            builder.selectedIndex = position;
            if (old >= 0) {
                recyclerView.getAdapter().notifyItemChanged(old);
            }
            recyclerView.getAdapter().notifyItemChanged(position);
            // Without a positive button the choice is final at once.
            if (positiveButton == null) {
                single.onSelection(this, position);
                if (builder.autoDismiss) {
                    dismiss();
                }
            }
            return;
        }
        // A plain list also records the picked row, so getSelectedIndex reports it.
        builder.selectedIndex = position;
        ItemCallback list = builder.plainListCallback();
        if (list != null) {
            list.onSelection(this, position);
        }
        // A plain pick closes the dialog at once unless autoDismiss is off.
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    private static final class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
