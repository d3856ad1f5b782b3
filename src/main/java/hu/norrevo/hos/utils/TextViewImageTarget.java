/*
 * Glide target that sizes a loaded drawable for an HTML image inside a TextView and hands it to
 * that view. It uses an HtmlImageGetter for the view reference, the scaling factors and Drawable
 * callbacks. Glide is asked for the original image size, so all scaling happens here by setting
 * bounds. On success or failure, work carrying this target and the drawable is posted to the view;
 * nothing is posted once the view is gone. Request tracking and lifecycle callbacks are left
 * empty.
 */
package hu.norrevo.hos.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.util.Size;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrobex.isolated.R;

import java.util.regex.Pattern;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import app.settings.Logger2;

public final class TextViewImageTarget implements Target<Drawable> {
    /**
     * Level-list wrapper that holds the shared GIF placeholder at level 0 only.
     */
    public final LevelListDrawable placeholder;

    public final HtmlImageGetter holder;

    public TextViewImageTarget(HtmlImageGetter holder, String source) {
        this.holder = holder;
        pl.droidsonroids.gif.GifDrawable defaultPlaceholderDrawable = DeviceSupport.placeholderDrawable();
        placeholder = new LevelListDrawable();
        placeholder.addLevel(0, 0, defaultPlaceholderDrawable);

        // Sized to the GIF's intrinsic size so the placeholder takes up space. If the shared
        // placeholder is null, the exception is logged and the bounds stay empty.
        try {
            placeholder.setBounds(0, 0, defaultPlaceholderDrawable.getIntrinsicWidth(),
                    defaultPlaceholderDrawable.getIntrinsicHeight());
        } catch (NullPointerException e) {
            Logger2.getInstance()
                    .getClass();
            Logger2.logThrowable(e);
        }
        // holder receives the placeholder's invalidate and scheduling calls, which is what lets an
        // animated GIF redraw.
        placeholder.setCallback(holder);
    }

    @Override
    public void setRequest(@Nullable Request request) {
    }

    @Override
    public Request getRequest() {
        return null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        if (holder.viewRef.get() != null) {
            Logger2.getInstance()
                    .getClass();
            Drawable errorDrawable = ContextCompat.getDrawable(holder.getContext2(),
                    R.drawable.ic_red_image_not_supported_24);

            // Given intrinsic bounds because a drawable's bounds start empty and would draw
            // nothing.
            errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(),
                    errorDrawable.getIntrinsicHeight());
            if (holder.viewRef.get() != null) {
                holder.viewRef.get()
                        .post(new androidx.activity.u8b0_2(0x1A, this, errorDrawable));
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResourceReady(@NonNull Drawable obj, @Nullable Transition<? super Drawable> transition) {
        Drawable resource = obj;

        // Read once here; if the view has been collected, nothing is sized or posted.
        TextView textView = holder.viewRef.get();
        if (textView != null) {
            Pattern pattern = DeviceSupport.pattern;

            // Full glyph height in pixels from the font's top to its bottom; for example, top
            // -20.6 and bottom 5.4 give 26.
            int textSize = (int) (textView.getPaint()
                    .getFontMetrics()
                    .bottom - textView.getPaint()
                    .getFontMetrics().top);

            Logger2.getInstance()
                    .getClass();


            // Small images keep their own size, larger ones are scaled to the view
            if (resource.getIntrinsicWidth() > 32 && resource.getIntrinsicHeight() > 32) {
                // A view not yet laid out reports width 0, so the width then comes from the screen
                // size minus horizontal padding.
                int width = textView.getWidth() == 0 ? DeviceUtils.getScreenSize(textView.getContext(),
                        true) - textView.getPaddingRight() - textView.getPaddingLeft() : textView.getWidth();
                int height = textView.getWidth() == 0 ? DeviceUtils.getScreenSize(textView.getContext(),
                        true) - textView.getPaddingRight() - textView.getPaddingLeft() : textView.getWidth();

                // Limits scale with the factors on holder's callbackHandler; for example, width
                // 1000 and pivotX 0.5 give a maxWidth of 500.
                int maxWidth = (int) (width * holder.callbackHandler.pivotX);
                int maxHeight = (int) (height * holder.callbackHandler.pivotY);


                Size desired = new Size(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                // Images shorter than the text height are fitted to maxWidth and to the view's
                // line height.
                if (desired.getHeight() < textSize) {
                    Size desired2 = HtmlImageGetter.scaleToFit(desired,
                            maxWidth,
                            holder.viewRef.get()
                                    .getLineHeight());
                    resource.setBounds(0, 0, desired2.getWidth(), desired2.getHeight());
                } else {
                    Size desired3 = HtmlImageGetter.scaleToFit(desired, maxWidth, maxHeight);
                    // Uses integer ratios: the fitted size is kept only if it is under five times
                    // the original in both directions. For example, 40x40 fitted to 200x200 gives
                    // 5 and 5, so 40x40 is used.
                    if ((desired3.getWidth() / desired.getWidth()) < 5 && (desired3.getHeight() / desired.getHeight()) < 5) {
                        resource.setBounds(0, 0, desired3.getWidth(), desired3.getHeight());
                    } else {
                        resource.setBounds(0, 0, desired.getWidth(), desired.getHeight());
                    }
                }
                Logger2.getInstance()
                        .getClass();
                if (holder.viewRef.get() != null) {
                    // post runs the hand-over later on the view's UI thread.
                    holder.viewRef.get()
                            .post(new androidx.activity.u8b0_2(0x1A, this, resource));
                }
            } else {
                resource.setBounds(0, 0, resource.getIntrinsicWidth(),
                        resource.getIntrinsicHeight());
                Logger2.getInstance()
                        .getClass();
                if (holder.viewRef.get() != null) {
                    holder.viewRef.get()
                            .post(new androidx.activity.u8b0_2(0x1A, this, resource));
                }
            }
        }
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // SIZE_ORIGINAL on both sides makes Glide skip downscaling; the bounds set in
        // onResourceReady do the sizing.
        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
