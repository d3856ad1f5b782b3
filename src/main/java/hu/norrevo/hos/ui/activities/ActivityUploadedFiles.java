package hu.norrevo.hos.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.isolated.R;

import java.util.ArrayList;

import app.comments.ui.UploadedImagesAdapter;

/**
 * The user's uploaded images, started by UploadedFilesCallback with the list (extra "list", an
 * ArrayList of PhotoLinks) and the pick mode (extra "sel"). In pick mode a tap selects an image and
 * the button returns it to the composer as "res"; otherwise a tap opens the image.
 */
public final class ActivityUploadedFiles extends BaseActivity {

    public RecyclerView recyclerView;
    /** The button that returns the selected image; its tag holds the selected PhotoLinks. */
    public Button uploadButton;
    /** The view whose tag is returned as the result: the upload button. */
    public View selectedView;
    public UploadedImagesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploaded_files);
        Toolbar toolbar = findViewById(R.id.toolbar_activity_uploaded_files);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_image_select);
        }
        ArrayList images = (ArrayList) getIntent().getSerializableExtra("list");
        if (images == null) images = new ArrayList();
        boolean pick = getIntent().getBooleanExtra("sel", false);
        uploadButton = findViewById(R.id.button_activity_uploaded_files_select);
        selectedView = uploadButton;
        uploadButton.setEnabled(false);
        uploadButton.setVisibility(pick ? View.VISIBLE : View.GONE);
        uploadButton.setOnClickListener(new WelcomeClickListener(this, 6));
        adapter = new UploadedImagesAdapter(this, images,
                pick ? new androidx.privacysandbox.ads.adservices.java.internal.u35d2(0, this, images) : null);
        recyclerView = findViewById(R.id.recycler_view_activity_uploaded_files);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
