/*
 * Groups the fourteen views of one card layout under final public fields, so callers reach each
 * child through a single object; the constructor only copies its arguments and does no view lookup
 * or null checking.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import hu.norrevo.hos.ui.widget.RichTextView;

/**
 * Card view binding.
 */
public final class CardBinding {


    /**
     * Since every field is final, a binding stays tied to the views it was built with.
     */
    public final ConstraintLayout root;
    public final AppCompatImageView logoImage;
    public final AppCompatImageView iconImage;
    public final AppCompatImageButton menuButton;
    public final AppCompatImageView arrowImage;
    public final AppCompatImageView shareImage;
    public final AppCompatImageView starImage;
    public final AppCompatImageView closeImage;
    public final LinearLayout contentLayout;
    public final RichTextView titleText;
    public final RichTextView bodyText;
    public final RichTextView footerText;
    public final RichTextView subtitleText;
    public final View dividerView;

    /**
     * Each parameter is stored in the field of the same name. Six are AppCompatImageView and four
     * are RichTextView, so swapping two arguments of the same type still compiles and binds the
     * wrong view; keep every caller's argument order in step with this list.
     */
    public CardBinding(ConstraintLayout root, AppCompatImageView logoImage, AppCompatImageView iconImage,
                        AppCompatImageButton menuButton, AppCompatImageView arrowImage, AppCompatImageView shareImage,
                        AppCompatImageView starImage, AppCompatImageView closeImage, LinearLayout contentLayout,
                        RichTextView titleText, RichTextView bodyText, RichTextView footerText,
                        RichTextView subtitleText, View dividerView) {
        this.root = root;

        this.logoImage = logoImage;
        this.iconImage = iconImage;
        this.menuButton = menuButton;
        this.arrowImage = arrowImage;
        this.shareImage = shareImage;
        this.starImage = starImage;
        this.closeImage = closeImage;
        this.contentLayout = contentLayout;

        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.subtitleText = subtitleText;

        this.dividerView = dividerView;
    }

}
