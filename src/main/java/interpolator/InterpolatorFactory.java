/*
 * Creates PathInterpolator instances from a Path, from one quadratic control point or from two
 * cubic control points. Following the platform class, each curve runs from (0,0) to (1,1), and the
 * given points shape the part between.
 */
package interpolator;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public abstract class InterpolatorFactory {
    public static Interpolator createFromPath(Path path) {
        return new PathInterpolator(path);
    }

    public static Interpolator createFromControlPoint(float x, float y) {
        return new PathInterpolator(x, y);
    }

    public static Interpolator createFromCubicControls(float cx1, float cy1, float cx2, float cy2) {
        return new PathInterpolator(cx1, cy1, cx2, cy2);
    }
}
