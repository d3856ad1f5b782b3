package viewholders;

import android.view.View;

import recycler.BaseViewHolder;

/**
 * Bare row holder that only passes its view to the base holder.
 */
public abstract class ItemViewHolder extends BaseViewHolder
{
    public ItemViewHolder ( final View view )
    {
        super( view );
    }
}
