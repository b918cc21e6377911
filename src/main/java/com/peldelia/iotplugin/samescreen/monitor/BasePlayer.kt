/*
 * Holds the state every concrete monitor player shares: the context, the status and click
 * listeners, a mode value, the bound device info and the started and enabled flags. Subclasses
 * implement MonitorPlayerApi and read this state through the protected getters. Outside callers
 * change it through the open setters and bindDeviceInfo, which subclasses may override to react to
 * the change.
 */
package com.peldelia.iotplugin.samescreen.monitor

import android.content.Context
import com.peldelia.iotplugin.entity.SameScreenDeviceInfo

abstract class BasePlayer(private val context: Context): MonitorPlayerApi {
        private var statusListener: StatusListener? = null
        private var clickListener: PlayerControl? = null
        private var mode: Int = 0
        private var deviceInfo: SameScreenDeviceInfo? = null
        /**
         * A new player starts out not started but enabled, and only a subclass can change started,
         * through setStarted.
         */
        private var started: Boolean = false
        private var enabled: Boolean = true

        protected fun setMode(mode: Int) {
            this.mode = mode
        }

        protected fun setDeviceInfo(deviceInfo: SameScreenDeviceInfo?) {
            this.deviceInfo = deviceInfo
        }

        fun getContext(): Context = context

        protected fun getMode(): Int = mode

        protected fun getDeviceInfo(): SameScreenDeviceInfo? = deviceInfo

        protected fun getStatusListener(): StatusListener? = statusListener

        protected fun getClickListener(): PlayerControl? = clickListener

        open fun isEnabled(): Boolean = enabled

        open fun isStarted(): Boolean = started

        protected fun setStarted(started: Boolean) {
            this.started = started
        }

        /**
         * Writes the same field as setDeviceInfo, but is public and open.
         */
        open fun bindDeviceInfo(deviceDeviceInfo: SameScreenDeviceInfo) {
            this.deviceInfo = deviceDeviceInfo
        }

        open fun setEnabled(enabled: Boolean, callback: ResultCallback) {
            this.enabled = enabled
        }

        open fun setStatusListener(statusListener: StatusListener?) {
            this.statusListener = statusListener
        }

        open fun setClickListener(clickListener: PlayerControl) {
            this.clickListener = clickListener
        }
    }
