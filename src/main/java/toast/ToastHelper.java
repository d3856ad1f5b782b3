package toast;

import java.util.List;

/** Something that collects header name/value pairs, names at even and values at odd positions. */
public interface ToastHelper {
    List getNamesAndValues();
}
