/*
 * Turns a fetched profile HTML page into stored settings. onResult parses the page once, then
 * picks a field for each requested preference key with that key's own selector. Each non-empty
 * value is trimmed and written into the SharedPreferences held in extra. A working copy of the
 * keys tracks which are still unfilled, and the result is marked as failed only when both the name
 * and email keys stay unfilled. serialize is not supported, so this task only handles responses.
 */
package app.profile;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.crypto.tink.shaded.protobuf.ErrorReporter;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.models.TextResult;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.menu.AbstractMenuTask;

import app.settings.Logger2;

import org.jsoup.nodes.Element;

import app.parsing.PageParser;

import app.forum.request.ResponseListener;

/**
 * Parses the profile page and stores each requested credential field in the
 * shared preferences under its key.
 */
public final class ProfileHtmlLoader extends AbstractMenuTask {
    /**
     * Preference keys of the fields to be loaded.
     */
    public final HashSet<String> pendingKeys;

    /**
     * Preference keys of the user credential fields.
     */
    public static final List userCredentialKeys =
            Arrays.asList(
                    "preferences_user_credentials_nickname",
                    "preferences_user_credentials_avatar_url",
                    "preferences_user_credentials_name",
                    "preferences_user_credentials_email",
                    "preferences_user_credentials_ownpage",
                    "preferences_user_credentials_fb",
                    "preferences_user_credentials_skype",
                    "preferences_user_credentials_twitter",
                    "preferences_user_credentials_homepage",
                    "preferences_user_credentials_phone",
                    "preferences_user_credentials_public_mail",
                    "preferences_user_credentials_about",
                    "preferences_user_credentials_sign",
                    "preferences_user_credentials_stuff",
                    "preferences_user_credentials_city");


    /**
     * Creates a loader for the given keys.
     *
     * @param foreignMapper A key list to load
     * @param callback      A callback to receive the loaded data
     */
    public ProfileHtmlLoader(ResponseListener callback, List<String> foreignMapper) {
        super(callback);
        // Copies the keys into a fresh set, so duplicates collapse into one and later changes to
        // the caller's list do not affect this loader.
        pendingKeys = new HashSet<>();
        pendingKeys.addAll(foreignMapper);
    }


    @Override
    public final void onResult(Object result) {
        // Working copy of the keys still unfilled. A key leaves it only once a non-empty value is
        // stored, so a key that matches no case or fails to parse stays here.
        HashSet copyToParse = new HashSet<>(pendingKeys);
        // The response is taken to be the page HTML as a String; any other type throws a
        // ClassCastException here, before the loop and outside its catch.
        PageParser parser = PageParser.parse((String) result);
        // Iterates the original set while removing from the copy, so the set being iterated is
        // never modified.
        for (String key : pendingKeys) {
            // Stays null when the key matches no case, so nothing is stored for it.
            String uiSetter = null;
            try {
                switch (key) {
                    case "preferences_user_credentials_nickname": {
                        // Only the first text input is considered, and only when it is read-only.
                        // Its value is kept if it has at most 12 characters; a 13-character value
                        // leaves the key unfilled.
                        Element element = parser.document.body()
                                .selectFirst("input[type=text]");
                        if (element != null && element.hasAttr("readonly")) {
                            String value = element.attr("value");
                            if (value.length() <= 12)
                                uiSetter = value;
                        }
                        break;
                    }

                    case "preferences_user_credentials_avatar_url":
                        // A missing header or image makes selectFirst return null and the chain
                        // throw, which the outer catch reports. Removing every "/small" turns a
                        // src like .../small/a.png into .../a.png.
                        uiSetter = parser.document.selectFirst("header")
                                .selectFirst(".user-face > img")
                                .absUrl("src")
                                .replaceAll("/small", "");
                        break;

                    case "preferences_user_credentials_name":
                        // Here and in the cases below, a missing field makes selectFirst return
                        // null and the chain throw a NullPointerException. It is caught per key,
                        // so the other keys are still tried.
                        uiSetter = parser.document.body()
                                .selectFirst(PageParser.fieldSelector("realname"))
                                .text();
                        break;

                    case "preferences_user_credentials_email":
                        uiSetter = parser.document.body()
                                .selectFirst("input[type=email]")
                                .attr("value");
                        break;

                    case "preferences_user_credentials_ownpage":
                        // Unlike the other cases, a failure here is swallowed without being
                        // reported. The href of the first link whose href matches the ^/tag
                        // pattern is stored as is.
                        try {
                            uiSetter = parser.document.selectFirst("a[href~=^/tag]")
                                    .attr("href");
                        } catch (Exception ignored) {
                            // A missing profile link is not reported.
                        }
                        break;

                    case "preferences_user_credentials_fb":
                        uiSetter = parser.document.body()
                                .selectFirst(PageParser.fieldSelector("facebook"))
                                .text();
                        break;

                    case "preferences_user_credentials_skype":
                        uiSetter = parser.document.body()
                                .selectFirst(PageParser.fieldSelector("skype"))
                                .text();
                        break;

                    case "preferences_user_credentials_twitter":
                        uiSetter = parser.document.body()
                                .selectFirst(PageParser.fieldSelector("twitter"))
                                .text();
                        break;

                    case "preferences_user_credentials_homepage":
                        uiSetter = parser.document.body()
                                .selectFirst(PageParser.fieldSelector("url"))
                                .text();
                        break;

                    case "preferences_user_credentials_phone":
                        uiSetter = parser.document.body()
                                .selectFirst(PageParser.fieldSelector("tel"))
                                .text();
                        break;

                    case "preferences_user_credentials_public_mail":
                        uiSetter = parser.document.body()
                                .selectFirst(PageParser.fieldSelector("email_public"))
                                .text();
                        break;

                    case "preferences_user_credentials_about":
                        uiSetter = parser.document.body()
                                .selectFirst(PageParser.fieldSelector("about"))
                                .text();
                        break;

                    case "preferences_user_credentials_city":
                        uiSetter = parser.document.body()
                                .selectFirst(PageParser.fieldSelector("location"))
                                .text();
                        break;

                    case "preferences_user_credentials_sign":
                        uiSetter = parser.document.body()
                                .selectFirst(PageParser.fieldSelector("sign"))
                                .text();
                        break;

                    case "preferences_user_credentials_stuff":
                        uiSetter = parser.document.body()
                                .selectFirst(PageParser.fieldSelector("stuff"))
                                .text();
                        break;

                }
                // Null or empty results are skipped, leaving any value already stored under this
                // key untouched. The emptiness test runs on the untrimmed text, so a
                // whitespace-only value passes it and is stored as an empty string.
                if (!TextUtils.isEmpty(uiSetter)) {
                    copyToParse.remove(key);
                    ((SharedPreferences) extra).edit().putString(key, uiSetter.trim()).apply();
                }

            } catch (Exception ee) {
                // Reporting per key keeps one bad field from aborting the rest of the loop.
                ErrorReporter.report(ee);
            }
        }

        // Failure is declared only when both name and email remain unfilled. If either was not
        // requested, it is absent from the copy and this check cannot fire.
        if (copyToParse.containsAll(Arrays.asList("preferences_user_credentials_name",
                "preferences_user_credentials_email"))) {
            Logger2.getInstance().logWarning("Failed to get any fields");
            payload = TextResult.ofResource(R.string.failed_to_load);
        }

        // Reached on every path once the loop ends, whether or not the failure payload was set.
        dispatchToCallback();
    }

    @Override
    public final byte[] serialize(Object value) {
        // This task only consumes responses, so any attempt to serialize a value throws.
        throw new UnsupportedOperationException("not a request body");
    }
}
