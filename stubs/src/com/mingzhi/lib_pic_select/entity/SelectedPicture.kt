// Stand-in for the picture-selector library (not served here): one picked picture.
package com.mingzhi.lib_pic_select.entity

/** A picked picture: the [uri] the system picker gave and [realPath], the app's copy of it. */
data class SelectedPicture(val uri: String, val realPath: String?)
