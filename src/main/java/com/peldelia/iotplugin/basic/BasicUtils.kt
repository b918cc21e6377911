/*
 * Keeps a process-wide list of BaseDialog instances, which may contain duplicates and nulls, so
 * refreshAll can lay out again each one that is showing; the copy-on-write list lets iteration run
 * while dialogs register or unregister.
 */
package com.peldelia.iotplugin.basic

import java.util.concurrent.CopyOnWriteArrayList

object BasicUtils {
    private val dialogs = CopyOnWriteArrayList<BaseDialog?>()

    fun register(dialog: BaseDialog?) {
        dialogs.add(dialog)
    }

    @Synchronized
    fun unregister(dialog: BaseDialog?) {
        if (dialogs.contains(dialog)) {
            dialogs.remove(dialog)
        }
    }

    fun clear() {
        dialogs.clear()
    }

    fun refreshAll() {
        for (item in dialogs) {
            if (item != null && item.isShowing) {
                item.refreshLayout()
            }
        }
    }

}
