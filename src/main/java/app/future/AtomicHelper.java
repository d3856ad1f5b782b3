package app.future;

/**
 * The atomic field operations of a resolvable future (its listener list, its value and its
 * waiter stack), done by a helper so the way they are done can vary.
 */
public abstract class AtomicHelper {

    /** Compare-and-set of the future's listener list. */
    public abstract boolean ਪ(HtmlDocument future, ListenerEntry expect, ListenerEntry update);

    /** Compare-and-set of the future's value. */
    public abstract boolean ᇘ(HtmlDocument future, Object expect, Object update);

    /** Sets the waiter's thread. */
    public abstract void ዤ(ImageLoader waiter, Thread thread);

    /** Sets the waiter's next waiter. */
    public abstract void 㙢(ImageLoader waiter, ImageLoader next);

    /** Compare-and-set of the future's waiter stack. */
    public abstract boolean 㶓(HtmlDocument future, ImageLoader expect, ImageLoader update);
}
