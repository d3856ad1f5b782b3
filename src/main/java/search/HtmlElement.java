package search;

import com.txusballesteros.bubbles.BubbleLayout;
import com.txusballesteros.bubbles.BubblesService;

/**
 * Removes one chat-head bubble from its service, posted to the main thread (kind 19).
 */
public final class HtmlElement implements Runnable {
    public final int kind;
    public final BubblesService service;
    public final BubbleLayout bubble;

    public HtmlElement(int kind, BubblesService service, BubbleLayout bubble) {
        this.kind = kind;
        this.service = service;
        this.bubble = bubble;
    }

    @Override
    public void run() {
        service.removeBubble(bubble);
    }
}
