package hu.norrevo.hos.data.api.ph;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import request.Placeholder;

import com.bumptech.glide.load.resource.gif.GifOptions;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Supplies Glide's default request options. Bitmap and GIF decoding use RGB_565 on devices the
 * system flags as low-RAM and ARGB_8888 elsewhere, and hardware bitmaps are turned off for every
 * request.
 */
public class PHGlideModuleBase extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        final Placeholder requestOptions = new Placeholder();

        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Without an ActivityManager no decode format is set, so Glide's own default applies,
        // though the hardware flag below is still set.
        if (am != null) {
            final DecodeFormat decodeFormat;
            if (am.isLowRamDevice()) {
                decodeFormat = DecodeFormat.PREFER_RGB_565;
            } else {
                decodeFormat = DecodeFormat.PREFER_ARGB_8888;
            }

            // Both keys get the same format, so still images and GIF frames decode alike.
            requestOptions
                    .set(Downsampler.DECODE_FORMAT, decodeFormat)
                    .set(GifOptions.DECODE_FORMAT, decodeFormat);
        }
        // With hardware config disallowed, decoded bitmaps stay in ordinary memory, where their
        // pixels can be read and drawn on software canvases.
        requestOptions.set(Downsampler.ALLOW_HARDWARE_CONFIG, false);
        builder.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public final boolean isManifestParsingEnabled() {
        throw null;
    }

}
