/*
 * Inflates every layout known to DataBinderMapperImpl through its generated Binding class under
 * AppTheme, and checks that every public instance field of each binding is non-null.
 */
package com.peldelia.iotplugin.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.peldelia.iotplugin.DataBinderMapperImpl
import com.peldelia.iotplugin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {

    /** Each of the mapper's layouts inflates through its binding with the app's theme, every view field bound. */
    @Test
    fun everyMappedLayoutInflatesThroughItsBinding() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val mapper = DataBinderMapperImpl()
        // A layout counts as mapped when the mapper gives a nonzero id for the tag
        // "layout/<name>_0".
        val layouts = R.layout::class.java.fields.map { it.name }.filter { mapper.getLayoutId("layout/${it}_0") != 0 }
        // Pinned count: adding or removing a data-binding layout means updating this number.
        assertEquals(165, layouts.size)
        for (layout in layouts) {
            // The layout name becomes the class name in this package, for example
            // popup_window_nps_hint becomes PopupWindowNpsHintBinding.
            val bindingClass = Class.forName(javaClass.`package`!!.name + "." +
                layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding")
            val binding = try {
                bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewDataBinding
            } catch (e: InvocationTargetException) {
                // Unwraps the reflective wrapper so the failure shows what went wrong inside the
                // inflation.
                throw AssertionError("$layout does not inflate", e.targetException)
            }
            // Public non-static declared fields are the bound views; a null one means an id the
            // layout does not provide.
            for (field in bindingClass.declaredFields.filter { Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) }) {
                assertNotNull("$layout: ${field.name}", field.get(binding))
            }
        }
    }
}
