/*
 * Shared constants for the counter button: a key for saved state, a shadow color and an overshoot
 * interpolator.
 */
package counterfab;

import android.graphics.Color;
import android.view.animation.OvershootInterpolator;

import com.andremion.counterfab.CounterFab;

public abstract class CounterFabConstants
{
    public static final String STATE_KEY;

    public static final int SHADOW_COLOR = Color.parseColor( "#33000000" );
    public static final OvershootInterpolator OVERSHOOT;
    
    static
    {
        // Derived from the button's class name with a ".STATE" suffix, so it changes if that class
        // is renamed.
        STATE_KEY = CounterFab.class.getName() + ".STATE";
        // Uses the default tension, so one instance serves every animation.
        OVERSHOOT = new OvershootInterpolator();
    }
    
}
