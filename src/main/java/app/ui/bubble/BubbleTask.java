/*
 * Runnable that applies one deferred step to a BubbleSeekBar, chosen by kind: a relayout, clearing
 * ㄝ before calling 㗒, fading 䂛, or calling ᡃ and then setting Ჴ.
 */
package app.ui.bubble;

import com.xw.repo.BubbleSeekBar;

import ui.search.ListenerAdapter;

public final class BubbleTask implements Runnable {

    public final BubbleSeekBar seekBar;
    public final int kind;

    public BubbleTask(BubbleSeekBar seekBar, int kind) {
        this.kind = kind;
        this.seekBar = seekBar;
    }


    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                seekBar.requestLayout();
                return;
            case 1:
                seekBar.ㄝ = false;
                seekBar.㗒();
                return;
            case 2:
                // Fades to full opacity when 㑒 is true and to transparent otherwise, over ቿ
                // milliseconds.
                seekBar.䂛.animate().alpha(seekBar.㑒 ? 1.0F : 0.0F).setDuration(this.seekBar.ቿ).setListener(new ListenerAdapter(this, 4)).start();
                return;
            default:
                seekBar.ᡃ();
                seekBar.Ჴ = true;
                return;
        }
    }
}
