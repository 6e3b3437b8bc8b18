package com.lanrania.module_custom.entity

/**
 * The article list of 拼豆画_wx.json, a top-level JSON array.
 */
class ArticleEntity : ArrayList<ArticleEntityItem>()
