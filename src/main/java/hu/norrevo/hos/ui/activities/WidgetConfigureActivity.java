/*
 * Configuration screen for a home-screen widget instance. Every setting lives in its own
 * SharedPreferences file named "WidgetConfig" plus the widget id, read through the static helpers
 * and written by saveSettings. onCreate resolves the widget id and its type (list or flipper),
 * loads the stored values into the checkboxes, seek bar and colors, and wires the listeners that
 * refresh the ViewPager preview. Saving goes through checkWarningThenPermission and
 * checkOverlayPermission before saveSettings persists everything, refreshes the widget, returns
 * RESULT_OK with the id and finishes. Back presses show a confirmation dialog instead of leaving
 * at once.
 */
package hu.norrevo.hos.ui.activities;

import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rarepebble.colorpicker.ColorPickerView;
import com.talrobex.isolated.R;
import com.talrobex.misc.AppUtils;
import com.xw.repo.BubbleSeekBar;

import app.ui.binding.SettingsBinding;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.provider.WidgetProvider;
import hu.norrevo.hos.provider.WidgetProvider2;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.ThemeColors;
import app.settings.Logger2;
import alert.AlertDialogBuilder;
import ui.ResultType;
import views.ViewUtils;
import views.ToolbarBinding;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class WidgetConfigureActivity extends BaseActivity implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

  public static final int INVALID_ID = AppWidgetManager.INVALID_APPWIDGET_ID;
  /**
   * Stays INVALID_ID unless the launching intent carries EXTRA_APPWIDGET_ID; onCreate finishes the
   * activity early in that case.
   */
  public int appWidgetId = INVALID_ID;

  /**
   * Loaded in onCreate from key "bgc", falling back to the theme's background color; saved back
   * under the same key.
   */
  public int bgColor;

  public int textColor;

  public SettingsBinding binding;

  public WidgetPreviewManager adapter;

  /**
   * 1 when the widget's provider class is WidgetProvider2 and 0 otherwise; stored under "wid" and
   * used to pick the flipper or list preview layout.
   */
  public int widgetType;

  /**
   * Walks the view tree recursively. Only TextViews with the widget title ids or tvRefresh get the
   * text color, and only non-group views with the settings or arrow ids get an image tint. Each
   * recursive call has its own try, so a failing child is caught there and its siblings are still
   * processed.
   */
  public static void tintViews(View view, int color) {
    try {
      if (view instanceof ViewGroup) {
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
          View child = viewGroup.getChildAt(i);
          tintViews(child, color);
        }
      } else if (view instanceof TextView) {
        int id = view.getId();
        if (id == R.id.tvWidget0 || id == R.id.tvWidget1 || id == R.id.tvWidget2
            || id == R.id.tvRefresh) {
          ((TextView) view).setTextColor(color);
        } else {
          Logger2.getInstance();
        }
      } else {
        int id = view.getId();
        if (id == R.id.ivSettings || id == R.id.ivPrevious || id == R.id.ivNext) {
          ((ImageView) view).setImageTintList(ColorStateList.valueOf(color));
        }
      }
    } catch (final Exception e) {
      com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
    }
  }

  /**
   * Example: widget id 7 reads and writes the private preferences file "WidgetConfig7".
   */
  public static SharedPreferences getPrefs(Context context, int appWidgetId) {
    return context.getSharedPreferences("WidgetConfig" + appWidgetId, Context.MODE_PRIVATE);
  }

  /**
   * Static entry point that goes straight to the base back behavior, skipping the confirmation
   * dialog in onBackPressed.
   */
  public static void leave(WidgetConfigureActivity activity) {
    activity.superOnBackPressed();
  }

  /**
   * Only COMMENTED, FAVOURITE and MESSAGE have preference keys; any other type throws, so callers
   * must not pass one.
   */
  public static String getTypeSuffix(TopicType type) {
    switch (type) {
      case COMMENTED:
        return "_commented";
      case FAVOURITE:
        return "_favorite";
      case MESSAGE:
        return "_private";
      default:
        throw new RuntimeException("unsupported");
    }
  }

  /**
   * A list's stored flag falls back to whether its type is enabled. For a fresh widget both keys
   * are absent, so "en_commented" defaults to true and "en_list_commented" therefore also reads
   * true.
   */
  public static boolean isListEnabled(Context context, int appWidgetId, TopicType type) {
    return getPrefs(context, appWidgetId).getBoolean("en_list" + getTypeSuffix(type),
        isTypeEnabled(context, appWidgetId, type));
  }

  public static boolean isTypeEnabled(Context context, int appWidgetId, TopicType type) {
    return getPrefs(context, appWidgetId).getBoolean("en" + getTypeSuffix(type), true);
  }

  /**
   * Writes through the application instance, so it works without an activity; apply() saves
   * asynchronously.
   */
  public static void saveBoolean(String name, int id, boolean value) {
    getPrefs(PHApplication.instance, id)
        .edit()
        .putBoolean(name, value)
        .apply();
  }

  /**
   * Returns quietly when the launcher cannot pin widgets. The callback PendingIntent reopens this
   * activity once the widget is placed.
   */
  public static void requestPinWidget(final FragmentActivity act, final Class providerClass) {
    final AppWidgetManager widgetManager =
        AppWidgetManager.getInstance(act);
    if (!widgetManager.isRequestPinAppWidgetSupported()) {
      return;
    }
    final ComponentName providerComponentName = new ComponentName(act, providerClass);
    Intent intent = new Intent(act, WidgetConfigureActivity.class);
    int id = NotificationUtils.NO_FLAGS;
    // From Android S on, every PendingIntent must state its mutability explicitly, so FLAG_MUTABLE
    // is added there.
    PendingIntent pendingIntent = PendingIntent.getActivity(act,
        0,
        intent,
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            : PendingIntent.FLAG_UPDATE_CURRENT);
    widgetManager.requestPinAppWidget(
        providerComponentName,
        new Bundle(),
        pendingIntent);
  }

  @Override
  public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Only results for request code 1939 trigger a save; all other codes go to the base class.
    switch (requestCode) {
      case 1939:
        saveSettings();
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public final void onBackPressed() {
    // A "wid" value still at Integer.MIN_VALUE means this widget was never saved, so a longer
    // warning is shown.
    String msg = Integer.MIN_VALUE == getPrefs(this, appWidgetId).getInt("wid", Integer.MIN_VALUE)
        ? "Mentés nélkül lépsz ki?\nFennmaradhat egy rosszul beállított widget."
        : "Mentés nélkül lépsz ki?";
    AlertDialogBuilder builder = new AlertDialogBuilder(this);
    builder.setTitle(R.string.warn);
    builder.setMessage(msg);
    builder.setNegativeButton(R.string.cancel, null);
    // The positive and neutral buttons hand over to DialogClickListener with codes 0 and 1. The
    // cancel button has no listener.
    builder.setPositiveButton(R.string.ok, new DialogClickListener(this, 0));
    builder.setNeutralButton(R.string.save, new DialogClickListener(this, 1));
    builder.create()
        .show();
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    int id = buttonView.getId();
    if (id == R.id.cbVisibilityCommented) {
      binding.secondBox.setEnabled(isChecked);
    } else if (id == R.id.cbVisibilityFavorites) {
      binding.fourthBox.setEnabled(isChecked);
    } else if (id == R.id.cbVisibilityPrivates) {
      binding.sixthBox.setEnabled(isChecked);
    }
    adapter.clearPages();
  }

  @Override
  public void onClick(View view) {
    // Opens the color picker with the current color. Mode 1 of WidgetTextSizeListener handles text
    // color and mode 2 handles background color.
    int id = view.getId();
    if (id == R.id.btnTextColor) {
      showColorPicker(textColor, new WidgetTextSizeListener(this, 1));
    } else if (id == R.id.btnBgColor) {
      showColorPicker(bgColor, new WidgetTextSizeListener(this, 2));
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    applyStatusBarColor();

    // Set before anything else, so finishing early or leaving without saving reports the widget
    // configuration as cancelled to the host.
    setResult(RESULT_CANCELED);

    // Each requireView call throws at once, naming the missing id, if the layout lacks a view the
    // binding or previews depend on.
    View root = getLayoutInflater().inflate(R.layout.activity_widget_configure, null, false);
    requireView(root, R.id.btnBgColor);
    AppCompatButton saveButton = (AppCompatButton) requireView(root, R.id.btnSave);
    requireView(root, R.id.btnTextColor);
    AppCompatCheckBox moreLinesBox = (AppCompatCheckBox) requireView(root, R.id.cbMoreLines);
    CheckBox commentedBox = (CheckBox) requireView(root, R.id.cbVisibilityCommented);
    CheckBox commentedListBox = (CheckBox) requireView(root, R.id.cbVisibilityCommentedList);
    CheckBox favoritesBox = (CheckBox) requireView(root, R.id.cbVisibilityFavorites);
    CheckBox favoritesListBox = (CheckBox) requireView(root, R.id.cbVisibilityFavoritesList);
    AppCompatCheckBox privatesBox = (AppCompatCheckBox) requireView(root, R.id.cbVisibilityPrivates);
    AppCompatCheckBox privatesListBox =
        (AppCompatCheckBox) requireView(root, R.id.cbVisibilityPrivatesList);
    AppCompatCheckBox refreshBox = (AppCompatCheckBox) requireView(root, R.id.cbVisibilityRefresh);
    AppCompatCheckBox settingsBox = (AppCompatCheckBox) requireView(root, R.id.cbVisibilitySettings);
    requireView(root, R.id.ivLeft);
    requireView(root, R.id.ivRight);
    requireView(root, R.id.listWarning);
    LinearLayout warningLayout = (LinearLayout) requireView(root, R.id.llWarning);
    ViewPager pager = (ViewPager) requireView(root, R.id.pager);
    BubbleSeekBar seekBar = (BubbleSeekBar) requireView(root, R.id.seekBar);
    requireView(root, R.id.tvWarningNotif);

    // preview of the list widget
    View listPreview = requireView(root, R.id.w1);
    requireView(listPreview, R.id.ivWidgetExpand0);
    requireView(listPreview, R.id.ivWidgetExpand1);
    requireView(listPreview, R.id.ivWidgetExpand2);
    requireView(listPreview, R.id.listWidget0);
    requireView(listPreview, R.id.listWidget1);
    requireView(listPreview, R.id.listWidget2);
    requireView(listPreview, R.id.tvWidget0);
    requireView(listPreview, R.id.tvWidget1);
    requireView(listPreview, R.id.tvWidget2);
    requireView(listPreview, R.id.tvWidgetNum0);
    requireView(listPreview, R.id.tvWidgetNum1);
    requireView(listPreview, R.id.tvWidgetNum2);
    requireView(listPreview, R.id.widget);

    // preview of the flipper widget
    View flipperPreview = requireView(root, R.id.w2);
    requireView(flipperPreview, R.id.ivNext);
    requireView(flipperPreview, R.id.ivPrevious);
    requireView(flipperPreview, R.id.listWidget0);
    requireView(flipperPreview, R.id.listWidget1);
    requireView(flipperPreview, R.id.listWidget2);
    requireView(flipperPreview, R.id.tvWidget0);
    requireView(flipperPreview, R.id.tvWidget1);
    requireView(flipperPreview, R.id.tvWidget2);
    requireView(flipperPreview, R.id.viewFlipper);
    requireView(flipperPreview, R.id.widget);

    binding = new SettingsBinding((RelativeLayout) root, saveButton, moreLinesBox, commentedBox,
        commentedListBox, favoritesBox, favoritesListBox, privatesBox, privatesListBox, refreshBox,
        settingsBox, warningLayout, pager, seekBar);

    setContentView(root);

    binding.actionButton.setOnClickListener(new WidgetConfigureClickListener(this, 0));
    final Intent intent = getIntent();
    final Bundle extras = intent.getExtras();
    if (extras != null) {
      appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
      finish();
      return;
    }
    // The widget type comes from the provider class that AppWidgetManager reports for this id.
    if (AppWidgetManager.getInstance(this)
        .getAppWidgetInfo(appWidgetId).provider.getClassName()
        .equals(WidgetProvider2.class.getName())) {
      widgetType = 1;
    } else {
      widgetType = 0;
    }

    String subtitle = "" + getString(R.string.activity_configure);
    AppBarLayout appBar = (AppBarLayout) requireView(binding.root, R.id.appBar);
    Toolbar toolbar = (Toolbar) requireView(binding.root, R.id.toolbar);
    ToolbarBinding toolbarBinding = new ToolbarBinding(binding.root, appBar, toolbar, 23);
    setSupportActionBar(toolbar);
    ((Toolbar) toolbarBinding.toolbar).setSubtitle(subtitle);
    // The adapter must exist before the checkboxes are set below, because onCheckedChanged calls
    // adapter.clearPages.
    adapter = new WidgetPreviewManager(this);
    binding.firstBox.setOnCheckedChangeListener(this);
    binding.secondBox.setOnCheckedChangeListener(this);
    binding.fifthBox.setOnCheckedChangeListener(this);
    binding.sixthBox.setOnCheckedChangeListener(this);
    binding.thirdBox.setOnCheckedChangeListener(this);
    binding.fourthBox.setOnCheckedChangeListener(this);
    binding.eighthBox.setOnCheckedChangeListener(this);
    binding.seventhBox.setOnCheckedChangeListener(this);
    binding.optionBox.setOnCheckedChangeListener(this);
    binding.secondBox.setChecked(isListEnabled(this, appWidgetId, TopicType.COMMENTED));
    binding.sixthBox.setChecked(isListEnabled(this, appWidgetId, TopicType.MESSAGE));
    binding.fourthBox.setChecked(isListEnabled(this, appWidgetId, TopicType.FAVOURITE));
    // Each type box is first set to the opposite of its stored value and then to the stored value.
    // setChecked only notifies on a change, so the second call always fires onCheckedChanged with
    // the final state.
    binding.firstBox.setChecked(!isTypeEnabled(this, appWidgetId, TopicType.COMMENTED));
    binding.fifthBox.setChecked(!isTypeEnabled(this, appWidgetId, TopicType.MESSAGE));
    binding.thirdBox.setChecked(!isTypeEnabled(this, appWidgetId, TopicType.FAVOURITE));
    binding.firstBox.setChecked(isTypeEnabled(this, appWidgetId, TopicType.COMMENTED));
    binding.fifthBox.setChecked(isTypeEnabled(this, appWidgetId, TopicType.MESSAGE));
    binding.thirdBox.setChecked(isTypeEnabled(this, appWidgetId, TopicType.FAVOURITE));
    binding.eighthBox.setChecked(getPrefs(this, appWidgetId).getBoolean("set", true));
    binding.seventhBox.setChecked(getPrefs(this, appWidgetId).getBoolean("refr", true));
    binding.optionBox.setChecked(getPrefs(this, appWidgetId).getBoolean("morelines", true));
    binding.pager.setAdapter(adapter);
    binding.seekBar.setOnProgressChangedListener(new WidgetTextSizeListener(this,
        0));
    // 14 is the text size used when "tsize" was never saved.
    binding.seekBar.setProgress(getPrefs(this, appWidgetId).getInt("tsize", 14));
    binding.pager.addOnPageChangeListener(new PageChangeListener(this));
    // Flipper widgets hide these three boxes and start the preview flipper, which advances every
    // 1500 ms.
    if (widgetType == 1) {
      binding.firstBox.setVisibility(View.GONE);
      binding.thirdBox.setVisibility(View.GONE);
      binding.fifthBox.setVisibility(View.GONE);
      ViewFlipper vf = findViewById(R.id.viewFlipper);
      vf.setFlipInterval(1500);
      vf.setAutoStart(true);
      vf.startFlipping();
    }
    bgColor = getPrefs(this, appWidgetId).getInt("bgc",
        ThemeColors.resolveColorAttribute(this, android.R.attr.colorBackground));
    textColor = getPrefs(this, appWidgetId).getInt("col",
        ThemeColors.resolveColorAttribute(this, android.R.attr.textColorPrimary));
    // The panel gets its click handler only on Android M and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      binding.panel.setOnClickListener(new WidgetConfigureClickListener(this, 1));
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Runs on every resume, so the panel follows the current screen-size check.
    ViewUtils.setVisible(binding.panel, DeviceSupport.isLargeScreen(this));
  }

  /**
   * Marks the one-time widget warning as shown, so checkWarningThenPermission later skips its
   * dialog.
   */
  public final void saveSettings() {
    com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_default")
        .edit()
        .putBoolean("widget_warn", true)
        .apply();
    // Must be read before "wid" is written below; otherwise every save would count as a repeat
    // configuration.
    boolean firstSetup = Integer.MIN_VALUE == getPrefs(this, appWidgetId).getInt("wid",
        Integer.MIN_VALUE);
    saveBoolean("en" + getTypeSuffix(TopicType.MESSAGE), appWidgetId,
        binding.fifthBox.isChecked());
    saveBoolean("en" + getTypeSuffix(TopicType.COMMENTED), appWidgetId,
        binding.firstBox.isChecked());
    saveBoolean("en" + getTypeSuffix(TopicType.FAVOURITE), appWidgetId,
        binding.thirdBox.isChecked());
    // The list boxes go under the keys isListEnabled reads, as PHReceiver stores them.
    saveBoolean("en_list" + getTypeSuffix(TopicType.COMMENTED), appWidgetId,
        binding.secondBox.isChecked());
    saveBoolean("en_list" + getTypeSuffix(TopicType.FAVOURITE), appWidgetId,
        binding.fourthBox.isChecked());
    saveBoolean("en_list" + getTypeSuffix(TopicType.MESSAGE), appWidgetId,
        binding.sixthBox.isChecked());
    // Keys written here match the ones onCreate reads: "set", "refr", "morelines", "tsize", "wid",
    // "col" and "bgc".
    saveBoolean("set", appWidgetId, binding.eighthBox.isChecked());
    saveBoolean("refr", appWidgetId, binding.seventhBox.isChecked());
    saveBoolean("morelines", appWidgetId, binding.optionBox.isChecked());
    saveInt(appWidgetId, binding.seekBar.getProgress(), "tsize");
    saveInt(appWidgetId, widgetType, "wid");
    saveInt(appWidgetId, textColor, "col");
    saveInt(appWidgetId, bgColor, "bgc");
    // A first save logs "widget_added" with the widget type as its value; later saves log
    // "widget_config".
    if (firstSetup) {
      Bundle bundle = new Bundle();
      bundle.putLong("value", widgetType);
      FirebaseAnalytics.getInstance(PHApplication.instance).logEvent("widget_added", bundle);
    } else {
      FirebaseAnalytics.getInstance(PHApplication.instance).logEvent("widget_config", null);
    }
    // After the provider update, each of the three list ids is notified so the widget's collection
    // views reload their data.
    WidgetProvider.updateWidget(this, AppWidgetManager.getInstance(this),
        appWidgetId);
    AppWidgetManager manager = AppWidgetManager.getInstance(this);
    manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listWidget0);
    manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listWidget1);
    manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listWidget2);

    // The host receives RESULT_OK with the same widget id, which replaces the RESULT_CANCELED set
    // in onCreate.
    Intent resultValue = new Intent();
    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    setResult(RESULT_OK, resultValue);
    finish();
  }

  /**
   * A null view is ignored, so callers can pass lookups that the current layout may not contain.
   */
  public static void setVisible(View view, boolean visible) {

    if (view == null) {
      return;
    }

    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public final void saveInt(int id, int value, String name) {
    getPrefs(this, id)
        .edit()
        .putInt(name, value)
        .apply();
  }

  /**
   * The reflective check runs only when AppUtils reports a non-empty version name. If the
   * reflection throws, the flag stays false and settings save directly.
   */
  public final void checkOverlayPermission() {
    boolean openOverlaySettings = false;
    if (!TextUtils.isEmpty(AppUtils.getMiuiVersionName())) {
      try {
        AppOpsManager ops = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        Class<? extends AppOpsManager> aClass = ops.getClass();
        Method method = aClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
        final int op = 10021;
        int result = (int) method.invoke(ops, op, Process.myUid(), getPackageName());

        // Any mode other than MODE_ALLOWED leads to the dialog below instead of saving.
        if (result != AppOpsManager.MODE_ALLOWED) {
          openOverlaySettings = true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (!openOverlaySettings) {
      saveSettings();
    } else {

      AlertDialogBuilder builder = new AlertDialogBuilder(this);
      builder.setTitle(R.string.warn);
      builder.setMessage("Engedélyezze a háttérből felugró ablakokat");
      // The dialog buttons go to DialogClickListener with codes 3 and 4.
      builder.setNegativeButton(R.string.save,
          new DialogClickListener(this, 3));
      builder.setPositiveButton(R.string.forward,
          new DialogClickListener(this, 4));
      builder.show();
    }
  }

  /**
   * The dialog shows a widget preview of the current type. It is given the current background and
   * tinted with the current text color, so it starts from the saved look.
   */
  public final void showColorPicker(int color,
      WidgetTextSizeListener listener) {
    View dialogView = View.inflate(this,
        R.layout.widget_color,
        null);
    final ColorPickerView colorPickerView = dialogView.findViewById(R.id.colorPicker);
    colorPickerView.setColor(color);
    ViewGroup viewGroup = dialogView.findViewById(R.id.llWidget);
    viewGroup.addView(View.inflate(this,
        widgetType == 1 ? R.layout.widget_flipper : R.layout.widget,
        null));
    // WidgetColorListener gets the preview container along with the caller's listener.
    WidgetColorListener changedListener = new WidgetColorListener(listener,
        viewGroup
    );
    colorPickerView.㢨.㗒(changedListener);
    viewGroup.findViewById(R.id.widget)
        .setBackgroundColor(bgColor);
    tintViews(viewGroup, textColor);
    AlertDialogBuilder builder = new AlertDialogBuilder(this);
    builder.setView(dialogView);
    // Pressing OK hands the picker and the caller's listener to MultiActionClickListener with
    // action 3. Cancel closes without applying anything.
    builder.setPositiveButton(android.R.string.ok,
        new MultiActionClickListener(3,
            listener,
            colorPickerView));
    builder.setNegativeButton(android.R.string.cancel, null);
    builder.create()
        .show();
  }

  /**
   * The preview list always gets an empty data list through the ResultType adapter in mode 1.
   */
  public final void setupList(ListView listView, TopicType notitype) {
    ArrayList data = new ArrayList<>();
    listView.setAdapter(new ResultType(this,
        this,
        R.layout.widget_item_list,
        data,
        notitype, 1));
  }

  /**
   * The "widget_warn" flag is false until the first saveSettings. Until then a one-time message
   * appears, and its OK button goes to DialogClickListener with code 2.
   */
  public final void checkWarningThenPermission() {
    boolean show = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_default")
        .getBoolean("widget_warn", false);
    if (show) {
      checkOverlayPermission();
    } else {
      AlertDialogBuilder builder = new AlertDialogBuilder(this);
      builder.setTitle(R.string.warn);
      builder.setMessage(getText(R.string.message_widget));
      builder.setPositiveButton(R.string.ok,
          new DialogClickListener(this, 2));
      builder.create()
          .show();
    }
  }

  /**
   * Each topic's title, expand icon and list follow its type box, and the list adapters are
   * rebuilt on every call. Lookups can return null in the flipper preview, whose required views
   * include no expand icons, and setVisible skips those.
   */
  public final void updateWidgetVisibility(View subject) {
    if (subject == null) {
      return;
    }
    setVisible(subject.findViewById(R.id.tvWidget0),
        binding.firstBox.isChecked());

    setVisible(subject.findViewById(R.id.ivWidgetExpand0),
        binding.firstBox.isChecked());

    setVisible(subject.findViewById(R.id.tvWidget1),
        binding.thirdBox.isChecked());

    setVisible(subject.findViewById(R.id.ivWidgetExpand1),
        binding.thirdBox.isChecked());

    setVisible(subject.findViewById(R.id.tvWidget2),
        binding.fifthBox.isChecked());

    setVisible(subject.findViewById(R.id.ivWidgetExpand2),
        binding.fifthBox.isChecked());

    ListView w0 = subject.findViewById(R.id.listWidget0);
    setVisible(w0, binding.firstBox.isChecked());
    setupList(w0, TopicType.COMMENTED);

    ListView w1 = subject.findViewById(R.id.listWidget1);
    setVisible(w1, binding.thirdBox.isChecked());
    setupList(w1, TopicType.FAVOURITE);

    ListView w2 = subject.findViewById(R.id.listWidget2);
    setVisible(w2, binding.fifthBox.isChecked());
    setupList(w2, TopicType.MESSAGE);
    // The refresh label and settings icon follow their own boxes, matching the "refr" and "set"
    // keys.
    setVisible(subject.findViewById(R.id.tvRefresh),
        binding.seventhBox.isChecked());
    setVisible(subject.findViewById(R.id.ivSettings),
        binding.eighthBox.isChecked());
  }

  /** Looks up a child view that the layout must contain, failing with its resource name. */
  private static View requireView(View parent, int id) {
    View child = androidx.lifecycle.u4022_2.ਪ(parent, id);
    if (child == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(parent.getResources().getResourceName(id)));
    }
    return child;
  }

  /**
   * Lets the static leave method reach the framework back behavior that onBackPressed overrides.
   */
  private void superOnBackPressed() {
    super.onBackPressed();
  }

}
