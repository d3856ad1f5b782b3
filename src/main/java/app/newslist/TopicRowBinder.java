/*
 * Shared base for the topic list adapters. Subclasses report a TopicType and a favorite test, and
 * the base turns those into a decorated row title. Static helpers share or copy a topic's TOPIC
 * URL and compute canShowActions for a row.
 */
package app.newslist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.work.impl.u36e9_2;

import recycler.Presenter;
import androidx.core.graphics.drawable.DrawableCompat;
import spans.CenteredImageSpan;

import com.bumptech.glide.u5e8_2;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import hu.norrevo.hos.ui.widget.RichTextView;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.ThemeColors;

import java.util.Objects;

public abstract class TopicRowBinder extends Presenter {
    public abstract TopicType getTopicType();

    public abstract boolean isFavorite(Topic topic);

    public static void shareTopic(@NonNull Context context, @NonNull Topic topic) {
        DeviceSupport.shareUrl(context, topic.getUrl(EventType.TOPIC), true);
    }

    public static void copyTopicUrl(@NonNull Topic topic) {
        // The topic URL is passed twice, together with the copied-confirmation string.
        u5e8_2.ୡ(PHApplication.instance, topic.getUrl(EventType.TOPIC), topic.getUrl(EventType.TOPIC), PHApplication.instance.getString(R.string.url_topic_copied));
    }

    /**
     * False for any deleted topic. Otherwise true when the topic passes the incognito filter, or
     * when incognito is the default and its id is listed in settings.
     */
    public static boolean canShowActions(@NonNull Topic topic) {
        return !topic.isDeleted() && (Topic.isIncognitoFiltered(topic) || (SettingsAppearance.isIncognitoDefault() && SettingsAppearance.isIncognitoListed(topic.getId())));
    }

    /**
     * Icons are sized to 90% of the view's text size, so 40 px text gives 36 px squares. An alarm
     * icon follows the short title when the full title is in this binder type's notification set,
     * then a heart when isFavorite holds. Each icon sits on a U+FFFC placeholder covered by a
     * centered image span. A drawable that fails to load throws NullPointerException.
     */
    public final void bindTitle(@NonNull Context context, @NonNull Topic topic, @NonNull RichTextView richTextView) {
        int textSize = (int) (richTextView.getTextSize() * 0.9f);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append((CharSequence) topic.getShortTitle());
        if (NotificationUtils.getTopicSet(getTopicType()).contains(topic.getTitleText())) {
            spannableStringBuilder.append((CharSequence) " ");
            Drawable wrap = u5e8_2.ϓ((Drawable) Objects.requireNonNull(u36e9_2.䀍(context, R.drawable.vd_alarm_light)));
            wrap.setBounds(0, 0, textSize, textSize);
            DrawableCompat.setTint(wrap, ThemeColors.resolveColorAttribute(context, 16842806));
            spannableStringBuilder.append((CharSequence) "\ufffc", new CenteredImageSpan(wrap), 33);
        }
        if (isFavorite(topic)) {
            spannableStringBuilder.append((CharSequence) " ");
            Drawable wrap2 = u5e8_2.ϓ((Drawable) Objects.requireNonNull(u36e9_2.䀍(context, R.drawable.ic_baseline_favorite_24)));
            DrawableCompat.setTint(wrap2, ThemeColors.resolveColorAttribute(context, 16842806));
            wrap2.setBounds(0, 0, textSize, textSize);
            spannableStringBuilder.append((CharSequence) "\ufffc", new CenteredImageSpan(wrap2), 33);
        }
        // This span is applied last, so the strikethrough runs over the whole built text, icons
        // included.
        if (topic.isDeleted() || topic.isArchived()) {
            spannableStringBuilder.setSpan(new StrikethroughSpan(), 0, spannableStringBuilder.length(), 33);
        }
        richTextView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }
}
