/*
 * Binds a paged, lazily loaded list into a RecyclerView, inflating one item layout and delegating
 * binding, creation and click handling to caller-supplied lambdas. The Builder collects those
 * lambdas and equality rules, turns the rules into a DiffUtil callback, builds the adapter and
 * subscribes it to a LiveData of PagedList so each emitted list is submitted for diffing. During
 * binding, a null item marks a placeholder and gets no binder call.
 */
package com.obvinor.feature.story.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import util.onMultiClick

class KtxPagedListAdapter<T>(
  @LayoutRes private val layoutId: Int,
  private val mBinder: (KtxPagedListAdapter<T>, PagedListViewHolder, T, Int) -> Unit,//-- holder,item,position
  private val mCreater: ((KtxPagedListAdapter<T>, View) -> Unit)? = null,//-- itemView
  private val mClick: ((KtxPagedListAdapter<T>, View, T, Int) -> Unit)? = null,
  private val mLongClick: ((KtxPagedListAdapter<T>, View, T, Int) -> Boolean)? = null,
  private val mDoubleClick: ((KtxPagedListAdapter<T>, View, T, Int) -> Boolean)? = null,
  private val mIdGetter: ((T) -> Long)? = null,
  callback: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, KtxPagedListAdapter.PagedListViewHolder>(callback) {

  fun getItemAt(suggestedPosition: Int): T? {
    return getItem(suggestedPosition)
  }

  /**
   * With no id getter, or for a null placeholder, the position is used as the id, so item 5
   * reports 5L.
   */
  override fun getItemId(position: Int): Long {
    return getItemAt(position)?.let { mIdGetter?.invoke(it) } ?: position.toLong()
  }

  init {
    // Runs at construction, before any RecyclerView can attach observers, because RecyclerView
    // rejects changing the stable-id setting once observers exist.
    setHasStableIds(mIdGetter != null)
  }

  /**
   * Each holder is its own LifecycleOwner and exposes a separate registry, so bound item views can
   * scope observers to the holder.
   */
  class PagedListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner {
    private val mLifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
      return mLifecycleRegistry
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagedListViewHolder {

    val inflater = LayoutInflater.from(parent.context)

    val itemView = inflater.inflate(layoutId, parent, false)
    // The creator sees each inflated view once, before it is wrapped, so one-time setup goes here
    // rather than in the binder.
    mCreater?.invoke(this@KtxPagedListAdapter, itemView)
    return PagedListViewHolder(itemView)
  }

  @Suppress("DuplicatedCode")
  override fun onBindViewHolder(holder: PagedListViewHolder, suggestedPosition: Int) {
    val item = getItem(suggestedPosition)
    // Paged placeholders arrive as null and are left unbound apart from having their click
    // listeners cleared.
    item?.let {
      mBinder.invoke(this@KtxPagedListAdapter, holder, item, suggestedPosition)
      if (mDoubleClick != null) {
        // count is the number of taps: 1 for a single click, 2 for a double click
        holder.itemView.onMultiClick { v, count ->
          when (count) {
            // Tap counts other than 1 or 2 match no branch and do nothing.
            2 -> mDoubleClick.invoke(this@KtxPagedListAdapter, v, item, suggestedPosition)
            1 -> mClick?.invoke(this@KtxPagedListAdapter, v, item, suggestedPosition)
          }
        }
      } else if (mClick != null) {
        holder.itemView.setOnClickListener { v ->
          mClick.invoke(this@KtxPagedListAdapter, v, item, suggestedPosition)
        }
      } else {
        // Clears a listener left over from an earlier bind of this recycled view.
        holder.itemView.setOnClickListener(null)
      }
      if (mLongClick != null) {
        holder.itemView.setOnLongClickListener(LongClickListener(
          mLongClick, this, holder, item, suggestedPosition))
      }
    }
    if (item == null) {
      holder.itemView.setOnClickListener(null)
      holder.itemView.setOnLongClickListener(null)
    }
  }

  private class LongClickListener <T> (
    private val function: (KtxPagedListAdapter<T>, View, T, Int) -> Boolean,
    private val adapter: KtxPagedListAdapter<T>,
    private val holder: KtxPagedListAdapter.PagedListViewHolder,
    private val item: T,
    private val position: Int
  ) : View.OnLongClickListener {
    override fun onLongClick(view: View) : Boolean {
      // Passes holder.itemView, which is the view the listener is attached to.
      return function.invoke(adapter, holder.itemView, item, position)
    }

  }

  class Builder<T>(
    private val lifecycleOwner: LifecycleOwner,
    @LayoutRes private val layoutId: Int
  ) {
    /**
     * Both lateinit properties must be set before build(), which reads them; otherwise Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var data: LiveData<PagedList<T>>
    lateinit var mBinder: (KtxPagedListAdapter<T>, PagedListViewHolder, T, Int) -> Unit

    var creator: ((KtxPagedListAdapter<T>, View) -> Unit)? = null

    var clickListener: ((KtxPagedListAdapter<T>, View, T, Int) -> Unit)? = null

    var longClickListener: ((KtxPagedListAdapter<T>, View, T, Int) -> Boolean)? = null

    var doubleClickListener: ((KtxPagedListAdapter<T>, View, T, Int) -> Boolean)? = null

    var idGetter: ((T) -> Long)? = null

    object ItemEqualityFunction : Function2<Any?,Any?,Boolean> {
      override fun invoke(p1: Any?, p2: Any?): Boolean {
        return p1 == p2
      }
    }

    object ContentEqualityFunction : Function2<Any?,Any?,Boolean> {
      override fun invoke(p1: Any?, p2: Any?): Boolean {
        return p1 == p2
      }
    }

    /**
     * Both defaults compare with ==, so items count as the same only when they are equal.
     */
    var itemsTheSame : (T,T) -> Boolean = ItemEqualityFunction
    var contentsTheSame : (T,T) -> Boolean = ContentEqualityFunction

    /**
     * The callback reads the properties at comparison time, so a reassignment made after build()
     * still affects diffing.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<T>() {
      override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return itemsTheSame.invoke(oldItem, newItem)
      }

      override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return contentsTheSame.invoke(oldItem, newItem)
      }
    }

    /**
     * Each emitted list is handed to submitList, which diffs it against the current list.
     */
    class ListSubmitObserver<T>(private val adapter: KtxPagedListAdapter<T>): Observer<PagedList<T>> {
      override fun onChanged(list: PagedList<T>) {
        adapter.submitList(list)
      }
    }

    fun build() : KtxPagedListAdapter<T> {
      val adapter = KtxPagedListAdapter<T>(
        layoutId,
        mBinder,
        creator,
        clickListener,
        longClickListener,
        doubleClickListener,
        idGetter,
        diffCallback
      )
      // The subscription follows lifecycleOwner, and every build() call adds another observer to
      // the same data.
      data.observe(lifecycleOwner, ListSubmitObserver(adapter))
      return adapter
    }
  }
}
