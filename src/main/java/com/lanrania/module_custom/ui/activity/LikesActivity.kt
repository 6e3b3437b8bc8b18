/*
 * Shows the user's liked bead materials in a two-column staggered grid. It rebuilds a catalogue of
 * every known material, keyed by asset path, from two hardcoded category tables, and keeps only
 * the stored liked paths that match an entry. onCreate sets up the views and adapter and loads
 * once. onResume loads again, so likes changed while the screen was hidden show up, and then
 * requests a half-screen interaction ad, passing the user's VIP status. A removal from the adapter
 * only switches to the empty view once the list runs out.
 */
package com.lanrania.module_custom.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_custom.adapter.LikesAdapter
import com.lanrania.module_custom.data.LikeRepository
import com.lanrania.module_custom.databinding.ActivityLikesLayoutBinding
import com.lanrania.module_custom.entity.BeadMaterialItem
import com.rz.lib_user.UserInfoManger

/**
 * 类描述：我喜欢、编辑拼豆图纸上的所有拼豆元素路径集合
 */
class LikesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLikesLayoutBinding
    private lateinit var adapter: LikesAdapter

    //扁平化分类
    private val flatCategories = linkedMapOf(
        "卡通动物" to (listOf(1, 2, 3, 4, 5, 6) + (10..30).toList()),
        "卡通交通工具" to (1..30).toList(),
        "卡通人物" to (3..30).toList(),
        "卡通日常用品" to (listOf(1, 2, 3, 4, 5, 6, 7) + (9..30).toList()),
        "卡通食物" to (1..30).toList(),
        "卡通植物" to (1..30).toList(),
        "装饰元素" to (listOf(1, 2, 3, 4, 5, 6, 7, 8) + (10..25).toList() + listOf(27, 28, 29, 30))
    )
    /**
     * Folder names keep their numeric prefix here; the prefix becomes part of each asset path,
     * while the category label has it stripped in buildAllItemsMap.
     */
    private val beadCategories = linkedMapOf(
        "01_卡通角色" to listOf("白雪公主.jpg","蝙蝠侠.jpg","大眼蛙.jpg","哆啦A梦.jpg","海绵宝宝.jpg","加菲猫.jpg","杰瑞鼠.jpg","蜡笔小新.jpg","龙猫.jpg","马里奥.jpg","美少女战士.jpg","米老鼠.jpg","皮卡丘.jpg","史迪奇.jpg","索尼克.jpg","汤姆猫.jpg","唐老鸭.jpg","小黄人.jpg","小熊维尼.jpg","小猪佩奇.jpg","樱桃小丸子.jpg","Hello_Kitty.jpg","Minecraft_苦力怕.jpg","Minecraft_史蒂夫.jpg"),
        "02_创意图案" to listOf("爱心.jpg","爱心表情.jpg","彩虹.jpg","独角兽.jpg","和平标志.jpg","蝴蝶.jpg","花朵.jpg","皇冠.jpg","箭头.jpg","螺旋.jpg","魔法棒.jpg","拼图块.jpg","闪电.jpg","太阳.jpg","骰子.jpg","仙人掌.jpg","星星.jpg","雪花.jpg","音符.jpg","音乐符号.jpg","月亮.jpg","云朵.jpg","钻石.jpg"),
        "03_字母数字" to listOf("酷酷表情.jpg","数字1.jpg","数字2.jpg","数字3.jpg","数字4.jpg","数字5.jpg","数字6.jpg","数字7.jpg","数字8.jpg","数字9.jpg","笑脸.jpg","星星眼表情.jpg","字母A.jpg","字母B.jpg","字母C.jpg","字母D.jpg","字母E.jpg","字母F.jpg","字母G.jpg","字母H.jpg","字母I.jpg","BEST文字.jpg","HI文字.jpg","LOVE文字.jpg"),
        "04_食物造型" to listOf("棒棒糖.jpg","棒棒糖饼干.jpg","杯子蛋糕.jpg","冰淇淋.jpg","饼干.jpg","草莓.jpg","果汁.jpg","汉堡.jpg","胡萝卜.jpg","煎蛋.jpg","饺子.jpg","奶茶.jpg","披萨.jpg","苹果.jpg","葡萄.jpg","热狗.jpg","三明治.jpg","生日蛋糕.jpg","寿司.jpg","糖果.jpg","甜甜圈.jpg","西瓜.jpg","香蕉.jpg","玉米.jpg"),
        "05_动物主题" to listOf("海豚.jpg","猫头鹰.jpg","企鹅.jpg","兔子.jpg","小狗.jpg","小鸡.jpg","小猫.jpg","熊猫.jpg"),
        "06_交通工具" to listOf("帆船.jpg","飞机.jpg","火车.jpg","火箭.jpg","潜水艇.jpg","小汽车.jpg","自行车.jpg","UFO.jpg"),
        "07_运动主题" to listOf("棒球.jpg","保龄球.jpg","奖杯.jpg","金牌.jpg","篮球.jpg","跑步小人.jpg","网球.jpg","足球.jpg"),
        "08_节日主题" to listOf("复活节彩蛋.jpg","礼物盒.jpg","南瓜灯.jpg","圣诞老人.jpg","圣诞树.jpg","新年灯笼.jpg","雪人.jpg","烟花.jpg"),
        "09_海洋生物" to listOf("海龟.jpg","海马.jpg","鲸鱼.jpg","螃蟹.jpg","鲨鱼.jpg","水母.jpg","小丑鱼.jpg","章鱼.jpg"),
        "10_游戏元素" to listOf("宝剑.jpg","吃豆人.jpg","俄罗斯方块.jpg","金币.jpg","蘑菇.jpg","幽灵.jpg","游戏手柄.jpg","炸弹.jpg"),
        "11_日常用品" to listOf("闹钟.jpg","手机.jpg","书本.jpg","台灯.jpg","相机.jpg","眼镜.jpg","钥匙.jpg","雨伞.jpg"),
        "12_自然风景" to listOf("贝壳.jpg","彩虹桥.jpg","红蘑菇.jpg","火山.jpg","山脉.jpg","树叶.jpg","松树.jpg","向日葵.jpg")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLikesLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this,false)
            .statusBarDarkFont(true)
            .init()

        //返回
        binding.ivBack.setOnClickListener { finish() }

        // The callback finds the item's position by equality in the adapter's current list.
        // indexOf returns -1 for an item that is no longer there, so that case does nothing.
        adapter = LikesAdapter { item ->
            val list = adapter.currentList()
            val pos = list.indexOf(item)
            if (pos >= 0) {
                adapter.removeAt(pos)
                updateEmptyState()
            }
        }

        binding.rvLikes.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvLikes.adapter = adapter

        // onResume calls loadLikedItems again right after this, so the first appearance loads the
        // list twice.
        loadLikedItems()

    }

    override fun onResume() {
        super.onResume()
        loadLikedItems()
        AdShowHelper.loadHalfInteractionAd(this, UserInfoManger.checkVip(), "like_half_interaction")
    }

    /**
     * Results keep the order of the stored paths, because mapNotNull walks the paths list. A path
     * with no catalogue entry is dropped silently: for example, [known, unknown] shows one item,
     * and only unknown paths end in the empty view.
     */
    private fun loadLikedItems() {
        val paths = LikeRepository.getLikedPaths(this)
        if (paths.isEmpty()) {
            showEmpty()
            return
        }
        val allItems = buildAllItemsMap()

        val resultItems = paths.mapNotNull { path -> allItems[path] }
        if (resultItems.isEmpty()) {
            showEmpty()
        } else {
            // Both views are set explicitly because an earlier showEmpty may have hidden the list.
            binding.llEmpty.visibility = View.GONE
            binding.rvLikes.visibility = View.VISIBLE
            adapter.setData(resultItems)
        }
    }

    /**
     * This only switches to the empty view and never back, since removing an item cannot make the
     * count grow.
     */
    private fun updateEmptyState() {
        if (adapter.itemCount == 0) {
            showEmpty()
        }
    }

    private fun showEmpty() {
        binding.rvLikes.visibility = View.GONE
        binding.llEmpty.visibility = View.VISIBLE
    }

    /**
     * The catalogue is rebuilt on every load. Each key must match the exact path string that
     * LikeRepository stores, or the liked item will not appear.
     */
    private fun buildAllItemsMap(): Map<String, BeadMaterialItem> {

        //填充业务所需的扁平化资源数据
        val flatSheetMap = linkedMapOf<String, BeadMaterialItem>()
        flatCategories.forEach { (category: String, indexes: List<Int>) ->
            indexes.forEach { idx: Int ->
                val fileName = "${category}_${idx.toString().padStart(3, '0')}.png"
                val fullPath = "拼豆素材/扁平化拼豆素材/$category/$fileName"
                val item = BeadMaterialItem(fullPath, category,0)
                flatSheetMap[fullPath] = item
            }
        }


        // 创建独立部分数据
        val independentMap = linkedMapOf<String, BeadMaterialItem>()
        beadCategories.forEach { (categoryName, imageFiles) ->
            // 提取分类名（去掉数字前缀）
            val cleanCategoryName = categoryName.replace(Regex("^\\d+_"), "")

            imageFiles.forEach { imageFile ->
                val fullPath = "拼豆素材/拼豆素材/$categoryName/$imageFile"
                val item = BeadMaterialItem(fullPath, cleanCategoryName,0)

                independentMap[fullPath] = item
            }
        }
        // With Map.plus, the right-hand entry wins on a duplicate key. The two maps cannot
        // collide, because their paths sit under different second-level folders.
        return flatSheetMap + independentMap
    }
}
