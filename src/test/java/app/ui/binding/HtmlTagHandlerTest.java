/*
 * Feeds HtmlTagHandler opening and closing tag calls around appended text, the way an
 * HTML-to-spans pass would, and checks which spans it leaves behind and whether it claims each
 * tag. A true return means the handler took the tag; false leaves the tag to the default handling.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.xml.sax.helpers.AttributesImpl;

import java.util.Stack;

import spans.ClassSpan;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HtmlTagHandlerTest {

    /**
     * The test sets the handler's stack fields and its context directly, and each test gets new
     * stacks, so no open-tag state carries from one test to the next.
     */
    private static HtmlTagHandler newHandler() {
        HtmlTagHandler handler = new HtmlTagHandler();
        handler.timestampNanos = new Stack();
        handler.channelRef = new Stack();
        handler.severity = new Stack();
        handler.description = RuntimeEnvironment.getApplication();
        return handler;
    }

    /**
     * Builds SAX attributes holding a single class attribute with the given space-separated value.
     */
    private static AttributesImpl classAttribute(String value) {
        AttributesImpl attributes = new AttributesImpl();
        attributes.addAttribute("", "class", "class", "CDATA", value);
        return attributes;
    }

    @Test
    public void centredParagraphGetsACentreAlignmentEndingInANewline() {
        HtmlTagHandler handler = newHandler();
        // Starting with "a" puts the tag's start at 1 rather than 0, so the span start shows it
        // begins where the tag opened.
        SpannableStringBuilder text = new SpannableStringBuilder("a");

        assertTrue(handler.handleTag(true, "p", text, classAttribute("mgt0 tac")));
        text.append("centred");
        // Closing calls pass null attributes, so anything the close needs must come from what the
        // opening call recorded.
        assertTrue(handler.handleTag(false, "p", text, null));

        // The close appended a newline, and the centre span runs from the tag's start at 1 to the
        // end at 9, which includes that newline.
        assertEquals("acentred\n", text.toString());
        AlignmentSpan.Standard[] spans = text.getSpans(0, text.length(), AlignmentSpan.Standard.class);
        assertEquals(1, spans.length);
        assertEquals(Layout.Alignment.ALIGN_CENTER, spans[0].getAlignment());
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(text.length(), text.getSpanEnd(spans[0]));
    }

    @Test
    public void leftParagraphIsLeftToTheDefaultHandling() {
        HtmlTagHandler handler = newHandler();
        SpannableStringBuilder text = new SpannableStringBuilder();

        // With the tal class the handler returns false on both calls and adds nothing, leaving the
        // paragraph to the default handling.
        assertFalse(handler.handleTag(true, "p", text, classAttribute("mgt0 tal")));
        assertFalse(handler.handleTag(false, "p", text, null));
    }

    @Test
    public void italicClassMarksItsRange() {
        HtmlTagHandler handler = newHandler();
        SpannableStringBuilder text = new SpannableStringBuilder("x");

        // The "x" puts the opening at 1; after the six letters of "quoted" the close ends the span
        // at 7.
        assertTrue(handler.handleTag(true, "em", text, classAttribute("mat2")));
        text.append("quoted");
        assertTrue(handler.handleTag(false, "em", text, null));

        ClassSpan[] spans = text.getSpans(0, text.length(), ClassSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(7, text.getSpanEnd(spans[0]));
    }
}
