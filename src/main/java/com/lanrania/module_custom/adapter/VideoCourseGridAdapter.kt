/*
 * Grid version of the video list. It shows the first child's cover, the entry's title and a random
 * view count. It inflates a grid-cell binding, while VideoCourseAdapter inflates a row binding.
 */
package com.lanrania.module_custom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.lanrania.lib_base.adapter.BaseBindViewHolder
import com.lanrania.lib_base.adapter.BaseRecyclerViewAdapter
import com.lanrania.lib_base.ext.randomRange
import com.lanrania.module_custom.databinding.ItemVideoContentGridLayoutBinding
import com.lanrania.module_custom.entity.VideoPlayEntity

class VideoCourseGridAdapter :
    BaseRecyclerViewAdapter<VideoPlayEntity, ItemVideoContentGridLayoutBinding>() {
    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemVideoContentGridLayoutBinding {
        return ItemVideoContentGridLayoutBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemVideoContentGridLayoutBinding>,
        item: VideoPlayEntity?,
        position: Int
    ) {
        // A null entry leaves the cell unchanged.
        item?.let {
            holder.binding.apply {
                // With no children or a null cover the image is cleared, so a recycled cell does
                // not keep its old picture.
                val childItem = it.children.firstOrNull()
                // Only the first child's cover is used; any further children are ignored for the
                // thumbnail. In this lambda it is the cover, while the title line below uses the
                // entry.
                childItem?.cover?.let {
                    Glide.with(holder.itemView.context).load(it).into(holder.binding.ivContent)
                } ?: Glide.with(holder.itemView.context).clear(holder.binding.ivContent)
                this.tvTitle.text = it.title
                // Unlike the list version, this count uses the narrower randomRange(7000, 9999).
                // The count is drawn again on every bind.
                this.tvViews.text = "${Int.randomRange(7000,9999)}人看过"
            }
        }
    }
}
