/*
 * Plain, non-serializable pair of access token and access id, both strings defaulting to empty.
 */
package com.peldelia.iotplugin.entity

class LoginEntity {
    var accessToken: String = ""
    var accessId: String = ""
}
