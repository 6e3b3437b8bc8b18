/*
 * Shows bead material cards whose images come from the app's assets, and wires three taps on each
 * card. Tapping the card or its start button first runs
 * AdSimpleUtils.checkShowPayAndHalfInteractionAd with the held FragmentActivity. When that
 * callback fires, ImageImportActivity opens with the material's asset path. The like area flips
 * the stored liked state in LikeRepository and updates the heart icon.
 */
package com.lanrania.module_custom.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.lanrania.lib_base.adapter.BaseBindViewHolder
import com.lanrania.lib_base.adapter.BaseRecyclerViewAdapter
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ad.AdSimpleUtils
import com.lanrania.module_custom.data.LikeRepository
import com.lanrania.module_custom.databinding.ItemBeadMaterialLayoutBinding
import com.lanrania.module_custom.entity.BeadMaterialItem
import com.lanrania.module_custom.ui.activity.ImageImportActivity

class BeadMaterialAdapter(val acContext: FragmentActivity) :
    BaseRecyclerViewAdapter<BeadMaterialItem, ItemBeadMaterialLayoutBinding>() {
    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemBeadMaterialLayoutBinding =
        ItemBeadMaterialLayoutBinding.inflate(layoutInflater, parent, false)

    @SuppressLint("SetTextI18n")
    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemBeadMaterialLayoutBinding>,
        item: BeadMaterialItem?,
        position: Int
    ) {
        // A null item returns early. The recycled row then keeps its old image, text and click
        // listeners.
        val material = item ?: return
        with(holder.binding) {
            val ctx = holder.itemView.context
            Glide.with(ctx)
                .load("file:///android_asset/${material.assetPath}")
                .placeholder(android.R.color.darker_gray)
                .into(ivMaterial)

            tvCategory.text = material.category
            tvLikeCount.text = "♥ ${material.likeCount}"
            // One lambda serves both click listeners, so the card and the start button open the
            // same screen with the same "extra_asset_path" extra.
            val launchCb:()-> Unit = {
                ctx.startActivity(Intent(ctx, ImageImportActivity::class.java).apply {
                    putExtra("extra_asset_path", material.assetPath)
                })
            }
            root.setOnClickListener {
                // The activity opens only if the ad utility invokes this trailing lambda.
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(
                    acContext,
                    1,
                    1
                ) {
                    launchCb.invoke()
                }
            }

            tvStart.setOnClickListener {
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(
                    acContext,
                    1,
                    1
                ) {
                    launchCb.invoke()
                }
            }
            // The liked state is read from storage on each bind, so a recycled row shows this
            // material's state and not the previous one's.
            val liked = LikeRepository.isLiked(ctx, material.assetPath)
            ivLike.setImageResource(if (liked) R.mipmap.like_sel else R.mipmap.like_unsel)
            flLike.setOnClickListener {
                // The icon follows the value toggleLike returns, which is the stored state after
                // the flip. The like count text is not changed by the tap.
                val nowLiked = LikeRepository.toggleLike(ctx, material.assetPath)
                ivLike.setImageResource(if (nowLiked) R.mipmap.like_sel else R.mipmap.like_unsel)
            }
        }
    }
}
