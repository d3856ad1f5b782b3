/*
 * Plain holder pairing a preference file name with its list of items; toString prints both, for
 * example PreferenceFile{fileName='a', items=[x]}.
 */
package preference;

import java.util.List;

public final class PreferenceFile {

    public String fileName;

    public List items;

    @Override
    public final String toString() {
        return "PreferenceFile{fileName='" + fileName + "', items=" + items + "}";
    }
}
