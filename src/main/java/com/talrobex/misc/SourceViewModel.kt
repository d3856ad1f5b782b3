package com.talrobex.misc

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged

class SourceViewModel(application: Application) : ViewModel() {

    /**
     * Takes the Application rather than an activity, so the view model holds no activity
     * reference.
     */
    val source = NetworkStateLiveData(application)

    init {
        // The distinct wrapper is created but not kept.
        source.distinctUntilChanged()
    }
}
