/*
 * Immutable failure report holding error text, error code and resource id, compared by value.
 */
package com.peldelia.iotplugin.entity

data class FailResult(
    val err: String,
    val errCode: Int,
    val resId: String
)
