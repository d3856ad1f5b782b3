package hu.norrevo.hos.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talrobex.isolated.R;

import app.dialog.DismissActionHandler;
import app.settings.BackupRestore;

/**
 * Opened with a settings backup file (VIEW): asks whether to restore it; OK restores the settings
 * (BackupRestore.restoreBackup) and tells the result; closing the dialog closes the screen.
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
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.settings_import_title)
                .setMessage(R.string.settings_import_question)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    String error = BackupRestore.restoreBackup(this, uri);
                    if (error == null) {
                        Toast.makeText(getApplicationContext(), R.string.successfully_import, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, getString(R.string.unsuccessfully_import, error), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(new DismissActionHandler(this, 2));
        dialog.show();
    }
}
