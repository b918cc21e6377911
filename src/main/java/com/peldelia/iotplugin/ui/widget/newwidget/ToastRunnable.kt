/*
 * Shows a short toast for the given string resource whenever it is run, such as when posted to a
 * handler.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import com.peldelia.iotplugin.tools.ToastTools

internal class ToastRunnable(private val messageResId: Int) : Runnable {
	override fun run() {
		ToastTools.showToastShort(messageResId)
	}
}
