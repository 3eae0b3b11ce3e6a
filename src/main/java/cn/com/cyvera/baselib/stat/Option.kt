/*
 * Offers a static factory returning a fresh option.Builder.
 */
package cn.com.cyvera.baselib.stat

import option.Builder

class Option {

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

}
