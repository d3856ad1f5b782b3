/*
 * One object serves four unrelated callbacks, and each callback reads the untyped fields host and
 * arg as the types it expects. A Volley error closes a progress dialog and hands the error to a
 * favourites fragment. A preference change enables or disables the image size settings and updates
 * a summary. A thread result shows a toast and flags a comment list. A dialog click saves an
 * adapter's key order and rebuilds shortcuts. The constructor arguments must match the callback
 * the object is registered for.
 */
package app.sections;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.comments.ui.CommentListAdapter;
import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;
import app.forum.request.ThreadCallback;
import app.forum.request.ResultCode;
import androidx.preference.Preference.OnPreferenceChangeListener;
import app.settings.Logger2;
import app.popup.MenuMarker;
import apps.AppListAdapter;

import com.talrobex.isolated.R;
import com.talrobex.misc.AppUtils;

import hu.norrevo.hos.data.models.TopicThread;
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import html.HtmlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ActionCallback implements Response.ErrorListener, OnPreferenceChangeListener, DialogListener, ThreadCallback, MenuMarker {

	/**
	 * Each callback casts these fields differently, so a wrong pairing fails with
	 * ClassCastException only when the callback fires, not at construction.
	 */
	public final Object host, arg;

	public ActionCallback(Object fragment, Object result) {
		this.host = fragment;
		this.arg = result;
	}

	@Override
	public final void onErrorResponse(VolleyError result) {
		final FragmentFavourites fragment = (FragmentFavourites) host;
		final ProgressDialog dialog = (ProgressDialog) arg;
		// If the fragment is no longer added, the dialog is left alone and the error is dropped.
		if (fragment.isAdded()) {
			dialog.dismiss();
			fragment.onDeleteResult(result);
		}
	}

	@Override
	public final boolean onPreferenceChange(final Preference pref, final Object newValue) {
		final SettingsAppearance source = (SettingsAppearance) host;
		final String[] list = (String[]) arg;
		// newValue is read as a decimal index into list. For example, "0" disables both size
		// fields and shows list[0], while "2" enables them and shows list[2]. Text that is not a
		// number throws NumberFormatException.
		final int index = Integer.parseInt(String.valueOf(newValue));
		source.findPreference("preferences_appearance_max_width").setEnabled(index > 0);
		source.findPreference("preferences_appearance_max_height").setEnabled(index > 0);
		source.imageListPreference.setSummary(list[Integer.parseInt((String) newValue)]);
		return true;
	}

	@Override
	public final void onResponse(TopicThread topicData, ResultCode resultCode) {
		CommentListAdapter adapter = (CommentListAdapter) host;
		View view = (View) arg;
		if (resultCode == ResultCode.OK) {
			adapter.comments.refreshRequested = true;
			AppUtils.makeSuccessToastForResource(android.R.string.ok, view.getContext()).show();
		} else {
			AppUtils.makeErrorToastForResource(R.string.error_occurred_try_again, view.getContext()).show();
		}
	}

	@Override
	public final void onClick(ProgressDialog dialog, DialogButton which) {
		Fragment host = (SettingsAppearance) this.host;
		AppListAdapter adapter = (AppListAdapter) arg;
		Logger2.getInstance();
		new ArrayList<>(((LinkedHashMap) adapter.data).keySet()).toString();
		// The LinkedHashMap keys are joined with ";" in insertion order, so keys a, b, c are
		// stored as "a;b;c" under the shortcuts key before the shortcuts are rebuilt.
		com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit()
				.putString("preferences_appearance_shortcuts",
						TextUtils.join(";", new ArrayList(((LinkedHashMap) adapter.data).keySet()))).apply();
		HtmlUtils.createShortcuts(host.getActivity());
	}
}
