/*
 * Restores app preferences from a backup document and copies preference files out to a working
 * folder. restoreBackup reads the chosen URI as text and rejects version 1.0. It then passes the
 * text of the preferences element to AesCrypto.decrypt, Base64-decodes the result into a temporary
 * zip in the cache, unzips it, and moves each known preference file into shared_prefs with an .xml
 * suffix. copyPreferences goes the other way: it copies shared_prefs/<name>.xml to a file named
 * without the suffix, which is the same naming restoreBackup matches in the archive's backup
 * folder. deleteRecursively and copyFile are the file helpers these steps rely on.
 */
package app.settings;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import app.crypto.AesCrypto;

import com.bumptech.glide.u12bc_2;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.Arrays;

import archive.ZipArchive;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Document;

/**
 * Diverse segédfüggvények és összetevők a beállítások mentéséhez/visszatöltéséhez
 */
public abstract class BackupRestore
{
    /**
     * Names are matched exactly against entries of the unzipped backup folder, without the .xml
     * suffix. restoreBackup skips any other entry and appends .xml when it moves a match into
     * shared_prefs.
     */
    public static final String[] PREFERENCE_FILES =
        {
            "hu.norrevo.hos_preferences_appearance",
            "hu.norrevo.hos_preferences_notification",
            "hu.norrevo.hos_preferences_default",
            "hu.norrevo.hos_preferences_other",
            "BubbleShowCasePrefs", "autocompletehistory", "CookiePersistence"

        };

    /**
     * Returns null when the restore completes, otherwise a short message for the user. There is
     * one message for a 1.0 backup, one for when the content resolver gives no stream, and one for
     * any exception thrown along the way, which is logged first. A single file that fails to move
     * only produces a warning and does not change the result.
     */
    public static String restoreBackup(Context mContext, Uri filePath)
    {
        String message = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try
        {
            inputStream = mContext.getContentResolver().openInputStream(filePath);
            if (inputStream != null)
            {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();
                Logger2.getInstance().logDebug("Getting data...");
                // Lines are joined with no separator, so line breaks in the backup are dropped
                // before parsing.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                String backup = stringBuilder.toString();

                // beállítás adatok visszaállítása
                Logger2.getInstance().logDebug("Restore Data: Appearance Setting...");
                Document doc = u12bc_2.ਲ(backup);
                // A missing backup or preferences element makes the calls below throw a
                // NullPointerException, which ends in the generic failure message.
                Element preferences = doc.select("preferences").first();
                // ha a mentés verziója 1.0
                if ("1.0".equals(doc.selectFirst("backup").attr("version")))
                {
                    // Only the exact text 1.0 is rejected. Any other value, including an absent
                    // attribute, which jsoup reads as an empty string, carries on to decryption.
                    message = "a mentés verziója elavult";
                    return message;
                }

                // a xml dekódolt tartalma base64 formátumban
                String b64 = AesCrypto.decrypt(preferences.text());
                // Flag 0 is Base64.DEFAULT; the decoded bytes are the zip archive written to the
                // cache below.
                byte[] binaryData = Base64.decode(b64, 0);

                // ideiglenes zip fájl létrehozás
                File file = new File(mContext.getCacheDir(), "zip");
                FileOutputStream fileFramebuffer = null;
                BufferedOutputStream outStream = null;
                // createNewFile leaves an existing cache file in place, but the FileOutputStream
                // below truncates it, so leftovers from an earlier run are overwritten.
                file.createNewFile(); // a zip fájl létrehozása
                try
                {
                    // a binary tartalom kiírása a zip fájlba
                    fileFramebuffer = new FileOutputStream(file);
                    outStream = new BufferedOutputStream(fileFramebuffer);
                    outStream.write(binaryData);
                }
                finally
                {
                    // Flushing before close puts the buffered bytes in the file before its length
                    // is checked. A failure here is logged and rethrown to the outer handler.
                    if (null != outStream) {
                        try
                            {
                                outStream.flush();
                                outStream.close();
                            }
                            catch (Exception e)
                            {
                                Logger2.getInstance().logThrowable(e);
                                throw(e);
                            }
                    }
                }

                try
                {
                    // An empty archive skips unzipping, but the zip file is still deleted below.
                    if (file.length() > 0)
                    {
                        // create a temp folder in the caching directory
                        File zipFolder = new File(mContext.getCacheDir(), "restore");
                        // unzip the content of the zip file in the folder which is created
                        new ZipArchive(file).unzip(zipFolder.getAbsolutePath());
                        // access the backup folder within the caching directory
                        File backupFolder = new File(zipFolder, "backup");
                        // hiányzó mappa esetén
                        if (!backupFolder.exists()) backupFolder.mkdirs();

                        File[] files = backupFolder.listFiles();
                        for (File f : files)
                        {
                            // Example: an entry named CookiePersistence becomes
                            // shared_prefs/CookiePersistence.xml, while an entry already ending in
                            // .xml does not match the list and is skipped.
                            final String filename = f.getName() + ".xml";
                            // only the known preference files are taken over
                            if (!f.isFile() || !Arrays.asList(PREFERENCE_FILES).contains(f.getName())) {
                                Logger2.getInstance().logWarning("Skip " + f.getName() + ". It's not a preference file");
                                continue;
                            }
                            // rename the bin to xml and move the xml file to the shared_prefs
                            if (f.renameTo(new File(new File(mContext.getFilesDir().getParent(), "shared_prefs"), filename))) {
                                Logger2.getInstance().logInfo("Restore: " + filename);
                            } else {
                                Logger2.getInstance().logWarning("Restore error: "+ filename);
                            }
                        }
                        // The extracted folder is removed only after every entry has been handled;
                        // files that were moved are no longer inside it.
                        deleteRecursively(zipFolder);
                    }

                    // delete the zip file from the caching directory
                    file.delete();
                    Logger2.getInstance().logDebug("OK...");
                }
                catch (Exception e) {
                    // Rethrown so the outer catch logs it and returns the failure message.
                    throw (e);
                }
            } else
            {
                message = "elérési probléma";
            }
        }
        catch (Exception e)
        {
            Logger2.getInstance().logThrowable(e);
            message = "hibás mentés";
        }
        finally
        {
            try
            {
                // The reader is closed before the stream it wraps.
                if (bufferedReader != null) bufferedReader.close();
                if (inputStream != null) inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return message;
    }


    /**
     * Delete the given directory together with its content
     */
    public static boolean deleteRecursively(File dir) {
        // Depth-first: children are deleted before the directory itself. The first child that
        // cannot be deleted stops the walk with false and leaves the rest in place. A directory
        // whose listing fails also gives false, and a plain file is simply deleted.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children == null) return false;
            for (String child : children) {
                boolean success = deleteRecursively(new File(dir, child));
                if (!success) {
                    Logger2.getInstance().logInfo("File NOT deleted "+child);
                    return false;
                }
            }
        }
        return dir.delete();
    }


    /**
     * Copy a file into another
     */
    public static void copyFile(File src, File dst) throws IOException {
        // The destination is created or truncated, and the whole source is handed to transferTo in
        // one call from offset 0.
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }


    public static void copyPreferences(File workingPath, String... files)
    {
        for (String prefname : files)
        {
            // The source is the shared_prefs folder beside the app files directory. Each copy
            // keeps the bare name; for example, shared_prefs/autocompletehistory.xml is copied to
            // workingPath/autocompletehistory.
            File pathToOld = new File(PHApplication.instance.getFilesDir().getParent(), "shared_prefs");
            File preferences = new File(pathToOld, prefname +".xml");
            // A missing preference file is only logged, and an IOException for one name is logged
            // without stopping the remaining names.
            try {
                if (preferences.exists())
                    copyFile(preferences, new File(workingPath, prefname));
                else
                    Logger2.getInstance().logWarning("Skip " + prefname + ". It's not available");
            } catch (IOException e) {
                Logger2.getInstance().logThrowable(e);
            }
        }
    }
}
