/*
 * Declares a shared array of four interpolator name strings.
 */
package animation;

public abstract class InterpolatorNames {

    public static final String[] INTERPOLATOR_NAMES = {
            "standard",
            "accelerate",
            "decelerate",
            "linear"
    };
}
