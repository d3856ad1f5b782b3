/*
 * Dialog click handler whose kind decides how the three untyped fields are read. Kind 0 stores the
 * private message filter chosen through an index into a key list, then resets the fragment's
 * offset and reloads. Any other kind passes a context and URL to a copy helper with a "copied"
 * message. The caller must pass field types that match the kind, or the casts fail.
 */
package app.sections;

import android.content.Context;
import android.content.DialogInterface;

import app.popup.LinkPopupMenu;

import com.talrobex.isolated.R;

import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final Object host, source;

	public final Serializable value;

	public final int kind;

	public DialogClickListener(Object host, Object source, Serializable event, int kind) {
		this.kind = kind;
		this.host = host;
		this.source = source;
		this.value = event;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int item) {
		switch (kind) {
			case 0: {
				FragmentPrivateMessages fragment = (FragmentPrivateMessages) host;
				List<String> keys = (List<String>) source;
				AtomicInteger index = (AtomicInteger) value;
				// The clicked item argument is not used; the AtomicInteger holds the choice, so a
				// value of 2 stores keys.get(2).
				String type = keys.get(index.get());
				com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit()
						.putString("preferences_private_filter", type).apply();
				// The offset goes back to 0 before the refresh so the reload starts from the first
				// message.
				fragment.offset = 0;
				fragment.requestRefresh();
				break;
			}
			default: {
				LinkPopupMenu menu = (LinkPopupMenu) host;
				Context context = (Context) source;
				String url = (String) value;
				com.bumptech.glide.u5e8_2.ୡ(context, url, url, context.getString(R.string.url_copied));
				break;
			}
		}
	}
}
