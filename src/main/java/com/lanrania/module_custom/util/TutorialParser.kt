/*
 * Turns a bead-craft tutorial knowledge base, given as one JSON document, into a list of tutorial
 * chapters, each carrying a self-contained HTML page. parse reads the root object and hands one
 * nested section per chapter to a dedicated private parser. Each parser pulls strings and arrays
 * out of its section with org.json and feeds them to an HtmlBuilder through buildHtml. The builder
 * gathers markup fragments in call order and wraps them in a fixed page template with inline CSS.
 * Chapter order in the returned list is the order of the calls in parse.
 */
package com.lanrania.module_custom.util

import com.lanrania.module_custom.entity.TutorialChapter
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state between calls: every buildHtml call creates its own HtmlBuilder, so each page
 * starts from an empty buffer.
 */
object TutorialParser {

    /**
     * 解析教程知识库JSON，返回教程章节列表
     */
    fun parse(jsonString: String): List<TutorialChapter> {
        // The JSONObject constructor throws JSONException on malformed text, and getJSONObject
        // throws when the knowledge-base key is absent, so either failure aborts the whole parse.
        val root = JSONObject(jsonString)
        val kb = root.getJSONObject("拼豆教程知识库")
        // The list always ends with fifteen entries. Every section except the beginner projects is
        // read with getJSONObject, so a missing section throws instead of being skipped.
        val chapters = mutableListOf<TutorialChapter>()

        // 1. 基本信息（拼豆是什么）
        chapters.add(parseBasicInfo(kb))
        // 2. 材料与工具
        chapters.add(parseMaterials(kb))
        // 3. 拼豆种类
        chapters.add(parseBeadTypes(kb))
        // 4. 制作流程
        chapters.add(parseProcess(kb))
        // 5. 新手入门项目教程
        chapters.add(parseBeginnerProjects(kb))
        // 6. 进阶技巧
        chapters.add(parseAdvancedTips(kb))
        // 7. 熨烫错误
        chapters.add(parseIroningErrors(kb))
        // 8. 特殊玩法
        chapters.add(parseSpecialPlays(kb))
        // 9. 作品类型
        chapters.add(parseWorkTypes(kb))
        // 10. 颜色搭配
        chapters.add(parseColorTips(kb))
        // 11. 节日主题
        chapters.add(parseFestivalThemes(kb))
        // 12. 国潮风
        chapters.add(parseNationalStyle(kb))
        // 13. 成本预算
        chapters.add(parseBudget(kb))
        // 14. 亲子教育
        chapters.add(parseParenting(kb))
        // 15. 常见问题
        chapters.add(parseFaq(kb))

        return chapters
    }

    // ===================== 章节解析方法 =====================

    private fun parseBasicInfo(kb: JSONObject): TutorialChapter {
        val b = kb.getJSONObject("基本信息")
        val intro = b.optString("简介", "")
        // optString returns the fallback when the key is absent, so a missing image gives null
        // here. coverImage ignores null and empty paths, and the same null is passed into the
        // chapter.
        val imgPath = b.optString("配图", null)

        val html = buildHtml("拼豆是什么") {
            coverImage(imgPath)
            h2("拼豆简介")
            p(intro)
            h2("别名")
            // Aliases are joined with the Chinese enumeration comma, so ["A","B"] becomes "A、B".
            // If the array is absent, no paragraph is written, but the 别名 heading above still
            // appears.
            b.optJSONArray("别名")?.let { arr ->
                p(
                    (0 until arr.length()).map { arr.getString(it) }.joinToString("、")
                )
            }
            h2("适合人群")
            p(b.optString("适合人群", ""))
            h2("难度等级")
            p(b.optString("难度等级", ""))
        }
        // The chapter combines fixed strings with the section's image path and the built page.
        return TutorialChapter("basic_info", "拼豆是什么", "了解拼豆的起源、别名与适合人群", imgPath, html)
    }

    private fun parseMaterials(kb: JSONObject): TutorialChapter {
        val m = kb.getJSONObject("材料与工具")
        val imgPath = m.optString("配图", null)
        val html = buildHtml("材料与工具") {
            coverImage(imgPath)
            h2("必备工具")
            m.optJSONArray("必备工具")?.let { arr ->
                for (i in 0 until arr.length()) {
                    // Each array element must be a JSON object, because getJSONObject throws on
                    // any other value and that aborts the parse.
                    val o = arr.getJSONObject(i)
                    h3(o.optString("名称", ""))
                    p(o.optString("说明", ""))
                    val tip = o.optString("选购建议", "")
                    // String has no invoke operator, so tip(...) resolves to HtmlBuilder.tip,
                    // while $tip reads the local string. The guard is needed because the prefix
                    // would make the text non-empty even when the advice is missing.
                    if (tip.isNotEmpty()) tip("选购建议：$tip")
                }
            }
            h2("可选辅助工具")
            m.optJSONArray("可选辅助工具")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    h3(o.optString("名称", ""))
                    p(o.optString("说明", ""))
                }
            }
        }
        return TutorialChapter("materials", "材料与工具", "必备工具清单与选购建议", imgPath, html)
    }

    private fun parseBeadTypes(kb: JSONObject): TutorialChapter {
        val b = kb.getJSONObject("拼豆种类")
        val imgPath = b.optString("配图", null)
        // Falling back to an empty array means a missing list renders only the cover image, with
        // no exception.
        val list = b.optJSONArray("种类") ?: JSONArray()
        val html = buildHtml("拼豆种类") {
            coverImage(imgPath)
            for (i in 0 until list.length()) {
                val o = list.getJSONObject(i)
                h3(o.optString("类型", ""))
                p(o.optString("特点", ""))
                val crowd = o.optString("适合人群", "")
                if (crowd.isNotEmpty()) tip("适合人群：$crowd")
                val note = o.optString("备注", "")
                // As with tip, note(...) calls the builder method, and the argument is the local
                // string of the same name.
                if (note.isNotEmpty()) note(note)
            }
        }
        return TutorialChapter("bead_types", "拼豆种类", "从大颗粒到夜光豆，找到适合你的类型", imgPath, html)
    }

    private fun parseProcess(kb: JSONObject): TutorialChapter {
        // Inside the builder block, p(...) calls the paragraph method because JSONObject has no
        // invoke operator. p.optString and p.optJSONArray read this local section object.
        val p = kb.getJSONObject("制作流程")
        val imgPath = p.optString("配图", null)
        val html = buildHtml("制作流程") {
            coverImage(imgPath)
            p(p.optString("概述", ""))
            p.optJSONArray("步骤")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    // optInt returns 0 when the number is absent or not numeric. For example, 序号 2
                    // with 名称 排豆 gives "第2步：排豆", and a missing number gives "第0步：…".
                    h3("第${o.optInt("序号")}步：${o.optString("名称", "")}")
                    p(o.optString("详细说明", ""))
                    // A tips array that is absent or empty produces no caption and no list.
                    o.optJSONArray("技巧")?.let { tipArr ->
                        if (tipArr.length() > 0) {
                            bulletList("小技巧",
                                (0 until tipArr.length()).map { tipArr.getString(it) }
                            )
                        }
                    }
                }
            }
        }
        return TutorialChapter("process", "制作流程", "选图→排豆→熨烫→冷却→后期处理，五步完成作品", imgPath, html)
    }

    private fun parseBeginnerProjects(kb: JSONObject): TutorialChapter {
        // This is the only optional section. When it is absent, a placeholder chapter with an
        // empty summary, no image and empty HTML keeps the list at fifteen entries.
        val obj = kb.optJSONObject("新手入门项目教程") ?: return TutorialChapter(
            "beginner", "新手入门项目", "", null, ""
        )
        val imgPath = obj.optString("配图", null)
        val html = buildHtml("新手入门项目") {
            coverImage(imgPath)
            p(obj.optString("概述", ""))
            obj.optJSONArray("项目")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    h3(o.optString("名称", ""))
                    // infoRow drops rows whose value is empty, so missing fields leave no label
                    // without a value.
                    infoRow("难度", o.optString("难度", ""))
                    infoRow("尺寸", o.optString("尺寸", ""))
                    infoRow("所需颜色", o.optString("所需颜色", ""))
                    infoRow("预计用时", o.optString("预计用时", ""))
                    o.optJSONArray("步骤详解")?.let { steps ->
                        if (steps.length() > 0) {
                            bulletList("步骤",
                                (0 until steps.length()).map { steps.getString(it) }
                            )
                        }
                    }
                    val tip = o.optString("小贴士", "")
                    // Here the whole tip text comes from the data, so an empty 小贴士 writes nothing.
                    if (tip.isNotEmpty()) tip(tip)
                }
            }
        }
        return TutorialChapter("beginner_projects", "新手入门项目",
            "爱心、猫咪、星星——零基础首选，15分钟完成", imgPath, html)
    }

    private fun parseAdvancedTips(kb: JSONObject): TutorialChapter {
        val a = kb.getJSONObject("进阶技巧")
        val imgPath = a.optString("配图", null)
        val list = a.optJSONArray("技巧列表") ?: JSONArray()
        val html = buildHtml("进阶技巧") {
            coverImage(imgPath)
            for (i in 0 until list.length()) {
                val o = list.getJSONObject(i)
                h3(o.optString("技巧名称", ""))
                p(o.optString("说明", ""))
                // Per-tip images reuse coverImage, so they get the same full-width cover-img
                // styling as the section cover.
                val img = o.optString("配图", "")
                if (img.isNotEmpty()) coverImage(img)
            }
        }
        // The count in this summary is fixed text and is not taken from the length of the list.
        return TutorialChapter("advanced_tips", "进阶技巧", "间歇熨烫、双面熨烫、渐变过渡等10个进阶技法", imgPath, html)
    }

    private fun parseIroningErrors(kb: JSONObject): TutorialChapter {
        val e = kb.getJSONObject("熨烫常见错误与解决方法")
        val imgPath = e.optString("配图", null)
        val html = buildHtml("熨烫常见错误") {
            coverImage(imgPath)
            e.optJSONArray("常见错误")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    // The prefixes keep these strings non-empty, so the heading, consequence and
                    // tip are written for every item even when a field is missing. For example, an
                    // item without 解决方法 still renders "💡 解决方法：".
                    h3("❌ ${o.optString("错误", "")}")
                    p("后果：${o.optString("后果", "")}")
                    tip("解决方法：${o.optString("解决方法", "")}")
                }
            }
        }
        return TutorialChapter("ironing_errors", "熨烫常见错误", "8个新手最容易踩的坑，附解决方法", imgPath, html)
    }

    private fun parseSpecialPlays(kb: JSONObject): TutorialChapter {
        val s = kb.getJSONObject("特殊玩法与创意技巧")
        val imgPath = s.optString("配图", null)
        val html = buildHtml("特殊玩法与创意") {
            coverImage(imgPath)
            p(s.optString("概述", ""))
            s.optJSONArray("特殊玩法")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    h3(o.optString("玩法名称", ""))
                    p(o.optString("说明", ""))
                    val tip = o.optString("技巧", "")
                    if (tip.isNotEmpty()) tip(tip)
                }
            }
        }
        return TutorialChapter("special_plays", "特殊玩法与创意", "夜光、变色、拉丝、渐变……解锁拼豆新玩法", imgPath, html)
    }

    private fun parseWorkTypes(kb: JSONObject): TutorialChapter {
        val w = kb.getJSONObject("作品类型与用途")
        val imgPath = w.optString("配图", null)
        val html = buildHtml("作品类型与用途") {
            coverImage(imgPath)
            h2("平面作品")
            // Flat works come from an array, while the 3D part below is a single object that holds
            // its own image, description and array.
            w.optJSONArray("平面作品")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    h3(o.optString("类型", ""))
                    p(o.optString("说明", ""))
                    infoRow("难度", o.optString("难度", ""))
                }
            }
            h2("立体作品")
            // If the 3D object is absent, only its 立体作品 heading is written.
            w.optJSONObject("立体作品")?.let { obj ->
                val img = obj.optString("配图", "")
                // This image is read with an empty-string fallback, so the isNotEmpty check is
                // enough before calling coverImage.
                if (img.isNotEmpty()) coverImage(img)
                p(obj.optString("说明", ""))
                obj.optJSONArray("作品类型")?.let { items ->
                    for (i in 0 until items.length()) {
                        val o = items.getJSONObject(i)
                        h3(o.optString("类型", ""))
                        p(o.optString("说明", ""))
                        infoRow("难度", o.optString("难度", ""))
                    }
                }
            }
        }
        return TutorialChapter("work_types", "作品类型与用途",
            "冰箱贴、钥匙扣、装饰画、立体收纳盒……", imgPath, html)
    }

    private fun parseColorTips(kb: JSONObject): TutorialChapter {
        val c = kb.getJSONObject("颜色搭配技巧")
        val imgPath = c.optString("配图", null)
        val html = buildHtml("颜色搭配技巧") {
            coverImage(imgPath)
            p(c.optString("概述", ""))
            h2("配色原则")
            c.optJSONArray("配色原则")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    h3(o.optString("原则", ""))
                    p(o.optString("说明", ""))
                }
            }
            h2("推荐新手配色方案")
            c.optJSONArray("推荐新手配色方案")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    h3(o.optString("名称", ""))
                    // The colour scheme and its target audience appear as label/value rows under
                    // each scheme name.
                    infoRow("配色", o.optString("配色", ""))
                    infoRow("适合", o.optString("适合", ""))
                }
            }
        }
        return TutorialChapter("color_tips", "颜色搭配技巧", "8套新手配色方案，让作品颜值翻倍", imgPath, html)
    }

    private fun parseFestivalThemes(kb: JSONObject): TutorialChapter {
        val j = kb.getJSONObject("节日主题创意")
        val imgPath = j.optString("配图", null)
        val html = buildHtml("节日主题创意") {
            coverImage(imgPath)
            p(j.optString("概述", ""))
            j.optJSONArray("节日主题")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    h3(o.optString("节日", ""))
                    infoRow("配色建议", o.optString("配色建议", ""))
                    infoRow("用途", o.optString("用途", ""))
                    // The pattern list is written only when the array has items, and it appears
                    // after the two info rows of the same festival.
                    o.optJSONArray("推荐图案")?.let { items ->
                        if (items.length() > 0) {
                            bulletList("推荐图案",
                                (0 until items.length()).map { items.getString(it) }
                            )
                        }
                    }
                }
            }
        }
        return TutorialChapter("festival_themes", "节日主题创意",
            "春节、圣诞、情人节……节日礼物首选", imgPath, html)
    }

    private fun parseNationalStyle(kb: JSONObject): TutorialChapter {
        val g = kb.getJSONObject("国潮风拼豆")
        val imgPath = g.optString("配图", null)
        val html = buildHtml("国潮风拼豆") {
            coverImage(imgPath)
            p(g.optString("概述", ""))
            g.optJSONArray("热门主题")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    h3(o.optString("主题", ""))
                    p(o.optString("说明", ""))
                    // Difficulty is the last row of each theme and is omitted when empty.
                    infoRow("难度", o.optString("难度", ""))
                }
            }
        }
        return TutorialChapter("national_style", "国潮风拼豆",
            "十二生肖、千里江山图、戏曲脸谱……", imgPath, html)
    }

    private fun parseBudget(kb: JSONObject): TutorialChapter {
        val ch = kb.getJSONObject("成本预算与购买指南")
        val imgPath = ch.optString("配图", null)
        val html = buildHtml("成本预算与购买指南") {
            coverImage(imgPath)
            p(ch.optString("概述", ""))
            h2("预算方案")
            // Each budget plan renders its name as a heading followed by up to three label/value
            // rows.
            ch.optJSONArray("预算方案")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    h3(o.optString("方案名称", ""))
                    infoRow("总预算", o.optString("总预算", ""))
                    infoRow("包含内容", o.optString("包含内容", ""))
                    infoRow("适合人群", o.optString("适合人群", ""))
                }
            }
            h2("省钱技巧")
            ch.optJSONArray("省钱技巧")?.let { arr ->
                if (arr.length() > 0) {
                    // An empty title makes bulletList skip its bold caption, so the tips sit
                    // directly under the 省钱技巧 heading.
                    bulletList("", (0 until arr.length()).map { arr.getString(it) })
                }
            }
        }
        return TutorialChapter("budget", "成本预算与购买指南", "15元起步，新手入门不踩坑", imgPath, html)
    }

    private fun parseParenting(kb: JSONObject): TutorialChapter {
        val p = kb.getJSONObject("亲子互动指南")
        val imgPath = p.optString("配图", null)
        val html = buildHtml("亲子互动指南") {
            coverImage(imgPath)
            p(p.optString("概述", ""))
            h2("适龄建议")
            // Each age entry produces a heading and a paragraph. Both are skipped individually
            // when empty.
            p.optJSONArray("适龄建议")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    h3(o.optString("年龄", ""))
                    p(o.optString("建议", ""))
                }
            }
            h2("教育价值")
            p.optJSONArray("教育价值")?.let { arr ->
                if (arr.length() > 0) {
                    // Same uncaptioned list form as the budget tips, placed under the 教育价值
                    // heading.
                    bulletList("", (0 until arr.length()).map { arr.getString(it) })
                }
            }
        }
        return TutorialChapter("parenting", "亲子互动指南", "不同年龄段的拼豆建议，锻炼专注力与创造力",
            imgPath, html)
    }

    private fun parseFaq(kb: JSONObject): TutorialChapter {
        val f = kb.getJSONObject("常见问题与解答")
        val imgPath = f.optString("配图", null)
        val list = f.optJSONArray("问题列表") ?: JSONArray()
        val html = buildHtml("常见问题解答") {
            coverImage(imgPath)
            for (i in 0 until list.length()) {
                val o = list.getJSONObject(i)
                // The Q and A prefixes keep both lines non-empty, so every entry renders a
                // question and an answer even if a field is missing.
                h3("Q：${o.optString("问题", "")}")
                p("A：${o.optString("回答", "")}")
            }
        }
        return TutorialChapter("faq", "常见问题解答", "13个高频问题，新手必读", imgPath, html)
    }

    // ===================== HTML 构建辅助 =====================

    private fun buildHtml(pageTitle: String, block: HtmlBuilder.() -> Unit): String {
        // The block runs with the builder as its receiver, so calls such as h2(...) inside a
        // chapter parser append to this builder in the order they are made.
        val builder = HtmlBuilder(pageTitle)
        builder.block()
        return builder.build()
    }

    /**
     * 简易HTML构建器
     */
    private class HtmlBuilder(private val pageTitle: String) {
        /**
         * Body fragments accumulate here in call order. build inserts the buffer's text into the
         * body as it stands.
         */
        private val sb = StringBuilder()

        fun coverImage(path: String?) {
            // Both a null path (optString with a null fallback) and an empty path (a "" fallback)
            // are skipped, so callers can pass either.
            if (!path.isNullOrEmpty()) {
                sb.append("""<img src="$path" class="cover-img" alt="封面图"/>""")
            }
        }

        fun h2(text: String) {
            // Every text method returns early on empty input, so the many optString "" fallbacks
            // produce no empty tags.
            if (text.isEmpty()) return
            sb.append("<h2>$text</h2>")
        }

        fun h3(text: String) {
            if (text.isEmpty()) return
            sb.append("<h3>$text</h3>")
        }

        fun p(text: String) {
            if (text.isEmpty()) return
            // Line breaks in the data become HTML breaks, so "a\nb" renders as <p>a<br/>b</p>.
            sb.append("<p>${text.replace("\n", "<br/>")}</p>")
        }

        fun tip(text: String) {
            if (text.isEmpty()) return
            sb.append("""<div class="tip">💡 $text</div>""")
        }

        fun note(text: String) {
            if (text.isEmpty()) return
            sb.append("""<div class="note">📌 $text</div>""")
        }

        fun infoRow(label: String, value: String) {
            // Only the value is checked. The label is written as given, and the CSS gives it a
            // fixed minimum width so values line up.
            if (value.isEmpty()) return
            sb.append("""<div class="info-row"><span class="label">$label</span><span class="value">$value</span></div>""")
        }

        fun bulletList(title: String, items: List<String>) {
            if (items.isEmpty()) return
            if (title.isNotEmpty()) {
                // The caption gets a full-width colon appended, so the title 步骤 shows as 步骤：.
                sb.append("<p><strong>$title：</strong></p>")
            }
            sb.append("<ul>")
            // Items are written in list order, one li each. Unlike p, no newline conversion is
            // done here.
            items.forEach { sb.append("<li>$it</li>") }
            sb.append("</ul>")
        }

        fun build(): String {
            // The CSS classes in the template (cover-img, tip, note, info-row, label, value) match
            // those written by the methods above. trimIndent drops the leading blank line and the
            // trailing whitespace-only line. Because the template lines start at column zero, no
            // indentation is removed.
            return """
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8"/>
<meta name="viewport" content="width=device-width, initial-scale=1.0"/>
<style>
  body { font-family: -apple-system, sans-serif; margin: 0; padding: 16px; color: #333; line-height: 1.7; background: #fff; }
  h2 { font-size: 17px; color: #1a1a1a; margin: 20px 0 8px; padding-bottom: 6px; border-bottom: 2px solid #FF6B35; }
  h3 { font-size: 15px; color: #333; margin: 14px 0 6px; }
  p { font-size: 14px; margin: 6px 0; }
  ul { padding-left: 18px; margin: 6px 0; }
  li { font-size: 14px; margin: 4px 0; }
  .cover-img { width: 100%; border-radius: 10px; margin-bottom: 16px; display: block; }
  .tip { background: #FFF8F0; border-left: 3px solid #FF6B35; padding: 10px 12px; border-radius: 0 8px 8px 0; margin: 10px 0; font-size: 13px; color: #555; }
  .note { background: #F0F7FF; border-left: 3px solid #4A90E2; padding: 10px 12px; border-radius: 0 8px 8px 0; margin: 10px 0; font-size: 13px; color: #555; }
  .info-row { display: flex; align-items: flex-start; margin: 5px 0; font-size: 14px; }
  .label { color: #888; min-width: 70px; flex-shrink: 0; }
  .value { color: #333; flex: 1; }
</style>
</head>
<body>
${sb}
</body>
</html>
        """.trimIndent()
        }
    }

}
