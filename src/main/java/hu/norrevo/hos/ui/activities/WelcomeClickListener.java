/*
 * One click handler shared by many screens: kind decides both how target is cast and what the
 * click does. Each case casts target to the type it expects, so a listener built with a mismatched
 * kind and target throws ClassCastException on its first click. The cases cover search,
 * navigation, support subscriptions, profile updates, launcher icon switching, blacklist undo,
 * link copying and opening outside pages. The default case treats target as a Context.
 */
package hu.norrevo.hos.ui.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.appyvet.materialrangebar.RangeBar;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import app.comments.ui.BlacklistAdapter;
import app.settings.Logger2;
import app.settings.SettingsHelper;
import app.forum.request.ForumRequests;
import app.fragments.SearchSheetFragment;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.PhotoLinks;
import hu.norrevo.hos.ui.fragments.init.FragmentInit;
import hu.norrevo.hos.ui.fragments.init.FragmentInitWelcome;
import hu.norrevo.hos.ui.fragments.login.FragmentLoginEntry;
import hu.norrevo.hos.ui.fragments.settings.FragmentBlacklist;
import hu.norrevo.hos.utils.DeviceSupport;
import app.ui.AppIconEntry;
import app.ui.IconAdapter;
import listeners.SearchListener;
import app.sections.TopicsFragment;
import ui.search.CommentTextSizeViews;
import util.exceptions.Preconditions2;
import views.ViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class WelcomeClickListener implements View.OnClickListener {


    public final Object target;
    public final int kind;

    public WelcomeClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        Context context;
        switch (kind) {
            // Restarts the hardware item search. It hides the keyboard, empties the adapter and
            // resets page to 0 before loading page 0, so new results do not pile onto the old
            // list.
            case 0: {
                ActivityHwItemSearch search = (ActivityHwItemSearch) target;
                ViewUtils.hideKeyboard(v);
                search.adapter.clearItems();
                search.page = 0;
                search.loadPage(0);
                break;
            }
            case 1: {
                ((BaseActivity) target).openSupport();
                break;
            }
            // Here the target is a WidgetPreviewManager whose host is an ActivityImage, and the
            // click toggles that activity's system UI.
            case 2: {
                ((ActivityImage) ((WidgetPreviewManager) target).host).toggleSystemUi();
                break;
            }
            case 3: {
                EditText editText = (EditText) target;
                DeviceSupport.applyPattern(editText, DeviceSupport.DEFAULT_PATTERN);
                break;
            }
            case 4: {
                ActivitySettings activitySettings = (ActivitySettings) target;
                activitySettings.onBackPressed();
                break;
            }
            case 5: {
                ActivitySupport support = (ActivitySupport) target;
                // The clicked view's tag carries the product id to subscribe to. A view without a
                // tag is only logged, and nothing else happens.
                if (v.getTag() == null) {
                    Logger2.getInstance();
                    Object[] args = new Object[0];
                    Logger2.log("Unknown subscription", args);
                } else {
                    String tag = (String) v.getTag();
                    com.limurse.iap.BillingService billingService = support.billingService;
                    Map map = billingService.productDetails;
                    // Subscribing needs product details already loaded for that id. A missing key
                    // or a null entry is logged as billing not ready, and no purchase starts.
                    if (map.containsKey(tag) && map.get(tag) != null) {
                        billingService.subscribe(support, tag, null, null);
                    } else {
                        billingService.log("buy. Google billing service is not ready. (SKU is not ready -2)");
                    }
                }
                break;
            }
            case 6: {
                ActivityUploadedFiles files = (ActivityUploadedFiles) target;
                Intent intent = new Intent();
                // Returns the selected view's PhotoLinks under the "res" extra with result code
                // -1, which is Activity.RESULT_OK, then closes the screen.
                intent.putExtra("res", (PhotoLinks) files.selectedView.getTag());
                files.setResult(-1, intent);
                files.finish();
                break;
            }
            case 7: {
                ActivityUserData data = (ActivityUserData) target;
                // Builds the profile map by handing each edit box, its preference key and the
                // shared map to collectChangedField. The filled map goes to updateUserProfile
                // together with a callback created around the activity.
                HashMap map = new HashMap<>();
                data.passwordEdit.getText().length();
                ActivityUserData.collectChangedField(data.skypeEdit, "preferences_user_credentials_skype", map);
                ActivityUserData.collectChangedField(data.fullNameEdit, "preferences_user_credentials_name", map);
                ActivityUserData.collectChangedField(data.facebookEdit, "preferences_user_credentials_fb", map);
                ActivityUserData.collectChangedField(data.twitterEdit, "preferences_user_credentials_twitter", map);
                ActivityUserData.collectChangedField(data.homepageEdit, "preferences_user_credentials_homepage", map);
                ActivityUserData.collectChangedField(data.phoneEdit, "preferences_user_credentials_phone", map);
                ActivityUserData.collectChangedField(data.publicEmailEdit, "preferences_user_credentials_public_mail", map);
                ActivityUserData.collectChangedField(data.aboutEdit, "preferences_user_credentials_about", map);
                ActivityUserData.collectChangedField(data.signEdit, "preferences_user_credentials_sign", map);
                ActivityUserData.collectChangedField(data.cityEdit, "preferences_user_credentials_city", map);
                ActivityUserData.collectChangedField(data.stuffEdit, "preferences_user_credentials_stuff", map);
                ForumRequests.updateUserProfile(map, new com.google.firebase.components.u35d2(data, 2), data);
                break;
            }
            case 8: {
                // Reads the query and the three other text fields and hides the keyboard. With a
                // listener set, it passes them along with the exact, image and link switch states;
                // with no listener, the sheet is only dismissed.
                SearchSheetFragment sheet = (SearchSheetFragment) target;
                Editable query = sheet.searchInput.getText();
                Editable min = sheet.userSourceView.getText();
                Editable max = sheet.userDestView.getText();
                Editable place = sheet.avoidEdit.getText();
                ViewUtils.hideKeyboard(sheet.searchInput);
                SearchListener listener = sheet.bellsSheet;
                if (listener == null) {
                    sheet.dismiss();
                } else {
                    listener.onSearchQuery(query, min, max, place, sheet.exactSwitch.isChecked(),
                            sheet.imageSwitch.isChecked(), sheet.linkSwitch.isChecked());
                }
                break;
            }
            case 9: {
                ((RangeBar) ((CommentTextSizeViews) target).rangeBar).ᇘ(100.0F);
                break;
            }
            case 10: {
                // Opens an outside page from the fragment's activity, with true as the last
                // openUrl argument, whereas the default case passes false.
                DeviceSupport.openUrl(((FragmentInit) target).requireActivity(), "https://hu-hu.facebook.com/PROHARDVER/", true);
                break;
            }
            case 11: {
                // Here the target is a View; the navigation controller found from it moves from
                // the welcome screen to the login entry screen.
                Preconditions2.findNavController((View) target).navigate(R.id.action_fragmentInitWelcome_to_fragmentLoginEntry);
                break;
            }
            case 12: {
                FragmentInitWelcome welcome = (FragmentInitWelcome) target;
                // The page opens only when the default locale string is exactly "hu_HU". Any other
                // locale, including a plain "hu", gets an error toast instead.
                if ("hu_HU".equals(Locale.getDefault().toString())) {
                    DeviceSupport.openInBrowser(v.getContext(), "https://prohardver.hu/index.html");
                } else {
                    AppUtils.makeErrorToast(welcome.requireContext(), "Még nem elérhető", 0).show();
                }
                break;
            }
            case 13: {
                ((FragmentLoginEntry) target).loadCaptcha();
                break;
            }
            case 14: {
                context = ((TopicsFragment) target).requireActivity();
                // Starts the topic search screen, using the fragment's activity as the context.
                context.startActivity(new Intent(context, ActivityTopicSearch.class));
                break;
            }
            case 15: {
                FragmentBlacklist.showUrlDialog(((FragmentBlacklist) target).requireActivity(), null, -1);
                break;
            }
            case 16: {
                AppIconEntry entry = (AppIconEntry) target;
                String suffix = entry.componentSuffix;
                // The chosen icon suffix is saved to the appearance preferences before any
                // launcher component changes.
                com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit()
                        .putString("preferences_appearance_icon", suffix).apply();
                context = v.getContext();
                // Disable every launcher alias, then enable only the chosen one
                Iterator iterator = IconAdapter.ICONS.iterator();
                while (iterator.hasNext()) {
                    String component = "com.talrobex.ph." + ((AppIconEntry) iterator.next()).componentSuffix;
                    // In setComponentEnabledSetting, state 2 is COMPONENT_ENABLED_STATE_DISABLED
                    // and the flag 1 is DONT_KILL_APP, so the app keeps running while aliases
                    // change.
                    context.getPackageManager()
                            .setComponentEnabledSetting(new ComponentName(context.getPackageName(), component), 2, 1);
                }
                // This must come after the loop. The loop also disables the chosen alias if it is
                // in ICONS, so enabling it first would leave no alias enabled; state 1 is
                // COMPONENT_ENABLED_STATE_ENABLED.
                String component = "com.talrobex.ph." + entry.componentSuffix;
                context.getPackageManager()
                        .setComponentEnabledSetting(new ComponentName(context.getPackageName(), component), 1, 1);
                break;
            }
            case 17: {
                // Restores a removed blacklist entry by reinserting lastKey at lastPosition,
                // notifying the adapter of that one row and saving the whole list. lastPosition
                // must lie between 0 and the list size, or add throws IndexOutOfBoundsException.
                BlacklistAdapter blacklistAdapter = (BlacklistAdapter) target;
                blacklistAdapter.blacklist.add(blacklistAdapter.lastPosition, blacklistAdapter.lastKey);
                blacklistAdapter.notifyItemRangeInserted(blacklistAdapter.lastPosition, 1);
                SettingsHelper.saveBlacklist(blacklistAdapter.blacklist);
                break;
            }
            case 18: {
                com.bumptech.glide.u5e8_2.ୡ(PHApplication.instance, ((Comment) target).getIdUrl(), ((Comment) target).getIdUrl(), v.getContext().getString(R.string.link_copied));
                break;
            }
            default:
                // Here the target is a Context. After the outside form opens,
                // preferences_test_apply is stored as true in the other-preferences file with
                // apply, which writes asynchronously.
                DeviceSupport.openUrl((Context) target, "https://docs.google.com/forms/d/FORM_ID", false);
                com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_other").edit()
                        .putBoolean("preferences_test_apply", true).apply();
                break;
        }
    }
}
