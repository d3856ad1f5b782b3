package handlers;

/**
 * Drives a view that can be shown or hidden.
 */
public final class Presenter {
    public View view;

    public interface View {
        void setVisible(boolean visible);
    }
}
