package hu.norrevo.hos.data.api.user;

/** A user-data sync's answer, as the lists implement it: onError after a synced page, onUpdated after a failed request. */
public interface UserTopicsCallback {
  void onUpdated();
  void onError();
}
