/*
 * Privacy agreement types, each tagged with an integer: camera clause 1, experience plan 2.
 */
package com.peldelia.iotplugin.entity

/**
 *  @Description 隐私协议类型
 */
enum class PrivacyType(var num: Int) {
    CAMERA_CLAUSE(1),
    EXPERIENCE_PLAN(2)

}
