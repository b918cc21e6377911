/*
 * Models a Gson-parsed list of M3U8 entries. The JSON key endflag maps to endFlag, and list starts
 * empty.
 */
package com.peldelia.iotplugin.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DownloadM3U8Entity : Serializable {

    @SerializedName("endflag")
    var endFlag: Boolean = false

    var list: List<DownloadM3U8Info> = arrayListOf()

}
