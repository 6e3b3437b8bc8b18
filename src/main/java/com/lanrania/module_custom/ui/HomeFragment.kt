/*
 * Builds the home screen: an auto-looping image banner, shortcut views and a two-column staggered
 * list of bead materials. Clicks lead to a new-canvas dialog whose confirmed size opens
 * PixelArtActivity, to a gallery pick whose first path opens ImageImportActivity, or to the
 * template and likes screens, and the banner repeats the first three actions by position. Material
 * paths are built from two in-memory catalogues, one of numbered files and one of named files.
 * They are shuffled with a seed derived from the current day and cut to 50 items. The lazily
 * created adapter is shared by initMaterialList and loadDailyMaterials, and whichever touches it
 * first creates it.
 */
package com.lanrania.module_custom.ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.mingzhi.lib_pic_select.ext.selectPic as selectPicFromGallery
import com.lanrania.lib_base.fragment.MVVMBaseFragment
import com.lanrania.lib_base.viewmodel.BaseViewModel
import com.lanrania.module_custom.R
import com.lanrania.module_custom.adapter.BeadMaterialAdapter
import com.lanrania.module_custom.databinding.FragmentHomeLayoutBinding
import com.lanrania.module_custom.dialog.NewCanvasDialog
import com.lanrania.module_custom.entity.BeadMaterialItem
import com.lanrania.module_custom.ui.activity.ImageImportActivity
import com.lanrania.module_custom.ui.activity.LikesActivity
import com.lanrania.module_custom.ui.activity.PixelArtActivity
import com.lanrania.module_custom.ui.activity.TemplateActivity
import com.lanrania.permission.AllowPermissionUseCase
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import java.util.ArrayList
import java.util.Calendar
import java.util.Random

class HomeFragment : MVVMBaseFragment<BaseViewModel, FragmentHomeLayoutBinding>() {


    // 使用 by lazy 延迟初始化，避免在构造时访问 requireActivity()
    private val beadMaterialAdapter by lazy { BeadMaterialAdapter(requireActivity()) }


    // 使用 flatCategories 来扫描图片

    private val flatCategories = mapOf(
        "卡通动物" to listOf(1, 2, 3, 4, 5, 6) + (10..30).toList(),
        "卡通交通工具" to (1..30).toList(),
        "卡通人物" to (3..30).toList(),
        "卡通日常用品" to listOf(1, 2, 3, 4, 5, 6, 7) + (9..30).toList(),
        "卡通食物" to (1..30).toList(),
        "卡通植物" to (1..30).toList(),
        "装饰元素" to listOf(1, 2, 3, 4, 5, 6, 7, 8) + (10..25).toList() + (27..30)
    )

    // 使用 beadCategories 来扫描另一个文件夹的图片

    private val beadCategories = mapOf(
        "01_卡通角色" to listOf(
            "白雪公主.jpg", "蝙蝠侠.jpg", "大眼蛙.jpg", "哆啦A梦.jpg", "海绵宝宝.jpg",
            "加菲猫.jpg", "杰瑞鼠.jpg", "蜡笔小新.jpg", "龙猫.jpg", "马里奥.jpg",
            "美少女战士.jpg", "米老鼠.jpg", "皮卡丘.jpg", "史迪奇.jpg", "索尼克.jpg",
            "汤姆猫.jpg", "唐老鸭.jpg", "小黄人.jpg", "小熊维尼.jpg", "小猪佩奇.jpg",
            "樱桃小丸子.jpg", "Hello_Kitty.jpg", "Minecraft_苦力怕.jpg", "Minecraft_史蒂夫.jpg"
        ),
        "02_创意图案" to listOf(
            "爱心.jpg", "爱心表情.jpg", "彩虹.jpg", "独角兽.jpg", "和平标志.jpg",
            "蝴蝶.jpg", "花朵.jpg", "皇冠.jpg", "箭头.jpg", "螺旋.jpg",
            "魔法棒.jpg", "拼图块.jpg", "闪电.jpg", "太阳.jpg", "骰子.jpg",
            "仙人掌.jpg", "星星.jpg", "雪花.jpg", "音符.jpg", "音乐符号.jpg",
            "月亮.jpg", "云朵.jpg", "钻石.jpg"
        ),
        "03_字母数字" to listOf(
            "酷酷表情.jpg", "数字1.jpg", "数字2.jpg", "数字3.jpg", "数字4.jpg",
            "数字5.jpg", "数字6.jpg", "数字7.jpg", "数字8.jpg", "数字9.jpg",
            "笑脸.jpg", "星星眼表情.jpg", "字母A.jpg", "字母B.jpg", "字母C.jpg",
            "字母D.jpg", "字母E.jpg", "字母F.jpg", "字母G.jpg", "字母H.jpg",
            "字母I.jpg", "BEST文字.jpg", "HI文字.jpg", "LOVE文字.jpg"
        ),
        "04_食物造型" to listOf(
            "棒棒糖.jpg", "棒棒糖饼干.jpg", "杯子蛋糕.jpg", "冰淇淋.jpg", "饼干.jpg",
            "草莓.jpg", "果汁.jpg", "汉堡.jpg", "胡萝卜.jpg", "煎蛋.jpg",
            "饺子.jpg", "奶茶.jpg", "披萨.jpg", "苹果.jpg", "葡萄.jpg",
            "热狗.jpg", "三明治.jpg", "生日蛋糕.jpg", "寿司.jpg", "糖果.jpg",
            "甜甜圈.jpg", "西瓜.jpg", "香蕉.jpg", "玉米.jpg"
        ),
        "05_动物主题" to listOf(
            "海豚.jpg", "猫头鹰.jpg", "企鹅.jpg", "兔子.jpg", "小狗.jpg",
            "小鸡.jpg", "小猫.jpg", "熊猫.jpg"
        ),
        "06_交通工具" to listOf(
            "帆船.jpg", "飞机.jpg", "火车.jpg", "火箭.jpg", "潜水艇.jpg",
            "小汽车.jpg", "自行车.jpg", "UFO.jpg"
        ),
        "07_运动主题" to listOf(
            "棒球.jpg", "保龄球.jpg", "奖杯.jpg", "金牌.jpg", "篮球.jpg",
            "跑步小人.jpg", "网球.jpg", "足球.jpg"
        ),
        "08_节日主题" to listOf(
            "复活节彩蛋.jpg", "礼物盒.jpg", "南瓜灯.jpg", "圣诞老人.jpg", "圣诞树.jpg",
            "新年灯笼.jpg", "雪人.jpg", "烟花.jpg"
        ),
        "09_海洋生物" to listOf(
            "海龟.jpg", "海马.jpg", "鲸鱼.jpg", "螃蟹.jpg", "鲨鱼.jpg",
            "水母.jpg", "小丑鱼.jpg", "章鱼.jpg"
        ),
        "10_游戏元素" to listOf(
            "宝剑.jpg", "吃豆人.jpg", "俄罗斯方块.jpg", "金币.jpg", "蘑菇.jpg",
            "幽灵.jpg", "游戏手柄.jpg", "炸弹.jpg"
        ),
        "11_日常用品" to listOf(
            "闹钟.jpg", "手机.jpg", "书本.jpg", "台灯.jpg", "相机.jpg",
            "眼镜.jpg", "钥匙.jpg", "雨伞.jpg"
        ),
        "12_自然风景" to listOf(
            "贝壳.jpg", "彩虹桥.jpg", "红蘑菇.jpg", "火山.jpg", "山脉.jpg",
            "树叶.jpg", "松树.jpg", "向日葵.jpg"
        )
    )

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it is not shared with the
     * host activity or with sibling fragments.
     */
    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(BaseViewModel::class.java)
    }

    /**
     * The single-argument inflate has no parent container, so the root view gets no parent layout
     * params while it is being inflated.
     */
    override fun createViewBinding(): FragmentHomeLayoutBinding {
        return FragmentHomeLayoutBinding.inflate(layoutInflater)
    }


    override fun initView(containerView: View) {
        binding.apply {
            initBanner(this)
            initMaterialList(this)
            tv1.setOnClickListener { showNewCanvasDialog() }
            tv2.setOnClickListener {
                // selectPic defaults to exactly one image, so only the first path matters. If
                // every entry had a null realPath the list is empty, and the early return quietly
                // starts nothing.
                selectPic { pathList ->
                    val imagePath = pathList.firstOrNull() ?: return@selectPic
                    // 创建 Intent 并传递图片路径
                    val intent = Intent(requireContext(), ImageImportActivity::class.java)
                    // The extra key is a bare string repeated in the banner handler below, so both
                    // copies must change together.
                    intent.putExtra("extra_image_path", imagePath)
                    startActivity(intent)
                }
            }
            // tv3 and tvMore open the same TemplateActivity, and banner position 2 does as well.
            tv3.setOnClickListener {
                val intent = Intent(requireContext(), TemplateActivity::class.java)
                startActivity(intent)
            }
            tv4.setOnClickListener {
                val intent = Intent(context, LikesActivity::class.java)
                startActivity(intent)
            }
            tvMore.setOnClickListener {
                val intent = Intent(requireContext(), TemplateActivity::class.java)
                startActivity(intent)
            }
        }

    }


    private fun initMaterialList(binding: FragmentHomeLayoutBinding) {
        // Two vertical columns, and the staggered manager lets items of different heights pack
        // without aligning rows.
        binding.rvList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvList.adapter = beadMaterialAdapter
    }

    override fun initData() {
        loadDailyMaterials()
    }

    private fun loadDailyMaterials() {
        val calendar = Calendar.getInstance()
        // 生成一个基于年月日的唯一种子
        val seed = calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
        // Because mapOf keeps insertion order, allMaterials is built in the same order every time.
        // With the same seed, shuffled then gives the same selection on every load during a day.
        val random = Random(seed.toLong())
        val allMaterials = ArrayList<BeadMaterialItem>()

        // 添加 flatCategories 中的图片
        for ((folderName, numbers) in flatCategories) {
            for (number in numbers) {
                // Numbers are zero-padded to three digits, so 7 becomes "_007.png". Numbers left
                // out of a category's list, such as 7 to 9 in the first one, never produce a file
                // name.
                val fileName = "${folderName}_${number.toString().padStart(3, '0')}.png"
                // 构建实际的文件路径
                val path = "拼豆素材/扁平化拼豆素材/$folderName/$fileName"
                // likeCount uses Kotlin's default Random, not the seeded one, so the counts (100
                // to 999 inclusive) change on every load while the chosen items stay the same.
                allMaterials.add(BeadMaterialItem(path, category = folderName, likeCount = (100..999).random()))
            }
        }

        // 添加 beadCategories 中的图片
        for ((folderName, fileNames) in beadCategories) {
            for (fileName in fileNames) {
                // 构建实际的文件路径
                val path = "拼豆素材/拼豆素材/$folderName/$fileName"
                // The named catalogue uses each file name exactly as listed, with no padding or
                // added extension.
                allMaterials.add(BeadMaterialItem(path, category = folderName, likeCount = (100..999).random()))
            }
        }

        // 打乱顺序并选取前50个
        val dailyMaterials = allMaterials.shuffled(random).take(50)
        // 通过getter获取Adapter，确保延迟初始化
        beadMaterialAdapter.setData(dailyMaterials)
    }



    /**
     * 显示新建画布对话框
     */
    fun showNewCanvasDialog() {
        // The listener is attached before show, and onConfirm passes the chosen width and height
        // straight to navigateToPixelArt without checking them.
        NewCanvasDialog
            .newInstance()
            .setNewCanvasListener(object : NewCanvasDialog.NewCanvasListener {
                override fun onConfirm(width: Int, height: Int) {
                    navigateToPixelArt(width, height)
                }
            })
            .show(childFragmentManager, "NewCanvasDialog")
    }


    /**
     * 跳转到像素画页面
     */
    private fun navigateToPixelArt(width: Int, height: Int) {
        // The size travels as two Int extras and is not validated here.
        val intent = Intent(requireContext(), PixelArtActivity::class.java)
        intent.putExtra("extra_width", width)
        intent.putExtra("extra_height", height)
        startActivity(intent)
    }


    private fun initBanner(binding: FragmentHomeLayoutBinding) {

        // The list index of each drawable is also the position checked in the click handler below,
        // so reordering these lines changes which action each slide triggers.
        val data = ArrayList<Int>()
        data.add(R.mipmap.banner1)
        data.add(R.mipmap.banner2)
        data.add(R.mipmap.banner3)
        // Inside the anonymous adapter, this refers to the adapter, so the fragment is captured
        // here for the click handlers.
        val fragment = this
        binding.apply {
            banner.setAdapter(object : BannerImageAdapter<Int>(data) {
                override fun onBindView(
                    holder: BannerImageHolder?, data: Int, position: Int, size: Int
                ) {
                    // The drawable is set as the view background, not as its image source.
                    holder?.imageView?.setBackgroundResource(data)
                    holder?.imageView?.setOnClickListener {
                        // There is no else branch, so any position other than 0, 1 or 2 ignores
                        // clicks.
                        when (position) {
                            0 -> {
                                fragment.showNewCanvasDialog()
                            }
                            1 -> {
                                // Same flow as the tv2 shortcut: only the first picked path is
                                // forwarded, and an empty list returns without navigating.
                                fragment.selectPic { pathList ->
                                    val imagePath = pathList.firstOrNull() ?: return@selectPic
                                    // 创建 Intent 并传递图片路径
                                    val intent = Intent(requireContext(), ImageImportActivity::class.java)
                                    intent.putExtra("extra_image_path", imagePath)
                                    startActivity(intent)
                                }
                            }
                            2 -> {
                                val intent = Intent(requireContext(), TemplateActivity::class.java)
                                startActivity(intent)
                            }
                        }
                    }
                }
            }).isAutoLoop(true)
                .setLoopTime(5000)
        }
    }


    /**
     * 打开图库选择
     */
    fun selectPic(minSelect: Int = 1, maxSelect: Int = 1, block: (pathList: ArrayList<String>) -> Unit) {
        // The picker is launched only from inside the callback passed to useGallery, and both
        // calls need the fragment to be attached to an activity.
        AllowPermissionUseCase.useGallery(requireActivity()) {
            requireActivity().selectPicFromGallery(minSelect, maxSelect) { result ->
                if (result.isEmpty()) {
                    ToastUtils.showShort("请先选择文件")
                    return@selectPicFromGallery
                }
                // mapNotNullTo drops null entries and entries with a null realPath. block can
                // therefore receive an empty list even when the picker returned items, which is
                // why callers use firstOrNull.
                block(result.mapNotNullTo(ArrayList()) { it?.realPath })
            }
        }
    }

}
