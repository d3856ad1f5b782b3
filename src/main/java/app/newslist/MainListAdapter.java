/*
 * Presents a fixed list of info cards in a RecyclerView, one per entry of TaskStates.valuesOf(4)
 * except the last. Each position maps to a state ordinal, the ordinal maps to a layout id, and
 * that id serves as the view type. onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it by the same id. Ordinal 0 is the version card that opens the
 * changelog, 1 the acknowledgements card, 2 the test card and 3 the rate card.
 */
package app.newslist;

import android.content.Context;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.u36e9_2;

import com.talrobex.isolated.R;

import hu.norrevo.hos.ui.activities.WelcomeClickListener;

import app.ui.handlers.ActionClickListener;
import app.ui.holder.CardButtonViewHolder;
import app.ui.holder.ContainerViewHolder;

import recycler.Presenter;
import recycler.BaseViewHolder;

import states.TaskStates;

public final class MainListAdapter extends Presenter {
    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        if (viewType == R.layout.list_item_rate_app) {
            ContainerViewHolder containerViewHolder = new ContainerViewHolder(from.inflate(R.layout.list_item_rate_app, parent, false));
            // The rate card's clickable container is looked up once here; its listener is set on
            // each bind.
            containerViewHolder.container = containerViewHolder.itemView.findViewById(R.id.linear_layout_card_rate_app);
            return containerViewHolder;
        } else if (viewType == R.layout.list_item_two_lines_button) {
            return new CardButtonViewHolder(from.inflate(R.layout.list_item_two_lines_button, parent, false));
        } else {
            if (viewType == R.layout.list_item_test_app) {
                return new CardButtonViewHolder(from.inflate(R.layout.list_item_test_app, parent, false));
            }
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final int getItemViewType(int i) {
        // Ordinals 0 and 1 use the two-line card, 2 the test card and 3 the rate card. Any other
        // ordinal gives -1, which onCreateViewHolder rejects with IllegalArgumentException.
        int state = TaskStates.ordinalOf(TaskStates.valuesOf(4)[i]);
        if (state == 0 || state == 1) {
            return R.layout.list_item_two_lines_button;
        }
        if (state != 2) {
            if (state != 3) {
                return -1;
            }
            return R.layout.list_item_rate_app;
        }
        return R.layout.list_item_test_app;
    }

    @Override
    public final int getItemCount() {
        // If valuesOf(4) returns N entries, N - 1 rows are shown at positions 0 to N - 2, so the
        // last entry never gets a row.
        return TaskStates.valuesOf(4).length - 1;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // Dispatch goes by the holder's own view type, and the row is resolved again from
        // getAdapterPosition() instead of the bound index.
        int i2 = baseViewHolder.viewType;
        if (i2 == R.layout.list_item_two_lines_button) {
            CardButtonViewHolder cardButtonViewHolder = (CardButtonViewHolder) baseViewHolder;
            int state = TaskStates.ordinalOf(TaskStates.valuesOf(4)[cardButtonViewHolder.getAdapterPosition()]);
            if (state == 0) {
                View view = cardButtonViewHolder.contentView;
                // The version code 47700 written here is the same number ChangelogClickListener
                // starts from. The string is HTML, with <br> as the line break, and is passed to
                // u36e9_2.㽨 with flag 0.
                String str = "Verzió: " + view.getContext().getString(R.string.version_str) + "<br>Verziókód: 47700";
                String string = cardButtonViewHolder.titleView.getContext().getString(R.string.default_informations);
                Spanned versionText = u36e9_2.㽨(str, 0);
                cardButtonViewHolder.titleView.setText(string);
                cardButtonViewHolder.contentView.setText(versionText);
                // 8 is View.GONE, so the card has no button and the content view itself takes the
                // click.
                cardButtonViewHolder.buttonView.setVisibility(8);
                view.setClickable(true);
                view.setOnClickListener(new ChangelogClickListener());
            } else if (state == 1) {
                View view2 = cardButtonViewHolder.titleView;
                String string2 = view2.getContext().getString(R.string.acknowledgements);
                String string3 = view2.getContext().getString(R.string.contributors);
                cardButtonViewHolder.titleView.setText(string2);
                cardButtonViewHolder.contentView.setText(string3);
                cardButtonViewHolder.buttonView.setVisibility(8);
            }
        } else if (i2 == R.layout.list_item_rate_app) {
            ContainerViewHolder containerViewHolder = (ContainerViewHolder) baseViewHolder;
            // A new ActionClickListener is built on each bind, with kind 8, this adapter, the
            // context and the holder.
            containerViewHolder.container.setOnClickListener(new ActionClickListener(8, this, containerViewHolder.itemView.getContext(), containerViewHolder));
        } else if (i2 == R.layout.list_item_test_app) {
            CardButtonViewHolder cardButtonViewHolder2 = (CardButtonViewHolder) baseViewHolder;
            View view3 = cardButtonViewHolder2.itemView;
            Context context = view3.getContext();
            View findViewById = view3.findViewById(R.id.btnTest);
            // The test button gets a WelcomeClickListener and is then set to View.GONE.
            findViewById.setOnClickListener(new WelcomeClickListener(context, 19));
            findViewById.setVisibility(8);
            TextView textView = cardButtonViewHolder2.contentView;
            // Mask 2 is Linkify.EMAIL_ADDRESSES, so only email addresses in the content become
            // links; setLinksClickable lets taps on them go through.
            Linkify.addLinks(textView, 2);
            textView.setLinksClickable(true);
        }
    }
}
