package imageloading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import toast.ToastHelper;

/** The header pairs of a request, copied from a builder starting at the given pair index. */
public final class ImageLoader {

    public final List<String> namesAndValues;

    public ImageLoader(ToastHelper builder, int fromPair) {
        List source = builder.getNamesAndValues();
        ArrayList<String> copy = new ArrayList<>();
        for (int i = fromPair * 2; i < source.size(); i++) {
            copy.add((String) source.get(i));
        }
        namesAndValues = Collections.unmodifiableList(copy);
    }

    /** The last value of the named header, ignoring case, or null. */
    public String get(String name) {
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                return namesAndValues.get(i + 1);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < namesAndValues.size(); i += 2) {
            s.append(namesAndValues.get(i)).append(": ").append(namesAndValues.get(i + 1)).append('\n');
        }
        return s.toString();
    }
}
