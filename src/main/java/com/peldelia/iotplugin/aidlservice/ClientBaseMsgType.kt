package com.peldelia.iotplugin.aidlservice

import com.google.gson.reflect.TypeToken
import com.peldelia.iotplugin.aidlservice.entity.AIDLClientBaseMsg

// Gson type token for parsing the common AIDL message
internal class ClientBaseMsgType : TypeToken<AIDLClientBaseMsg>() {

}
