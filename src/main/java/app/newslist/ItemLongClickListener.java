/*
 * Toggles the selected row of a list adapter on long press. Each handled press plays a haptic tap
 * and sets the adapter's selectedPosition to this row, or to -1 when the row was already selected.
 * It then rebinds both the row in lastSelectedPosition and this one, so the old and new highlights
 * are redrawn. Every branch returns true, consuming the long press.
 */
package app.newslist;

import android.view.View;

import html.HtmlUtils;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final boolean checked;
    public final TopicRowBinder target;
    public final int value;

    /**
     * checked is whether row value is already selected. kind 0, 2 and 3 expect a TopicAdapter, 1 a
     * SubtopicAdapter, and any other value a MessageAdapter.
     */
    public ItemLongClickListener(TopicRowBinder topicRowBinder, boolean z, int i, int i2) {
        this.kind = i2;
        this.target = topicRowBinder;
        this.checked = z;
        this.value = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        TopicAdapter topicAdapter;
        int i2 = this.kind;
        boolean z = this.checked;
        TopicRowBinder topicRowBinder = this.target;
        int i3 = this.value;
        // -1 stands for no selection. Example: value 4 with checked false selects row 4; with
        // checked true it clears the selection to -1.
        int i4 = -1;
        switch (i2) {
            case 0:
                topicAdapter = (TopicAdapter) topicRowBinder;
                topicAdapter.getClass();
                HtmlUtils.performHapticTap(view);
                if (!z) {
                    i4 = i3;
                }
                topicAdapter.selectedPosition = i4;
                // lastSelectedPosition is only read here, not updated; whatever row it holds is
                // rebound alongside this one.
                topicAdapter.notifyItemChanged(topicAdapter.lastSelectedPosition);
                topicAdapter.notifyItemChanged(i3);
                return true;
            case 1:
                SubtopicAdapter topicAdapter2 = (SubtopicAdapter) topicRowBinder;
                // Without inline comments the press is still consumed, but nothing is selected and
                // no haptic tap is played.
                if (!topicAdapter2.inlineComments) {
                    return true;
                }
                HtmlUtils.performHapticTap(view);
                if (!z) {
                    i4 = i3;
                }
                topicAdapter2.selectedPosition = i4;
                topicAdapter2.notifyItemChanged(topicAdapter2.lastSelectedPosition);
                topicAdapter2.notifyItemChanged(i3);
                return true;
            case 2:
                // Kinds 0, 2 and 3 run the same TopicAdapter steps.
                topicAdapter = (TopicAdapter) topicRowBinder;
                topicAdapter.getClass();
                HtmlUtils.performHapticTap(view);
                if (!z) {
                    i4 = i3;
                }
                topicAdapter.selectedPosition = i4;
                topicAdapter.notifyItemChanged(topicAdapter.lastSelectedPosition);
                topicAdapter.notifyItemChanged(i3);
                return true;
            case 3:
                topicAdapter = (TopicAdapter) topicRowBinder;
                topicAdapter.getClass();
                HtmlUtils.performHapticTap(view);
                if (!z) {
                    i4 = i3;
                }
                topicAdapter.selectedPosition = i4;
                topicAdapter.notifyItemChanged(topicAdapter.lastSelectedPosition);
                topicAdapter.notifyItemChanged(i3);
                return true;
            default:
                // Any other kind applies the same toggle to a MessageAdapter.
                MessageAdapter messageAdapter = (MessageAdapter) topicRowBinder;
                messageAdapter.getClass();
                HtmlUtils.performHapticTap(view);
                if (!z) {
                    i4 = i3;
                }
                messageAdapter.selectedPosition = i4;
                messageAdapter.notifyItemChanged(messageAdapter.lastSelectedPosition);
                messageAdapter.notifyItemChanged(i3);
                return true;
        }
    }
}
