package com.obvinor.lib.megami.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Activity whose content is the root of the binding that [createBinding] makes.
 * [onPreCreate] runs before the window is set up, [onBindingReady] once the content is set.
 */
abstract class ViewBindingActivity<VB : ViewBinding> : AppCompatActivity() {

    private var _binding: VB? = null

    val binding: VB
        get() = _binding ?: throw IllegalStateException("binding is not ready")

    protected abstract fun createBinding(): VB

    open fun onPreCreate() {
    }

    open fun onBindingReady() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onPreCreate()
        super.onCreate(savedInstanceState)
        _binding = createBinding()
        setContentView(binding.root)
        onBindingReady()
    }
}
