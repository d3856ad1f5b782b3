package hu.norrevo.hos.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import com.talrobex.isolated.R;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityNewCommentTest {
    @Test
    public void lineBreaksAfterAParagraphAreSentAsEmptyParagraphs() {
        assertEquals("<p>a</p><p></p><p></p>b", ActivityNewComment.fixParagraphBreaks("<p>a</p><br><br>b"));
        assertEquals("<p>a</p>\n<p></p>", ActivityNewComment.fixParagraphBreaks("<p>a</p>\n<br>"));
        assertEquals("a<br>b", ActivityNewComment.fixParagraphBreaks("a<br>b"));
    }

    @Test
    public void anEmptyCommentIsRefusedWithTheAppsMessage() {
        Intent intent = ActivityNewComment.createIntent(RuntimeEnvironment.getApplication(), CommentSendMode.SEND_NEW, 1)
                .putExtra("EXTRA_URL", "https://garrilia.hu/tema/rtx_4070_tapasztalatok/friss.html");
        ActivityNewComment composer = Robolectric.buildActivity(ActivityNewComment.class, intent).setup().get();
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        Toast toast = ShadowToast.getLatestToast();
        // the app's toasts carry their own view: an icon, then the message
        ViewGroup layout = (ViewGroup) toast.getView();
        TextView message = (TextView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals("Nincs küldendő szöveg!", message.getText().toString());
    }
}
