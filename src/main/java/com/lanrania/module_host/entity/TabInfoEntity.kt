package com.lanrania.module_host.entity

import androidx.annotation.StringRes
import com.lanrania.module_host.R

/** One tab of the main screen, titled by the string [titleRes]. */
data class TabInfoEntity(@StringRes val titleRes: Int) {

    companion object {
        /** The main tabs in page order: Home, Course, Works, Mine. */
        fun getData(): List<TabInfoEntity> = listOf(
            TabInfoEntity(R.string.tab_home),
            TabInfoEntity(R.string.tab_course),
            TabInfoEntity(R.string.tab_works),
            TabInfoEntity(R.string.tab_mine)
        )
    }
}
