/*
 * Privacy license choices, each holding a string equal to its name.
 */
package com.peldelia.iotplugin.entity

enum class PrivacyLicense(var typeStr: String) {

    AGREE("AGREE"),
    REFUSE("REFUSE")
}
