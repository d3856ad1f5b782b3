/*
 * Searches the ads on hardverapro.hu and lists them page by page. A search goes from applyQuery or
 * loadPage through performSearch to load, which builds the address with buildUrl from the query,
 * the chips' category path and the filter fields. It fetches the page on a background thread and
 * parses it with Jsoup, then posts back to the main thread, where the ad rows are appended to the
 * adapter's source and the adapter's state is set. The field page is shared by these steps:
 * callers set it before a load, and each successful load advances it by one.
 */
package hu.norrevo.hos.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.saeedjassani.ExpandableLayout;
import com.talrobex.isolated.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapters.ResultType;
import app.changelog.ChangelogAdapter;
import app.forum.request.CategoryChips;
import app.comments.ui.CommentListener;
import app.forum.request.ResultCode;
import org.jsoup.select.Elements;
import hu.norrevo.hos.ui.widget.AutoCompleteHistoryTextView;
import hu.norrevo.hos.utils.UrlUtils;
import app.logging.HttpClientFactory;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HardverApró ad search: a search field with its history, an expandable filter panel (the seller's
 * name, suggested as it is typed), and the matching ads page by page; reaching the end of the list
 * loads the next page. The ad rows are the site's list items, which the adapter reads.
 */
public class ActivityHwItemSearch extends BaseActivity implements CommentListener {

    /**
     * One HTTP client is shared by every instance of the screen.
     */
    private static final OkHttpClient CLIENT = HttpClientFactory.createHttpClient().build();
    /**
     * A single thread runs the loads one at a time, in the order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ChangelogAdapter adapter;
    /** The same adapter, under the name some listeners use. */
    public ChangelogAdapter resultsAdapter;
    public AutoCompleteHistoryTextView searchField;
    public AppCompatAutoCompleteTextView sellerField;
    /** The category path picked with the chips, the price range and the place. */
    public CategoryChips categories;
    public EditText minPriceField;
    public EditText maxPriceField;
    public EditText placeField;
    public ImageView arrow;
    public ExpandableLayout expansion;
    /** The page being loaded (0 = first). */
    public int page;
    public String query = "";
    public String searchQuery = "";
    /**
     * Results are posted to the main thread because the adapter and views may only be changed
     * there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwitem_search);
        toolbar = findViewById(R.id.toolbar_activity_hwitem_search);
        toolbar.setTitle(R.string.hwitem_search);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        searchField = findViewById(R.id.edt_hwitem_search);
        searchField.setPreferenceSaveKey("hwitem_search");
        searchField.setOnEditorActionListener(new EditorActionListener(this, 0));
        findViewById(R.id.btn_hwitem_search).setOnClickListener(new WelcomeClickListener(this, 0));
        sellerField = findViewById(R.id.edt_hwitem_seller);
        ResultType sellers = new ResultType(this);
        sellerField.addTextChangedListener(new UserSearchWatcher(this, false, sellers));
        sellerField.setAdapter(sellers);
        categories = new CategoryChips(this);
        minPriceField = findViewById(R.id.edt_hwitem_min_price);
        maxPriceField = findViewById(R.id.edt_hwitem_max_price);
        placeField = findViewById(R.id.edt_hwitem_place);
        arrow = findViewById(R.id.img_hwitem_search_arrow);
        expansion = findViewById(R.id.expandable_hwitem_search);
        SearchArrowListener arrowListener = new SearchArrowListener(this, 0);
        expansion.setOnExpandListener(arrowListener);
        recyclerView = findViewById(R.id.rv_hwitem_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChangelogAdapter(this, this);
        resultsAdapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    /** A picked suggestion becomes the query and is searched for. */
    public void applyQuery(String text) {
        searchField.setText(text);
        searchField.setSelection(text.length());
        // The old rows are cleared first, since load appends to what the adapter already holds.
        adapter.clearItems();
        page = 0;
        loadPage(0);
    }

    public void performSearch(String text) {
        query = text;
        searchQuery = text;
        // This loads the page held in the field, not a parameter, so page must already be set by
        // the caller.
        load(page);
    }

    public void runSearch(String text) {
        performSearch(text);
    }

    /** Searches for the field's text, page pageIndex. */
    public void loadPage(int pageIndex) {
        page = pageIndex;
        searchField.addToHistory();
        performSearch(searchField.getText().toString().trim());
    }

    /**
     * The ad search page, 50 ads a page: the chips' category path before keres.php, the price range,
     * the place and the seller's name as parameters when given. Null with nothing given.
     */
    public String buildUrl(int pageIndex) {
        // The category path is added only when a group has been picked with the chips.
        String path = categories.selectedGroup == null ? "" : categories.buildPath();
        String filters = filter("minprice", minPriceField) + filter("maxprice", maxPriceField) + filter("city", placeField)
                + filter("usrid_text", sellerField);
        // Nothing to search for: with no text, no category and no filter, no request is made.
        if (TextUtils.isEmpty(query) && path.isEmpty() && filters.isEmpty()) {
            return null;
        }
        // The offset counts ads, 50 a page. For example, pageIndex 2 with query "gpu" gives
        // ".../aprok/keres.php?stext=gpu&offset=100".
        return "https://hardverapro.hu/aprok/" + path + "keres.php?stext=" + UrlUtils.encode(query) + filters
                + "&offset=" + pageIndex * 50;
    }

    private static String filter(String name, EditText field) {
        // The value is trimmed, so a field holding only spaces adds nothing. A min price of "1000"
        // gives "&minprice=1000".
        String value = field.getText().toString().trim();
        return value.isEmpty() ? "" : "&" + name + "=" + UrlUtils.encode(value);
    }

    private void load(int pageIndex) {
        final String url = buildUrl(pageIndex);
        if (url == null) {
            // With nothing to search, the state is set to OK so that no loading row is left
            // showing.
            adapter.items = ResultCode.OK;
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.items = ResultCode.DATA_LOADING;
        adapter.notifyDataSetChanged();
        EXECUTOR.execute(() -> {
            Document document = null;
            // try-with-resources closes the response. An unsuccessful answer or a missing body
            // leaves document null, which is shown as a load error.
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    // The request address is passed as the base URI, so relative links in the page
                    // resolve against the search page.
                    document = Jsoup.parse(response.body().string(), url);
                }
            } catch (IOException ignored) {
                // reported as a load error below
            }
            final Document result = document;
            mainHandler.post(() -> {
                // The screen may have been closed while the request ran, and its views must not be
                // touched then.
                if (isDestroyed()) {
                    return;
                }
                if (result == null) {
                    adapter.items = ResultCode.ERROR_LOAD;
                } else {
                    ((Elements) adapter.source).addAll(result.select(".uad-list-item, li.media"));
                    // More can be loaded only while the page has a next link in its pagination.
                    // Otherwise the list is complete.
                    adapter.items = result.selectFirst("ul.pagination a[rel=next]") != null
                            ? ResultCode.DATA_CAN_LOAD : ResultCode.OK;
                    // The page advances only on success, so a failed page is asked for again at
                    // the same offset. For example, after page 0 loads, page becomes 1 and the
                    // next load asks for offset 50.
                    page++;
                }
                adapter.notifyDataSetChanged();
            });
        });
    }
}
