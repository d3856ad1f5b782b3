/*
 * Runs a list screen backed by BlacklistAdapter, plus a static dialog for adding or editing one
 * URL entry. onViewCreated builds the RecyclerView and adapter, then passes the add button's
 * clicks to WelcomeClickListener and row swipes to SwipeDeleteCallback, giving both this fragment.
 * showUrlDialog needs only a Context, so other classes can open it. What happens on OK is up to
 * ImageClickListener, which gets the text field, the position and the dialog.
 */
package hu.norrevo.hos.ui.fragments.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.NeutralClickListener;
import com.talrobex.isolated.R;

import hu.norrevo.hos.ui.activities.ImageClickListener;
import hu.norrevo.hos.ui.activities.WelcomeClickListener;

import androidx.recyclerview.widget.ItemTouchHelper;

import androidx.appcompat.app.AlertDialog;
import alert.AlertDialogBuilder;
import alert.AlertParams;

import app.comments.ui.BlacklistAdapter;

import listeners.MenuItemClickListener;
import app.ui.SwipeDeleteCallback;

import app.dialog.DismissActionHandler;

public class FragmentBlacklist extends Fragment {
	
	/**
	 * Null until onViewCreated runs, and replaced with a new adapter each time the view is created
	 * again.
	 */
	public BlacklistAdapter adapter;
	
	public FragmentBlacklist() {
	}
	
	/**
	 * A position of 0 or more edits that row and gets the edit title. A position of -1 with a
	 * non-empty url adds an entry suggested from a full URL. Any other input opens an add dialog
	 * holding the url text as given.
	 */
	public static void showUrlDialog(final Context context, final String url, final int position) {
		boolean editor = position >= 0;
		boolean urlExists = false;
		// The host-only prefill and the neutral button apply only to this add-from-URL case.
		if (position == -1 && !TextUtils.isEmpty(url)) {
			urlExists = true;
		}
		
		String currentValue = urlExists ? Uri.parse(url).getHost() : url;
		
		View view = LayoutInflater.from(context).inflate(R.layout.view_url, null, false);
		final AlertDialogBuilder alert = new AlertDialogBuilder(context);
		alert.setTitle(editor ? R.string.title_edit_url : R.string.add_blacklist);
		final EditText editText = view.findViewById(R.id.edtUrl);
		editText.setHint(R.string.hint_edit_url);
		editText.setText(currentValue);
		alert.setView(view);
		alert.setPositiveButton(R.string.ok, null);
		alert.setNegativeButton(R.string.cancel, null);
		((AlertParams) alert.params).dismissListener = new DismissActionHandler(editText, 7);
		if (urlExists) {
			alert.setNeutralButton(R.string.full_url, null);
		}
		final AlertDialog dialog = alert.create();
		// The dialog's buttons exist only after show(), so the listeners on the next two lines
		// must be attached after this call.
		dialog.show();
		// Setting the button's own listener replaces the dialog's default handling, so the dialog
		// closes only if ImageClickListener dismisses it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ImageClickListener(editText, position, context, dialog));
		// NeutralClickListener gets the full url, not the host shown in the field.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new NeutralClickListener(11, editText, url));
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_blacklist, container, false);
	}
	
	@Override
	public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		final RecyclerView recyclerView = view.findViewById(R.id.recyclerview_blacklist);
		recyclerView.setHasFixedSize(true);
		
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireActivity());
		recyclerView.setLayoutManager(layoutManager);
		// The adapter gets the fragment's root view rather than the context.
		adapter = new BlacklistAdapter(this.getView());
		recyclerView.setAdapter(adapter);
		final View fab = view.findViewById(R.id.fab);
		fab.setOnClickListener(new WelcomeClickListener(this, 15));
		final SwipeDeleteCallback swipeCallback = new SwipeDeleteCallback(this);
		// Swipe gestures on the rows are handled by SwipeDeleteCallback, which gets this fragment.
		new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
	}
	
	@Override
	public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this flag, onCreateOptionsMenu below is never called for this fragment.
		this.setHasOptionsMenu(true);
	}
	
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first removes any items already added, so the menu holds only the single item
		// added next.
		menu.clear();
		final String sort = "Alap\u00e9rtelmezett";
		MenuItem item = menu.add(sort);
		// The item has no id, so its click can be handled only through this listener, which gets
		// this fragment.
		item.setOnMenuItemClickListener(new MenuItemClickListener(this));
	}
	
	public static final int DEFAULT_VALUE = 0;
}
