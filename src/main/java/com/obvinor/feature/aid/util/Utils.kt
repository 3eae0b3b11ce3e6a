package com.obvinor.feature.aid.util

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvinor.feature.aid.repo.remote.entity.HttpResult
import com.obvinor.lib.gallery.loadScaled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import sc.HttpException
import sc.requireSuccess
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

// Shows the list when the adapter is missing or has items, otherwise shows the empty view.
private fun updateEmptyState(recyclerView: RecyclerView, empty: View) {
    val count = recyclerView.adapter?.itemCount
    // A null count, meaning no adapter is attached, is treated like a non-empty list, so the empty
    // view only appears for an attached adapter with zero items.
    if (count != 0) {
        empty.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    } else {
        empty.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }
}

fun ImageView.loadImage(
    url: String?,
    @DrawableRes placeholder: Int,
    width: Int,
    height: Int,
    quality: Int = 50,
    vararg transforms: Transformation<Bitmap>
) {
    val transitionOptions = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()

    Glide.with(this).loadScaled(url, width, height, quality)
        .placeholder(placeholder)
        .centerCrop()
        .override(width, height)
        .transition(DrawableTransitionOptions.with(transitionOptions))
        .transform(*transforms)
        .into(this)
}

// Counts clicks within the interval; reports the count when the interval passes or when maxTimes is reached.
fun View.setMultiClickListener(
    maxTimes: Int = 2,
    interval: Long = 200,
    block: (view: View, times: Int) -> Unit
) {
    val times = Ref.IntRef()
    val timesRunnable = Runnable {
        block(this, times.element)
        times.element = 0
    }
    setOnClickListener {
        // Each click cancels the pending report, so the count is reported only once, after the
        // last click plus the interval.
        removeCallbacks(timesRunnable)
        times.element += 1
        // With maxTimes 2, a second click within 200 ms reports 2 at once and resets without
        // waiting for the delay.
        if (times.element >= maxTimes) {
            block(this, maxTimes)
            times.element = 0
        } else {
            postDelayed(timesRunnable, interval)
        }
    }
}

fun RecyclerView.observeEmptyState(view: View): RecyclerView.AdapterDataObserver {
    val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            updateEmptyState(this@observeEmptyState, view)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            updateEmptyState(this@observeEmptyState, view)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            updateEmptyState(this@observeEmptyState, view)
        }
    }
    // The observer is only registered if an adapter is already set; the returned observer lets the
    // caller unregister it later.
    adapter?.registerAdapterDataObserver(observer)
    return observer
}

fun Context.showToast(@StringRes message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(message: String?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

// Returns the body of the request, or null after a request error (shown as a toast when the error asks for it).
suspend fun <T> Context.requestBody(block: suspend () -> HttpResult<T>) = withContext(Dispatchers.IO) {
    try {
        // The request runs on the dispatcher passed to withContext; the toast in the catch goes
        // back to the main thread.
        requireSuccess(block).body
    } catch (e: HttpException) {
        if (e.shouldShow())
            withContext(Dispatchers.Main) { showToast("[${e.code()}]${e.message}") }
        // Callers get null both for a failed request and for a successful one without a body.
        null
    }
}
