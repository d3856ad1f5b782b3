package app.anim;

import android.util.Property;
import android.view.View;

/**
 * The view helpers of the transitions, and the transition alpha as an animatable property.
 */
public final class ViewUtils {
    public static final ViewUtilsImpl IMPL = new ViewUtilsImpl();

    public static final Property<View, Float> TRANSITION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
        @Override
        public Float get(View view) {
            return IMPL.getTransitionAlpha(view);
        }

        @Override
        public void set(View view, Float alpha) {
            IMPL.setTransitionAlpha(view, alpha);
        }
    };

    private ViewUtils() {
    }
}
