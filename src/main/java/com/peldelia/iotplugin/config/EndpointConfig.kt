package com.peldelia.iotplugin.config

import android.text.TextUtils

/**
 * Endpoints and the URL allow-list.
 */
object EndpointConfig {

    /**
     * ProdEndpointsAlt holds the same strings, so keep both in step when one changes.
     */
    object ProdEndpoints {
        // 正式环境
        val openApiBaseUrl get() = localCloud() ?: "https://openapi-iot.vendor.example"

        /**
         * 解析正式环境IotVideo 域名
         */
        val iotVideoHost = "|list.iotvideo.cloud.example"
    }

    object TestEndpoints {
        /**
         * 测试环境
         */
        val testOpenApiBaseUrl get() = localCloud() ?: "https://test-openapi-iot.vendor.example"

        /**
         * 解析测试环境IotVideo 域名
         */
        val testIotVideoHost = "|test-iotvideo.list.cloud.example"
    }

    object ProdEndpointsAlt {
        /**
         * 正式环境
         */
        val openApiBaseUrlAlt get() = localCloud() ?: "https://openapi-iot.vendor.example"

        /**
         * 解析正式环境IotVideo 域名
         */
        val iotVideoHostAlt = "|list.iotvideo.cloud.example"
    }

    // URLs starting with one of these entries are accepted by isWhitelistedUrl.
    private val whitelistUrls = arrayOf(
        "https://shop-test.vendor.example",
        "https://test-shop-help.vendor.example",
        "https://trade-develop.vendor.example",
        "https://datasink.cloud.example",
        "https://shopvasapi.vendor.example",
        "https://help-shop.vendor.example",
        "https://trade.vendor.example",
        "https://datasink.cloud.example",
        "https://wx.tenpay.com",
        "https://mp.weixin.qq.com/",
        "weixin://",
        "https://mclient.alipay.com",
        "alipays://",
        "alipay://",
        "http://test-help.vendor.example",
        "https://v.qq.com/",
        "https://m.v.qq.com/",
        "https://help.maker.example",
        "http://maker.example",
        "https://consumer.partner.example",
        "https://help.vendor.example/help/transfer.html",
        "https://test-help.vendor.example/help/transfer.html",
    )

    val movedEventName: String = "deviceMoved"

    /**
     * Base URL of a stand-in cloud (the Java system property "iotplugin.cloud"), which then
     * replaces every open-API base URL above; null when it is not set.
     */
    private fun localCloud(): String? = System.getProperty("iotplugin.cloud")?.takeIf { it.isNotEmpty() }

    val sourceTypes: Array<String> = arrayOf(
        "",
        "commercial"
    )

    /**
     * Matching is a case-sensitive prefix test that must end on a boundary. An empty url is always
     * rejected. Pages of the stand-in cloud (localCloud) are allowed too.
     */
    fun isWhitelistedUrl(url: String): Boolean {
        if (TextUtils.isEmpty(url)) return false
        return (whitelistUrls + listOfNotNull(localCloud())).any { matchesEntry(url, it) }
    }

    private fun matchesEntry(url: String, entry: String): Boolean {
        if (!url.startsWith(entry)) return false
        if (url.length == entry.length || entry.endsWith("/")) return true
        val next = url[entry.length]
        if (next == ':') {
            val port = url.substring(entry.length + 1).takeWhile { it != '/' && it != '?' && it != '#' }
            return port.isNotEmpty() && port.all { it.isDigit() }
        }
        return next == '/' || next == '?' || next == '#'
    }
}
