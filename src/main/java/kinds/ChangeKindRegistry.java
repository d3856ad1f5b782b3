package kinds;

import java.util.ArrayList;
import java.util.List;

/**
 * The changelog entry kinds the parser recognises, created on first use.
 */
public final class ChangeKindRegistry {
    public static ChangeKindRegistry instance;

    public final List<ChangeKind> kinds = new ArrayList<>();

    public ChangeKindRegistry() {
        for (int type = 0; type <= 4; type++) {
            kinds.add(new ChangeType(type));
        }
    }
}
