/*
 * Binds tutorial chapters to grid cells, showing each title with its summary underneath. The cover
 * is decoded on the main thread from a fixed assets folder. A chapter without a cover name gets a
 * plain purple background instead.
 */
package com.lanrania.module_custom.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup

import com.lanrania.lib_base.adapter.BaseBindViewHolder
import com.lanrania.lib_base.adapter.BaseRecyclerViewAdapter
import com.lanrania.module_custom.databinding.ItemTutorialChapterLayoutBinding
import com.lanrania.module_custom.entity.TutorialChapter

class TutorialCourseGridAdapter :
    BaseRecyclerViewAdapter<TutorialChapter, ItemTutorialChapterLayoutBinding>() {

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemTutorialChapterLayoutBinding {
        return ItemTutorialChapterLayoutBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemTutorialChapterLayoutBinding>,
        item: TutorialChapter?,
        position: Int
    ) {
        // A null chapter returns early and leaves the cell as it was.
        val entity = item ?: return
        holder.binding.apply {
            // 加载assets中的封面图
            if (!entity.coverImage.isNullOrEmpty()) {
                try {
                    // use closes the asset stream even if decoding throws. decodeStream returns
                    // null for data it cannot decode, and setImageBitmap(null) then leaves the
                    // image empty.
                    val bitmap = holder.itemView.context.assets.open("拼豆教程/${entity.coverImage}").use { inputStream ->
                        BitmapFactory.decodeStream(inputStream)
                    }
                    ivContent.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    ivContent.setImageResource(android.R.color.darker_gray)
                }
            } else {
                // 纯色背景
                ivContent.setBackgroundColor(0xFFEDE7F6.toInt())
                // Resource id 0 clears the image, so the purple background shows and no cover from
                // an earlier chapter stays visible.
                ivContent.setImageResource(0)
            }
            
            tvTitle.text = entity.title
            tvViews.text = entity.summary
        }
    }
}
