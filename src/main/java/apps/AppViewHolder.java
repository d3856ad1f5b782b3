package apps;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Row holder for mode 0 of the app list; the adapter fills these views right after inflating, and
 * they stay null until then.
 */
public final class AppViewHolder extends BaseViewHolder
{
    public ImageView iconView;
    public TextView nameView;
    public TextView descView;
    public RelativeLayout container;
    
    public AppViewHolder ( final View view )
    {
        super( view );
    }
}
