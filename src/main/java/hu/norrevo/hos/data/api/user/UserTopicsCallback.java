package hu.norrevo.hos.data.api.user;

/** A user-data sync's answer, as the lists implement it: onSynced after a synced page, onFailed after a failed request. */
public interface UserTopicsCallback {
  void onFailed();
  void onSynced();
}
