package com.dormevia.antipiracy.attestator

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.dormevia.antipiracy.detection.vectors.specter.ScanRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import scan.ScanConfig
import scan.ScanResult
import state.Error

/**
 * One attestation run (number sessionId): scans the installed applications against the enabled
 * vectors of config and the blacklist, skipping the whitelist. Returns a ScanResult whose entries
 * are the flagged applications with their matching vectors, or null when the package list can't be
 * read.
 */
@Suppress("ClassName")
class u3c27_2(
    private val sessionId: Int,
    private val context: Context,
    private val config: ScanConfig,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend CoroutineScope.() -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val apps: List<ApplicationInfo> = try {
            context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        } catch (ex: RuntimeException) {
            // The package manager died or refused the call: no result for this run.
            return null
        }
        val detected = LinkedHashSet<ScanRequest>()
        for (app in apps) {
            scope.ensureActive()
            val name = app.packageName ?: continue
            if (config.whitelist.contains(name)) continue
            val vectors = ArrayList<Error.Issue>()
            if (config.pirateScan.enabled && PIRATE_SOFTWARE.any { name.startsWith(it) }) vectors.add(Error.Issue.PIRATE_SOFTWARE)
            if (config.pirateStoreScan.enabled && name in PIRATE_STORES) vectors.add(Error.Issue.PIRATE_STORE)
            if (config.collateralScan.enabled && name in COLLATERAL) vectors.add(Error.Issue.COLLATERAL)
            if (config.blacklist.contains(name)) vectors.add(Error.Issue.BLACKLISTED)
            if (vectors.isNotEmpty()) detected.add(ScanRequest(app, vectors))
        }
        return ScanResult(detected)
    }

    override fun toString(): String = "attestation #$sessionId"

    private companion object {
        /** Licence and in-app purchase patchers (package names or their prefixes). */
        val PIRATE_SOFTWARE = listOf(
            "com.chelpus.lackypatch", "com.dimonvideo.luckypatcher", "com.forpda.lp",
            "com.android.vending.billing.InAppBillingService.", "com.android.vendinc",
            "uret.jasi2169.patcher", "zone.jasi2169.uretpatcher", "p.jasi2169.al3",
            "cc.madkite.freedom", "cc.cz.madkite.freedom", "org.creeplays.hack", "com.leo.playcard"
        )

        /** Stores that distribute paid apps unlicensed. */
        val PIRATE_STORES = setOf(
            "org.blackmart.market", "com.blackmartalpha", "com.mobogenie", "me.onemobile.android",
            "com.repodroid.app", "com.happymod.apk", "net.appcake", "ac.market.store"
        )

        /** Hooking frameworks used to patch apps at run time. */
        val COLLATERAL = setOf(
            "de.robv.android.xposed.installer", "org.meowcat.edxposed.manager", "org.lsposed.manager"
        )
    }
}
