/*
 * Supplies a new state flow on each invoke that starts in Loading(0), so collectors see a loading
 * state first.
 */
package hu.norrevo.hos.ui.activities

import kotlinx.coroutines.flow.MutableStateFlow
import state.CheckState
import state.Loading

private object FlowFactory : () -> MutableStateFlow<CheckState> {
    override fun invoke(): MutableStateFlow<CheckState> {
        return MutableStateFlow(Loading(0))
    }
}
