package hu.norrevo.hos.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrobex.isolated.R;
import com.talrobex.misc.SourceViewModel;

import java.util.ArrayList;
import java.util.List;

import app.changelog.ChangelogAdapter;
import app.comments.ui.EmptyMarker;
import app.forum.request.ForumRequests;
import app.forum.request.ResultCode;
import hu.norrevo.hos.data.models.ResultCallback;
import hu.norrevo.hos.data.models.TopicListResult;
import hu.norrevo.hos.utils.UrlUtils;

/**
 * Forum topic search: a search field (primary panel) or the search options (secondary panel,
 * picked with the spinner), and the list of matching topics, 50 a page, loading the next page when
 * the list reaches its end. Opened from the "search" shortcut and the forum list's search button.
 */
public class ActivityTopicSearch extends BaseActivity implements Response.ErrorListener, ResultCallback, EmptyMarker {

    public static final int PAGE_SIZE = 50;

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ChangelogAdapter adapter;
    public EditText searchField;
    public Spinner modeSpinner;
    public View primaryPanel;
    public View secondaryPanel;
    public ViewGroup transitionRoot;
    public final SparseArray<Transition> transitionCache = new SparseArray<>();
    /** The text searched for. */
    public String query = "";
    /** Offset of the last page asked for. */
    public int offset;
    /** Index of the page being shown; pageUrls holds the page addresses met so far. */
    public int pageIndex;
    public final List<String> pageUrls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_search);
        toolbar = findViewById(R.id.toolbar_activity_topic_search);
        toolbar.setTitle(R.string.topic_search);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new TopicSearchClickListener(this, 0));
        transitionRoot = findViewById(R.id.topic_search_root);
        primaryPanel = findViewById(R.id.topic_search_primary);
        secondaryPanel = findViewById(R.id.topic_search_secondary);
        searchField = findViewById(R.id.edt_topic_search);
        searchField.setOnEditorActionListener(new EditorActionListener(this, 1));
        ImageButton searchButton = findViewById(R.id.btn_topic_search);
        searchButton.setOnClickListener(v -> startSearch());
        modeSpinner = findViewById(R.id.spinner_topic_search);
        modeSpinner.setOnItemSelectedListener(new SearchViewToggleListener(this));
        recyclerView = findViewById(R.id.rv_topic_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChangelogAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new TopicSearchScrollListener(this));
        // offline, the toolbar says so in red (ConnectionStateObserver's topic search kind)
        new ViewModelProvider(this).get(SourceViewModel.class).getSource().observe(this, new ConnectionStateObserver(this, 3));
        openSearch();
    }

    /** Shows the search field and the keyboard. */
    public void openSearch() {
        if (secondaryPanel.getVisibility() == View.VISIBLE) {
            modeSpinner.setSelection(0);
        }
        searchField.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Searches for the field's text from the first page. */
    public void startSearch() {
        query = searchField.getText().toString().trim();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
        offset = 0;
        pageIndex = 0;
        pageUrls.clear();
        adapter.clearItems();
        String url = buildUrl(offset);
        if (url != null) {
            pageUrls.add(url);
            ForumRequests.searchSubtopics(offset, this, this, url);
        }
    }

    /** The search page starting at offset, or null while there is nothing to search for. */
    public String buildUrl(int offset) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        return "https://garrilia.hu/muvelet/tag/listaz.php?stext=" + UrlUtils.encode(query) + "&offset=" + offset;
    }

    /** The address of a page already met, or null. */
    public String getPageUrl(int index) {
        return index >= 0 && index < pageUrls.size() ? pageUrls.get(index) : null;
    }

    @Override
    public void onResult(TopicListResult result) {
        if (isDestroyed()) {
            return;
        }
        ((List) adapter.items).addAll(result.getTopics());
        if (result.getResultCode() != ResultCode.OK && result.getResultCode() != ResultCode.DATA_CAN_LOAD) {
            adapter.loadState = result.getResultCode();
        } else if (result.getNextUrl() != null) {
            pageUrls.add(result.getNextUrl());
            pageIndex = pageUrls.size() - 1;
            adapter.loadState = ResultCode.DATA_CAN_LOAD;
        } else {
            adapter.loadState = ResultCode.OK;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        adapter.loadState = ResultCode.ERROR_LOAD;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (secondaryPanel.getVisibility() == View.VISIBLE) {
            modeSpinner.setSelection(0);
            return;
        }
        super.onBackPressed();
    }
}
