/*
 * Subclasses supply each row's binding in getViewBinding and fill rows in onBindDefViewHolder,
 * while the base owns the item list, the row count and the tap wiring.
 */
package com.lanrania.lib_base.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * List adapter over [data] with view-binding rows. A row tap reports the row's view and position
 * to the listener of [setOnItemClickListener]; listeners that [onBindDefViewHolder] sets on the
 * row itself replace it.
 */
abstract class BaseRecyclerViewAdapter<T, VB : ViewBinding> :
    RecyclerView.Adapter<BaseBindViewHolder<VB>>() {

    val data: MutableList<T> = mutableListOf()

    /**
     * Null until setOnItemClickListener runs, so taps before that report nothing.
     */
    private var onItemClickListener: ((view: View, position: Int) -> Unit)? = null

    abstract fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): VB

    abstract fun onBindDefViewHolder(holder: BaseBindViewHolder<VB>, item: T?, position: Int)

    /**
     * Copies the elements into data, so later changes to the caller's list don't show; a null list
     * empties the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<T>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (view: View, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindViewHolder<VB> =
        BaseBindViewHolder(getViewBinding(LayoutInflater.from(parent.context), parent, viewType))

    override fun onBindViewHolder(holder: BaseBindViewHolder<VB>, position: Int) {
        // The position is read at tap time, not at bind time, so a row shifted by later changes
        // reports where it is now; NO_POSITION during removal is skipped.
        holder.itemView.setOnClickListener { view ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.invoke(view, pos)
        }
        // getOrNull gives null past the end of data instead of throwing, so onBindDefViewHolder
        // must accept a null item.
        onBindDefViewHolder(holder, data.getOrNull(position), position)
    }
}
