/*
 * Pairs an input stream with its total length, which start as null and zero.
 */
package com.peldelia.iotplugin.entity

import java.io.InputStream
import java.io.Serializable

/**
 * @File: DataAnalysisEntity.kt
 * @Description: 数据流解析
 */
class DataAnalysisEntity :Serializable {
    companion object{
        private  const val serialVersionUID:Long = -497059768L
    }
    var inputStream: InputStream? = null
    //总大小
    var totalLength = 0L
}
