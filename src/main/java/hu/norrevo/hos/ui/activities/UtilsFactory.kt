/*
 * Builds AppServices from the view model's application with Dispatchers.Main, creating a new
 * instance on each invoke.
 */
package hu.norrevo.hos.ui.activities

import android.app.Application
import hu.norrevo.hos.utils.AppServices
import kotlinx.coroutines.Dispatchers

private class UtilsFactory(val vm: DataViewModel) : () -> AppServices {
    override fun invoke(): AppServices {
        return AppServices(vm.application, Dispatchers.Main)
    }
}
