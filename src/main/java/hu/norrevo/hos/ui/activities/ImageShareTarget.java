/*
 * Glide target that receives a downloaded image file and shares it through the system chooser.
 * Only onResourceReady and getRequest have bodies: the other callbacks are empty, and getRequest
 * returns null, so the target keeps no request and never answers getSize. The file is copied into
 * a shared_images folder under the app cache, turned into a URI by FileUriHelper, and sent with
 * ACTION_SEND.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import app.settings.BackupRestore;
import app.settings.Logger2;
import files.FileUriHelper;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.io.File;

public final class ImageShareTarget implements Target<File> {

    public final Context context;
    public final String fileName;

    public ImageShareTarget(Context context, String fileName) {
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setRequest(Request placeHolderDrawable) {

    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {

    }

    @Override
    public void onLoadStarted(Drawable placeholder) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onLoadCleared(Drawable placeHolderDrawable) {

    }

    @Override
    public Request getRequest() {
        return null;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {

    }

    @Override
    public void onResourceReady(File resource, Transition<? super File> transition) {
        File localFile = (File) resource;
        try {
            // The copy is named after the last path segment of fileName, so "a/b/pic.jpg" gives
            // "pic.jpg". A name with no slash is used whole, because lastIndexOf returns -1 and
            // substring then starts at 0.
            String imageName = fileName.substring(fileName.lastIndexOf('/') + 1);
            File file = new File(PHApplication.instance.getCacheDir(), "shared_images");
            // The folder is created only when it is missing, so later shares reuse it.
            if (!file.exists()) {
                file.mkdir();
            }
            File imageFile = new File(file, imageName);
            BackupRestore.copyFile(localFile, imageFile);
            Uri uri = FileUriHelper.getUri(context.getApplicationContext(), imageFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The receiving app needs this read grant to open the shared URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_image)));
        } catch (Exception e) {
            // Reached on any exception from copying, building the URI or starting the chooser. It
            // is logged and shown as an error toast instead of being thrown to the caller.
            Logger2.getInstance();
            Logger2.logThrowable(e);
            AppUtils.makeErrorToastForResource(R.string.error_occurred_try_again, context).show();
        }
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {

    }
}
