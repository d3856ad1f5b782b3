/*
 * Builds the "other" settings screen from an XML resource, hides entries the device cannot use,
 * and handles clicks and switch changes on the entries that remain. onCreatePreferences must run
 * first: it moves the screen onto its own shared-preferences file, makes this fragment the click
 * and change listener, and removes the verified-link badge, debug-HTTP switch, autostart entry and
 * extra-settings entry when their checks fail. Clicks then launch document pickers through the two
 * result launchers, open vendor settings or show a reset confirmation, and the debug switch plants
 * or uproots the HTTP logger in LogRegistry.
 */
package hu.norrevo.hos.ui.fragments.settings

import app.dialog.ActionClickListener
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import autostart.AutostartManager
import app.ui.BackupResultCallback
import com.google.firebase.components.u35d2
import com.talrobex.misc.AppUtils
import com.talrobex.isolated.R
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import alert.AlertDialogBuilder
import hu.norrevo.hos.data.api.ph.PHApplication
import hu.norrevo.hos.ui.widget.PreferenceBadgePH
import hu.norrevo.hos.utils.DeviceSupport
import hu.norrevo.hos.utils.PreferenceBadgeMarker
import java.io.Serializable
import androidx.activity.result.ActivityResultLauncher
import logging.LogRegistry
import trees.BaseTree
import androidx.preference.PreferenceFragmentCompat

public class SettingsOther : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    init {
        PreferenceBadgeMarker(this)
    }

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * fragment is started, and registering later would throw. Export and import both use
     * BackupResultCallback and differ only in the 0 or 1 passed to it.
     */
    @JvmField
    val exportLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult(),
        BackupResultCallback(this, 0)
    )

    /**
     * The import click launches this with a GET_CONTENT intent, and the result goes to the
     * callback built with 1.
     */
    @JvmField
    val importLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult(),
        BackupResultCallback(this, 1)
    )

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Set before inflating, so every preference on this screen reads and stores its value in
        // this named file instead of the default one.
        preferenceManager.sharedPreferencesName = "hu.norrevo.hos_preferences_other"
        setPreferencesFromResource(R.xml.preferences_other, rootKey)

        // The !! calls make a key missing from the XML fail at once with a NullPointerException.
        // Only the debug switch uses ?. and is skipped if it is absent.
        findPreference<Preference>("preferences_other_export_settings")!!.onPreferenceClickListener = this
        findPreference<Preference>("preferences_other_import_settings")!!.onPreferenceClickListener = this
        findPreference<Preference>("preferences_other_autostart")!!.onPreferenceClickListener = this
        findPreference<Preference>("preferences_other_extra_settings")!!.onPreferenceClickListener = this
        findPreference<Preference>("preferences_other_settings_reset")!!.onPreferenceClickListener = this
        findPreference<Preference>("preferences_other_switch_debug")?.onPreferenceChangeListener = this

        // The haptic entry is shown only when DeviceSupport does not report the device as
        // supported.
        findPreference<Preference>("haptic")!!.isVisible =
            !DeviceSupport.isSupported(requireContext())

        val cat = preferenceManager.preferenceScreen
            .findPreference<Preference>("preferences_other_cat") as PreferenceCategory
        val pb = findPreference<Preference>("preferences_verified_link")!! as PreferenceBadgePH
        // For example, on API 30 supported is true and the badge is removed. On API 33 with an
        // unsupported device the outcome depends on softNav below.
        val supported: Boolean =
            (Build.VERSION.SDK_INT < 31
                    || DeviceSupport.isSupported(requireContext()))
        var softNav =
            false

        // softNav becomes true only when the returned domain list is empty. A
        // NameNotFoundException leaves it false, so the badge stays and gets a click listener.
        if (!supported && Build.VERSION.SDK_INT >= 31) {
            try {
                softNav = AppUtils.getUnapprovedDomains(
                    requireActivity()
                ).isEmpty()
            } catch (ignore: PackageManager.NameNotFoundException) {
                ignore.printStackTrace()
            }
        }

        // The badge is kept, with u35d2 as its click handler, only on API 31 or later when the
        // device is unsupported and unapproved domains remain.
        if (supported || softNav) {
            cat.removePreference(pb)
        } else {
            pb.onPreferenceClickListener = u35d2(this, 7)
        }

        // This is removed unconditionally, so the debug-HTTP switch never appears on this screen.
        cat.removePreference(findPreference<Preference>("preferences_other_switch_debug_http")!!)

        val autostartManager = AutostartManager.instance
        val activity = requireActivity()
        var autostartFound = false
        // Packages not in autostartPackages are skipped, and the first listed package for which
        // isAutostartEnabled returns true ends the loop. The package is not passed to that check,
        // so the entry stays when at least one listed package is installed and the check passes.
        for (packageInfo in activity.packageManager.getInstalledApplications(0)) {
            if (!autostartManager.autostartPackages
                    .contains(packageInfo.packageName)
            ) continue
            if (autostartManager.isAutostartEnabled(activity, false, false)) {
                autostartFound = true
                break
            }
        }
        if (!autostartFound) {
            cat.removePreference(findPreference<Preference>("preferences_other_autostart")!!)
        }

        // The entry is kept if any one of the primary, alternate or fallback intents resolves. The
        // click handler tries them in the same order.
        if (!(AppUtils.isIntentAvailable(
                requireActivity(),
                AppUtils.getExtraSettingsIntent(requireActivity())
            ) || AppUtils.isIntentAvailable(
                requireActivity(),
                AppUtils.getAlternateExtraSettingsIntent(requireActivity())
            ) || AppUtils.isIntentAvailable(
                requireActivity(),
                AppUtils.getFallbackExtraSettingsIntent(requireActivity())
            ))
        ) cat.removePreference(
            findPreference<Preference>("preferences_other_extra_settings")!!
        )
    }

    override fun onPreferenceClick(
        preference: Preference
    ): Boolean {
        // Returning true marks the click as handled, and unknown keys return false so default
        // handling goes on. The iab key is consumed with no action.
        when (preference.key) {
            "preferences_other_autostart" -> {
                // Unlike the probe in onCreatePreferences, this call passes true for both flags,
                // and its result is discarded.
                AutostartManager.instance.isAutostartEnabled(
                    requireActivity(),
                    true, true
                )
                return true
            }

            "preferences_other_iab" -> return true

            "preferences_other_export_settings" -> {
                val intent: Intent =
                    Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                intent.addFlags(64)
                intent.addFlags(1)
                intent.addFlags(2)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The chosen document tree comes back through exportLauncher's callback, not as a
                // return value here.
                exportLauncher.launch(intent)
                return true
            }

            "preferences_other_import_settings" -> {
                val intent: Intent =
                    Intent(Intent.ACTION_GET_CONTENT)
                intent.addFlags(64)
                intent.addFlags(1)
                intent.addFlags(2)
                // The octet-stream type limits the picker to binary files, and the chosen file is
                // delivered to importLauncher's callback.
                intent.setType("application/octet-stream")
                importLauncher.launch(intent)
                return true
            }

            "preferences_other_extra_settings" -> {
                val activity = requireActivity()
                // The array is empty, so no extra flags are spread into startIntentSafely.
                val flags = intArrayOf()

                // The primary intent is preferred over the alternate. When neither resolves,
                // intent stays null and is still passed to startIntentSafely.
                var intent: Intent? = null
                if (AppUtils.isIntentAvailable(
                        activity,
                        AppUtils.getExtraSettingsIntent(activity)
                    )
                ) intent = AppUtils.getExtraSettingsIntent(activity)
                else if (AppUtils.isIntentAvailable(
                        activity,
                        AppUtils.getAlternateExtraSettingsIntent(activity)
                    )
                ) intent = AppUtils.getAlternateExtraSettingsIntent(activity)

                // The fallback is tried only when the first start reports failure and the fallback
                // intent resolves.
                if (!AppUtils.startIntentSafely(
                        activity, intent, *flags
                    ) && AppUtils.isIntentAvailable(
                        activity,
                        AppUtils.getFallbackExtraSettingsIntent(activity)
                    )
                ) AppUtils.startIntentSafely(
                    activity,
                    AppUtils.getFallbackExtraSettingsIntent(activity), *flags
                )

                return true
            }

            "preferences_other_settings_reset" -> {
                val builder = AlertDialogBuilder(
                    requireActivity()
                )
                builder.setTitle(R.string.warn)
                builder.setMessage("A be\u00e1ll\u00edt\u00e1sok vissza\u00e1ll\u00edt\u00e1sra ker\u00fclnek!")
                // The reset runs only from the positive button, through ActionClickListener with
                // 4. Cancel has no listener and just closes the dialog.
                builder.setPositiveButton(R.string.ok, ActionClickListener(this, 4))
                builder.setNegativeButton(R.string.cancel, null)
                builder.create().show()
                return true
            }
            else -> return false
        }
    }

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any
    ): Boolean {
        // Only the debug switch is acted on. Any other key falls through, and the change is still
        // accepted.
        when (preference.key) {
            "preferences_other_switch_debug" -> {
                if (newValue as Boolean) {
                    LogRegistry.plant(PHApplication.instance.httpLogger)
                } else {
                    // Uproots the logger tree and refreshes the registry's tree array
                    val tree = PHApplication.instance.httpLogger
                    val trees = LogRegistry.trees
                    synchronized(trees) {
                        // require throws IllegalArgumentException if the logger was never planted.
                        // Rebuilding treeArray under the same lock keeps it in step with trees.
                        require(trees.remove(tree)) { "Cannot uproot tree which is not planted: $tree" }
                        LogRegistry.treeArray = trees.toArray(arrayOfNulls<BaseTree>(0))
                    }
                }
            }
        }
        // This always returns true, so the preference library stores every new value.
        return true
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0

        /** No request code: the settings screens opened from here return no result. */
        const val REQUEST_NONE: Int = 0
    }
}
