/*
 * Binds article entries into list rows. The base adapter asks getViewBinding for a row binding,
 * then passes each item to onBindDefViewHolder, which loads the cover through Glide and fills in
 * the title.
 */
package com.lanrania.module_custom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.lanrania.lib_base.adapter.BaseBindViewHolder
import com.lanrania.lib_base.adapter.BaseRecyclerViewAdapter
import com.lanrania.module_custom.databinding.ItemArticleContentLayoutBinding
import com.lanrania.module_custom.entity.ArticleEntityItem

class ArticleCourseAdapter :
    BaseRecyclerViewAdapter<ArticleEntityItem, ItemArticleContentLayoutBinding>() {
    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemArticleContentLayoutBinding {
        // The row is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        return ItemArticleContentLayoutBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemArticleContentLayoutBinding>,
        item: ArticleEntityItem?,
        position: Int
    ) {
        // A null item skips the whole block, so a reused row keeps the content it showed before.
        item?.let {
            holder.binding.apply {
                Glide.with(holder.itemView.context).load(it.cover).into(holder.binding.ivContent)
                this.tvTitle.text = it.title
                // The view count is blanked on every bind, so this list never shows a count.
                this.tvViews.text = ""
            }
        }
    }


}
