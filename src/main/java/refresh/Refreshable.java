package refresh;

/**
 * A list that can load its content again on request (a retry tap on its status row).
 */
public interface Refreshable {

    void refresh();
}
