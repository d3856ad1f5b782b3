package com.talrobex.misc

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.distinctUntilChanged

class SourceViewModel(application: Application) : AndroidViewModel(application) {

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
