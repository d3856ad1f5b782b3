/*
 * Drives one RecyclerView list in three modes fixed by the constructor used: changelog entries
 * (type 0), listings scraped from HTML elements (type 1) and topic search results (type 2). The
 * Object fields source, loadState and items change meaning per mode and are cast on every use, so
 * each method switches on type before touching them. In modes 1 and 2 a trailing row shows either
 * a spinner or a status text, chosen from a ResultCode. loadMore and clearItems set that code to
 * DATA_LOADING and refresh, while LoadChangelogTask replaces the mode 0 entries.
 */
package app.changelog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.battleent.ribbonviews.RibbonLayout;
import com.talrobex.isolated.R;

import app.comments.ui.CommentListener;
import app.comments.ui.EmptyMarker;
import search.HwItemClickListener;
import app.comments.ui.SearchItemClickListener;
import app.comments.ui.ItemActionTask;
import app.comments.ui.PagingClickListener;
import app.garrilia.util.AppUtils;
import app.forum.request.ForumRequests;
import app.forum.request.ResultCode;
import app.parcel.CountProvider;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ButtonViewHolder;
import app.ui.handlers.ChangelogHeaderHolder;
import app.ui.handlers.ChangelogRowHolder;
import app.ui.holder.PlaceholderViewHolder;
import app.ui.holder.RibbonItemViewHolder;
import app.ui.holder.TopicViewHolder;

import hu.norrevo.hos.data.models.Listing;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.activities.ActivityHwItemSearch;
import hu.norrevo.hos.ui.activities.ActivityTopicSearch;
import hu.norrevo.hos.ui.widget.RichTextView;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.ThemeColors;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseViewHolder;
import recycler.Presenter;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import types.TaskStates;
import options.ChangelogOptions;

import androidx.core.content.ContextCompat;

import groups.ItemGroup;
import entries.ChangelogVersion;
import app.model.ForumTopic;

public final class ChangelogAdapter extends Presenter {
    /**
     * Cast to FragmentActivity when thumbnails load in mode 1, so that mode needs an activity
     * context.
     */
    public final Context context;
    
    // implicit type: ChangelogOptions, Elements or EmptyMarker
    public final Object source;
    
    // implicit type: LayoutInflater, CommentListener or ResultCode
    public Object loadState;
    
    // implicit type: List<CountProvider>, ResultCode or ArrayList<Topic>
    public Object items;
    
    // 0: changelog entries, 1: hardware item search results, 2: topic search results
    public final int type;
    
    /**
     * Mode 1 starts with no elements and state OK, so getItemCount reports one row, which binds to
     * the no-results text.
     */
    public ChangelogAdapter(FragmentActivity context, CommentListener loadState) {
        super();
        this.type = 1;
        this.items = ResultCode.OK;
        this.context = context;
        source = new Elements();
        this.loadState = loadState;
    }
    
    /**
     * In modes 1 and 2 the view type is itself the layout resource id returned by getItemViewType,
     * so it is inflated directly. Mode 0 maps the numeric types 1, 0 and 2 to the header, row and
     * more-button layouts through the inflater kept in loadState. Any other type throws.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        BaseViewHolder holder;
        switch (type) {
            case 0:
                if (viewType == 1) {
                    holder = new ChangelogHeaderHolder(((LayoutInflater) loadState).inflate(
                                R.layout.changelog_header,
                                parent,
                                false
                                ));
                } else if (viewType == 0) {
                    holder = new ChangelogRowHolder(((LayoutInflater) loadState).inflate(
                                R.layout.changelog_row,
                                parent,
                                false
                                ));
                } else if (viewType == 2) {
                    holder = new ButtonViewHolder(((LayoutInflater) loadState).inflate(
                                R.layout.changelog_more,
                                parent,
                                false
                                ));
                } else {
                    throw new RuntimeException(String.format("Type not handled: %s", Integer.valueOf(viewType)));
                }
            return holder;
            case 1:
                LayoutInflater from = LayoutInflater.from(parent.getContext());
                if (viewType == R.layout.list_item_hwitem) {
                    return new RibbonItemViewHolder(from.inflate(viewType, parent, false));
                }
                // Besides the item layout, only the loading and status-text layouts are valid.
                // Both share the placeholder holder and differ only in what binding puts into
                // them.
                if ((viewType != R.layout.list_item_loading) && (viewType != R.layout.list_item_text_view)) {
                    throw new IllegalArgumentException();
                }
                return new PlaceholderViewHolder(from.inflate(viewType, parent, false));
            default:
                if (viewType == R.layout.list_item_topic) {
                    return new TopicViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(viewType, parent, false));
                }
                if ((viewType != R.layout.list_item_loading) && (viewType != R.layout.list_item_text_view)) {
                    throw new IllegalArgumentException();
                }
                return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false));
        }
    }
    
    /**
     * Only valid while items holds CountProvider entries, which is the case in mode 0.
     */
    public final CountProvider getItem(int position) {
        return (CountProvider) ((List) items).get(position);
    }
    
    /**
     * Modes 1 and 2 return layout ids. The footer position, equal to the data size, gets the
     * spinner while the state is DATA_LOADING and the status text otherwise. For example, with 20
     * elements while loading, positions 0 to 19 get the item layout and position 20 the loading
     * layout.
     */
    @Override
    public final int getItemViewType(int position) {
        ResultCode loading;
        int layout;
        loading = ResultCode.DATA_LOADING;
        layout = R.layout.list_item_hwitem;
        switch (this.type) {
            case 0:
            // The numeric type comes from TaskStates based on the entry's count value. It must be
            // one of the three values that onCreateViewHolder accepts.
            return TaskStates.getViewType(getItem(position).getCount());
            case 1:
                if (position == ((Elements) source).size()) {
                    if ((ResultCode) items != loading) {
                        layout = R.layout.list_item_text_view;
                    } else {
                        layout = R.layout.list_item_loading;
                    }
                }
            return layout;
            default:
                if (position == ((List) items).size()) {
                    if ((ResultCode) loadState != loading) {
                        layout = R.layout.list_item_text_view;
                    } else {
                        layout = R.layout.list_item_loading;
                    }
                } else {
                    layout = R.layout.list_item_topic;
                }
            break;
        }
        return layout;
    }
    
    /**
     * An empty data list still yields one row, so the status or loading placeholder can show. A
     * non-empty list adds that footer row only while the state is not OK. For example, 20 topics
     * with state OK give 20 rows, with DATA_LOADING 21, and 0 topics give 1 either way.
     */
    @Override
    public final int getItemCount() {
        ResultCode ok;
        int count = 1;
        int footer = 0;
        ok = ResultCode.OK;
        switch (this.type) {
            case 0:
                // Mode 0 has no footer, so every row is an entry.
                return ((List) items).size();
            case 1:
                Elements list = (Elements) source;
                if (!list.isEmpty()) {
                    if ((ResultCode) items != ok) {
                        footer = 1;
                    } else {
                        footer = 0;
                    }
                    count = footer + list.size();
                }
            return count;
            default:
                List notifyItem = (List) items;
                if (!notifyItem.isEmpty()) {
                    if ((ResultCode) loadState != ok) {
                        footer = 1;
                    } else {
                        footer = 0;
                    }
                    count = footer + notifyItem.size();
                }
                break;
        }
        return count;
    }
    
    /**
     * Sets the state to DATA_LOADING and rebinds the given row, which turns the footer into a
     * spinner. It then asks the owning search activity for the next batch.
     */
    public final void loadMore(int position) {
        ResultCode obj = ResultCode.DATA_LOADING;
        
        switch(type) {
            case 1:
                items = obj;
                notifyItemChanged(position);
                ActivityHwItemSearch hwItemSearch = ((ActivityHwItemSearch)loadState);
                hwItemSearch.performSearch(hwItemSearch.query);
                break;
            default:
                loadState = obj;
                notifyItemChanged(position);
                ActivityTopicSearch topicSearch = (ActivityTopicSearch)source;
                // The offset grows by 50 before the URL is built. It stays advanced even when
                // buildUrl returns null and no request is sent.
                String url = topicSearch.buildUrl(topicSearch.offset += 50);
                
                if (url != null) {
                    ForumRequests.searchSubtopics(
                        topicSearch.offset,
                        topicSearch,
                        topicSearch,
                        url
                        );
                }
                break;
        }
    }
    
    /**
     * Empties the data and sets DATA_LOADING, so the list collapses to one row. Position 0 equals
     * the new size 0, so that row gets the loading layout.
     */
    public final void clearItems() {
        ResultCode obj = ResultCode.DATA_LOADING;
        
        switch(this.type) {
            case 1:
                ((Elements)source).clear();
                items = obj;
                notifyDataSetChanged();
                break;
            default:
                ((List)items).clear();
                loadState = obj;
                notifyDataSetChanged();
                break;
        }
    }
    
    /**
     * Mode 1 uses the position as its id. The other modes return -1, which RecyclerView treats as
     * no id.
     */
    @Override
    public final long getItemId(int position) {
        int type = this.type;
        
        switch (type) {
            case 1:
                return position;
            default:
                return -1;
        }
    }
    
    /**
     * Mode 0 dispatches on the entry's count value (2 header, 1 row, 3 more button) rather than on
     * the view type. The holder casts therefore rely on TaskStates mapping those counts to the
     * matching view types.
     */
    @Override
    public final void onBindViewHolder(BaseViewHolder holder, final int position) {
        int positionType;
        ResultCode obj;
        String description = "";
        obj = ResultCode.OK;
        switch (type) {
            case 0:
                positionType = getItem(position).getCount();
                if (positionType == 2) {
                    ChangelogVersion changelogVersion = (ChangelogVersion)getItem(position);
                    ChangelogHeaderHolder changelogHeaderHolder = (ChangelogHeaderHolder)holder;
                    if(changelogVersion != null) {
                        String versionName = changelogVersion.versionName;
                        // A missing version name is formatted as an empty string rather than null.
                        String title = context.getString(R.string.changelog_version_title, versionName == null ? "" : versionName);
                        changelogHeaderHolder.titleView.setText(title);
                        
                        String notes = changelogVersion.notes;
                        if (notes != null) {
                            description = notes;
                        }
                        TextView descriptionView = changelogHeaderHolder.descriptionView;
                        descriptionView.setText(description);
                        // The description view collapses when the notes are null or empty.
                        descriptionView.setVisibility(description.length() <= 0 ? View.GONE : View.VISIBLE);
                    }
                }
                else if(getItem(position).getCount() == 1) {
                    ChangelogOptions options = (ChangelogOptions)source;
                    ForumTopic forumTopic = (ForumTopic)getItem(position);
                    ChangelogRowHolder changelogRowHolder = (ChangelogRowHolder)holder;
                    if(forumTopic != null) {
                        // The entry's HTML is rendered to spans, and LinkMovementMethod makes its
                        // links tappable.
                        Spanned notes = Html.fromHtml(forumTopic.toHtml(context));
                        changelogRowHolder.textView.setText(notes);
    
                        changelogRowHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());
                        
                        int dividerVisibility;
                        if (options.expanded) {
                            dividerVisibility = View.VISIBLE;
                        }
                        else {
                            dividerVisibility = View.GONE;
                        }
                        
                        // The divider shows only when the options are expanded and the entry is
                        // not explicitly hidden. A null visible flag counts as shown.
                        if (Boolean.FALSE.equals(forumTopic.visible)) {
                            dividerVisibility = View.GONE;
                        }
                        changelogRowHolder.dividerView.setVisibility(dividerVisibility);
                    }
                }
                else if(getItem(position).getCount() == 3) {
                    ItemGroup changelogMoreItem = (ItemGroup)getItem(position);
                    ButtonViewHolder buttonViewHolder = (ButtonViewHolder)holder;
                    if (changelogMoreItem != null) {
                        // The more button's listener gets mode 0, this adapter and the group
                        // entry.
                        ActionClickListener actionClickListener = new ActionClickListener(0, buttonViewHolder, this, changelogMoreItem);
                        buttonViewHolder.button.setOnClickListener(actionClickListener);
                    }
                }
                return;
            case 1: {
                int itemViewType = getItemViewType(position);
                if (itemViewType == R.layout.list_item_text_view) {
                    final TextView utilTextView = (TextView) ((PlaceholderViewHolder)holder).itemView.findViewById(R.id.text_view_util);
                    final ResultCode result = (ResultCode) items;
                    
                    // State OK at the footer means the search finished with nothing to show.
                    if (result == obj) {
                        utilTextView.setText(R.string.no_search_results);
                    }
                    else {
                        utilTextView.setText(AppUtils.getErrorStringRes(result));
                        final int switchValue = ((ResultCode)items).ordinal();
                        
                        // Only ordinals 1 and 3 (listener mode 1) and ordinal 9 (mode 0) make the
                        // status text clickable. Other states set no listener.
                        if (switchValue != 1 && switchValue != 3) {
                            if (switchValue == 9) {
                                utilTextView.setOnClickListener(new SearchItemClickListener(this, position, 0));
                            }
                        }
                        else {
                            utilTextView.setOnClickListener(new SearchItemClickListener(this, position, 1));
                        }
                    }
                }
                else if (itemViewType == R.layout.list_item_hwitem) {
                    final RibbonItemViewHolder viewHolder = (RibbonItemViewHolder) holder;
                    final Element element = ((Elements) source).get(position);
                    final Listing hwItem = new Listing();
    
                    // Each field is scraped in its own try block. A missing or malformed part
                    // leaves only that field unset, and the rest of the row still fills.
                    try {
                        final Elements div = element.select("div.uad-col-title");
                        Elements anchor = div.select("a");
                        hwItem.setTitle(anchor.text());
                        hwItem.setUrl(anchor.attr("href"));
                        // A snowflake marker anywhere in the title block's HTML later puts an icon
                        // before the price.
                        hwItem.setSnow(div.html().contains("snowflake"));
                    } catch (Exception e) {}
                    
                    try {
                        // Everything after the first "Ft" that is followed by more text is
                        // dropped. For example, "1 500 Ft/db" becomes "1 500 Ft".
                        hwItem.setPrice(element.select("div.uad-price").text().replaceFirst("Ft.+", "Ft"));
                    } catch (Exception e) {}
    
                    try {
                        final Elements rating = element.select("span.uad-rating");
                        hwItem.setRating(rating.text());
                        hwItem.setRatingDetail(rating.attr("title"));
                    } catch (Exception e) {}
                    
                    try {
                        hwItem.setPlaces(element.select("div.uad-col-info>div.uad-cities").text());
                    } catch (Exception e) {}
                    
                    try {
                        final Elements select = element.select("div.uad-col-info");
                        final Elements user = select.select("div.uad-user>a");
                        hwItem.setMemberUrl(user.attr("href"));
                        hwItem.setMember(user.text());
                        hwItem.setMemberAvatar(select.select("img").attr("src"));
                    } catch (Exception e) {}
                    
                    try {
                        // get(0) throws when there is no image, and the catch leaves the image URL
                        // unset.
                        hwItem.setImageUrl(element.select("a.uad-image").select("img").get(0).attr("src"));
                    } catch (Exception e) {}
                    
                    try {
                        hwItem.setWhen(element.select("div.uad-col-info div.uad-time time").text());
                    } catch (Exception e) {}
    
                    final View itemView = viewHolder.itemView;
                    // Three listeners share the parsed item and differ by mode: 0 for the row, 1
                    // for the member name and 2 for the rating.
                    itemView.setOnClickListener(new HwItemClickListener(this, hwItem, 0));
                    final Drawable snowflake = hwItem.isSnow()
                            ? ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_snowflake_16dp) : null;
    
                    viewHolder.titleView.setText(String.format("%s%s", hwItem.getTitle(), ""));
                    final RichTextView priceTextView = viewHolder.priceView;
                    priceTextView.setText(hwItem.getPrice());
                    // A null drawable clears any icon left over from a recycled row.
                    priceTextView.setCompoundDrawablesWithIntrinsicBounds(snowflake, null, null, null);
                    viewHolder.placeView.setText(hwItem.getPlaces());
                    viewHolder.timeView.setText(hwItem.getWhen());
                    final RichTextView ratingTextView = viewHolder.ratingView;
                    ratingTextView.setText(hwItem.getRating());
                    final RichTextView memberTextView = viewHolder.usernameView;
                    memberTextView.setText(hwItem.getMember());
                    memberTextView.setOnClickListener(new HwItemClickListener(this, hwItem, 1));
                    ratingTextView.setOnClickListener(new HwItemClickListener(this, hwItem, 2));
    
                    final FragmentActivity activity = (FragmentActivity) context;
                    // A relative image path is made absolute before Glide loads it into the
                    // thumbnail.
                    final com.bumptech.glide.RequestBuilder imageRequest = com.bumptech.glide.Glide.with(activity)
                            .load(AppUtils.toAbsoluteUrl(hwItem.getImageUrl()));
                    final ImageView thumbnailImageView = viewHolder.imageView;
                    imageRequest.into(thumbnailImageView);
    
                    final Element ribbon = element.selectFirst("div.uad-corner-ribbon");
                    // The header shows only when the ribbon div exists and its text is not empty.
                    boolean showHeader = ribbon != null;
                    final RibbonLayout ribbonLayout = viewHolder.ribbonLayout;
                    if (ribbon != null) {
                        final String uadCornerRibbon = ribbon.text();
                        showHeader = !TextUtils.isEmpty(uadCornerRibbon);
                        
                        if (showHeader) {
                            ribbonLayout.setHeaderText(uadCornerRibbon);
                            
                            int ribbonColor = -1;
                            switch(uadCornerRibbon) {
                                case "Bazár":
                                    ribbonColor = 0;
                                    break;
                                case "Kiemelt":
                                    ribbonColor = 1;
                                    break;
                                case "Friss":
                                    ribbonColor = 2;
                                    break;
                            }
                            // The Bazár and Kiemelt labels use the theme error color. Every other
                            // label, Friss included, gets green.
                            if (ribbonColor != 0 && ribbonColor != 1) {
                                ribbonLayout.setHeaderRibbonColor(ContextCompat.getColor(
                                        thumbnailImageView.getContext(),
                                        R.color.material_green_600
                                        ));
                            }
                            else {
                                ribbonLayout.setHeaderRibbonColor(ThemeColors.getErrorColor());
                            }
                        }
                    }
                    // Set on every bind, so a recycled row does not keep an earlier ribbon.
                    ribbonLayout.setShowHeader(showHeader);
                }
                return;
            }
            default: {
                int itemViewType = getItemViewType(position);
                if (itemViewType == R.layout.list_item_text_view) {
                    final TextView utilTextView = (TextView) ((PlaceholderViewHolder)holder).itemView.findViewById(R.id.text_view_util);
                    // Works like the mode 1 footer, but reads the state from loadState, shows the
                    // no-topics text and uses PagingClickListener.
                    final ResultCode result = (ResultCode) loadState;
                    
                    if (result == obj) {
                        utilTextView.setText(R.string.no_available_topic);
                    }
                    else {
                        utilTextView.setText(AppUtils.getErrorStringRes(result));
                        final int switchValue = ((ResultCode)loadState).ordinal();
                        
                        if (switchValue != 1 && switchValue != 3) {
                            if (switchValue == 9) {
                                utilTextView.setOnClickListener(new PagingClickListener(this, position, 0));
                            }
                        }
                        else {
                            utilTextView.setOnClickListener(new PagingClickListener(this, position, 1));
                        }
                    }
                }
                else if (itemViewType == R.layout.list_item_topic) {
                    final TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
                    // Only positions below the list size reach here, because the footer position
                    // gets a different layout.
                    final Topic item = (Topic) ((List)items).get(position);
                    topicViewHolder.titleView.setText(item.getTitleText());
                    // The title goes to the title view as is, and to the button stripped of
                    // markup.
                    final String plainText = HtmlTextParser.toPlainText(item.getTitleText());
                    topicViewHolder.topicButton.setText(plainText);
                    topicViewHolder.itemView.setOnClickListener(new ItemActionTask(this, item, 0));
                }
                return;
            }
        }
    }
    
    /**
     * In mode 0, items comes from the caller and is later replaced by LoadChangelogTask. loadState
     * caches an inflater for onCreateViewHolder.
     */
    public ChangelogAdapter(final Context context, final ChangelogOptions source, final ArrayList<CountProvider> items) {
        super();
        this.type = 0;
        this.context = context;
        this.source = source;
        this.items = items;
        this.loadState = LayoutInflater.from(context);
    }
    
    /**
     * Mode 2 starts empty with state OK, so its single row shows the no-topics text.
     */
    public ChangelogAdapter(final Activity context, final EmptyMarker source) {
        super();
        this.type = 2;
        this.items = new ArrayList<>();
        this.loadState = ResultCode.OK;
        this.context = context;
        this.source = source;
    }
}
