/*
 * Material floating action button subclass constructed with a zero default style attribute.
 * Construction also loads the fab scale-up and scale-down animation resources.
 */
package hu.norrevo.hos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import com.talrobex.isolated.R;

public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        AnimationUtils.loadAnimation(getContext(), R.anim.fab_scale_up);

        AnimationUtils.loadAnimation(getContext(), R.anim.fab_scale_down);

    }

}
