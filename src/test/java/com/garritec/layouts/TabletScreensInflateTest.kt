package com.garritec.layouts

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import com.garritec.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubstart.BackendRunner
import java.io.File

/**
 * The screens' tablet and landscape layouts (res/layout-sw600dp, -land, ...): on such a device each inflates through its
 * variant binding, whose constructor and bindings cast the views as that layout holds them (a wrong view class there
 * crashed the test-analysis screen on every tablet).
 */
@RunWith(BackendRunner::class)
class TabletScreensInflateTest {

    @Test
    fun everyVariantLayoutInflatesThroughItsBinding() {
        val failures = mutableListOf<String>()
        File("../src/main/res").listFiles { f -> f.name.startsWith("layout-") }!!.sorted().forEach { folder ->
            RuntimeEnvironment.setQualifiers(folder.name.removePrefix("layout-"))
            val app = ApplicationProvider.getApplicationContext<android.content.Context>()
            val context = ContextThemeWrapper(app, R.style.AppTheme)
            folder.listFiles()!!.sorted().forEach { file ->
                val id = app.resources.getIdentifier(file.nameWithoutExtension, "layout", app.packageName)
                try {
                    val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), id, FrameLayout(context), false)
                    binding.executePendingBindings()
                } catch (e: Throwable) {
                    failures += "${folder.name}/${file.name}: $e"
                }
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
