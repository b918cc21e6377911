/*
 * Immutable data class holding a list of FailResult entries; equals, hashCode and copy all depend
 * on that one list.
 */
package com.peldelia.iotplugin.entity

data class VoiceDeleteFailedInfo(val fail: List<FailResult>)
