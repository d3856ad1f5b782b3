/*
 * Answers binder calls for an interface that reports whether the process sees signs of root. A
 * caller matches the descriptor through INTERFACE_TRANSACTION. The first call transaction then
 * counts mount-table lines naming any entry of IsolatedService.ROOT_PATHS and replies with no
 * exception followed by 1 or 0.
 */
package com.talrobex.ph

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.github.javiersantos.piracychecker.Native
import com.talrobex.isolated.IsolatedService
import java.io.File

class IsolatedBinder : Binder(), IInterface {

    override fun asBinder(): IBinder {
        return this
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        return handleTransact(code, data, reply, flags)
    }

    fun handleTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Only call transactions carry an interface token, so system codes such as
        // INTERFACE_TRANSACTION skip this check; enforceInterface throws when the token differs.
        if (code in IBinder.FIRST_CALL_TRANSACTION..IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.talrobex.ph.IIsolatedServicePH")
        }
        when (code) {
            IBinder.INTERFACE_TRANSACTION                    -> {
                reply!!.writeString("com.talrobex.ph.IIsolatedServicePH")
                return true
            }
            IBinder.FIRST_CALL_TRANSACTION                   -> {
                // Counts mount entries that mention any of the known root paths
                val reformedLines = File("/proc/self/mounts").bufferedReader().use { br ->
                    br.lineSequence().count { line ->
                        IsolatedService.ROOT_PATHS.any { item -> line.contains(item) }
                    }
                }
                // One matching mount line is enough, and the native check runs only when no line
                // matched, because || short-circuits.
                val rooted = reformedLines > 0 || Native.isMagiskPresentNative()
                reply!!.writeNoException()
                reply.writeInt(if (rooted) 1 else 0)
                return true
            }
            else                                             -> return super.onTransact(code, data, reply, flags)
        }
    }
}
