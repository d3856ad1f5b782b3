/*
 * Handles the back key through a shared double-press state. When both a duration and a target are
 * set, the first press marks an exit as pending, shows a hint through the optional payload and
 * posts a delayed task built from that state. A press while the exit is pending calls the target
 * instead. A state lacking the duration or the target makes the press throw a validation error
 * that lists every missing part.
 */
package backpress;

import android.app.Activity;
import android.os.Handler;

import hu.norrevo.hos.ui.activities.NewCommentCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.BaseActivity;

import validation.ValidationConfig;
import validation.ValidationException;

public final class BackPressActivity extends Activity
{
    /**
     * Must be assigned before the first back press; a null state throws NullPointerException.
     */
    public DoubleBackState doubleBack;
    
    @Override
    public final void onBackPressed ()
    {
        final DoubleBackState doubleBack = this.doubleBack;
        if ( doubleBack.extra != null && doubleBack.target != null )
        {
            final NewCommentCallback target = (NewCommentCallback) doubleBack.target;
            if ( doubleBack.exitPending ) target.showBackHint();
            else
            {
                doubleBack.exitPending = true;
                if ( doubleBack.payload != null ) ( (NewCommentCallback) doubleBack.payload ).showBackHint();
                // The duration in extra is read as an Integer count of milliseconds; any other
                // type fails the cast.
                new Handler().postDelayed( new BaseActivity( doubleBack, 26 ), ( (Integer) doubleBack.extra ).intValue() );
            }
        }
        else
        {
            // Both checks run, so a state missing both parts yields a two-line message.
            final List<String> list = new ArrayList<>();
            if ( doubleBack.extra == null ) list.add( "DOUBLE BACK PRESS DURATION NOT PROVIDED." );
            if ( (NewCommentCallback) doubleBack.target == null ) list.add( "DOUBLE BACK PRESS ACTION NOT PROVIDED." );
            final int mode = ValidationConfig.mode;
            final Iterator<String> iterator = list.iterator();
            String message = "";
            while ( iterator.hasNext() ) message = message.concat( iterator.next() + "\n" );
            throw new ValidationException( message );
        }
    }
}
