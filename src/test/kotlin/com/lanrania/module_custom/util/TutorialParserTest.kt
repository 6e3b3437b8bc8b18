/*
 * Builds knowledge-base JSON with one empty object per known section and feeds it to
 * TutorialParser.parse. The tests check chapter count, order and ids, and that only one particular
 * section may be left out.
 */
package com.lanrania.module_custom.util

import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialParserTest {
    /**
     * The fifteen section keys in their expected chapter order. The fifth key is the only one the
     * parser may find missing.
     */
    private val sections = listOf("基本信息", "材料与工具", "拼豆种类", "制作流程", "新手入门项目教程", "进阶技巧",
        "熨烫常见错误与解决方法", "特殊玩法与创意技巧", "作品类型与用途", "颜色搭配技巧", "节日主题创意", "国潮风拼豆",
        "成本预算与购买指南", "亲子互动指南", "常见问题与解答")

    /**
     * Wraps the sections in an outer object under one top-level key. Passing without drops that
     * one section.
     */
    private fun kb(without: String? = null) = JSONObject().put("拼豆教程知识库",
        JSONObject().apply { sections.filter { it != without }.forEach { put(it, JSONObject()) } }).toString()

    @Test fun fullKnowledgeBaseGivesFifteenChaptersInOrder() {
        val chapters = TutorialParser.parse(kb())
        assertEquals(15, chapters.size)
        assertEquals("basic_info", chapters.first().id)
        // Index 4 is the fifth key, so chapter ids follow the section order.
        assertEquals("beginner_projects", chapters[4].id)
        // All chapter ids are distinct.
        assertEquals(chapters.size, chapters.map { it.id }.toSet().size)
    }

    @Test fun onlyTheBeginnerSectionMayBeMissing() {
        // Still 15 chapters with the beginner section absent, so the parser supplies that chapter
        // by itself.
        assertEquals(15, TutorialParser.parse(kb(without = "新手入门项目教程")).size)
        assertThrows(JSONException::class.java) { TutorialParser.parse(kb(without = "常见问题与解答")) }
        // An empty object, lacking even the top-level key, throws JSONException.
        assertThrows(JSONException::class.java) { TutorialParser.parse("{}") }
    }
}
