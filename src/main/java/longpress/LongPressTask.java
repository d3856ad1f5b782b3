package longpress;

/**
 * What a pending long press on a link needs once its timeout has passed: the movement method that
 * saw the press, the text view, the pressed span and the raw screen point of the touch.
 */
public final class LongPressTask {

    public final Object movement;
    public final Object view;
    public final Object span;
    public final int x;
    public final int y;

    public LongPressTask(Object movement, Object view, Object span, int x, int y) {
        this.movement = movement;
        this.view = view;
        this.span = span;
        this.x = x;
        this.y = y;
    }
}
