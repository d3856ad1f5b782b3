/*
 * Exercises the export, import and reset entries of the "other" settings page against a
 * ContentProvider registered under "test.documents", whose document uris map onto plain files in a
 * temporary folder. For export the picker is answered with a tree uri; the provider's call hands
 * back a document uri, and stream suppliers on the runner's content resolver read and write the
 * matching file. For import the picker is answered with a document uri for that file or for a
 * handwritten one. Each test gets a new settings helper, folder, provider and activity from the
 * @Before method, and checks results through toasts, the preference files and SettingsHelper
 * getters.
 */
package hu.norrevo.hos.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import androidx.appcompat.app.AlertDialog;

import com.talrobex.isolated.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.settings.SettingsHelper;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.ActivitySettings;
import hu.norrevo.hos.ui.activities.ActivitySettingsLoader;

/** The "other" page: export the settings to a backup file, import it again, refuse a bad file; reset. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsOtherTest {
    /**
     * Shared by the provider registration and every uri built here; a mismatch would send resolver
     * calls nowhere.
     */
    static final String AUTHORITY = "test.documents";

    /** The storage the system pickers hand out: a folder of plain files under one authority. */
    public static class Documents extends ContentProvider {
        static File folder;

        @Override
        public boolean onCreate() {
            // Returning true lets Robolectric's provider setup succeed.
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // DocumentsContract.createDocument: a new file in the folder, its document uri back
            String name = extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
            // The method and arg are ignored: any call answers with a document uri for the display
            // name. The file itself appears only when something writes to its stream.
            Bundle out = new Bundle();
            out.putParcelable(DocumentsContract.EXTRA_URI, document(name));
            return out;
        }

        /**
         * The document's uri; its streams read and write the file in the folder (through the runner's content
         * resolver, as a file descriptor can't be closed on this JDK without opening java.io).
         */
        static Uri document(String name) {
            // The same name always builds the same uri, so a later document() call for an exported
            // name reaches the file the export wrote.
            Uri uri = DocumentsContract.buildDocumentUri(AUTHORITY, name);
            File file = new File(folder, name);
            ShadowContentResolver resolver = shadowOf(PHApplication.instance.getContentResolver());
            // Each open gets a new stream; FileOutputStream creates the file or overwrites it.
            resolver.registerOutputStreamSupplier(uri, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    // The supplier can't throw a checked exception, so it is wrapped; this one
                    // fires if the folder is gone.
                    throw new IllegalStateException(e);
                }
            });
            resolver.registerInputStreamSupplier(uri, () -> {
                try {
                    // Reading a name that was never written ends in IllegalStateException.
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // No listing is served; only the call and the streams matter for these tests.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // A generic binary type, the same for every uri.
            return "application/octet-stream";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ActivitySettings settings;
    private SettingsOther page;

    @Before
    public void openPage() throws Exception {
        // Called first, before any preference is written or the activity is built.
        SettingsAppearanceTest.freshSettingsHelper();
        // A new folder per test, so a backup written by one test can't satisfy another.
        Documents.folder = Files.createTempDirectory("documents").toFile();
        // Registered before the activity exists so its resolver calls already reach the provider.
        Robolectric.setupContentProvider(Documents.class, AUTHORITY);
        settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        page = (SettingsOther) SettingsAppearanceTest.open(settings, R.id.action_fragmentHome_to_fragmentOther);
    }

    private static SharedPreferences file(String name) {
        // The name is the suffix, such as "appearance" or "notification".
        return PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_" + name, 0);
    }

    /** Clicks the entry, then answers the picker it starts with the given uri. */
    private void pick(String key, Uri answer) {
        page.findPreference(key).performClick();
        ShadowActivity shadow = shadowOf((Activity) settings);
        // The pending request has to be taken first: receiveResult matches the answer to its
        // intent.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // An OK result whose data is the picked uri, as a system picker returns.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(answer));
        // Lets the posted export or import finish and raise its toast.
        ShadowLooper.idleMainLooper();
    }

    private void shows(String text) {
        // Passes for a toast with a custom view showing the text or a plain text toast; the text
        // names the failure.
        assertTrue(text, ForumStandIn.shows(ShadowToast.getLatestToast().getView(), text)
                || text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void exportedBackupRestoresTheSettings() throws Exception {
        // commit writes synchronously, so the values are in place before the export reads them.
        file("appearance").edit().putInt("preferences_appearance_theme", 2)
                .putInt("preferences_appearance_start_fragment", 6).commit();
        file("notification").edit().putInt("preferences_notification_refresh", 3600).commit();

        // A folder is picked; the page names the file itself, which reaches the provider's call as
        // the display name.
        pick("preferences_other_export_settings", DocumentsContract.buildTreeDocumentUri(AUTHORITY, "backups"));
        shows(settings.getString(R.string.successfully_export));
        // The name the export asked for.
        File backup = new File(Documents.folder, "ph_beallitasok.bak");
        String text = new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8);
        // The backup opens with a version 2.0 header.
        assertTrue(text.startsWith("<backup version=\"2.0\"><preferences>"));

        // Cleared first, so the start fragment value can only come back from the backup.
        file("appearance").edit().clear().putInt("preferences_appearance_theme", 0).commit();
        file("notification").edit().putInt("preferences_notification_refresh", 300).commit();

        // Registers the streams for the same name again and hands that uri to the import.
        pick("preferences_other_import_settings", Documents.document("ph_beallitasok.bak"));
        shows(settings.getString(R.string.successfully_import));
        assertEquals(2, SettingsHelper.getThemeIndex());
        assertEquals(6, SettingsHelper.getStartFragmentIndex());
        // 3600 wins over the 300 written after the export.
        assertEquals(3600, file("notification").getInt("preferences_notification_refresh", 0));
    }

    @Test
    public void aBackupFileOpenedFromAnotherAppIsRestoredAfterTheQuestion() throws Exception {
        file("appearance").edit().putInt("preferences_appearance_theme", 2).commit();
        // Theme 2 is exported, then overwritten with 0, so only a restore can bring 2 back.
        pick("preferences_other_export_settings", DocumentsContract.buildTreeDocumentUri(AUTHORITY, "backups"));
        file("appearance").edit().putInt("preferences_appearance_theme", 0).commit();
        // ACTION_VIEW with the document uri, the way another app opens a file with this one.
        ActivitySettingsLoader loader = Robolectric.buildActivity(ActivitySettingsLoader.class,
                new Intent(Intent.ACTION_VIEW, Documents.document("ph_beallitasok.bak"))).setup().get();
        ShadowLooper.idleMainLooper();
        ((dialogs.ProgressDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        shows(settings.getString(R.string.successfully_import));
        // the restored file is in place for the app's next start
        File restored = new File(PHApplication.instance.getFilesDir().getParent(), "shared_prefs/hu.norrevo.hos_preferences_appearance.xml");
        assertTrue(new String(Files.readAllBytes(restored.toPath()), StandardCharsets.UTF_8).contains("name=\"preferences_appearance_theme\" value=\"2\""));
        // The loader closes once the import is done.
        assertTrue(loader.isFinishing());
    }

    @Test
    public void aWrongOrEmptyBackupGivesTheAppsMessage() throws Exception {
        // Three inputs: an empty file, a version 1.0 backup, and a version 2.0 one whose content
        // the import rejects.
        String[] files = {"", "<backup version=\"1.0\"><preferences>x</preferences></backup>",
                "<backup version=\"2.0\"><preferences>bm90IGEgYmFja3Vw</preferences></backup>"};
        // Index-aligned with files; the old version has its own message, the other two share one.
        String[] messages = {"hibás mentés", "a mentés verziója elavult", "hibás mentés"};
        file("appearance").edit().putInt("preferences_appearance_theme", 1).commit();
        for (int i = 0; i < files.length; i++) {
            // A separate name per case, so each gets its own uri and file.
            Files.write(new File(Documents.folder, "bad" + i).toPath(), files[i].getBytes(StandardCharsets.UTF_8));
            pick("preferences_other_import_settings", Documents.document("bad" + i));
            // The reason is formatted into unsuccessfully_import.
            shows(settings.getString(R.string.unsuccessfully_import, messages[i]));
        }
        // Theme 1 survives all three failed imports.
        assertEquals(1, SettingsHelper.getThemeIndex());
    }

    @Test
    public void resetClearsAppearanceAndNotifications() {
        file("appearance").edit().putInt("preferences_appearance_theme", 2).commit();
        file("notification").edit().putBoolean("preferences_notification_switch_mobile_data", true).commit();
        page.findPreference("preferences_other_settings_reset").performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // With the stored theme gone the helper gives 0.
        assertEquals(0, SettingsHelper.getThemeIndex());
        // The key is removed, not set to false.
        assertTrue(!file("notification").contains("preferences_notification_switch_mobile_data"));
    }
}
