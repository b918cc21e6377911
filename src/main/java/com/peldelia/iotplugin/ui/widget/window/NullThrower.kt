/*
 * Holds one method whose only action is throwing a NullPointerException.
 */
package com.peldelia.iotplugin.ui.widget.window

class NullThrower {
    fun throwNull(){
        throw NullPointerException()
    }
}
