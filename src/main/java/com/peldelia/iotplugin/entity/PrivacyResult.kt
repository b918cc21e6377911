/*
 * Privacy agreement outcomes: AGREE holds "1" and DISAGREE holds "0".
 */
package com.peldelia.iotplugin.entity

/**
 *  @Description 隐私协议操作结果
 */
enum class PrivacyResult(var result: String) {

    AGREE("1"),
    DISAGREE("0")
}
