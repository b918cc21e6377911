/*
 * Builds a Gson JSON tree, either by parsing data as the whole root when path is empty, or by
 * storing the parsed data under a dot-separated path; getRoot returns that same live tree.
 */
package com.peldelia.iotplugin.devicemanager

import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class JsonPathStore(name: String?, path: String, data: String) {

    private var root: JsonObject? = null

    init {
        //未设置存储路径时，整段data解析为根json
        if (path != "") {
            putAtPath(path, data)
        } else {
            val jsonParse = JsonParser()
            root = jsonParse.parse(data).asJsonObject
        }
    }

    fun getRoot(): JsonObject? = root
    /**
     * 按path（以.分隔）逐级查找或创建节点，并把data解析后存入最后一级
     */
    @Synchronized
    fun putAtPath(path: String, data: String) {
        // An empty path or empty data is ignored, so root can stay null.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(data)) {
            return
        }
        if (root == null) {
            root = JsonObject()
        }
        val jsonParse = JsonParser()
        val names = path.split("\\.".toRegex()).toTypedArray()
        var obj = root
        for (i in names.indices) {
            val name = names[i]
            if (i == names.size - 1) {
                // add replaces any member already stored under the last name.
                obj?.add(name, jsonParse.parse(data))
            } else {
                // An existing object member is reused and a missing one is created, so "a.b" with
                // data "1" on an empty root gives {"a":{"b":1}}.
                obj = if (obj?.getAsJsonObject(name) != null) {
                    obj.getAsJsonObject(name)
                } else {
                    obj?.add(name, JsonObject())
                    obj?.getAsJsonObject(name)
                }
            }
        }
    }







}
