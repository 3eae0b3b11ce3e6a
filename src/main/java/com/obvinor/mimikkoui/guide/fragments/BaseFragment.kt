/*
 * Base for fragments that inflate one layout named by layoutId, without attaching it to the
 * container.
 */
package com.obvinor.mimikkoui.guide.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment: Fragment() {

    /**
     * A layoutId of 0 falls back to the default Fragment behaviour instead of inflating.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (layoutId != 0) inflater.inflate(layoutId, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)

    /**
     * get layout id for fragment
     * @return layout id
     */
    abstract val layoutId: Int
}
