/*
 * Wraps ObjectAnimator.ofObject so that a property of the target follows the points of a Path,
 * with no type converter given.
 */
package app.anim;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class AnimatorHelper {

    public static <T, V> ObjectAnimator createPathAnimator(final T target,
    													   final Property<T, V> property,
													       final Path path) {
        return ObjectAnimator.ofObject(target, property,  null, path);
    }

}
