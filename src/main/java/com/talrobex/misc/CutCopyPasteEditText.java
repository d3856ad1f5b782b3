/*
 * Editable rich-text field that takes over paste, turns stored HTML into display spans and exports
 * its content back to cleaned HTML. On paste it builds styled text from clipboard HTML and
 * restyles underlines in the pasted range. Selection bounds are reordered so start never exceeds
 * end, and paste and getSelectedText_2 rely on that. One HtmlImageGetter, made in the constructor,
 * serves both paste conversion and getGlideImageGetter. The UndoTextWatcher is registered on
 * attach to a window and removed on detach, and each selection change asks the new-comment screen
 * to refresh its formatting buttons.
 */
package com.talrobex.misc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuggestionSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import androidx.work.impl.u36e9_2;

import html.HtmlUtils;
import app.settings.Logger2;

import hu.norrevo.hos.ui.activities.ActivityNewComment;
import hu.norrevo.hos.ui.activities.NewCommentRef;
import hu.norrevo.hos.utils.HtmlContentHandler;
import hu.norrevo.hos.utils.HtmlImageGetter;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.RotationHandler;

import spans.ImageLinkSpan;
import spans.ThemedUnderlineSpan;
import spans.TintSpan;

import java.util.LinkedList;

public class CutCopyPasteEditText extends FocusAwareView {
    public final boolean allowPaste;
    public final boolean focusOnShow;
    public final UndoTextWatcher textWatcher;
    public final LinkedList<Spanned> pasteQueue;
    public Editable editable;
    public final int maxLength;
    public SpannableStringBuilder textBuffer;
    public ViewMarker selectionListener;
    public boolean pasting;
    public int pasteCount;
    public final HtmlImageGetter imageGetter;
    public static final int NO_FLAGS2 = 0;


    public CutCopyPasteEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, NO_FLAGS2);
        this.pendingFocusRequest = false;
        this.pasteQueue = new LinkedList<Spanned>();
        this.allowPaste = true;
        this.focusOnShow = true;
        this.textWatcher = new UndoTextWatcher(this);

        // Only on API level 26 exactly does the view switch to a software layer; other levels keep
        // their default layer type.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O){
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        this.maxLength = 100;
        this.setFocusableInTouchMode(true);
        this.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        RotationHandler rotationHandler = new RotationHandler(this);
        rotationHandler.setPivotX(0.51f);
        rotationHandler.setPivotY(0.51f);
        // The image getter built here is kept for the view's life and reused both for clipboard
        // HTML and by getGlideImageGetter.
        this.imageGetter = new HtmlImageGetter(this, rotationHandler);
    }

    public void setOnSelectionChangedListener(ViewMarker selectionchangedlistener) {
        this.selectionListener =  selectionchangedlistener;
    }

    public void setOnCutCopyPasteListener(Marker callBackView ) {


    }

    /**
     * Returns an empty string when there is no selection (-1) or either bound lies past the end of
     * the text, so subSequence never gets an out-of-range index; the overridden bounds are
     * ordered, so a backward selection from 8 to 2 yields the range 2 to 8.
     */
    public CharSequence getSelectedText_2() {
        if(this.getSelectionStart()==-1 || this.getSelectionEnd()==-1 || (this.getEditableText().length() < this.getSelectionEnd()) || (this.getEditableText().length() < this.getSelectionStart())) {
            return "";
        } else {
            return this.getEditableText().subSequence(this.getSelectionStart(), this.getSelectionEnd());
        }

    }

    @Override
    public void setVisibility(final int visiblity) {
        super.setVisibility(visiblity);
        // focusOnShow is final and set true, so every change to VISIBLE also requests focus.
        if (visiblity == View.VISIBLE && this.focusOnShow) {
            requestFocus();
        }
    }

    @Override
    public final boolean onTextContextMenuItem(final int id) {
        int min;
        int max;
        boolean result = true;
        // Every id but paste goes to the superclass; paste never reaches it and is handled below,
        // so for paste the method returns true whatever the clipboard holds.
        if (id != android.R.id.paste) {
            result = super.onTextContextMenuItem(id);
        }
        if (id == android.R.id.paste) {
            final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            final ClipData clip = clipboard.getPrimaryClip();
            final Editable text = getEditableText();
            // Without focus the whole text is the target, so pasting into an unfocused field
            // holding "hello" replaces all five characters; with focus, the ordered selection
            // bounds are clamped at 0.
            min = 0;
            max = text.length();
            if (isFocused()) {
                min = getSelectionStart();
                max = getSelectionEnd();
                min = Math.max(0, Math.min(min, max));
                max = Math.max(0, Math.max(min, max));
            }
            if (clip != null) {
                // The first non-null item replaces the target range and each later one is inserted
                // after a newline at the current selection end; null items are skipped and do not
                // count as the first.
                boolean firstClip = false;
                for (int i = 0; i < clip.getItemCount(); i++) {
                    CharSequence paste;
                    final ClipData.Item item = clip.getItemAt(i);
                    final String html = item.getHtmlText();
                    if (html == null) {
                        paste = item.getText();
                    } else {
                        try {
                            final HtmlContentHandler handler = new HtmlContentHandler(this);
                            // Clipboard HTML is converted by u36e9_2.ᇕ with the shared image
                            // getter and a new HtmlContentHandler; any RuntimeException there
                            // falls back to the item's own styled-text coercion.
                            paste = u36e9_2.ᇕ(html,
                                    1, this.imageGetter,
                                    handler);
                        } catch (RuntimeException re) {
                            paste = item.coerceToStyledText(this.getContext());
                        }
                    }
                    if (paste != null) {
                        if(!firstClip){
                            // The cursor is placed at the end of the target before the replace,
                            // and the underline restyle covers only the new characters, from min
                            // to min plus the paste length.
                            Selection.setSelection(text, max);
                            text.replace(min, max, paste);
                            restyleUnderlines(getEditableText(), min, min + paste.length());
                            firstClip = true;
                        } else {
                            text.insert(getSelectionEnd(), "\n");
                            int start = getSelectionEnd();
                            text.insert(start, paste);
                            restyleUnderlines(getEditableText(), start,
                                    start + paste.length());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Null or empty input returns an empty string with no spans; otherwise the parser's builder is
     * changed in place and returned.
     */
    public final Spanned buildStyledText(String storedHtml) {
        if (TextUtils.isEmpty(storedHtml)) {
            return new SpannableString("");
        }
        final SpannableStringBuilder builder = HtmlTextParser.parse(storedHtml,
                this, this.getLinkTextColors(),
                this.getHighlightColor(), true);

        // Post-process the styled text
        // Note: special handling for linked images
        // 1. Replace the image span inside a URL span with a linked image span
        // 2. Remove URL span and the original image span
        final int postLength = builder.length();
        final URLSpan[] postURlSpans = builder.getSpans(0, postLength, URLSpan.class);
        for (URLSpan urlSpan : postURlSpans) {
            final int start = builder.getSpanStart(urlSpan);
            final int end = builder.getSpanEnd(urlSpan);
            // Only the first image span overlapping the URL's range is merged into the linked
            // image span; any others in that range stay as they are.
            final ImageSpan[] spans = builder.getSpans(start, end, ImageSpan.class);
            if (spans.length > 0) {
                getContext();
                final Drawable drawable = spans[0].getDrawable();
                final String imgSrc = spans[0].getSource();
                final String linkSrc = urlSpan.getURL();
                final ImageLinkSpan imglink = new ImageLinkSpan(drawable, imgSrc, linkSrc);
                builder.setSpan(imglink, start, end, builder.getSpanFlags(urlSpan));
                builder.removeSpan(urlSpan);
                builder.removeSpan(spans[0]);
            }
        }

        final RelativeSizeSpan[] spanArray = builder.getSpans(0, builder.length(),
                RelativeSizeSpan.class);
        // Each RelativeSizeSpan is swapped for a TintSpan(0) over the same range with the same
        // flags, so the returned text carries no relative sizing.
        for (RelativeSizeSpan span : spanArray) {
            final TintSpan span1 = new TintSpan(0);
            new PorterDuffColorFilter(-12303292, PorterDuff.Mode.MULTIPLY);
            builder.setSpan(span1, builder.getSpanStart(span), builder.getSpanEnd(span),
                    builder.getSpanFlags(span));
            builder.removeSpan(span);
        }

        return builder;
    }

    public Html.ImageGetter getGlideImageGetter() {
        return this.imageGetter;
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The listener must be a NewCommentRef, since it is cast to one; every selection change,
        // cursor moves included, makes its comment refresh the formatting buttons.
        if (selectionListener != null) {
            NewCommentRef newCommentRef = (NewCommentRef) selectionListener;
            newCommentRef.getClass();
            int mode = ActivityNewComment.NO_ACTION;
            newCommentRef.comment.updateFormattingButtons();
        }
    }

    /**
     * Each UnderlineSpan touching p0 to p1 is replaced over its full original range, even past
     * those bounds, by a ThemedUnderlineSpan flagged exclusive-exclusive, so text typed at either
     * edge is not underlined.
     */
    public final void restyleUnderlines(final Editable text, final int p0, final int p1) {
        final UnderlineSpan[] spans = text.getSpans(p0, p1, UnderlineSpan.class);
        for (UnderlineSpan span : spans) {
            final int spanStart = text.getSpanStart(span);
            final int spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ThemedUnderlineSpan(getContext()), spanStart, spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public int getSelectionStart() {
        // Reports the smaller bound, so a selection dragged backward from 9 to 4 gives 4 here and
        // 9 from getSelectionEnd.
        return Math.min(super.getSelectionStart(), super.getSelectionEnd());
    }

    @Override
    public int getSelectionEnd() {
        return Math.max(super.getSelectionStart(), super.getSelectionEnd());
    }

    @Override
    public final void onAttachedToWindow() {
        attachTextWatcher();
    }

    /**
     * Runs the superclass attach step first, then registers the watcher; each call adds it again,
     * so it belongs only in onAttachedToWindow.
     */
    public final void attachTextWatcher() {
        super.onAttachedToWindow();
        addTextChangedListener(this.textWatcher);
    }

    public final void detachTextWatcher() {
        super.onDetachedFromWindow();
        removeTextChangedListener(this.textWatcher);
    }

    @Override
    public final void onDetachedFromWindow() {
        detachTextWatcher();
    }

    /**
     * Spans are stripped from the live editable, so the displayed text loses its composing,
     * suggestion and spell-check spans as well; returns null when there is no editable.
     */
    public final String getCleanText() {
        final Editable styledText = getEditableText();
        if (styledText == null) {
            return null;
        }
        BaseInputConnection.removeComposingSpans(styledText);
        // remove suggestion spans, otherwise they are exported as well
        final int length = styledText.length();
        Object[] spans = styledText.getSpans(0, length, Object.class);
        for (Object span : spans) {
            if (span instanceof SuggestionSpan) {
                 styledText.removeSpan(span);
            } else if ("android.text.style.SpellCheckSpan".equals(
                    span.getClass().getName())) {
                styledText.removeSpan(span);
            }
        }

        // The export may contain zero-width spaces, which are stripped here.
        final String html = "" + HtmlUtils.toHtml(styledText, 1);
        final String clean = html.replaceAll("\\u200B", "").trim();
        Logger2.getInstance().getClass();
        return clean;
    }
}
