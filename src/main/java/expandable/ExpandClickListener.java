/*
 * Toggles an ExpandableLayout's view ࢰ between expanded and collapsed on click by starting an
 * ExpandAnimation that lasts 㢨 milliseconds. While 䀍 is true, clicks start no animation. Each
 * toggle sets it to true and posts a Runnable to run after the same duration. The click is then
 * passed on to ⴳ whenever that is non-null.
 */
package expandable;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.github.saeedjassani.ExpandableLayout;

import base.BaseActivity;

public final class ExpandClickListener implements View.OnClickListener {

    public final ExpandableLayout layout;

    public ExpandClickListener(ExpandableLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        final ExpandableLayout expandableLayout = this.layout;

        if (!expandableLayout.䀍) {
            // The current visibility picks the direction: a VISIBLE view collapses from its
            // current measured height, and any other state expands.
            if (expandableLayout.ࢰ.getVisibility() == View.VISIBLE) {
                //collapse
                final int initialHeight = expandableLayout.ࢰ.getMeasuredHeight();

                expandableLayout.㵼 = new ExpandAnimation(expandableLayout, expandableLayout.ࢰ, initialHeight, 1);
                expandableLayout.㵼.setDuration(expandableLayout.㢨);
                expandableLayout.ࢰ.startAnimation(expandableLayout.㵼);
            } else {
                //expand
                expandableLayout.ࢰ.measure(View.MeasureSpec.makeMeasureSpec(((View) expandableLayout.ࢰ.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                final int targetHeight = expandableLayout.ࢰ.getMeasuredHeight();

                // Setting the height to 0 before making the view VISIBLE stops the content from
                // flashing at full size before the first frame.
                expandableLayout.ࢰ.getLayoutParams().height = 0;
                expandableLayout.ࢰ.setVisibility(View.VISIBLE);
                expandableLayout.㵼 = new ExpandAnimation(expandableLayout, expandableLayout.ࢰ, targetHeight, 0);
                expandableLayout.㵼.setDuration(expandableLayout.㢨);
                expandableLayout.ࢰ.startAnimation(expandableLayout.㵼);
            }
            expandableLayout.䀍 = true;
            new Handler().postDelayed(new BaseActivity(this, 24), expandableLayout.㢨);
        }

        // This runs on every click, including those ignored while an animation is in progress.
        if (layout.ⴳ != null) {
            layout.ⴳ.onClick(view);
        }
    }
}
