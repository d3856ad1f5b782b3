package hu.norrevo.hos.data.api.user;

/**
 * Told when a refresh of the user's data (ForumRequests.refreshUserData) has finished.
 */
public interface UserDataCallback {
    void onUserDataRefreshed(boolean success);
}
