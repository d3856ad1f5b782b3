/*
 * Hosts the settings layout with an ad view and a toolbar that serves as action bar with home-up
 * enabled.
 */
package hu.norrevo.hos.ui.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talrobex.isolated.R;

import androidx.appcompat.app.ActionBar;

public class ActivitySettings extends BaseActivity
{
    public final static int NONE = 0;

    public Toolbar toolbar;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupAdView();

        toolbar = findViewById(R.id.toolbar_activity_settings);
        toolbar.setNavigationOnClickListener(new WelcomeClickListener(this, 4));
        toolbar.setTitle(R.string.settings);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    /**
     * The fade is set before super.recreate so the restart cross-fades instead of using the
     * default transition.
     */
    @Override
    public final void recreate()
    {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.recreate();
    }
}
