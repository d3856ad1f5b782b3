/*
 * Maps an object to an int key chosen by kind: kind 0 reads a help item's position and any other
 * kind reads a request's kind. This lets either type be used wherever a ToIntFunction is expected.
 */
package app.comments.ui;

import app.request.Request;
import hu.norrevo.hos.data.models.HelpItemPojo;

import java.util.function.ToIntFunction;

public final class IntKeyExtractor implements ToIntFunction {

    public final int kind;

    public IntKeyExtractor(int i) {
        this.kind = i;
    }

    @Override
    public final int applyAsInt(Object o) {
        switch (this.kind) {
            case 0:
                HelpItemPojo pojo = (HelpItemPojo) o;
                int i = app.fragments.ItemListAdapter.DEFAULT_MODE;
                return pojo.pos;
            default:
                return ((Request) o).getKind();
        }
    }
}
