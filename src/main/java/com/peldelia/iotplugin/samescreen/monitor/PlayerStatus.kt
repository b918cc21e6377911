/*
 * States a player reports through StatusListener, covering setup, playback, stop and failure.
 */
package com.peldelia.iotplugin.samescreen.monitor

enum class PlayerStatus {
    DISAGREE_USER_PROTOCOL,
    INITIALIZE,
    PLAYING,
    PAUSE,
    STOP,
    ERROR,
    NOT_ACTIVATED,
}
