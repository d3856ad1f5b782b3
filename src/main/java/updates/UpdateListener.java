package updates;

/**
 * Told when an in-app update is ready to be offered.
 */
public interface UpdateListener {
    void showUpdateBanner(UpdateInfo updateInfo);
}
