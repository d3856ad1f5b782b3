/*
 * Holds every view of one comment row and prepares the comment text for display when the holder is
 * built. The constructor looks up each child by id and scales the comment text size from a stored
 * value. It then builds a RotationHandler over the comment text, with maximum image width and
 * height fractions taken from two further preferences. Finally it wraps the text view and that
 * handler in an HtmlImageGetter, kept in binder.
 */
package app.ui.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.u5e8_2;
import com.talrobex.isolated.R;

import common.AppPreferences;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.widget.AuthorTextView;
import hu.norrevo.hos.ui.widget.ExpandableTextView;
import hu.norrevo.hos.ui.widget.RichTextView;
import hu.norrevo.hos.utils.HtmlImageGetter;
import hu.norrevo.hos.utils.RotationHandler;

import recycler.BaseViewHolder;

public final class CommentViewHolder extends BaseViewHolder {
    public final ViewGroup frame;
    public final View headerView;
    public final View imageLayout;
    public final ExpandableTextView expandableText;
    public final ImageView avatarView;
    public final AuthorTextView headerCountView;
    public final AuthorTextView headerNameView;
    public final AuthorTextView headerQuoteView;
    public final AuthorTextView headerQuoteCountView;
    public final AuthorTextView headerQuoteNameView;
    public final RichTextView commentText;
    public final TextView timeView;
    public final ImageView optionsView;
    public final ImageView alertView;
    public final ImageView newView;
    public final TextView signatureView;
    public final RichTextView rankView;
    public final ImageView deleteView;
    public final TextView editedView;
    public final ImageView premiumView;
    public final View featuredLineView;
    /**
     * Built last, from commentText and a rotation handler that already has both limits set.
     */
    public final HtmlImageGetter binder;

    public CommentViewHolder(View view) {
        super(view);

        frame = view.findViewById(R.id.mainFrame);
        headerView = view.findViewById(R.id.rlHeader);
        imageLayout = view.findViewById(R.id.ll_list_item_comment_image);
        expandableText = view.findViewById(R.id.expand_text_view);

        avatarView = view.findViewById(R.id.ivAvatarComment);
        headerCountView = view.findViewById(R.id.text_view_list_comment_header_count);
        headerNameView = view.findViewById(R.id.text_view_list_comment_header_name);
        headerQuoteView = view.findViewById(R.id.text_view_list_comment_header_quote);
        headerQuoteCountView = view.findViewById(R.id.text_view_list_comment_header_quote_count);
        headerQuoteNameView = view.findViewById(R.id.text_view_list_comment_header_quote_name);

        commentText = view.findViewById(R.id.text_view_list_comment);
        timeView = view.findViewById(R.id.text_view_list_comment_time);

        optionsView = view.findViewById(R.id.img_list_item_comment_options);
        alertView = view.findViewById(R.id.img_list_item_comment_alert);
        newView = view.findViewById(R.id.view_list_item_comment_new);
        signatureView = view.findViewById(R.id.text_view_list_comment_signature);
        rankView = view.findViewById(R.id.text_view_list_comment_rank);
        deleteView = view.findViewById(R.id.iv_delete);
        editedView = view.findViewById(R.id.tvEdited);

        //Detect preference
        Context context = view.getContext();
        // getDimension returns the body size already converted to pixels, which is why setTextSize
        // below uses COMPLEX_UNIT_PX and not sp. With a stored value of 120 and a 16px body size,
        // the text becomes 120 / 100 * 16 = 19.2px. With nothing stored, the default of 100 keeps
        // the body size unchanged.
        float textSize = context.getResources().getDimension(R.dimen.text_size_body);
        // The stored size is a percentage of the default body text size
        commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                        .getFloat("preference_appearance_comment_text_size", 100.0F) / 100.0F * textSize);

        premiumView = view.findViewById(R.id.ivPremium);
        featuredLineView = view.findViewById(R.id.featuredLine);

        // The handler works on commentText, so that view must already have been found by this
        // point.
        RotationHandler rotationHandler = new RotationHandler(commentText);
        // The default width percent comes from an integer resource, read through the application
        // instance rather than through the view's context.
        int defaultWidthPercent = PHApplication.instance.getResources().getInteger(R.integer.default_image_width_percent);
        SharedPreferences preferences = AppPreferences.preferences;
        // Stored values are whole percents turned into fractions, so 80 gives 0.8. With nothing
        // stored, the resource default is used.
        rotationHandler.setMaxWidthFraction(
                preferences.getInt("preferences_appearance_max_width", defaultWidthPercent) / 100.0F);
        // Height uses the same conversion with its own resource default. No range check is applied
        // here, so a stored 150 gives 1.5.
        rotationHandler.setMaxHeightFraction(
                preferences.getInt("preferences_appearance_max_height",
                        PHApplication.instance.getResources().getInteger(R.integer.default_image_height_percent)) / 100.0F);
        binder = new HtmlImageGetter(commentText, rotationHandler);
    }
}
