package com.lanrania.module_ad_switch_manager;

public final class R {

    public static final class drawable {
        public static int adsm_icon_close = 2131165603;
        public static int lib_ad_tool_ic_cancel = 2131166010;
        public static int shape_btn_gradient1 = 2131166177;
        public static int shape_btn_gradient2 = 2131166178;
        public static int shape_popup_dialog_bg = 2131166205;

        private drawable() {
        }
    }

    public static final class id {
        public static int constraintLayout = 2131230936;
        public static int container = 2131230938;
        public static int ivClose = 2131231105;
        public static int tvAd = 2131231509;
        public static int tvCancel = 2131231514;
        public static int tvTitle = 2131231562;
        public static int tvVip = 2131231566;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_incentive_mode_tip = 2131427391;
        public static int dialog_popup_config = 2131427397;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int adsm_bg_tc = 2131558402;

        private mipmap() {
        }
    }

    public static final class style {
        public static int StylePopupDialog = 2131820987;

        private style() {
        }
    }

    private R() {
    }
}
