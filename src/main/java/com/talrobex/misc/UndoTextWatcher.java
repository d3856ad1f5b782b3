/*
 * Keeps an edit history for a CutCopyPasteEditText: before each change the old text is copied into
 * textBuffer, and after the change that copy is appended to pasteQueue, which holds at most
 * maxLength entries. Both steps are skipped while allowPaste is false or pasting is true.
 */
package com.talrobex.misc;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

public final class UndoTextWatcher implements TextWatcher {

    public final CutCopyPasteEditText editText;

    public UndoTextWatcher(CutCopyPasteEditText editText) {
        this.editText = editText;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        if (this.editText.allowPaste && !this.editText.pasting) {
            CutCopyPasteEditText cutCopyPasteEditText = this.editText;
            cutCopyPasteEditText.editable = new SpannableStringBuilder(editable);
            // The current text is saved in editable first; an edit that leaves the text unchanged
            // adds nothing to the queue.
            if (editable != null && editable.toString().equals(this.editText.textBuffer.toString())) {
                return;
            }
            if (this.editText.pasteQueue.size() < this.editText.maxLength) {
                this.editText.pasteQueue.add(this.editText.textBuffer);
                CutCopyPasteEditText cutCopyPasteEditText2 = this.editText;
                cutCopyPasteEditText2.pasteCount = cutCopyPasteEditText2.pasteQueue.size();
                return;
            }
            // At the cap the oldest entry, at index 0, is dropped: with maxLength 3 and [a, b, c],
            // the next edit gives [b, c, d] and pasteCount stays 3.
            this.editText.pasteQueue.remove(0);
            this.editText.pasteQueue.add(this.editText.textBuffer);
            CutCopyPasteEditText cutCopyPasteEditText3 = this.editText;
            cutCopyPasteEditText3.pasteCount = cutCopyPasteEditText3.pasteQueue.size();
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (this.editText.allowPaste && !this.editText.pasting) {
            this.editText.textBuffer = new SpannableStringBuilder(charSequence);
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
