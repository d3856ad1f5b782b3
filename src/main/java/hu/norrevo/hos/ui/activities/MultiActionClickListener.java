/*
 * Handles a dialog button, with the behaviour picked by an action code and two untyped arguments
 * cast to suit each branch. The actions open a link from the home screen, insert a tag link into a
 * comment, submit edited comment text, apply a picked colour to widget previews, delete chosen
 * cookies, or open a link from any context. Callers must pair each action code with arguments of
 * the matching types. The cookie branch removes the chosen cookies, installs a new cookie
 * persistor on the application and rebuilds its request queues.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.rarepebble.colorpicker.ColorPickerView;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.DeviceSupport;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object firstArg;
    public final Object secondArg;

    public MultiActionClickListener(final int action, final Object firstArg, final Object secondArg) {
        this.action = action;
        this.firstArg = firstArg;
        this.secondArg =  secondArg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                ((ActivityHome) firstArg).getClass();
                String extractedUrl = (String) secondArg;
                // The last argument is false here; the default branch makes the same call with
                // true.
                DeviceSupport.openLink((ActivityHome) firstArg, extractedUrl, false);
                break;
            }
            case 1: {
                ActivityNewComment comment = (ActivityNewComment) firstArg;
                AppCompatAutoCompleteTextView tagText = (AppCompatAutoCompleteTextView) secondArg;
                comment.getClass();
                // A tag link is inserted only when shouldShowBadge returns true; otherwise the pro
                // warning is shown and nothing is inserted.
                if (PHApplication.shouldShowBadge()) {
                    // NFD normalisation splits accented letters into a base letter plus combining
                    // marks. Every non-ASCII character is then removed and the first double
                    // underscore collapsed to one. For example, "Árvíztűrő" becomes "Arvizturo".
                    String source = Normalizer.normalize(tagText.getText(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").replaceFirst("__", "_");
                    String link = "https://garrilia.hu/tag/" + source + ".html";
                    // The visible link text keeps the original characters; only the URL path is
                    // reduced to ASCII.
                    comment.insertLink(link, tagText.getText(), null);
                } else {
                    AppUtils.showProWarning(comment);
                }
                break;
            }
            case 2: {
                ActivityNewComment comment = (ActivityNewComment) firstArg;
                EditText editText = (EditText) secondArg;
                comment.getClass();
                comment.dispatchSubmit(String.valueOf(editText.getText()), false);
                break;
            }
            case 3: {
                final Marker colorListener = (Marker) firstArg;
                ColorPickerView colorPickerView = (ColorPickerView) secondArg;
                // A null listener leaves nothing to update, so the picked colour is dropped.
                if (colorListener != null) {
                    WidgetTextSizeListener listener = (WidgetTextSizeListener) colorListener;
                    // Type 1 stores the picked colour as the text colour and any other type stores
                    // it as the background colour. Both then redraw the preview with the current
                    // background, visibility and text tint.
                    switch (listener.type) {
                        case 1:
                            WidgetConfigureActivity activity = listener.activity;
                            activity.textColor = colorPickerView.getColor();
                            WidgetPreviewManager adapter = activity.adapter;
                            for (int i = 0; i < adapter.getCount(); i++) {
                                WidgetConfigureActivity activity1 = (WidgetConfigureActivity) ((WidgetPreviewManager) adapter).host;
                                // Each pass looks up the preview by the id from getPageViewId and
                                // skips the redraw when that view is not in the current layout.
                                View view = activity1.findViewById(adapter.getPageViewId());
                                if (view != null) {
                                    view.findViewById(R.id.widget).setBackgroundColor(activity1.bgColor);
                                    activity1.updateWidgetVisibility(view);
                                    WidgetConfigureActivity.tintViews(view, activity1.textColor);
                                }
                            }
                            break;
                        default:
                            activity = listener.activity;
                            activity.bgColor = colorPickerView.getColor();
                            adapter = activity.adapter;
                            for (int i = 0; i < adapter.getCount(); i++) {
                                WidgetConfigureActivity activity1 = (WidgetConfigureActivity) adapter.host;
                                View view = activity1.findViewById(adapter.getPageViewId());
                                if (view != null) {
                                    view.findViewById(R.id.widget).setBackgroundColor(activity1.bgColor);
                                    activity1.updateWidgetVisibility(view);
                                    WidgetConfigureActivity.tintViews(view, activity1.textColor);
                                }
                            }
                    }
                }
                break;
            }
            case 4: {
                List<Cookie> cookies = (List<Cookie>) firstArg;
                boolean[] markedCookies = (boolean[]) secondArg;
                List<Cookie> deletedCookies = new ArrayList<>();
                // markedCookies is indexed in step with cookies and must be at least as long. Only
                // entries marked true are deleted.
                for (int i = 0; i < cookies.size(); i++) {
                    if (markedCookies[i]) {
                        deletedCookies.add(cookies.get(i));
                    }
                }
                // The deletion goes through the current persistor before it is replaced. A new
                // SharedPrefsCookiePersistor is then created for the application and the request
                // queues are rebuilt after the swap.
                PHApplication.instance.cookiePersistor.removeAll(deletedCookies);
                PHApplication application = PHApplication.instance;
                application.getClass();
                application.cookiePersistor = new SharedPrefsCookiePersistor(application);
                PHApplication.instance.rebuildRequestQueues();
                break;
            }
            default: {
                // The default branch treats the first argument as any Context and opens the text
                // as a link, passing true.
                String popupText = (String) secondArg;
                DeviceSupport.openLink((Context) firstArg, popupText, true);
            }
        }
    }

}
