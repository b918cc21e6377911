/*
 * Converts between JSON text and objects with Gson, and reads a code/msg/data envelope with
 * org.json. The companion holds one lazily built Gson that entityToJson, jsonToEntity and
 * jsonToEntityWithType share, while the other two serializers build a new Gson on each call. Parse
 * failures are logged and turned into null or a default-filled entity rather than thrown.
 * isJsonValid checks syntax by walking a JsonReader token by token.
 */
package com.peldelia.iotplugin.tools

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.entity.BasicEntity
import java.io.EOFException
import java.lang.reflect.Type
import org.json.JSONObject

/**
 * Json 序列化类
 */
class JsonTools {
    companion object {
        private const val TAG = "JsonTools"

        /**
         * json <->对象序列化
         */
        //region Json 反序列化为对象
        fun <T> analysisJson(json: String): BasicEntity<T> {
            // Missing keys fall back to -1 for code and an empty string for msg and data. Any
            // exception, such as text that is not a JSON object, is logged, and the entity comes
            // back with only the defaults BasicEntity gives it, since its fields are set after all
            // parsing.
            val entity = BasicEntity<T>()
            try {
                val obj = JSONObject(json)
                val data: String = if (obj.has("data")) obj.getString("data") else ""
                val code: Int = if (obj.has("code")) obj.getInt("code") else -1
                val msg: String = if (obj.has("msg")) obj.getString("msg") else ""
                entity.code = code
                // data is stored as the raw string under an unchecked cast, so whatever T is, the
                // value held is a String.
                entity.data = data as T
                entity.msg = msg
            } catch (e: Exception) {
                RaltaraLogUtils.i(TAG, "analysisJson error " + e.message)
            }
            return entity
        }

        /**
         * json map entity 序列化 的gson
         */
        private var mGson: Gson? = null

        //endregion

        //region 将对象序列化为json
        fun entityToJson(obj: Any?): String? {
            // Built on first use and kept in the companion, and the same instance serves
            // jsonToEntity and jsonToEntityWithType. disableHtmlEscaping writes characters such as
            // <, >, & and = as they are instead of as unicode escapes.
            if (mGson == null) {
                mGson = GsonBuilder().disableHtmlEscaping().create()
            }
            return mGson?.toJson(obj)
        }

        fun entityToJsonDisableEscaping(obj: Any?): String? {
            // Same output settings as entityToJson, but a new Gson is built for every call instead
            // of the shared one being used.
            val gson = GsonBuilder().disableHtmlEscaping().create()
            return gson.toJson(obj)
        }

        //endregion
        fun entityWithoutExposeToJson(obj: Any?): String? {
            // Only fields marked with @Expose are written, and HTML characters are escaped as Gson
            // does by default.
            val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
            return gson.toJson(obj)
        }

        /**
         * 检查 JsonReader 中的内容是否为合法 json
         */
        //region json 反序列化为对象
        fun isJsonValid(reader: JsonReader): Boolean {
            // Consumes the reader, leaving it at the end or at the error, so it can't be reused
            // for parsing. Example: [1,{"a":true}] steps through BEGIN_ARRAY, NUMBER,
            // BEGIN_OBJECT, NAME, BOOLEAN, END_OBJECT and END_ARRAY and returns true, while a
            // cut-off [1, ends in EOFException and returns false. Other exceptions go to the
            // caller.
            return try {
                var token: JsonToken
                while (reader.peek().also { token = it } != JsonToken.END_DOCUMENT && token != null) {
                    when (token) {
                        JsonToken.BEGIN_ARRAY -> reader.beginArray()
                        JsonToken.END_ARRAY -> reader.endArray()
                        JsonToken.BEGIN_OBJECT -> reader.beginObject()
                        JsonToken.END_OBJECT -> reader.endObject()
                        JsonToken.NAME -> reader.nextName()
                        JsonToken.STRING, JsonToken.NUMBER, JsonToken.BOOLEAN, JsonToken.NULL -> reader.skipValue()
                        JsonToken.END_DOCUMENT -> return true
                        else -> return false
                    }
                }
                true
            } catch (ex: MalformedJsonException) {
                false
            } catch (ex: EOFException) {
                false
            }
        }

        /**
         * 将json对象转化成 class 对象
         */
        fun <T> jsonToEntity(json: String?, clazz: Class<T>?): T? {
            // A null json, a null result from Gson and any JsonSyntaxException all yield null, so
            // callers must check the result.
            if (mGson == null) {
                mGson = GsonBuilder().disableHtmlEscaping().create()
            }
            var `object`: T? = null
            try {
                if (mGson != null) {
                    `object` = mGson!!.fromJson(json, clazz)
                }
            } catch (e: JsonSyntaxException) {
                RaltaraLogUtils.e(TAG, "jsonToEntity : " + e.message)
            }
            return `object`
        }

        /**
         * 将jsonString 转换成明细bean  泛型
         *
         * @param type 将List<Bean> 转换成bean 的 Type 对象
         */
        fun <T> jsonToEntityWithType(json: String?, type: Type): T? {
            // For generic targets such as List<Bean>, type must carry the full parameterized type,
            // for example from a TypeToken. The result is cast to T unchecked.
            if (mGson == null) {
                mGson = GsonBuilder().disableHtmlEscaping().create()
            }
            var `object`: T? = null

            try {
                if (mGson != null) {
                    `object` = mGson!!.fromJson(json, type)
                }
            } catch (e: JsonSyntaxException) {
                RaltaraLogUtils.e(TAG, "jsonToEntityWithType : " + e.message)
            }
            return `object`
        }
    } //endregion
}
