package com.peldelia.iotplugin.devicemanager

import androidx.lifecycle.MutableLiveData

/**
 * 承载加载结果的LiveData
 */
class StateLiveData<T> : MutableLiveData<LoadResult<T>>()
