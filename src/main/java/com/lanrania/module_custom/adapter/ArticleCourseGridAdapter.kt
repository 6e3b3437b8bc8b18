/*
 * Fills grid cells for article entries with a Glide-loaded cover, the title and a made-up view
 * count. The base adapter calls getViewBinding to inflate each cell and onBindDefViewHolder to
 * fill it.
 */
package com.lanrania.module_custom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.lanrania.lib_base.adapter.BaseBindViewHolder
import com.lanrania.lib_base.adapter.BaseRecyclerViewAdapter
import com.lanrania.lib_base.ext.randomRange
import com.lanrania.module_custom.databinding.ItemArticleContentGridLayoutBinding
import com.lanrania.module_custom.entity.ArticleEntityItem

class ArticleCourseGridAdapter :
    BaseRecyclerViewAdapter<ArticleEntityItem, ItemArticleContentGridLayoutBinding>() {
    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemArticleContentGridLayoutBinding {
        return ItemArticleContentGridLayoutBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemArticleContentGridLayoutBinding>,
        item: ArticleEntityItem?,
        position: Int
    ) {
        // With a null item nothing is rebound, so the cell keeps its previous cover and text.
        item?.let {
            holder.binding.apply {
                Glide.with(holder.itemView.context).load(it.cover).into(holder.binding.ivContent)
                this.tvTitle.text = it.title
                // The count does not come from the item; randomRange(7000, 9999) is called again
                // on every bind. An item scrolled out and back in can therefore show a different
                // figure.
                this.tvViews.text = "${Int.randomRange(7000, 9999)}人看过"
            }
        }
    }
}
