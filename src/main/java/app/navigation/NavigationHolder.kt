package app.navigation

import androidx.navigation.fragment.NavHostFragment
import kotlin.jvm.internal.Lambda

class NavigationHolder(callback: Lambda<*>) {
    /**
     * The constructor argument is exposed as a Function, which every Kotlin lambda is.
     */
    val callback: Function<*> = callback
    val navigator: NavHostFragment.Companion = NavHostFragment.Companion
}
