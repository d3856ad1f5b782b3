/*
 * Chooses a BadgeProvider for the device's home launcher and stores it in the static launcher
 * field. Candidate classes are instantiated in list order and the first whose getLauncherPackages
 * contains the default home activity's package wins. Without a match, every activity answering the
 * HOME intent is tried in the same way, and after that a provider is picked by Build.MANUFACTURER.
 * Nothing is chosen when the app has no launch intent.
 */
package hu.norrevo.hos.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import hu.norrevo.hos.data.api.ph.PHApplication;

import app.settings.Logger2;

import java.util.LinkedList;
import java.util.List;

public abstract class LauncherDetector {

    /**
     * Component of this app's own launch intent, set during detection.
     */
    public static ComponentName homeComponent;

    public static BadgeProvider launcher;

    public static boolean launcherDetected;

    @SuppressWarnings("unchecked")
    public static final LinkedList launcherClasses = new LinkedList<>();

    // region static initialization
    static {
        launcherClasses.add(BaseBadgeProviderD.class);
        launcherClasses.add(BaseBadgeProviderE.class);
        launcherClasses.add(ActivityClickListener.class);
        launcherClasses.add(BaseBadgeProviderA.class);
        launcherClasses.add(BaseBadgeProviderC.class);
        launcherClasses.add(AbstractHelperB.class);
        launcherClasses.add(XiaomiBadgeProvider.class);
        launcherClasses.add(AbstractBadgeCounter.class);
        launcherClasses.add(AbstractBaseMarker.class);
        launcherClasses.add(OppoBadgeProvider.class);
        launcherClasses.add(BaseBadgeProviderF.class);
        launcherClasses.add(BadgeCounter.class);
        launcherClasses.add(DefaultBadgeProvider.class);
        launcherClasses.add(BaseBadgeProviderB.class);
        launcherClasses.add(GenericBadgeProvider.class);
        launcherClasses.add(AbstractHelperA.class);
        launcherClasses.add(AbstractHelperC.class);
    }
    // endregion

    public static void detectLauncher() {
        // PHApplication.instance must be set before detection runs.
        Context context = PHApplication.instance;

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;

        LauncherDetector.homeComponent = intent.getComponent();
        (intent = new Intent("android.intent.action.MAIN")).addCategory("android.intent.category.HOME");

        // Resolves the single activity that would handle the HOME intent by default.
        ResolveInfo homeActivityInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List providers = LauncherDetector.launcherClasses;
        if (homeActivityInfo != null) {
            String packageName = homeActivityInfo.activityInfo.packageName;

            for (Class providerClass : (List<Class>) providers) {
                BadgeProvider instance = null;
                try {
                    // newInstance needs an accessible no-argument constructor; any failure leaves
                    // instance null and the class is skipped.
                    instance = (BadgeProvider) providerClass.newInstance();
                } catch (Exception ignored) { }

                if (instance != null && instance.getLauncherPackages().contains(packageName)) {
                    launcher = instance;
                    break;
                }
            }

            Logger2 logger = Logger2.getInstance();
            if (launcher != null) {
                launcher.getClass();
            }
            logger.getClass();

            // Returns only on a match; otherwise detection falls through to the full HOME query.
            if (launcher != null) {
                return;
            }
        }

        // intent now holds the HOME intent built above, so this lists every installed home
        // activity.
        List<ResolveInfo> homeActivityInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (homeActivityInfoList != null) {
            for (int i = 0; i < homeActivityInfoList.size(); i++) {
                String packageName = homeActivityInfoList.get(i).activityInfo.packageName;

                for (Class providerClass : (List<Class>) providers) {
                    BadgeProvider instance = null;
                    try {
                        instance = (BadgeProvider) providerClass.newInstance();
                    } catch (Exception ignored) { }

                    // This break leaves only the class loop; the check below stops the outer loop.
                    if (instance != null && instance.getLauncherPackages().contains(packageName)) {
                        launcher = instance;
                        break;
                    }
                }

                if (launcher != null) {
                    break;
                }
            }
        }

        if (launcher == null) {
            // Manufacturer names are compared ignoring case.
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                launcher = new XiaomiBadgeProvider();
            } else if (Build.MANUFACTURER.equalsIgnoreCase("ZUK")) {
                launcher = new BadgeCounter();
            } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
                OppoBadgeProvider oppoProvider = new OppoBadgeProvider();
                // The OPPO provider starts with currentCount set to -1.
                oppoProvider.currentCount = -1;
                launcher = oppoProvider;
            } else if (Build.MANUFACTURER.equalsIgnoreCase("VIVO")) {
                // VIVO devices get argument 0 and every other manufacturer gets 1.
                launcher = new DefaultBadgeProvider(0);
            } else {
                launcher = new DefaultBadgeProvider(1);
            }
        }
    }
}
