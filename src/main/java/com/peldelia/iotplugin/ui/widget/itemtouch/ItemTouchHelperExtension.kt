package com.peldelia.iotplugin.ui.widget.itemtouch

import androidx.recyclerview.widget.ItemTouchHelper

/**
 * The touch helper of the cloud event list, driven by ItemTouchHelperCallback.
 */
class ItemTouchHelperExtension(callback: ItemTouchHelperCallback) : ItemTouchHelper(callback)
