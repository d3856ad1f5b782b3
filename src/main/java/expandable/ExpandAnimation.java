/*
 * Animates a content view's height open or closed for ExpandClickListener. Mode 0 grows the height
 * from 0 toward targetHeight and ends at WRAP_CONTENT. Any other mode shrinks it from targetHeight
 * toward 0 and then hides the view with GONE. On the final frame it sets the layout's ୡ, to true
 * after expanding and false after collapsing. Each frame writes the layout params and calls
 * requestLayout so the parent measures again.
 */
package expandable;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.github.saeedjassani.ExpandableLayout;

public final class ExpandAnimation extends Animation {

    /**
     * 0 expands and every other value collapses, because the switch sends them to default;
     * ExpandClickListener passes 1 to collapse.
     */
    public final int mode;
    public final int targetHeight;
    public final View contentView;
    public final ExpandableLayout expandableLayout;

    public ExpandAnimation(ExpandableLayout expandableLayout, FrameLayout frameLayout, int targetHeight,
            int mode) {
        this.mode = mode;
        this.expandableLayout = expandableLayout;
        this.contentView = frameLayout;
        this.targetHeight = targetHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        final int animationMode = mode;
        final int newHeight;
        switch (animationMode) {
            case 0:
                if (interpolatedTime == 1f) {
                    expandableLayout.ୡ = true;
                }
                // With targetHeight 400 at interpolatedTime 0.25 this gives 100. At exactly 1 it
                // gives WRAP_CONTENT instead of 400, so later content changes can still resize the
                // view.
                newHeight = (interpolatedTime == 1f) ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                contentView.getLayoutParams().height = newHeight;
                contentView.requestLayout();
                break;
            default:
                if (interpolatedTime == 1f) {
                    // The height is not set to 0 here; GONE takes the view out of layout, and the
                    // params keep the height written by the previous frame.
                    contentView.setVisibility(View.GONE);
                    expandableLayout.ୡ = false;
                } else {
                    // With targetHeight 400 at 0.25 this gives 400 - 100 = 300. The cast truncates
                    // only the subtracted part, so the result never falls below the exact value.
                    newHeight = targetHeight - (int) (targetHeight * interpolatedTime);
                    contentView.getLayoutParams().height = newHeight;
                    contentView.requestLayout();
                }
                break;
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
