/*
 * Shows saved coloring puzzles and pixel-art pieces in one RecyclerView list, with a separate row
 * layout for each item type. The companion holds helpers that the view holders call during bind:
 * relative date text, puzzle progress from the target and user color arrays, and thumbnail bitmaps
 * built from byte arrays of packed ints. ListAdapter diffs each submitted list by item kind and
 * id. Both holders pass row taps and delete taps to the two callbacks given to the constructor.
 */
package com.lanrania.module_custom.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lormetor.library.data.PuzzleStatus
import com.lormetor.library.data.SavedPixelArt
import com.lormetor.library.data.SavedPuzzle
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.ItemWorksArtBinding
import com.lanrania.module_custom.databinding.ItemWorksPuzzleBinding
import com.lanrania.module_custom.ui.WorksItem
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * View type codes. getItemViewType produces these and onCreateViewHolder reads them, so the two
 * must agree.
 */
private const val TYPE_PUZZLE = 0
private const val TYPE_ART = 1

/**
 * 作品列表 Adapter，同时展示涂色和像素画。
 * 涂色：缩略图 + 进度条 + 状态标签（已完成绿/进行中橙）+ 色卡数 + 日期 + 左侧强调条
 * 像素画：缩略图 + 尺寸 + 日期
 */
class WorksAdapter(
    private val onItemClick: (WorksItem) -> Unit,
    private val onDeleteClick: (WorksItem) -> Unit
) : ListAdapter<WorksItem, RecyclerView.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<WorksItem>() {
            override fun areItemsTheSame(a: WorksItem, b: WorksItem) =
                when {
                    // Items of different kinds never match, so a puzzle and an art piece with the
                    // same id still count as distinct rows.
                    a is WorksItem.Puzzle && b is WorksItem.Puzzle -> a.puzzle.id == b.puzzle.id
                    a is WorksItem.Art && b is WorksItem.Art -> a.art.id == b.art.id
                    else -> false
                }
            // Uses whatever equals WorksItem defines. When it reports a difference, the row is
            // rebound.
            override fun areContentsTheSame(a: WorksItem, b: WorksItem) = a == b
        }

        // ── 日期格式化 ────────────────────────────────────

        /**
         * 格式化相对日期。
         * 今天内：X小时前 / X分钟前 / 刚刚
         * 昨天：昨天
         * 更早：M月d日
         */
        fun formatRelativeDate(ts: Long): String {
            val now = System.currentTimeMillis()
            val diff = now - ts
            // Local midnight of the current day, used as the boundary for the today and yesterday
            // cases.
            val todayStart = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }.timeInMillis

            return when {
                ts >= todayStart -> {
                    // Integer division truncates, so a timestamp 90 minutes old gives hours = 1
                    // and the text "1小时前". A future timestamp makes diff negative, so both values
                    // fall below 1 and the result is "刚刚".
                    val hours = (diff / 3_600_000).toInt()
                    val minutes = (diff / 60_000).toInt()
                    when {
                        hours >= 1 -> "${hours}小时前"
                        minutes >= 1 -> "${minutes}分钟前"
                        else -> "刚刚"
                    }
                }
                // Covers the 24 hours before today's midnight. Anything older is shown as month
                // and day.
                ts >= todayStart - 86_400_000L -> "昨天"
                else -> SimpleDateFormat("M月d日", Locale.CHINESE).format(Date(ts))
            }
        }

        // ── 进度计算 ──────────────────────────────────────

        /**
         * 计算涂色进度（0f..1f）。
         * 涂对的格子数（排除 prefill）/ 总可填格子数（排除 prefill）
         */
        fun computeProgress(puzzle: SavedPuzzle): Float {
            return try {
                val target = puzzle.targetColors.bytesToIntArray()
                val user   = puzzle.userColors.bytesToIntArray()
                // Assumes prefilled cells are included in target and already match, so they come
                // out of both the numerator and the denominator.
                val totalPaintable = target.size - puzzle.prefillCount
                // When every cell is prefilled, or prefillCount exceeds the cell count, the puzzle
                // counts as fully done.
                if (totalPaintable <= 0) return 1f
                // If user is shorter than target, indexing throws and the catch returns 0.
                // Example: 100 cells, 20 prefilled, 50 matches gives (50−20)/80 = 0.375.
                val correctCount = target.indices.count { user[it] == target[it] }
                // 正确涂色数（减去 prefill 的格子数）
                val painted = (correctCount - puzzle.prefillCount).coerceAtLeast(0)
                painted.toFloat() / totalPaintable
            } catch (e: Exception) { 0f }
        }

        // ── 缩略图生成 ────────────────────────────────────

        fun buildPuzzleThumbnail(puzzle: SavedPuzzle): Bitmap? {
            return try {
                val sz = puzzle.gridSize
                // paletteJson is read as plain comma-separated integers, not parsed as JSON. Any
                // part that fails toInt throws and makes the thumbnail null.
                val palette = puzzle.paletteJson.split(",").map { it.trim().toInt() }
                val target  = puzzle.targetColors.bytesToIntArray()
                val user    = puzzle.userColors.bytesToIntArray()
                val bmp = Bitmap.createBitmap(sz, sz, Bitmap.Config.ARGB_8888)
                // Both color arrays need at least sz*sz entries, and every id must be a valid
                // palette index. Otherwise the exception yields null.
                for (i in 0 until sz * sz) {
                    val targetCid = target[i]
                    val userCid   = user[i]
                    // A completed puzzle shows every target color. An in-progress cell is colored
                    // only when the user id matches the target and is not -1. Every other cell
                    // gets a gray shade.
                    val color = when {
                        // 已完成：显示彩色
                        puzzle.status == PuzzleStatus.COMPLETED ->
                            palette[targetCid] or 0xFF000000.toInt()
                        // 涂对的格子显示用户颜色
                        userCid != 0xFFFFFFFF.toInt() && userCid == targetCid ->
                            palette[userCid] or 0xFF000000.toInt()
                        // 其余：按目标色亮度显示灰色
                        else -> {
                            val lum = (Color.red(palette[targetCid]) * 0.299 +
                                Color.green(palette[targetCid]) * 0.587 +
                                Color.blue(palette[targetCid]) * 0.114).toInt().coerceIn(0, 255)
                            // Maps luminance 0..255 onto gray 102..255. Black gives 102 and white
                            // gives 153+102 = 255, so unpainted cells stay light.
                            val gray = (lum * 0.6 + 0x66).toInt().coerceIn(0, 255)
                            Color.rgb(gray, gray, gray)
                        }
                    }
                    // Cells are stored row-major, so index i maps to column i % sz and row i / sz.
                    bmp.setPixel(i % sz, i / sz, color)
                }
                // Scaling without filtering keeps hard pixel edges at 400×400.
                Bitmap.createScaledBitmap(bmp, 400, 400, false)
            } catch (e: Exception) { null }
        }

        fun buildArtThumbnail(art: SavedPixelArt): Bitmap? {
            return try {
                val ids = art.cellColors.bytesToIntArray()
                val bmp = Bitmap.createBitmap(art.width, art.height, Bitmap.Config.ARGB_8888)
                for (i in ids.indices) {
                    // An id of 0 means an empty cell and is drawn white. Any other value is used
                    // directly as an ARGB color.
                    val color = if (ids[i] == 0) Color.WHITE else ids[i]
                    // If there are more ids than width*height, or width is 0, setPixel or
                    // createBitmap throws and the thumbnail is null.
                    bmp.setPixel(i % art.width, i / art.width, color)
                }
                Bitmap.createScaledBitmap(bmp, 400, 400, false)
            } catch (e: Exception) { null }
        }

        private fun ByteArray.bytesToIntArray(): IntArray {
            // ByteBuffer defaults to big-endian. Trailing bytes that do not fill a whole int are
            // dropped, so 10 bytes give 2 ints.
            val buf = ByteBuffer.wrap(this).asIntBuffer()
            return IntArray(buf.remaining()).also { buf.get(it) }
        }
    }

    /**
     * Any item that is not a Puzzle is treated as art.
     */
    override fun getItemViewType(position: Int) =
        if (getItem(position) is WorksItem.Puzzle) TYPE_PUZZLE else TYPE_ART

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_PUZZLE) {
            PuzzleVH(ItemWorksPuzzleBinding.inflate(inflater, parent, false))
        } else {
            ArtVH(ItemWorksArtBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType having produced the matching holder for this
        // position.
        when (val item = getItem(position)) {
            is WorksItem.Puzzle -> (holder as PuzzleVH).bind(item, onItemClick, onDeleteClick)
            is WorksItem.Art    -> (holder as ArtVH).bind(item, onItemClick, onDeleteClick)
        }
    }

    // ── 涂色 ViewHolder ───────────────────────────────────

    class PuzzleVH(private val binding: ItemWorksPuzzleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Recomputes progress and the thumbnail on every bind, and sets every status view in both
         * branches so a recycled row shows no leftover state.
         */
        fun bind(item: WorksItem.Puzzle, onClick: (WorksItem) -> Unit, onDelete: (WorksItem) -> Unit) {
            val puzzle = item.puzzle
            val isCompleted = puzzle.status == PuzzleStatus.COMPLETED
            val progress = computeProgress(puzzle)

            // 缩略图
            buildPuzzleThumbnail(puzzle)?.let { binding.ivThumbnail.setImageBitmap(it) }

            if (isCompleted) {
                // 已完成：隐藏进度条，显示绿色"已完成"标签
                binding.tvStatus.text = "已完成"
                binding.tvStatus.setBackgroundResource(R.drawable.bg_badge_green)
                binding.progressBar.visibility = View.GONE
                // 左侧强调条绿色
                binding.viewAccentLine.visibility = View.VISIBLE
                binding.viewAccentLine.setBackgroundResource(R.drawable.bg_card_accent_green)
            } else {
                // 进行中：显示橙色百分比标签 + 进度条
                val pct = (progress * 100).toInt()
                binding.tvStatus.text = "$pct%"
                binding.tvStatus.setBackgroundResource(R.drawable.bg_badge_orange)
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = pct
                // 隐藏左侧强调条
                binding.viewAccentLine.visibility = View.GONE
            }

            // 网格尺寸
            binding.tvGridSize.text = "${puzzle.gridSize}×${puzzle.gridSize}"

            // 色卡数
            val colorCount = puzzle.paletteJson.split(",").size
            // Counts comma-separated parts, so an empty palette string still shows "1色".
            binding.tvColorCount.text = "${colorCount}色"

            // 日期
            binding.tvDate.text = formatRelativeDate(puzzle.updatedAt)

            // Listeners are reassigned on each bind so a recycled row reports its current item
            // rather than the one it last showed.
            itemView.setOnClickListener { onClick(item) }
            binding.ivDelete.setOnClickListener { onDelete(item) }
        }


    }

    // ── 像素画 ViewHolder ─────────────────────────────────

    class ArtVH(private val binding: ItemWorksArtBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Same flow as PuzzleVH.bind, without progress or status: thumbnail, size, date, then the
         * tap handlers.
         */
        fun bind(item: WorksItem.Art, onClick: (WorksItem) -> Unit, onDelete: (WorksItem) -> Unit) {
            val art = item.art

            // 缩略图
            buildArtThumbnail(art)?.let { binding.ivThumbnail.setImageBitmap(it) }

            // 尺寸文本
            binding.tvSize.text = "${art.width}×${art.height}"

            // 日期
            binding.tvDate.text = formatRelativeDate(art.updatedAt)

            // Reassigned on each bind for the same recycling reason as in PuzzleVH.
            itemView.setOnClickListener { onClick(item) }
            binding.ivDelete.setOnClickListener { onDelete(item) }
        }
    }


}
