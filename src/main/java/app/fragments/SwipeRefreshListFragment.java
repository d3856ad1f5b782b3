/*
 * Base list screen that pairs a RecyclerView with pull-to-refresh from a shared layout and leaves
 * the data work to subclasses. onCreate builds the ItemAdapter, and onViewCreated attaches it to
 * the list with themed spinner colors and a vertical layout. A pull checks connectivity first and
 * calls requestRefresh only when online; when offline it shows the error and stops the spinner. A
 * failed request goes through the superclass handler, then stops the spinner unless loading is
 * still under way.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.ItemAdapter;
import com.android.volley.VolleyError;
import app.settings.Logger2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talrobex.isolated.R;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.ConnectivityReceiver;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.ActivityHome;
import hu.norrevo.hos.utils.ThemeColors;

public abstract class SwipeRefreshListFragment extends SearchTask implements SwipeRefreshLayout.OnRefreshListener {
    public ItemAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Hides or shows the bottom navigation as the list scrolls. The host activity must be
     * ActivityHome or the cast fails, and recyclerView must already be set by onViewCreated.
     */
    public final void attachNavScrollListener() {
        BottomNavigationView bottomNavigationView = ((ActivityHome) getActivity()).bottomNavigation;
        recyclerView.addOnScrollListener(new BottomNavScrollListener(bottomNavigationView, (ViewGroup) bottomNavigationView.getParent()));
    }

    @Override // app.fragments.SearchTask
    public final void onErrorResponse(VolleyError requestResult) {
        super.onErrorResponse(requestResult);
        // isLoading is read after the superclass handler has run, so the spinner keeps turning
        // while a load is still marked in progress.
        if (!isLoading) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public abstract String getScreenName();

    public abstract void refreshList();

    public abstract void requestRefresh();

    public abstract boolean hasMore();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.util_swipe_refresh, container, false);
    }

    public final void showErrorToast() {
        try {
            AppUtils.showNoInternetError(getContext());
        } catch (Exception e) {
            Logger2.getInstance();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_util);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_util);
        // adapter comes from onCreate, which the fragment lifecycle runs before onViewCreated, so
        // it is already set here.
        recyclerView.setAdapter(adapter);
        swipeRefresh.setColorSchemeColors(ThemeColors.getAccentColor(getContext()));
        swipeRefresh.setProgressBackgroundColorSchemeColor(ThemeColors.resolveColorAttribute(getContext(), R.attr.colorListItemBackground));
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setRefreshing(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        if (ConnectivityReceiver.isNetworkAvailable(PHApplication.instance)) {
            requestRefresh();
        } else {
            AppUtils.showNoInternetError(getActivity());
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ItemAdapter(getActivity(), 0);
    }
}
