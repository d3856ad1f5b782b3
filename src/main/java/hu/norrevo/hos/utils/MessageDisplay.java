package hu.norrevo.hos.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.talrobex.misc.ActivityUtils;
import com.talrobex.isolated.R;

import androidx.core.content.ContextCompat;
import error.ErrorFormatter;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import app.settings.Logger2;
import com.android.volley.VolleyError;
import toast.ToastFactory;

/**
 * Shows an error message as a dialog or a toast. host must be set before show2 is called.
 */
public final class MessageDisplay {

	public Object host;
	@Nullable
	public Object neutralResId;
	@Nullable
	public CharSequence neutralText;
	@Nullable
	public Object neutralListener;
	public String message;
	public boolean checkVisible;

	public MessageDisplay(VolleyError e) {
		this.checkVisible = true;
		this.message = ErrorFormatter.parseErrorMessage(e);
	}

	public final void show2() {
		// Without a host nothing is shown.
		if (host == null) {
			Logger2.getInstance();
			return;
		}

		String title = null;
		String body = null;
		// An HTML message loses its images and its first h1 text becomes the title. The rest
		// becomes the body, and its h3 tags are turned into p tags.
		if (message.startsWith("<")) {
			Document page = com.bumptech.glide.u12bc_2.ਲ(message);
			page.getElementsByTag("img").remove();
			Elements titleElements = page.select("h1");
			if (!titleElements.isEmpty()) {
				title = titleElements.text();
				if (page.body().select("h3").size() > 0) {
					titleElements.remove();
					body = page.body().html();
					body = body.replaceAll("(</?)h3(?=[\\s/>])", "$1p");
				} else {
					titleElements.remove();
					body = page.body().html();
				}
			}
		}

		Context c;
		Activity activity = null;
		androidx.fragment.app.Fragment fragment = null;
		Object obj = host;
		if (obj instanceof androidx.fragment.app.Fragment) {
			fragment = (androidx.fragment.app.Fragment) obj;
			c = fragment.getContext();
			activity = fragment.getActivity();
		} else if (obj instanceof ContextWrapper) {
			// An Activity is a ContextWrapper, so activity hosts take this branch. Its base
			// context is used, and an activity host is itself the activity; otherwise it is looked up.
			c = ((ContextWrapper) obj).getBaseContext();
			activity = obj instanceof Activity ? (Activity) obj : ActivityUtils.findActivity(c);
		} else if (obj instanceof Context) {
			c = (Context) obj;
		} else {
			c = (Context) obj;
			Logger2.getInstance().logError("Unknown context: " + host);
		}
		if (c == null) {
			return;
		}
		// checkVisible is true with the VolleyError constructor and false with the no-argument
		// one. When true, nothing shows for a fragment whose visibility check fails.
		if (fragment != null && checkVisible && !fragment.isVisible()) {
			return;
		}

		if (activity != null && !ActivityUtils.isActivityValid(activity)) {
			return;
		}

		CharSequence messageSequence;
		if (body == null) {
			messageSequence = message;
		} else {
			messageSequence = androidx.work.impl.u36e9_2.㽨(body, 0);
		}

		// A dialog needs an activity plus a title or body. Otherwise a long toast shows "title:
		// message", or the message alone.
		boolean showDialog = activity != null && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(body));
		if (!showDialog) {
			if (!TextUtils.isEmpty(title)) {
				messageSequence = title + ": " + messageSequence;
			}
			Typeface typeface = ToastFactory.defaultTypeface;
			ToastFactory.makeToast(c, messageSequence,
					androidx.work.impl.u36e9_2.䀍(c, R.drawable.ic_clear_white_24dp),
					ContextCompat.getColor(c, R.color.errorColor),
					ContextCompat.getColor(c, R.color.defaultTextColor), Toast.LENGTH_LONG).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title == null ? c.getString(R.string.warn) : title).setMessage(messageSequence)
					.setPositiveButton(android.R.string.ok, null);

			// neutralResId wins over neutralText. It must be an Integer, and neutralListener must
			// be a DialogInterface.OnClickListener or null.
			Integer resId = (Integer) neutralResId;
			if (resId != null) {
				builder.setNeutralButton(resId.intValue(), (DialogInterface.OnClickListener) neutralListener);
			} else {
				CharSequence neutralLabel = neutralText;
				if (neutralLabel != null) {
					builder.setNeutralButton(neutralLabel, (DialogInterface.OnClickListener) neutralListener);
				}
			}
			builder.create().show();
		}
	}

	public MessageDisplay() {}
}
