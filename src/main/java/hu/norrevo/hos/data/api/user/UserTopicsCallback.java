package hu.norrevo.hos.data.api.user;

public interface UserTopicsCallback {
  void onUpdated();
  void onError();
}
