/*
 * Lists liked bead materials from a list owned by the adapter. setData replaces the whole list,
 * currentList returns a copy, and removeAt drops one row with an item-removed notification. Each
 * row is drawn as liked. Tapping its like area toggles the state in LikeRepository, switches the
 * icon to unliked and passes the item to onUnliked. Tapping the card or the start button opens
 * ImageImportActivity with the asset path, with no ad check first.
 */
package com.lanrania.module_custom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lanrania.module_custom.R
import com.lanrania.module_custom.data.LikeRepository
import com.lanrania.module_custom.databinding.ItemBeadMaterialLayoutBinding
import com.lanrania.module_custom.entity.BeadMaterialItem
import com.lanrania.module_custom.ui.activity.ImageImportActivity

class LikesAdapter(
    private val onUnliked: (BeadMaterialItem) -> Unit
) : RecyclerView.Adapter<LikesAdapter.VH>() {

    private val items = mutableListOf<BeadMaterialItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<BeadMaterialItem>) {
        // The data is copied into the adapter's own list, so later changes to the caller's list do
        // not reach the adapter until setData is called again.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    // 返回当前全量数据的快照
    fun currentList(): List<BeadMaterialItem> = items.toList()

    fun removeAt(position: Int) {
        // Out-of-range positions, including -1, are ignored instead of throwing.
        if (position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemBeadMaterialLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Listeners are set again on every bind, so a recycled holder acts on the item it now
        // shows.
        holder.bind(items[position], onUnliked)
    }

    /**
     * Reuses the bead material card layout that BeadMaterialAdapter also inflates.
     */
    class VH(private val b: ItemBeadMaterialLayoutBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(item: BeadMaterialItem, onUnliked: (BeadMaterialItem) -> Unit) {
            val ctx: Context = b.root.context

            Glide.with(ctx)
                .load("file:///android_asset/${item.assetPath}")
                .placeholder(android.R.color.darker_gray)
                .into(b.ivMaterial)

            b.tvCategory.text = item.category
            b.tvLikeCount.text = "♥ ${item.likeCount}"

            // 我的收藏：默认是已点赞
            b.ivLike.setImageResource(R.mipmap.like_sel)

            b.flLike.setOnClickListener {
                // 点一下变未点赞，并通知调用方
                LikeRepository.toggleLike(ctx, item.assetPath)
                b.ivLike.setImageResource(R.mipmap.like_unsel)
                // The caller gets the item, not its position. To drop the row it has to find the
                // index itself, for example in currentList().
                onUnliked(item)
            }

            val launch:()-> Unit = {
                ctx.startActivity(
                    Intent(ctx, ImageImportActivity::class.java).apply {
                        putExtra("extra_asset_path", item.assetPath)
                    }
                )
            }
            // Both the card and the start button call the same lambda and pass the same
            // "extra_asset_path" extra.
            b.root.setOnClickListener { launch() }
            b.tvStart.setOnClickListener { launch() }
        }
    }
}
