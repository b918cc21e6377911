package com.peldelia.iotplugin.ui.samescreen

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

/**
 * Declares no properties or methods beyond the base ViewModel.
 */
class SameScreenModel : ViewModel() {
    init {
        // The live data is created but not kept.
        MediatorLiveData<Any>()
    }
}
