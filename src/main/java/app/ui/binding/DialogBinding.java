/*
 * Groups the twenty-two views of one dialog layout under final public fields: two frame
 * containers, three buttons, an image view and sixteen text views. The constructor stores each
 * argument in the field of the same name and does nothing else, so the object holds whatever
 * references it is given, including null.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Dialog view binding.
 */
public final class DialogBinding {


    public final FrameLayout container;
    /**
     * primaryButton and tertiaryButton are typed as plain Button while secondaryButton is
     * AppCompatButton, so only secondaryButton offers AppCompat methods without a cast.
     */
    public final Button primaryButton;
    public final AppCompatButton secondaryButton;
    public final Button tertiaryButton;
    public final FrameLayout footerContainer;
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleLabel;
    public final AppCompatTextView subtitleLabel;
    public final AppCompatTextView dateText;
    public final AppCompatTextView timeText;
    public final AppCompatTextView authorText;
    public final AppCompatTextView summaryText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView noteText;
    public final AppCompatTextView labelText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView hintText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView errorText;
    public final AppCompatTextView infoText;
    public final AppCompatTextView captionText;
    public final AppCompatTextView extraText;

    /**
     * With sixteen AppCompatTextView parameters in a row, from titleLabel to extraText, two
     * swapped text arguments compile and only show up as text landing in the wrong view. An
     * AppCompatButton can also be passed for either Button parameter, but a plain Button cannot go
     * into secondaryButton.
     */
    public DialogBinding(FrameLayout container, Button primaryButton, AppCompatButton secondaryButton,
                          Button tertiaryButton, FrameLayout footerContainer, AppCompatImageView iconView,
                          AppCompatTextView titleLabel, AppCompatTextView subtitleLabel, AppCompatTextView dateText,
                          AppCompatTextView timeText, AppCompatTextView authorText, AppCompatTextView summaryText,
                          AppCompatTextView detailText, AppCompatTextView noteText, AppCompatTextView labelText,
                          AppCompatTextView valueText, AppCompatTextView hintText, AppCompatTextView statusText,
                          AppCompatTextView errorText, AppCompatTextView infoText, AppCompatTextView captionText,
                          AppCompatTextView extraText) {
        this.container = container;

        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.footerContainer = footerContainer;
        this.iconView = iconView;

        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.dateText = dateText;
        this.timeText = timeText;
        this.authorText = authorText;
        this.summaryText = summaryText;
        this.detailText = detailText;
        this.noteText = noteText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.statusText = statusText;
        this.errorText = errorText;
        this.infoText = infoText;
        this.captionText = captionText;
        this.extraText = extraText;
    }

}
