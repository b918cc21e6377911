/*
 * Entry screen whose creation is done entirely by the base class; the view-binding setup step it
 * then calls has no body.
 */
package com.peldelia.iotplugin.ui.enter

import android.os.Bundle
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.databinding.ActivityEnterBinding

class EnterActivity: BasicActivity<ActivityEnterBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewBinding()
    }

    private fun initViewBinding() {

    }
}
