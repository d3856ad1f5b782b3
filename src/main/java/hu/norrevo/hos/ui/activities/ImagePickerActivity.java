/*
 * Base for screens that pick an image and upload it. On a picker result it detects the format from
 * the file header to choose a MIME type, then reads the whole image into memory. It looks up a
 * display name and queues a multipart upload while a progress dialog shows. The dialog goes to
 * both MultiHolder and ScrollerHolder, each with its own code, and both are handed to the request.
 * Subclasses implement startUpload.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import app.forum.request.MultipartRequest;
import app.linkpreview.MultiHolder;
import app.settings.Logger2;
import app.util.ScrollerHolder;

import com.bumptech.glide.load.ImageHeaderParser;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import dialogs.DialogBuilder;
import dialogs.ProgressDialog;
import org.jsoup.nodes.Element;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import multipart.UploadPayload;
import upload.UploadTask;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ImagePickerActivity extends BaseActivity {
	@Override
	public void onActivityResult(
			final int requestCode,
			final int resultCode,
			final Intent data) {
		final String mimeType;
		// Only request code 0 with a result Intent carrying a data URI is handled, and resultCode
		// is not checked.
		// Every result still reaches super at the end.
		if ((requestCode == 0) &&
			(data != null) && (data.getData() != null)) {
			final Uri imageUri = data.getData();
			ImageHeaderParser.ImageType imageType;
			try {
				final String uriString = imageUri.toString();
				// Anything that is not a content URI is opened as a plain file path
				final InputStream inputStream = TextUtils.isEmpty(uriString) || !uriString.startsWith("content://")
						? new FileInputStream(imageUri.getPath())
						: getContentResolver().openInputStream(imageUri);
				try {
					// The header parser needs only the start of the stream; the stream is closed
					// either way and opened again later for the full read.
					imageType = new DefaultImageHeaderParser().getType(inputStream);
				} finally {
					inputStream.close();
				}
				// Header types map to MIME types through the platform extension table; any type
				// not listed falls back to image/jpeg.
				switch (imageType) {
					case GIF: {
						mimeType = MimeTypeMap.getSingleton()
								.getMimeTypeFromExtension("gif");
						break;
					}
					case PNG_A:
					case PNG: {
						mimeType = MimeTypeMap.getSingleton()
								.getMimeTypeFromExtension("png");
						break;
					}
					case WEBP_A:
					case WEBP: {
						mimeType = MimeTypeMap.getSingleton()
								.getMimeTypeFromExtension("webp");
						break;
					}
					case JPEG: {
						mimeType = MimeTypeMap.getSingleton()
								.getMimeTypeFromExtension("jpg");
						break;
					}
					default: {
						mimeType = "image/jpeg";
					}
				}
			} catch (IOException e) {
				AppUtils
						.makeErrorToast(this, "Fájl megnyitási hiba", Toast.LENGTH_SHORT)
						.show();
				Logger2.getInstance().logThrowable(e);
				return;
			} catch (IllegalStateException e) {
				AppUtils
						.makeErrorToast(this, "Fájl hozzáférés hiba", Toast.LENGTH_SHORT)
						.show();
				Logger2.getInstance().logThrowable(e);
				return;
			}

			final DialogBuilder progressDialogBuilder = new DialogBuilder(this);
			progressDialogBuilder.setMessage(R.string.loading);
			progressDialogBuilder.configure();
			// The user can't dismiss the progress dialog, and it is shown only after the image has
			// been read in full.
			progressDialogBuilder.cancelable = false;
			progressDialogBuilder.indeterminate = false;
			final ProgressDialog progressDialog = new ProgressDialog(progressDialogBuilder);
			byte[] buffer;
			try {
				final InputStream inputStream = getContentResolver().openInputStream(imageUri);
				final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

				// Copies in 16 KB chunks until read returns -1; the whole file ends up in one byte
				// array, so memory use grows with image size.
				int bufferSize = 1024 * 16;
				final byte[] temp = new byte[bufferSize];
				int size = 0;
				try {
					while ((size = inputStream.read(temp, 0, temp.length)) != -1) {
						byteArrayOutputStream.write(temp, 0, size);
					}
				} finally {
					inputStream.close();
				}
				buffer = byteArrayOutputStream.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
				// A read failure returns before the dialog is shown or the upload is queued.
				AppUtils
						.makeErrorToast(this, "Fájl megnyitási hiba", Toast.LENGTH_SHORT)
						.show();
				Logger2.getInstance().logThrowable(e);
				return;
			}
			progressDialog.show();

			String displayName = null;
			// A display name is looked up only for content URIs; for other URIs it stays null.
			if ("content".equals(imageUri.getScheme()) ||
					(!TextUtils.isEmpty(imageUri.toString()) && imageUri.toString().startsWith("content://"))) {
				final Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
							// When the provider gives no name, the last path segment is used; for
							// example, a path /images/12 gives 12.
							if (displayName == null) {
								displayName = imageUri.getPath();
								final int cut = displayName.lastIndexOf('/');
								if (cut != -1) {
									displayName = displayName.substring(cut + 1);
								}
							}
						}
					} catch (Throwable throwable) {
						// On failure the cursor is closed while the original error is kept, with
						// any close error added as suppressed; the normal path closes it below.
						try {
							cursor.close();
						} catch (Throwable suppressed) {
							throwable.addSuppressed(suppressed);
						}
						throw throwable;
					}
					cursor.close();
				}
			}
			final MultiHolder errorHandler = new MultiHolder(this, progressDialog, 13);
			final ScrollerHolder listener = new ScrollerHolder(14, this, progressDialog);
			final String serverUrl = "https://garrilia.hu/muvelet/tag_kep/uj.php?url=/tema/proba/friss.html";
			final UploadTask multipartRequest = new MultipartRequest(serverUrl, errorHandler, listener, 1);
			// The payload carries the detected MIME type, the name (possibly null) and the raw
			// bytes.
			multipartRequest.setPayload(new UploadPayload(mimeType, displayName, buffer));
			PHApplication.instance.addToRequestQueue(multipartRequest, "Image upload..", true);
		}
		// Reached after the upload is queued and for results this method doesn't handle; the early
		// returns on open or read failures skip it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public abstract void startUpload(String url, Element htmlElement);
}
