package app.navigation

import androidx.navigation.fragment.ua2a_2
import callback.ActionCallback
import kotlin.jvm.internal.u9bd_2
import navigator.NavigatorHost

class NavigationHolder(callback: u9bd_2) {
    /**
     * The constructor argument is exposed as ActionCallback, so u9bd_2 must be assignable to it.
     */
    val callback: ActionCallback = callback
    val navigator: NavigatorHost = ua2a_2.ୡ
}
