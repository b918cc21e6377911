/*
 * Groups compile-time integer codes in two sets: 1 to 4 for subscription status and 1 to 3 for
 * storage type.
 */
package com.peldelia.iotplugin.entity

object DeviceCloudStorageStatus {
    const val CLOUD_STORAGE_NORMAL = 1
    const val CLOUD_STORAGE_WAIT_RENEW = 2
    const val CLOUD_STORAGE_PAST_DUE = 3
    const val CLOUD_STORAGE_WAIT_EFFECT = 4

    const val CLOUD_STORAGE_TYPE_FUN_TIME = 1
    const val CLOUD_STORAGE_TYPE_EVENT_TIME = 2
    const val CLOUD_STORAGE_TYPE_FREE = 3
}
