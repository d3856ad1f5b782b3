package com.ironsource.aura.aircon.logging;

// Stand-in for AirCon's Logger interface (see com.ironsource.aura.aircon.AirCon).

public interface Logger {

    /** Drops every message; used while no logger is set or logging is off. */
    Logger NONE = new Logger() {
        @Override public void v(String msg) { }
        @Override public void d(String msg) { }
        @Override public void w(String msg) { }
        @Override public void i(String msg) { }
        @Override public void e(String msg) { }
        @Override public void logException(Exception e) { }
    };

    void v(String msg);

    void d(String msg);

    void w(String msg);

    void i(String msg);

    void e(String msg);

    void logException(Exception e);
}
