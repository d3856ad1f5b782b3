/*
 * Handles what the settings screen's pickers return. Export builds the backup in a scratch cache
 * folder, zips and encrypts it in memory, then writes one file into the picked tree through
 * DocumentsContract. Import hands the file to BackupRestore and, on success, reopens the
 * preference files and recreates the activity. Both paths show the outcome in a long toast, with
 * the short error string as the format argument.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Base64;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.talrobex.isolated.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.crypto.AesCrypto;
import app.settings.BackupRestore;
import app.settings.Logger2;
import hu.norrevo.hos.ui.fragments.settings.SettingsOther;

/**
 * Result of the settings screen's folder and file pickers. Kind 0 (export): writes a backup into
 * the picked folder: the preference files (BackupRestore.PREFERENCE_FILES) zipped under "backup/",
 * Base64, AES-encrypted, wrapped in &lt;backup version="2.0"&gt;&lt;preferences&gt;. Kind 1
 * (import): restores the picked backup file with BackupRestore.restoreBackup.
 */
public final class BackupResultCallback implements ActivityResultCallback<ActivityResult> {

    /**
     * Display name of the document that export creates in the folder tree the user picked.
     */
    public static final String BACKUP_NAME = "ph_beallitasok.bak";

    public final SettingsOther fragment;
    public final int kind;

    public BackupResultCallback(SettingsOther fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled pick or one without a uri returns silently, so no toast appears.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        Activity activity = fragment.requireActivity();
        Uri uri = result.getData().getData();
        if (kind == 0) {
            String error = export(activity, uri);
            Toast.makeText(activity, error == null ? activity.getString(R.string.successfully_export)
                    : activity.getString(R.string.unsuccessfully_export, error), Toast.LENGTH_LONG).show();
        } else {
            String error = BackupRestore.restoreBackup(activity, uri);
            Toast.makeText(activity, error == null ? activity.getString(R.string.successfully_import)
                    : activity.getString(R.string.unsuccessfully_import, error), Toast.LENGTH_LONG).show();
            if (error == null) {
                // The restored files replaced those on disk: the preferences this process holds open read them again.
                for (String name : BackupRestore.PREFERENCE_FILES) {
                    activity.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
                }
                // Recreating rebuilds the screen so it shows the restored values.
                activity.recreate();
            }
        }
    }

    /** Null on success, otherwise a short message. */
    public static String export(Context context, Uri treeUri) {
        File work = new File(context.getCacheDir(), "export");
        File backup = new File(work, "backup");
        try {
            // Clearing first removes leftovers of an earlier run, so only this run's copies are
            // zipped; if the folder could not be removed, mkdirs returns false and export stops
            // with the write error.
            BackupRestore.deleteRecursively(work);
            if (!backup.mkdirs()) {
                return "írási probléma";
            }
            BackupRestore.copyPreferences(backup, BackupRestore.PREFERENCE_FILES);
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
                // listFiles returns null on an I/O error, which leaves an empty archive instead of
                // failing.
                File[] files = backup.listFiles();
                if (files != null) {
                    for (File file : files) {
                        zip.putNextEntry(new ZipEntry("backup/" + file.getName()));
                        try (InputStream in = new FileInputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                zip.write(buffer, 0, read);
                            }
                        }
                        zip.closeEntry();
                    }
                }
            }
            // Closing the zip stream wrote its central directory, so these bytes are a complete
            // archive; NO_WRAP keeps the Base64 text on one line inside the XML element.
            String payload = AesCrypto.encrypt(Base64.encodeToString(zipped.toByteArray(), Base64.NO_WRAP));
            String xml = "<backup version=\"2.0\"><preferences>" + payload + "</preferences></backup>";
            ContentResolver resolver = context.getContentResolver();
            // The picker returns a tree uri, and createDocument needs the document uri of the
            // tree's root as the parent folder.
            Uri folder = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
            Uri target = DocumentsContract.createDocument(resolver, folder, "application/octet-stream", BACKUP_NAME);
            if (target == null) {
                return "elérési probléma";
            }
            try (OutputStream out = resolver.openOutputStream(target)) {
                // openOutputStream can return null; that case gives the same access error as a
                // failed create.
                if (out == null) {
                    return "elérési probléma";
                }
                out.write(xml.getBytes(StandardCharsets.UTF_8));
            }
            return null;
        } catch (IOException | java.security.GeneralSecurityException | RuntimeException e) {
            Logger2.logThrowable(e);
            return "hibás mentés";
        } finally {
            BackupRestore.deleteRecursively(work);
        }
    }
}
