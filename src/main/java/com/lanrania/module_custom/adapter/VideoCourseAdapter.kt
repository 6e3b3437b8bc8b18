/*
 * Binds video entries into list rows. The cover comes from the first child entry, and the title
 * from the entry itself. The base adapter calls getViewBinding to inflate each row and
 * onBindDefViewHolder to fill it.
 */
package com.lanrania.module_custom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.lanrania.lib_base.adapter.BaseBindViewHolder
import com.lanrania.lib_base.adapter.BaseRecyclerViewAdapter
import com.lanrania.lib_base.ext.randomRange
import com.lanrania.module_custom.databinding.ItemVideoContentLayoutBinding
import com.lanrania.module_custom.entity.VideoPlayEntity

class VideoCourseAdapter : BaseRecyclerViewAdapter<VideoPlayEntity, ItemVideoContentLayoutBinding>() {
    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemVideoContentLayoutBinding {
        return ItemVideoContentLayoutBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemVideoContentLayoutBinding>,
        item: VideoPlayEntity?,
        position: Int
    ) {
        // A null entry skips binding entirely, so the row keeps its previous content.
        item?.let {
            holder.binding.apply {
                // With no children or a null cover the image is cleared, so a recycled row does
                // not keep its previous image.
                val childItem = it.children.firstOrNull()
                // Inside this inner let, it means the cover value. Once the let closes, it refers
                // to the VideoPlayEntity again, which is why the title line below reads the
                // entry's title.
                childItem?.cover?.let {
                    Glide.with(holder.itemView.context).load(it).into(holder.binding.ivContent)
                } ?: Glide.with(holder.itemView.context).clear(holder.binding.ivContent)
                this.tvTitle.text = it.title
                // The count is random and not taken from the entry. randomRange(5000, 90000) runs
                // on every bind, so the number changes whenever the row is rebound.
                this.tvViews.text = "${Int.randomRange(5000,90000)}人看过"
            }
        }
    }
}
