/*
 * Lets an animator drive one float field of a counter button and redraw it per frame.
 */
package counterfab;

import android.util.Property;

import com.andremion.counterfab.CounterFab;

public final class FabAnimationProperty extends Property
{
    public final CounterFab fab;
    
    public FabAnimationProperty ( final CounterFab fab, final Class type )
    {
        super( type, "animation" );
        this.fab = fab;
    }
    
    @Override
    public final Object get ( final Object o )
    {
        // Always reports 0 for any target, so an animator reading the start value begins from
        // zero.
        return 0.0f;
    }
    
    @Override
    public final void set ( final Object o, final Object o2 )
    {
        // Accepts any Number and narrows it to float.
        final float floatValue = ( (Number) o2 ).floatValue();
        this.fab.䀳 = floatValue;
        // Requests a redraw on the next animation frame instead of drawing right away.
        this.fab.postInvalidateOnAnimation();
    }
}
