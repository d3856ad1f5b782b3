/*
 * Loads the changelog's releases and rows from an XML resource into one flat list for the adapter,
 * and carries the dialog's texts and flags through a Parcel. load walks the parser once and, after
 * the first kept release, sends later ones into a collapsed group. getEntries wraps load so that a
 * parse error gives an empty list.
 */
package options;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.changelog.ChangelogAdapter;
import app.model.ForumTopic;
import app.parcel.CountProvider;

import com.talrobex.isolated.R;

import entries.ChangelogVersion;

import groups.ItemGroup;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * What the changelog dialog shows, read from res/xml/changelog.xml: releases with their rows.
 * A versionCode above 0 limits the list to that release; when not expanded, every release after
 * the first waits behind a "more" row.
 */
public final class ChangelogOptions implements Parcelable {
    public String title;
    public String positiveText;
    public String neutralText;
    public boolean showNeutralButton;
    public String buttonText;
    public String rateText;
    public boolean showRate;
    public boolean expanded;
    public int versionCode;
    /** The stateless renderer the dialog uses, when one is set. */
    public app.parcel.ParcelMarker renderer;
    /** When set, the changelog shows only if a last-seen version is stored. */
    public boolean managed;

    public ChangelogOptions() {
    }

    /**
     * The adapter starts with an empty item list, and a vertical linear layout manager is set on
     * the same view.
     */
    public final ChangelogAdapter createAdapter(RecyclerView recyclerView) {
        ChangelogAdapter adapter = new ChangelogAdapter(recyclerView.getContext(), this, new ArrayList<CountProvider>());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Example with versionCode 0, expanded false, release A (rows a1, a2), then B (row b1): A, a1
     * and a2 go into items; at B items is not empty, so B and b1 go into a new group's newItems,
     * and the result is [A, a1, a2, group].
     */
    public final ArrayList<CountProvider> load(Context context) throws Exception {
        ArrayList<CountProvider> items = new ArrayList<>();
        ItemGroup more = null;
        List<CountProvider> target = items;
        XmlResourceParser parser = context.getResources().getXml(R.xml.changelog);
        try {
            boolean inRelease = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "release".equals(parser.getName())) {
                    // A release without a versionCode reads as 0, so it never matches once a
                    // filter is set.
                    int code = parser.getAttributeIntValue(null, "versionCode", 0);
                    // inRelease holds until the next release tag, so the rows of a skipped release
                    // are dropped with it.
                    inRelease = versionCode <= 0 || code == versionCode;
                    if (!inRelease) continue;
                    // The switch happens once: after it, target is no longer items, so every later
                    // release stays in the group.
                    if (!expanded && target == items && !items.isEmpty()) {
                        more = new ItemGroup();
                        target = (List) more.newItems;
                    }
                    target.add(new ChangelogVersion(parser.getAttributeValue(null, "versionName"), code,
                            parser.getAttributeValue(null, "notes")));
                } else if (event == XmlPullParser.START_TAG && "row".equals(parser.getName()) && inRelease) {
                    String type = parser.getAttributeValue(null, "type");
                    // The type is read before this line because nextText moves the parser from the
                    // start tag to the end tag.
                    ForumTopic row = new ForumTopic(parser.nextText());
                    row.type = type;
                    target.add(row);
                }
            }
        } finally {
            parser.close();
        }
        // The group is appended after parsing ends, so it comes after every top-level row.
        if (more != null) {
            items.add(more);
        }
        return items;
    }

    public final List<CountProvider> getEntries(Context context) {
        try {
            return load(context);
        } catch (Exception e) {
            // Any failure in load, including a malformed resource, gives an empty list instead of
            // an exception.
            return new ArrayList<>();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in exactly the order CREATOR reads them, with booleans as 1 or 0; any
        // new field must take the same place in both.
        dest.writeString(title);
        dest.writeString(positiveText);
        dest.writeString(neutralText);
        dest.writeInt(showNeutralButton ? 1 : 0);
        dest.writeString(buttonText);
        dest.writeString(rateText);
        dest.writeInt(showRate ? 1 : 0);
        dest.writeInt(expanded ? 1 : 0);
        dest.writeInt(versionCode);
        dest.writeParcelable(renderer, flags);
        dest.writeInt(managed ? 1 : 0);
    }

    public static final Creator<ChangelogOptions> CREATOR = new Creator<ChangelogOptions>() {
        @Override
        public ChangelogOptions createFromParcel(Parcel in) {
            ChangelogOptions options = new ChangelogOptions();
            options.title = in.readString();
            options.positiveText = in.readString();
            options.neutralText = in.readString();
            options.showNeutralButton = in.readInt() != 0;
            options.buttonText = in.readString();
            options.rateText = in.readString();
            options.showRate = in.readInt() != 0;
            options.expanded = in.readInt() != 0;
            options.versionCode = in.readInt();
            options.renderer = in.readParcelable(ChangelogOptions.class.getClassLoader());
            options.managed = in.readInt() != 0;
            return options;
        }

        @Override
        public ChangelogOptions[] newArray(int size) {
            return new ChangelogOptions[size];
        }
    };
}
