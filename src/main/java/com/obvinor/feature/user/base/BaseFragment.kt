/*
 * Generic fragment base that builds its view binding in onCreateView through the subclass's
 * createBinding and returns the binding root as the fragment view. The other lifecycle overrides
 * call the superclass first and then log with a tag naming the concrete class.
 */
package com.obvinor.feature.user.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import util.Logger

abstract class BaseFragment<V : ViewBinding> : Fragment() {

    /**
     * Replaced on every onCreateView, so after onDestroyView it still refers to the old view until
     * the view is created again.
     */
    lateinit var binding: V

    private val logTag = "BaseFragment " + javaClass.canonicalName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log(logTag, " onDestroy ... ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log(logTag, " onDestroyView ... ")
    }

    override fun onPause() {
        super.onPause()
        Logger.log(logTag, " onPause ... ")
    }

    override fun onResume() {
        super.onResume()
        Logger.log(logTag, " onResume ... ")
    }

    override fun onStart() {
        super.onStart()
        Logger.log(logTag, " onStart ... ")
    }

    override fun onStop() {
        super.onStop()
        Logger.log(logTag, " onStop ... ")
    }

    /**
     * Called once per onCreateView with the inflater and the possibly null parent container passed
     * by the framework.
     */
    abstract fun createBinding(
        inflater: LayoutInflater, 
        container: ViewGroup?
    ): V
}
