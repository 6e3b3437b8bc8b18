/*
 * Matting categories; each pairs an apiValue, which is not in declaration order, with Chinese
 * title and description text.
 */
package com.lormetor.library.engine

enum class MattingType(
    val apiValue: Int,
    val title: String,
    val description: String
) {
    GENERAL(6, "通用", "动物、动漫或不确定类型"),
    PERSON(1, "人像", "全身或半身人物照片"),
    OBJECT(2, "物体", "宠物、玩具、花草或日常物品"),
    AVATAR(3, "头像", "大头照、表情包和五官精细图")
}
