package hu.norrevo.hos.ui.activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrobex.isolated.R;

import app.dialog.DismissActionHandler;
import dialogs.DialogBuilder;

/**
 * Opened with a settings backup file (VIEW): asks whether to restore it. Each button goes to the
 * dialog callback (u35d2's default branch): OK restores the settings and tells the result, the
 * other button closes; closing the dialog closes the screen.
 */
public class ActivitySettingsLoader extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.settings_import_title);
        builder.setMessage(R.string.settings_import_question);
        builder.setPositiveButton(R.string.ok);
        builder.setNegativeButton(R.string.cancel);
        // the callback closes the dialog itself; a failed restore leaves it open
        builder.autoDismiss = false;
        builder.callback = new androidx.privacysandbox.ads.adservices.java.internal.u35d2(26, this, uri);
        builder.dismissListener = new DismissActionHandler(this, 2);
        builder.show();
    }
}
