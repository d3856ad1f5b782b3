/*
 * An abstract task whose integer mode, fixed by the constructor that ran, decides how the untyped
 * fields target, extra and payload are read. dispatchToCallback delivers the TextResult in payload
 * to a ResponseListener, wrapMenuItem uses target as a Context and extra as a wrapper cache, and
 * addFutureListener uses payload as a ListenableFuture run on target as an Executor. Each method
 * casts its fields, so it must follow a constructor that stored matching types, or a
 * ClassCastException results. Subclasses supply serialize.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;

import com.bumptech.glide.u5e8_2;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import app.forum.request.ResponseListener;
import app.forum.request.ResultListener;
import androidx.collection.SimpleArrayMap;
import future.FutureCompletionListener;
import future.RequestModel;
import hu.norrevo.hos.data.models.TextResult;
import androidx.core.internal.view.SupportMenuItem;
import model.MenuItemModel;
import params.RequestParams;

public abstract class AbstractMenuTask implements ResultListener {
	// Set by each constructor; selects which callback dispatchToCallback uses
	public final int mode;
	/**
	 * Holds a Context (mode 0), a MenuItemModel (mode 1), the error string (mode 3) or a
	 * ResponseListener (mode 4); it stays null in mode 2.
	 */
	public Object target = null;
	public Object extra = null;
	public Object payload = null;

	public AbstractMenuTask() {
		super();
		this.mode = 2;
	}

	public AbstractMenuTask(ResponseListener listener, String error) {
		super();
		this.mode = 3;
		this.payload = TextResult.of(null, true);
		// Here the listener sits in extra rather than target, which is why dispatchToCallback
		// needs its own case for mode 3.
		this.extra = listener;
		this.target = error;
	}

	public AbstractMenuTask(ResponseListener listener) {
		super();
		this.mode = 4;
		this.payload = TextResult.of(null, false);
		this.target = listener;
		this.extra = u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials");
	}

	/**
	 * The default branch expects target to hold a ResponseListener, as the mode 4 constructor sets
	 * it.
	 */
	public final void dispatchToCallback() {
		switch(this.mode) {
			case 3: {
				((ResponseListener)this.extra).onResponse(((TextResult)this.payload));
				break;
			}
			default: {
				((ResponseListener)this.target).onResponse(((TextResult)this.payload));
				break;
			}
		}
	}

	/**
	 * The completion listener receives this task and runs on the executor in target.
	 */
	public final void addFutureListener() {
		((ListenableFuture)this.payload).addListener(new FutureCompletionListener(this), ((Executor)this.target));
	}

	// Returns a cached wrapper for menu item implementations, creating it on first use
	public final MenuItem wrapMenuItem(MenuItem menuItem) {
		if(menuItem instanceof SupportMenuItem) {
			SupportMenuItem impl = (SupportMenuItem)menuItem;
			// The cache is created on first use; in mode 0, extra starts out null.
			if(this.extra == null) {
				this.extra = new SimpleArrayMap();
			}

			MenuItem menuItem2 = (MenuItem)((SimpleArrayMap)this.extra).get(impl);
			// Each SupportMenuItem gets one wrapper, so repeated calls with the same item return
			// the same object.
			if(menuItem2 == null) {
				menuItem2 = new MenuItemWrapper(((Context)this.target), impl);
				((SimpleArrayMap)this.extra).put(impl, menuItem2);
			}

			return menuItem2;
		}

		return menuItem;
	}

	public abstract byte[] serialize(Object value);

	public AbstractMenuTask(Context context) {
		super();
		this.mode = 0;
		this.target = context;
	}

	public AbstractMenuTask(MenuItemModel model, RequestModel request, RequestParams params) {
		super();
		this.mode = 1;
		this.target = model;
		this.extra = request;
		this.payload = params;
	}
}
