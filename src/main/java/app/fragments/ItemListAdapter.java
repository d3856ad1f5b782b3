/*
 * ListView adapter with two modes. The constructor chooses the mode and stores it in mode, while
 * data holds either the owning BellsSheetFragment (mode 0) or a filtered, sorted list of
 * HelpItemPojo (mode 1). In mode 0, every count, item and row is read fresh from
 * UserTopicsProvider.store.getBells(), so the list follows that store. In mode 1, the list is
 * fixed at construction. Each switch treats any mode other than 0 like mode 1.
 */
package app.fragments;

import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.models.HelpItemPojo;
import hu.norrevo.hos.utils.HtmlTextParser;

import java.util.Comparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.comments.ui.IntKeyExtractor;

public final class ItemListAdapter extends BaseAdapter {
    public static final int DEFAULT_MODE = 0;

    /**
     * Typed as Object so one field can serve both modes; each method casts it according to mode.
     */
    public final Object data;
    public final int mode;

    public ItemListAdapter(BellsSheetFragment fragment) {
        super();
        mode = 0;
        data = fragment;
    }

    public ItemListAdapter(List<HelpItemPojo> siteMessages) {
        super();
        mode = 1;
        data = new ArrayList();
        // only enabled items whose version range covers this build
        for (HelpItemPojo item : siteMessages) {
            if (!item.disabled) {
                // With the build number 47700, an item with minVer 47000 and maxVer 48000 is kept,
                // while one with maxVer 47699 or minVer 47701 is dropped.
                if (item.minVer <= 47700) {
                    if (item.maxVer >= 47700) {
                        ((List) data).add(item);
                    }
                }
            }
        }

        // Sorts the filtered list in place by the integer key that IntKeyExtractor(0) yields for
        // each item.
        Collections.sort((List<HelpItemPojo>) data, Comparator.comparingInt(new IntKeyExtractor(0)));
    }

    @Override
    public int getCount() {
        switch (mode) {
            case 0:
                return UserTopicsProvider.store.getBells().size();
            default:
                return ((List) data).size();
        }
    }

    @Override
    public Object getItem(int index) {
        switch (mode) {
            case 0:
                return (Pair) UserTopicsProvider.store.getBells().get(index);
            default:
                return ((List) data).get(index);
        }
    }

    @Override
    public long getItemId(int index) {
        switch (mode) {
            case 0:
                // Both modes use the position as the ID, so an item's ID changes when items before
                // it are added or removed.
                return index;
            default:
                return index;
        }
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0: {
                // Mode 0 ignores convertView and inflates a new row on every call.
                View view = View.inflate(((BellsSheetFragment) data).requireActivity(), android.R.layout.simple_list_item_1, null);
                // Row text is the Pair's second element, cast to CharSequence.
                Pair item = (Pair) UserTopicsProvider.store.getBells().get(index);
                ((TextView) view.findViewById(android.R.id.text1)).setText((CharSequence) item.second);
                view.setOnClickListener(new com.google.android.material.snackbar.u35d2(7, ItemListAdapter.this, item));
                return view;
            }
            default: {
                // Mode 1 reuses a recycled row and inflates a new one only when none is offered.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, null, false);
                }

                TextView textTitle = convertView.findViewById(android.R.id.text1);
                textTitle.setText(HtmlTextParser.parse(((List<HelpItemPojo>) data).get(index).title, textTitle, textTitle.getTextColors(), textTitle.getHighlightColor(), true));
                textTitle.setTypeface(Typeface.DEFAULT_BOLD);

                TextView textDescription = convertView.findViewById(android.R.id.text2);
                // LinkMovementMethod lets links in the parsed description respond to taps.
                textDescription.setMovementMethod(LinkMovementMethod.getInstance());
                textDescription.setText(HtmlTextParser.parse(((List<HelpItemPojo>) data).get(index).desc, textDescription, textDescription.getTextColors(), textDescription.getHighlightColor(), true));
                return convertView;
            }
        }
    }
}
