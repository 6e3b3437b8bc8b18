// Stand-in for the user centre's "Mine" tab: a plain page (no sign-in service here).
package com.rz.lib_user.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class MineFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = "我的\n\n未登录"
            textSize = 18f
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#1C1B1F"))
            setBackgroundColor(Color.WHITE)
        }
}
