/*
 * Serializable result of adding an item to the album: a status code, the alarm ID it concerns and
 * a message, starting at zero and empty strings.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class AddAlbumEntity : Serializable {
    companion object {
        /**
         * 实现了Serializable接口的序列化类应该显式地声明一个serialVersionUID，
         *
         * 该值用于在反序列化期间验证序列化对象的版本，
         * 若序列化类属性或方法等有任何改动，就应该重新为serialVersionUID赋值。
         */
        private const val serialVersionUID = -2941640L
    }

    var status = 0
    var alarmId = ""
    var msg = ""
}
