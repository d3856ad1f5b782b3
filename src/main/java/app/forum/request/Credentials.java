/*
 * Keeps login data in two SharedPreferences files and runs the first login step from a fetched
 * login page. The cache file holds the form identifier (fid) and the finished-login flag. The
 * credentials file holds the plain email plus the password and fid, both encrypted with AesCrypto.
 * parseLoginPage pulls the form action and fid out of the page. It then either queues a login
 * request or stores the credentials directly and reports through the callback's onLoginResult.
 */
package app.forum.request;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.crypto.AesCrypto;
import app.settings.Logger2;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Credentials {
    public final String email;
    public final String password;
    public final String token;
    public final String referer;

    public Credentials(String email, String password, String token, String referer) {
        this.email = email;
        this.password = password;
        // A null token or referer becomes an empty string. Email and password are kept exactly as
        // passed, null included.
        this.token = token == null ? "" : token;
        this.referer = referer == null ? "" : referer;
    }

    /**
     * Writes only a non-empty fid that differs from the cached one, so saving the same fid twice
     * causes no second write.
     */
    public static void saveFid(String fid) {
        if (!TextUtils.isEmpty(fid) && !TextUtils.equals(getFid(), fid)) {
            SharedPreferences preferences = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_cache");
            preferences.edit().putString("preferences_cache_fid", fid).apply();
        }
    }

    /**
     * If AesCrypto throws, the exception leaves before apply runs, so nothing from this call is
     * saved, not even the email.
     */
    public static void saveCredentials(String email, String password, String fid) throws GeneralSecurityException {
        SharedPreferences preferences = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials");
        preferences.edit().putString("preferences_user_credentials_email", email)
                         .putString("preferences_user_credentials_password", AesCrypto.encrypt(password))
                         .putString("preferences_user_credentials_fidentifier", AesCrypto.encrypt(fid))
                         .apply();
    }

    /**
     * Checks run in order: the finished-login flag, then a non-empty email and password, then a
     * non-empty stored fid. For example, a saved email and password without the flag still gives
     * false.
     */
    public static boolean isLoggedIn() {
        SharedPreferences cache = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_cache");
        if (!cache.getBoolean("preferences_cache_finished_login", false)) {
            return false;
        } else if (!hasCredentials()) {
            return false;
        } else {
            SharedPreferences prefs = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials");
            return !TextUtils.isEmpty(prefs.getString("preferences_user_credentials_fidentifier", null));
        }
    }
    
    public static String getFid() {
        return com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_cache")
                .getString("preferences_cache_fid", null);
    }

    public static boolean hasCredentials() {
        SharedPreferences preferences = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials");
        if (TextUtils.isEmpty(preferences.getString("preferences_user_credentials_email", ""))) {
            return false;
        }
        return !TextUtils.isEmpty(preferences.getString("preferences_user_credentials_password", ""));
    }

    public final void parseLoginPage(androidx.privacysandbox.ads.adservices.java.internal.u35d2 callback, String page) {
        // Group 1 captures the form action up to the next quote or backslash, and group 2 captures
        // the first value attribute after it. The lazy quantifiers keep each capture to the
        // nearest match.
        Matcher actionMatcher = Pattern.compile("form method=\"post\".*?action=\"(.+?)[\"\\\\].*?value=\"(.+?)[\"\\\\]", 72).matcher(page);
        if (actionMatcher.find()) {
            String actionUrl = actionMatcher.group(1);
            try {
                actionUrl = URLDecoder.decode(actionUrl, hu.norrevo.hos.utils.HtmlTextParser.CHARSET);
            } catch (UnsupportedEncodingException ignored) {}
            Logger2 logger = Logger2.getInstance();
            String message = androidx.activity.u41fa_2.ⳑ("url found: ", actionUrl);
            Object[] args = new Object[0];
            logger.getClass();
            Logger2.logDebug(message, args);

            String fid = actionMatcher.group(2);
            Logger2 logger2 = Logger2.getInstance();
            String fidMsg = androidx.activity.u41fa_2.ⳑ("fid found: ", fid);
            Object[] fidArgs = new Object[0];
            logger2.getClass();
            Logger2.logDebug(fidMsg, fidArgs);

            if (!TextUtils.isEmpty(fid)) {
                saveFid(fid);
                // The request URL is built from the site origin and the decoded action. The fid
                // goes both into the request and into the response handler, which saves it with
                // the credentials on success.
                String fullUrl = androidx.activity.u41fa_2.ⳑ("https://garrilia.hu", actionUrl);
                LoginRequest request = new LoginRequest(this, fullUrl, new LoginResponseHandler(this, fid, callback), new ErrorMessageCallback(callback, 1), fid);
                // The outcome arrives later through LoginResponseHandler or ErrorMessageCallback,
                // so this path returns without calling the callback itself.
                PHApplication.instance.addToRequestQueue(request, "Trying to login", true);
                return;
            }
        }
        Logger2 warnLogger = Logger2.getInstance();
        Object[] warnArgs = new Object[0];
        warnLogger.getClass();
        Logger2.logWarning("fid not found in page. 2nd try", warnArgs);
        
        // Fallback when no post form matched: the first value attribute after a form id is taken
        // as the identifier and saved with the credentials, with no login request sent.
        Matcher idMatcher = Pattern.compile("<form id.+?value=\"(.+?)\"", 72).matcher(page);
        if (idMatcher.find()) {
            String identifier = idMatcher.group(1);
            try {
                saveCredentials(this.email, this.password, identifier);
                callback.onLoginResult(1, "");
                return;
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
        
        Logger2 finalWarnLogger = Logger2.getInstance();
        Object[] finalWarnArgs = new Object[0];
        finalWarnLogger.getClass();
        Logger2.logWarning("2nd fid not found", finalWarnArgs);
        callback.onLoginResult(2, PHApplication.instance.getString(R.string.internal_error));
    }
}
