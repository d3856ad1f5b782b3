package headers;

import java.util.ArrayList;
import java.util.List;

import toast.ToastHelper;

/** Collects header name/value pairs: names at even and values at odd positions. */
public final class HeaderBuilder implements ToastHelper {

    public final ArrayList namesAndValues;

    public HeaderBuilder(int expectedPairs) {
        namesAndValues = new ArrayList(expectedPairs * 2);
    }

    @Override
    public List getNamesAndValues() {
        return namesAndValues;
    }
}
