/*
 * Long-press handler for the comments screen, with kind picking the action. Kind 0 hides both
 * floating buttons and schedules a DelayedFlagAction, carrying the main button's previous hidden
 * state, to run two seconds later. Kind 1 opens the topic's URL through DeviceSupport.openUrl. Any
 * other kind calls HtmlUtils.performHapticTap and opens a dialog with a one-line numeric field for
 * a comment number. That dialog gets a neutral last-comment button when the topic has that URL.
 */
package hu.norrevo.hos.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talrobex.isolated.R;

import dialogs.DialogBuilder;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.utils.DeviceSupport;
import uk.co.markormesher.android_fab.FloatingActionButton;

public final class CommentLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final ActivityComments comments;

    public CommentLongClickListener(ActivityComments activityComments, int kind) {
        this.kind = kind;
        this.comments = activityComments;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                FloatingActionButton floatingActionButton = this.comments.fab;
                // The hidden state is captured before hide(true) changes it, so the delayed action
                // gets the state from before the long press.
                boolean fabState = floatingActionButton.isHidden();
                floatingActionButton.hide(true);
                this.comments.deleteFab.hide();
                view.postDelayed(new com.google.android.material.internal.DelayedFlagAction(this.comments, fabState, 1), 2000L);
                // Returning true consumes the long press, so the view does not also treat it as a
                // click.
                return true;
            case 1:
                DeviceSupport.openUrl(this.comments, this.comments.topicDetailed.getUrl(EventType.TOPIC), true);
                return true;
            default:
                int i = ActivityComments.DEFAULT_INDEX;
                this.comments.getClass();
                html.HtmlUtils.performHapticTap(view);
                // Dialog asking for the comment number to jump to
                EditText editText = new EditText(this.comments);
                int dimensionPixelSize = this.comments.getResources().getDimensionPixelSize(R.dimen.material_component_cards_left_and_right_padding);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the side margins reuse
                // the cards' horizontal padding.
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.setMargins(dimensionPixelSize, 0, dimensionPixelSize, 0);
                editText.setLayoutParams(layoutParams);
                editText.setMaxLines(1);
                editText.setHint("hozzászólás száma");
                // Input type 2 is InputType.TYPE_CLASS_NUMBER, which brings up a numeric keyboard.
                editText.setInputType(2);
                DialogBuilder dialogBuilder = new DialogBuilder(this.comments);
                dialogBuilder.title = "Hozzászóláshoz ugrás";
                // A custom view cannot be combined with content, items, an input callback or a
                // progress bar, and each nested check throws IllegalStateException naming its
                // conflict. The progress test passes only when progress is -2 or lower and
                // indeterminateProgress is off.
                if (dialogBuilder.content == null) {
                    if (dialogBuilder.items == null) {
                        if (dialogBuilder.inputCallback == null) {
                            if (dialogBuilder.progress <= -2 && !dialogBuilder.indeterminateProgress) {
                                // A view can have only one parent, so the field is detached from
                                // any earlier parent before it becomes the dialog's custom view.
                                if (!(editText.getParent() == null || !(editText.getParent() instanceof ViewGroup))) {
                                    ((ViewGroup) editText.getParent()).removeView(editText);
                                }
                                dialogBuilder.customView = editText;
                                dialogBuilder.autoDismiss = false;
                                dialogBuilder.positiveText(R.string.ok);
                                dialogBuilder.negativeText(R.string.cancel);
                                dialogBuilder.callback = new androidx.privacysandbox.ads.adservices.java.internal.u35d2(14, this.comments, editText);
                                dialogBuilder.cancelable = true;
                                if (this.comments.topicDetailed.hasUrl(EventType.TOPIC_LAST_COMMENT)) {
                                    dialogBuilder.neutralText = "Utolsó hozzászólás";
                                    dialogBuilder.neutralCallback = new TopicActions(this.comments, 7);
                                }
                                dialogBuilder.show();
                                return true;
                            }
                            throw new IllegalStateException("You cannot use customView() with a progress dialog");
                        }
                        throw new IllegalStateException("You cannot use customView() with an input dialog");
                    }
                    throw new IllegalStateException("You cannot use customView() when you have items set.");
                }
                throw new IllegalStateException("You cannot use customView() when you have content set.");
        }
    }
}
