package hu.norrevo.hos.ui.activities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityNewCommentTest {
    @Test
    public void lineBreaksAfterAParagraphAreSentAsEmptyParagraphs() {
        assertEquals("<p>a</p><p></p><p></p>b", ActivityNewComment.fixParagraphBreaks("<p>a</p><br><br>b"));
        assertEquals("<p>a</p>\n<p></p>", ActivityNewComment.fixParagraphBreaks("<p>a</p>\n<br>"));
        assertEquals("a<br>b", ActivityNewComment.fixParagraphBreaks("a<br>b"));
    }
}
