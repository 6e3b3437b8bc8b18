package com.lanrania.lib_base.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Adapter set up in place by [bindAdapter]: rows are inflated by [inflate], filled by the
 * [onBindView] block and report taps to the [onItemClick] block.
 */
class ViewBindAdapter<T, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB
) : RecyclerView.Adapter<BaseBindViewHolder<VB>>() {

    /** Layout manager that [bindAdapter] gives the list; a vertical list when left unset. */
    var layoutManger: RecyclerView.LayoutManager? = null

    private val items = mutableListOf<T>()
    private var bindBlock: ((binding: VB, item: T, position: Int) -> Unit)? = null
    private var clickBlock: ((binding: VB, item: T, position: Int) -> Unit)? = null

    fun onBindView(block: (binding: VB, item: T, position: Int) -> Unit) {
        bindBlock = block
    }

    fun onItemClick(block: (binding: VB, item: T, position: Int) -> Unit) {
        clickBlock = block
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindViewHolder<VB> =
        BaseBindViewHolder(inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BaseBindViewHolder<VB>, position: Int) {
        val item = items[position]
        bindBlock?.invoke(holder.binding, item, position)
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) clickBlock?.invoke(holder.binding, items[pos], pos)
        }
    }
}

/**
 * Builds a [ViewBindAdapter] whose rows inflate through VB's generated `inflate(inflater, parent,
 * attach)`, lets [block] configure it, and installs it with its layout manager on this list.
 */
inline fun <T, reified VB : ViewBinding> RecyclerView.bindAdapter(
    block: ViewBindAdapter<T, VB>.() -> Unit
): ViewBindAdapter<T, VB> {
    val method = VB::class.java.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    val adapter = ViewBindAdapter<T, VB> { inflater, parent, attach ->
        method.invoke(null, inflater, parent, attach) as VB
    }
    adapter.block()
    layoutManager = adapter.layoutManger ?: LinearLayoutManager(context)
    this.adapter = adapter
    return adapter
}
