package androidx.fragment.app;

/** R8-merged transition info: the fragment operation (䀍) it belongs to. */
public final class u3a8b_2 {
    public final SpecialEffectsController.Operation 䀍;

    public u3a8b_2(SpecialEffectsController.Operation operation) {
        this.䀍 = operation;
    }
}
