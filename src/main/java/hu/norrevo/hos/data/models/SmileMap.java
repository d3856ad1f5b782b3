package hu.norrevo.hos.data.models;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The forum's smileys offered by the composer: image address (relative to the site) to the text
 * it stands for. The order is the order of the composer's smiley row.
 */
public final class SmileMap {

    public static final Map<String, String> SMILES;

    static {
        LinkedHashMap<String, String> smiles = new LinkedHashMap<>();
        smiles.put("/dl/s/smile.gif", ":)");
        smiles.put("/dl/s/wink.gif", ";)");
        smiles.put("/dl/s/biggrin.gif", ":D");
        smiles.put("/dl/s/tongue.gif", ":P");
        smiles.put("/dl/s/sad.gif", ":(");
        smiles.put("/dl/s/confused.gif", ":F");
        SMILES = Collections.unmodifiableMap(smiles);
    }

    private SmileMap() {
    }
}
