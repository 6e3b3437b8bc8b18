/*
 * A bottom-sheet style dialog lets the user pick a canvas width and height, either from preset
 * square sizes or with two sliders, and shows the resulting bead count. Preset clicks push their
 * values into the sliders and labels. Slider moves update the size and then re-derive which button
 * is highlighted: the matching preset, or the custom button. selectedWidth and selectedHeight are
 * the shared state every path writes, and updateBeadCount reads them. Confirm hands the clamped
 * size to the listener set through setNewCanvasListener, if there is one, and then closes the
 * dialog.
 */
package com.lanrania.module_custom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lanrania.module_custom.R

class NewCanvasDialog : DialogFragment() {

    /**
     * lateinit because it is only set through setNewCanvasListener; confirm checks isInitialized,
     * so the dialog still closes normally when no listener was attached.
     */
    private lateinit var listener: NewCanvasListener
    /**
     * These defaults of 20 match the btnSize20 button that initView selects first.
     */
    private var selectedWidth = 20
    private var selectedHeight = 20
    private var currentSelectedButton: TextView? = null

    // 预设尺寸列表（和按钮一一对应）
    private val presets = listOf(10 to 10, 20 to 20, 30 to 30, 48 to 48, 64 to 64)

    /**
     * Returns this so the call can be chained onto newInstance().
     */
    fun setNewCanvasListener(listener: NewCanvasListener): NewCanvasDialog {
        this.listener = listener
        return this
    }

    interface NewCanvasListener {
        fun onConfirm(width: Int, height: Int)
    }

    /**
     * Window settings are applied here because the dialog's window exists by onStart; the
     * transparent resource replaces the default window background.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // 底部弹窗，宽度铺满屏幕
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_new_canvas_layout, container, false)
    }

    /**
     * initView must run before updateBeadCount so that the count label shows the default 20 × 20
     * size.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        updateBeadCount()
    }

    private fun initView(view: View) {
        // 1. 预设尺寸按钮
        val btnSize10 = view.findViewById<TextView>(R.id.btnSize10)
        val btnSize20 = view.findViewById<TextView>(R.id.btnSize20)
        val btnSize30 = view.findViewById<TextView>(R.id.btnSize30)
        val btnSize48 = view.findViewById<TextView>(R.id.btnSize48)
        val btnSize64 = view.findViewById<TextView>(R.id.btnSize64)
        val btnSizeCustom = view.findViewById<TextView>(R.id.btnSizeCustom)

        // 默认选中20×20
        setSizeSelected(btnSize20)

        // 预设按钮点击事件（选中态 + 滑块同步）
        btnSize10.setOnClickListener { applyPresetSize(10, 10) }
        btnSize20.setOnClickListener { applyPresetSize(20, 20) }
        btnSize30.setOnClickListener { applyPresetSize(30, 30) }
        btnSize48.setOnClickListener { applyPresetSize(48, 48) }
        btnSize64.setOnClickListener { applyPresetSize(64, 64) }
        // The custom button only moves the highlight; it leaves the width, height and sliders
        // unchanged.
        btnSizeCustom.setOnClickListener { setSizeSelected(it as TextView) }

        // 2. 宽度滑块
        val seekBarWidth = view.findViewById<SeekBar>(R.id.seekBarWidth)
        val tvWidthValue = view.findViewById<TextView>(R.id.tvWidthValue)
        seekBarWidth.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags are handled. The progress assignments in applyPresetSize arrive
                // with fromUser false, so they do not re-run the selection check.
                if (fromUser) {
                    // Slider values are clamped before use. For example, progress 2 becomes width
                    // 5, and the label shows 5 even though the slider stays at 2.
                    selectedWidth = progress.coerceIn(5, 100)
                    tvWidthValue.text = selectedWidth.toString()
                    // 滑块变动后检查是否匹配预设
                    checkAndUpdateSelection(btnSizeCustom)
                    updateBeadCount()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // 3. 高度滑块
        val seekBarHeight = view.findViewById<SeekBar>(R.id.seekBarHeight)
        val tvHeightValue = view.findViewById<TextView>(R.id.tvHeightValue)
        seekBarHeight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The height slider follows the same clamping and selection rules as the width
                    // slider.
                    selectedHeight = progress.coerceIn(5, 100)
                    tvHeightValue.text = selectedHeight.toString()
                    // 滑块变动后检查是否匹配预设
                    checkAndUpdateSelection(btnSizeCustom)
                    updateBeadCount()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // 4. 底部按钮
        view.findViewById<TextView>(R.id.btnCancel).setOnClickListener { dismiss() }
        // Both values are clamped again on confirm, so the listener always receives sizes in the
        // range 5 to 100.
        view.findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            if (::listener.isInitialized) {
                listener.onConfirm(
                    selectedWidth.coerceIn(5, 100),
                    selectedHeight.coerceIn(5, 100)
                )
            }
            dismiss()
        }
    }

    // 设置当前选中的尺寸按钮
    private fun setSizeSelected(selectedView: TextView) {
        // 重置所有按钮选中态
        listOf(
            view?.findViewById<TextView>(R.id.btnSize10),
            view?.findViewById<TextView>(R.id.btnSize20),
            view?.findViewById<TextView>(R.id.btnSize30),
            view?.findViewById<TextView>(R.id.btnSize48),
            view?.findViewById<TextView>(R.id.btnSize64),
            view?.findViewById<TextView>(R.id.btnSizeCustom)
        ).forEach { it?.isSelected = it == selectedView }
        // Remembered so that checkAndUpdateSelection can skip re-selecting the custom button when
        // it is already highlighted.
        currentSelectedButton = selectedView
    }

    // 应用预设尺寸（同步滑块+数值+选中态）
    private fun applyPresetSize(width: Int, height: Int) {
        selectedWidth = width
        selectedHeight = height
        // 同步滑块和数值
        view?.let { rootView ->
            rootView.findViewById<SeekBar>(R.id.seekBarWidth).progress = width
            rootView.findViewById<TextView>(R.id.tvWidthValue).text = width.toString()
            rootView.findViewById<SeekBar>(R.id.seekBarHeight).progress = height
            rootView.findViewById<TextView>(R.id.tvHeightValue).text = height.toString()

            // 同步选中态
            val presetButtons = listOf<TextView?>(
                rootView.findViewById<TextView>(R.id.btnSize10),
                rootView.findViewById<TextView>(R.id.btnSize20),
                rootView.findViewById<TextView>(R.id.btnSize30),
                rootView.findViewById<TextView>(R.id.btnSize48),
                rootView.findViewById<TextView>(R.id.btnSize64)
            )
            // The order of the presetButtons list must match the presets list, because the index
            // found here picks the button. For example, 48 × 48 gives index 3, which is btnSize48.
            val index = presets.indexOfFirst { it.first == width && it.second == height }
            if (index >= 0) {
                val selectedButton = presetButtons.getOrNull(index)
                selectedButton?.let { setSizeSelected(it) }
            }
        }
        updateBeadCount()
    }

    // 更新拼豆数量
    private fun updateBeadCount() {
        // The bead count is the width times the height. For example, 48 × 48 gives 2304.
        val count = selectedWidth * selectedHeight
        view?.findViewById<TextView?>(R.id.tvBeadCount)?.text =
            getString(R.string.bead_count_hint, count)
    }

    // 检查滑块值是否匹配预设，匹配则选中预设，否则选中自定义
    private fun checkAndUpdateSelection(customButton: TextView) {
        // For example, slider values of 30 × 30 give index 2, which highlights btnSize30. Values
        // of 30 × 31 match no preset, so the custom button is highlighted instead.
        val index = presets.indexOfFirst { it.first == selectedWidth && it.second == selectedHeight }
        if (index >= 0) {
            // 匹配预设，选中对应按钮
            val rootView = view ?: return
            val presetButtons = listOf<TextView?>(
                rootView.findViewById<TextView>(R.id.btnSize10),
                rootView.findViewById<TextView>(R.id.btnSize20),
                rootView.findViewById<TextView>(R.id.btnSize30),
                rootView.findViewById<TextView>(R.id.btnSize48),
                rootView.findViewById<TextView>(R.id.btnSize64)
            )
            val selectedButton = presetButtons.getOrNull(index)
            selectedButton?.let { setSizeSelected(it) }
        } else if (currentSelectedButton != customButton) {
            // 不匹配预设，选中自定义
            setSizeSelected(customButton)
        }
    }

    companion object {
        const val TAG = "NewCanvasDialog"
        /**
         * newInstance takes no arguments; the listener is attached afterwards with
         * setNewCanvasListener.
         */
        fun newInstance() = NewCanvasDialog()
    }
}
