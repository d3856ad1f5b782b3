package autostart;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The phone makers' own "autostart" (background start) settings screens, which some systems need
 * before the app's background refresh may run.
 */
public final class AutostartManager {

    public static final AutostartManager instance = new AutostartManager();

    /** Packages of the makers' autostart managers. */
    public final Set<String> autostartPackages;

    private final ComponentName[] screens = {
            new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
            new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"),
            new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"),
    };

    private AutostartManager() {
        Set<String> packages = new LinkedHashSet<>();
        for (ComponentName screen : screens) {
            packages.add(screen.getPackageName());
        }
        autostartPackages = packages;
    }

    /**
     * Whether the device has one of the autostart screens. With open set, the first one found is
     * also started (as a new task with newTask set). Returns false when none is available or none
     * could be started.
     */
    public boolean isAutostartEnabled(Context context, boolean open, boolean newTask) {
        PackageManager packageManager = context.getPackageManager();
        for (ComponentName screen : screens) {
            Intent intent = new Intent().setComponent(screen);
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                continue;
            }
            if (!open) {
                return true;
            }
            if (newTask || !(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                // an exported-looking screen that refuses to start: try the next one
            }
        }
        return false;
    }
}
