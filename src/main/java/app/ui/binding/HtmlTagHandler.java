/*
 * Turns selected HTML tags into text spans while markup is parsed into an Editable, and separately
 * builds a TraceEvent from the same public fields. An opening tag leaves a zero-length
 * SPAN_MARK_MARK marker; the closing tag swaps the latest marker of that class for a real span up
 * to the new end. Alignments, em classes and span colors sit on stacks in the Object fields, so
 * each closing tag pops what its own opening pushed.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.google.common.base.Preconditions;

import hu.norrevo.hos.utils.AccessibleBitmapHolder;

import java.util.Stack;

import org.xml.sax.Attributes;

import app.settings.Logger2;

import spans.ClassSpan;
import spans.CenteredImageSpan;
import spans.CodeSpan;
import spans.StrikeSpan;
import spans.ThemedUnderlineSpan;

import channelz.TraceEvent;
import channelz.TraceSeverity;
import channelz.ChannelRef;

import tagging.TagHandler;

/**
 * Tag handler adding spans for alignment, style and color classes; also builds trace events.
 */
public final class HtmlTagHandler implements TagHandler {

    // Each field is shared by the tag handling and the trace event building.
    public Object timestampNanos;
    /**
     * Tag handling casts this to a Stack of span colors; build() reads it as an optional
     * ChannelRef.
     */
    public Object channelRef;
    /**
     * Tag handling casts this to a Stack of paragraph alignments; build() needs a non-null
     * TraceSeverity here.
     */
    public Object severity;
    /**
     * Tag handling uses this as the Context for underline, strike and code spans; build() casts it
     * to String and needs it non-null.
     */
    public Object description;
    public Object subchannelRef;

    /**
     * Opening only sets a marker, so the color argument matters just on closing, where the latest
     * ForegroundColorSpan marker becomes a span in that color: opened at length 4 and closed at
     * length 9, it colors 4..9.
     */
    private static void applyColorSpan(boolean opening, Editable output, int color) {
        if (opening) {
            ForegroundColorSpan style = new ForegroundColorSpan(Color.parseColor("#0000FF"));

            int length = output.length();
            // A zero-length SPAN_MARK_MARK span keeps its position as text is appended after it,
            // so it records where the tag opened; having no length, it colors nothing itself.
            output.setSpan(style, length, length, Spannable.SPAN_MARK_MARK);
        } else {
            replaceSpan(output, ForegroundColorSpan.class, false, new ForegroundColorSpan(color));
        }
    }

    /**
     * Looks over the whole text and returns the last open SPAN_MARK_MARK marker of the kind that
     * getSpans reports, else the last span of that kind, or null when there is none.
     */
    private static <T> T findLastSpan(Spanned output, Class<T> kind) {
        T[] spans = output.getSpans(0, output.length(), kind);

        for (int i = spans.length - 1; i >= 0; i--) {
            if (output.getSpanFlags(spans[i]) == Spannable.SPAN_MARK_MARK) {
                return spans[i];
            }
        }
        return spans.length == 0 ? null : spans[spans.length - 1];
    }

    /**
     * Lays every object in spans over the text added since the latest marker of type was set. With
     * append, a newline is added and covered too: a marker at 3 with length 10 gives spans over
     * 3..11.
     */
    private static void replaceSpan(Editable output, Class<?> type, boolean append, Object... spans) {
        Object span = findLastSpan(output, type);
        int start = output.getSpanStart(span);
        int end = output.length();
        output.removeSpan(span);

        // SpannableStringBuilder rejects zero-length SPAN_EXCLUSIVE_EXCLUSIVE spans, so an element
        // with no text gets no span and no newline.
        if (start != end) {
            if (append) {
                output.append("\n");
                end++;
            }

            for (Object s : spans) {
                output.setSpan(s, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
        if ("u".equals(tag)) {
            if (opening) {
                ThemedUnderlineSpan style = new ThemedUnderlineSpan((Context) this.description);

                int length = output.length();
                output.setSpan(style, length, length, Spannable.SPAN_MARK_MARK);
            } else {
                ThemedUnderlineSpan span = findLastSpan(output, ThemedUnderlineSpan.class);
                int start = output.getSpanStart(span);
                output.removeSpan(span);

                int end = output.length();
                if (start != end) {
                    output.setSpan(new ThemedUnderlineSpan((Context) this.description), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return true;
        }

        if ("p".equals(tag)) { // Add support to handle paragraph alignment classes
            if (opening) {
                Layout.Alignment kind = Layout.Alignment.ALIGN_NORMAL;

                if (attributes != null && attributes.getValue("class") != null) {
                    // Logger lookup; the class value is read but not used.
                    Logger2.getInstance();
                    attributes.getValue("class");

                    // Each suffix starts with a space, so the code must follow another class word:
                    // "para tac" centers, a bare "tac" does not, and unmatched classes stay
                    // ALIGN_NORMAL, push nothing and return false.
                    if (attributes.getValue("class").endsWith(" tal")) {
                        kind = Layout.Alignment.ALIGN_NORMAL;
                    } else if (attributes.getValue("class").endsWith(" tac")) {
                        kind = Layout.Alignment.ALIGN_CENTER;
                    } else if (attributes.getValue("class").endsWith(" tar")) {
                        kind = Layout.Alignment.ALIGN_OPPOSITE;
                    }
                }

                // The pushed alignment is read again by the closing p and by any img closed inside
                // it; an AccessibleBitmapHolder acts as this paragraph's marker.
                if (kind != Layout.Alignment.ALIGN_NORMAL) {
                    ((Stack) this.severity).push(kind);

                    AccessibleBitmapHolder object = new AccessibleBitmapHolder(this);
                    int length = output.length();
                    output.setSpan(object, length, length, Spannable.SPAN_MARK_MARK);
                    return true;
                } else {
                    return false;
                }
            } else if (!((Stack) this.severity).isEmpty()) {
                replaceSpan(output, AccessibleBitmapHolder.class, true, new AlignmentSpan.Standard((Layout.Alignment) ((Stack) this.severity).pop()));
                return true;
            } else {
                return false;
            }
        }

        if ("img".equals(tag) && !opening) { // Add positioning support to images

            // An image is changed only when closed inside an aligned paragraph whose innermost
            // alignment is ALIGN_CENTER; it keeps its drawable, source and start.
            if (((Stack) this.severity).isEmpty()) {
                return false;
            }

            switch ((Layout.Alignment) ((Stack) this.severity).peek()) {
                case ALIGN_CENTER:
                    ImageSpan span = findLastSpan(output, ImageSpan.class);
                    int start = output.getSpanStart(span);
                    output.removeSpan(span);

                    output.setSpan(new CenteredImageSpan(span.getDrawable(), span.getSource()), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return true;
                default:
                    return false;
            }
        }

        if ("em".equals(tag)) { // Add support to handle italic classes
            if (opening) {
                if (attributes != null) {
                    String value = attributes.getValue("class");

                    // Only non-empty classes starting with "mat", such as "mat-x", are pushed on
                    // the timestampNanos stack and marked; any other em returns false.
                    if (!TextUtils.isEmpty(value) && value.startsWith("mat")) {
                        ((Stack) this.timestampNanos).push(value);

                        ClassSpan span = new ClassSpan(value);
                        int length = output.length();
                        output.setSpan(span, length, length, Spannable.SPAN_MARK_MARK);

                        return true;
                    }
                }

                return false;
            } else if (!((Stack) this.timestampNanos).isEmpty()) {
                ClassSpan span = findLastSpan(output, ClassSpan.class);
                int start = output.getSpanStart(span);
                output.removeSpan(span);

                int end = output.length();
                // The class is popped even when no text was enclosed, keeping the stack in step
                // with the nesting.
                String value = (String) ((Stack) this.timestampNanos).pop();
                if (start != end) {
                    output.setSpan(new ClassSpan(value), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                return true;
            } else {
                return false;
            }
        }

        if ("st".equals(tag)) { // Add support to handle strike classes
            if (opening) {
                StrikeSpan style = new StrikeSpan((Context) this.description);

                int length = output.length();
                output.setSpan(style, length, length, Spannable.SPAN_MARK_MARK);
            } else {
                StrikeSpan span = findLastSpan(output, StrikeSpan.class);
                int start = output.getSpanStart(span);
                output.removeSpan(span);

                int end = output.length();
                if (start != end) {
                    output.setSpan(new StrikeSpan((Context) this.description), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return true;
        }

        if ("code".equals(tag)) { // Add support to handle code classes
            if (opening) {
                CodeSpan style = new CodeSpan((Context) this.description);

                int length = output.length();
                output.setSpan(style, length, length, Spannable.SPAN_MARK_MARK);

                // This yellow background is only a marker; closing replaces it with white at alpha
                // 32 of 255, over the same range as the CodeSpan.
                BackgroundColorSpan style2 = new BackgroundColorSpan(Color.YELLOW);
                length = output.length();
                output.setSpan(style2, length, length, Spannable.SPAN_MARK_MARK);
            } else {
                replaceSpan(output, CodeSpan.class, false, new CodeSpan((Context) this.description));
                replaceSpan(output, BackgroundColorSpan.class, false, new BackgroundColorSpan(Color.argb(32, 255, 255, 255)));
            }
            return true;
        }

        if ("span".equals(tag)) { // Add support to handle color classes
            if (opening) {
                String value = "";
                if (attributes != null) {
                    value = attributes.getValue("class");
                }

                // A switch on a null String throws NullPointerException, so a missing class
                // becomes the empty string and falls to default.
                if (value == null) {
                    value = "";
                }

                // Logger lookup; the class value is read but not used.
                Logger2.getInstance();
                if (attributes != null) {
                    attributes.getValue("class");
                }

                // Example: class "hljs-attribute" pushes #CC0033 and sets a marker; the closing
                // span pops that color and applies it to the enclosed text.
                switch (value) {
                    case "hljs-selector-class":
                        ((Stack) this.channelRef).push(Color.parseColor("#0066CC"));
                        applyColorSpan(opening, output, 0);// 0 never used
                        return true;
                    case "hljs-selector-tag":
                    case "hljs-attribute":
                        ((Stack) this.channelRef).push(Color.parseColor("#CC0033"));
                        applyColorSpan(opening, output, 0); // 0 never used
                        return true;
                    // Unknown classes push null so every opening span has an entry and each
                    // closing span pops its own rather than an outer one.
                    default:
                        ((Stack) this.channelRef).push(null);
                        return false;
                }
            } else if (!((Stack) this.channelRef).isEmpty()) {
                // A null entry marks an opening that was not handled, so its closing is not
                // either; with an empty stack, a closing span falls through and returns false.
                Object color = ((Stack) this.channelRef).pop();
                if (color == null) {
                    return false;
                }
                applyColorSpan(opening, output, (Integer) color);

                return true;
            }
        }

        // Tags not handled above
        if (!"body".equals(tag) && !"html".equals(tag) && !"br".equals(tag)) {
            if (!"i".equals(tag) && !"b".equals(tag) && !"a".equals(tag) && !"u".equals(tag)) {
                if (!"img".equals(tag) && !"small".equals(tag)) {
                    // Logger lookup; the class value is read but not used.
                    Logger2.getInstance();
                    if (attributes != null) {
                        attributes.getValue("class");
                    }
                }
            }
        }

        return false;
    }

    /**
     * Each field is cast before its null check, so a value of the wrong type throws
     * ClassCastException, and a null description, severity or timestampNanos throws
     * NullPointerException carrying that name.
     */
    public TraceEvent build() {

        Preconditions.checkNotNull((String) this.description, "description");
        Preconditions.checkNotNull((TraceSeverity) this.severity, "severity");
        Preconditions.checkNotNull((Long) this.timestampNanos, "timestampNanos");

        ChannelRef channel = (ChannelRef) this.channelRef;
        // One ref may be set, or neither, but not both: channelRef set with subchannelRef null
        // passes, both set throws IllegalStateException.
        Preconditions.checkState(
                channel == null || (ChannelRef) this.subchannelRef == null, "at least one of channelRef and subchannelRef must be null");

        return new TraceEvent((String) this.description, (TraceSeverity) this.severity, (Long) this.timestampNanos, channel, (ChannelRef) this.subchannelRef);
    }


}
