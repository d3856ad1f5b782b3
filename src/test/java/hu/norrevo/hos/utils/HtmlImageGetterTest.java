/*
 * Checks that HtmlImageGetter.scaleToFit shrinks a size into the given bounds while keeping its
 * aspect ratio.
 */
package hu.norrevo.hos.utils;

import static org.junit.Assert.assertEquals;

import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HtmlImageGetterTest {
    @Test
    public void commentImagesAreFittedInsideTheTextKeepingTheirShape() {
        // 400x200 into 100x100 scales by 0.25; 100x400 into 200x200 scales by 0.5.
        assertEquals(new Size(100, 50), HtmlImageGetter.scaleToFit(new Size(400, 200), 100, 100));
        assertEquals(new Size(50, 200), HtmlImageGetter.scaleToFit(new Size(100, 400), 200, 200));
        // A zero bound leaves 30x20 as it is.
        assertEquals(new Size(30, 20), HtmlImageGetter.scaleToFit(new Size(30, 20), 0, 100));
    }
}
