package actions;

/**
 * An action that a successful task hands over; it is run when it arrives.
 */
public interface PendingAction {
    void execute();
}
