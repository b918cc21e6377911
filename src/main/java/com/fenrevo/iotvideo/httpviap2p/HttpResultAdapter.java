/*
 * Rewrites the JSON responses of the two paths named by the constants before they reach callers;
 * transformVasResult picks the rewrite by path and passes any other response through unchanged.
 * Both rewrites take a Base64 string of zlib-wrapped compressed bytes and expand it with
 * decompress. The playback list carries a bitmap that becomes a JSON array of {start, end} ranges,
 * and the full event list carries JSON text that is parsed into the data object. Each rewrite
 * keeps only msg, code and requestId from the top level.
 */
package com.fenrevo.iotvideo.httpviap2p;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * http请求返回数据解析适配。
 */

public class HttpResultAdapter {
    private static final String TAG = "HttpResultAdapter";

    /**
     * 获取完整事件列表。
     */
    public static final String URL_REQUEST_FULL_EVENT_LIST = "/vas/event/completelistv2";

    /**
     * 获取回看录像列表。
     */
    public static final String URL_REQUEST_PLAYBACK_LIST = "/vas/playback/list";


    /**
     * Returns null for empty input, corrupt data or a stream that ends early. outBuf, 2.2 times
     * the Base64 length, is only the chunk size: each inflate call appends its bytes into a newly
     * allocated, larger array, so output of any size is collected.
     */
    public static byte[] decompress(String gzipStr) {
        if (TextUtils.isEmpty(gzipStr)) {
            return null;
        }
        byte[] compressed = Base64.decode(gzipStr, Base64.DEFAULT);
        Inflater inflater = new Inflater();
        inflater.setInput(compressed, 0, compressed.length);
        int decompressedLength = (int) (gzipStr.length() * 2.2f);
        LogUtils.i(TAG, "decompress gzipStr length:" + gzipStr.length() + "; outLength:" + decompressedLength);
        byte[] outBuf = new byte[decompressedLength];
        byte[] decompressedData = new byte[0];
        while (!inflater.finished()) {
            try {
                int count = inflater.inflate(outBuf);
                if (count > 0) {
                    byte[] previous = new byte[decompressedData.length];
                    System.arraycopy(decompressedData, 0, previous, 0, decompressedData.length);
                    decompressedData = new byte[decompressedData.length + count];
                    System.arraycopy(previous, 0, decompressedData, 0, previous.length);
                    System.arraycopy(outBuf, 0, decompressedData, previous.length, count);
                } else if (!inflater.finished() && (inflater.needsInput() || inflater.needsDictionary())) {
                    LogUtils.e(TAG, "decompress incomplete data");
                    inflater.end();
                    return null;
                }
            } catch (DataFormatException e) {
                LogUtils.e(TAG, "decompress exception:" + e.getMessage());
                inflater.end();
                return null;
            }
        }
        // Frees the inflater's native memory; the error branches above do the same before they
        // return.
        inflater.end();
        LogUtils.i(TAG, "uncompress size decompress data length:" + decompressedData.length);
        return decompressedData;
    }

    /**
     * 服务器返回的原始数据，需要app进行转换。
     */
    private static JsonObject transformTsListResult(JsonObject jsonObjectRet) {
        // Each bit of the bitmap, most significant first, stands for a 4-unit slot counted from
        // data.startTime, and runs of set bits merge into one range. With startTime 1000 and a
        // first byte 0xC0, bit 7 opens {start:1000, end:1004}. Bit 6 finds startTime equal to
        // endTime and stretches end to 1008, and the six clear bits move startTime on to 1032.
        LogUtils.i(TAG, "transformTsListResult:" + jsonObjectRet);
        if (!jsonObjectRet.has("data") || !jsonObjectRet.getAsJsonObject("data").has("list")) {
            return jsonObjectRet;
        }
        // The rebuilt response drops every other top-level field and replaces data, including its
        // startTime, with an array.
        JsonObject retObjectData = new JsonObject();
        retObjectData.add("msg", jsonObjectRet.get("msg"));
        retObjectData.add("code", jsonObjectRet.get("code"));
        retObjectData.add("requestId", jsonObjectRet.get("requestId"));
        JsonArray resultArray = new JsonArray();
        String list = jsonObjectRet.getAsJsonObject("data").get("list").getAsString();
        if (TextUtils.isEmpty(list)) {
            retObjectData.add("data", resultArray);
            return retObjectData;
        }

        byte[] tsListContent = decompress(list);
        if (tsListContent == null || tsListContent.length <= 0) {
            retObjectData.add("data", resultArray);
            return retObjectData;
        }

        int tsContentLen = tsListContent.length;
        // startTime must be present whenever the decompressed bitmap is non-empty.
        long startTime = jsonObjectRet.getAsJsonObject("data").get("startTime").getAsLong();
        List<JsonObject> tempList = new ArrayList();
        long endTime = 0;
        int count = 0;

        for (int i = 0; i < tsContentLen; ++i) {
            // 单个字节的二进制表示有8位，当字节值为0时，所有二进制位均为0
            int ch = tsListContent[i] & 0xff;
            // 一个字节的8位各对应长度为4的时间段，当字节值为0时，没有录像，直接跳过32
            if (ch == 0) {
                startTime += 32;
                continue;
            }

            for (int k = 7; k >= 0; --k) {
                // 依次读取每个字节的每个位，当为1时表示存在录像，开始向list中写入有录像的时间段
                int b = (ch >> k) & 0x1;
                if (b > 0) {
                    ++count;
                    // A set bit extends the last range only when it starts where that range ended.
                    // The startTime != 0 check keeps the initial endTime of 0 from matching a slot
                    // that starts at 0.
                    if (startTime == endTime && startTime != 0) {
                        endTime += 4;
                        JsonObject single = tempList.get(tempList.size() - 1); //取最后一个
                        single.remove("end");
                        single.addProperty("end", endTime);
                    } else {
                        JsonObject single = new JsonObject();
                        endTime = startTime + 4;
                        single.addProperty("start", startTime);
                        single.addProperty("end", endTime);
                        tempList.add(single);
                    }
                }

                startTime += 4;
            }
        }

        LogUtils.i(TAG, "count:" + count);
        for (JsonObject jsonObject : tempList) {
            resultArray.add(jsonObject);
        }
        tempList.clear();

        // When no bit is set, data is left out entirely, unlike the empty-input cases above, which
        // return an empty array.
        if (resultArray.size() > 0) {
            retObjectData.add("data", resultArray);
        }
        return retObjectData;
    }

    /**
     * 服务器返回的压缩数据，需要app进行转换。
     */
    private static JsonObject transformTsListResultV2(JsonObject jsonObjectRet) {
        // Here data itself is the Base64 compressed string and must be a JSON string primitive;
        // after inflating, its text replaces data as a parsed object.
        LogUtils.i(TAG, "transformTsListResultV2:" + jsonObjectRet);
        if (!jsonObjectRet.has("data")) {
            return jsonObjectRet;
        }
        JsonObject retObjectData = new JsonObject();
        retObjectData.add("msg", jsonObjectRet.get("msg"));
        retObjectData.add("code", jsonObjectRet.get("code"));
        retObjectData.add("requestId", jsonObjectRet.get("requestId"));
        JsonObject decompressObject = new JsonObject();
        String list = jsonObjectRet.get("data").getAsString();
        if (TextUtils.isEmpty(list)) {
            retObjectData.add("data", decompressObject);
            return retObjectData;
        }

        byte[] tsListContent = decompress(list);
        if (tsListContent == null || tsListContent.length <= 0) {
            retObjectData.add("data", decompressObject);
        } else {
            // Decoded with the platform default charset; text whose root is not a JSON object
            // makes the parse below throw to the caller.
            String jsonString = new String(tsListContent);
            LogUtils.i(TAG, "jsonString == " + jsonString);
            retObjectData.add("data", new JsonParser().parse(jsonString).getAsJsonObject());
        }
        return retObjectData;
    }

    /**
     * Matches the exact path string; an empty or unmatched url returns the response object as
     * passed.
     */
    public static JsonObject transformVasResult(String url, JsonObject jsonObjectRet) {
        if (TextUtils.isEmpty(url)) {
            return jsonObjectRet;
        }
        switch (url) {
            case URL_REQUEST_PLAYBACK_LIST:
                return transformTsListResult(jsonObjectRet);
            case URL_REQUEST_FULL_EVENT_LIST:
                return transformTsListResultV2(jsonObjectRet);
        }
        return  jsonObjectRet;
    }

}
