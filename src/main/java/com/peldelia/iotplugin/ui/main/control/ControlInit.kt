/*
 * Defines a companion flag that is set once at companion initialization and is always true.
 */
package com.peldelia.iotplugin.ui.main.control

interface ControlInit {
    companion object {
        val begin = begin()

        private fun begin(): Boolean {
            val plugin = Singleton

            return true
        }

        private object Singleton
    }
}
