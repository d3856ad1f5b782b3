package app.lifecycle;

import hu.norrevo.hos.data.models.SettingsViewModel;

/**
 * A request whose running state is shown through the model's loading flag.
 */
public final class Request {
    public SettingsViewModel loader;
}
