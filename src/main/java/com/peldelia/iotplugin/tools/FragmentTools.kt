/*
 * Makes one tagged fragment the only visible one by hiding every fragment in the manager and
 * showing the match, all in one transaction.
 */
package com.peldelia.iotplugin.tools

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentTools {
    companion object{
        fun showFragment(fragmentManager:FragmentManager,tag:String):Fragment?{
            val ft = fragmentManager.beginTransaction()
            val showFragment = fragmentManager.findFragmentByTag(tag)
            val fList = fragmentManager.fragments
            for (i in fList.indices) {
                val fragment = fList[i]
                ft.hide(fragment)
            }
            // With no matching tag, the transaction is never committed and nothing changes.
            if (showFragment == null) return null
            ft.show(showFragment)
            ft.commitAllowingStateLoss()
            return showFragment
        }

    }
}
