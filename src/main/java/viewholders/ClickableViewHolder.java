package viewholders;

import android.view.View;

import grouping.GroupList;

import positions.GroupPosition;

import recycler.BaseViewHolder;

import selection.ExpandController;
import selection.SelectionHost;

/**
 * Toggles the group under the clicked row. Clicks do nothing until selectionHost is assigned.
 */
public abstract class ClickableViewHolder extends BaseViewHolder implements View.OnClickListener
{
    public SelectionHost selectionHost;
    
    public ClickableViewHolder ( final View view )
    {
        super( view );
    }
    
    @Override
    public void onClick ( final View v )
    {
        final SelectionHost selectionHost = this.selectionHost;
        if ( selectionHost != null )
        {
            // getAdapterPosition can return -1 while an adapter update is pending, and such a
            // click is ignored. The cast below expects one boolean per group in state.
            final int position = getAdapterPosition();
            if ( position == -1 ) return;
            final ExpandController controller = selectionHost.controller;
            final GroupList groups = controller.groups;
            final GroupPosition groupPosition = groups.positionAt( position );
            // Collapses the clicked group when it is expanded, expands it otherwise.
            if ( ( (boolean[]) groups.state )[groupPosition.group] ) controller.collapse( groupPosition );
            else controller.expand( groupPosition );
        }
    }
}
