package com.lanrania.module_custom;

public final class R {

    public static final class color {
        public static int color_black = 2131034182;
        public static int color_dialog_bg = 2131034183;
        public static int color_gray_unselected = 2131034184;
        public static int color_purple_selected = 2131034185;
        public static int color_tab_selected = 2131034186;
        public static int color_tab_unselected = 2131034187;
        public static int color_text_hint = 2131034188;
        public static int color_text_primary = 2131034189;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_badge_green = 2131165618;
        public static int bg_badge_orange = 2131165619;
        public static int bg_badge_primary = 2131165620;
        public static int bg_bead_card = 2131165621;
        public static int bg_cancel_button = 2131165622;
        public static int bg_card_accent_green = 2131165623;
        public static int bg_card_accent_primary = 2131165624;
        public static int bg_category_selected = 2131165625;
        public static int bg_category_tag = 2131165626;
        public static int bg_category_unselected = 2131165627;
        public static int bg_compress_button = 2131165628;
        public static int bg_course_card = 2131165629;
        public static int bg_course_header = 2131165630;
        public static int bg_course_search = 2131165631;
        public static int bg_course_tab_indicator = 2131165632;
        public static int bg_delete_icon = 2131165633;
        public static int bg_dialog_import_config = 2131165634;
        public static int bg_home_indicator = 2131165635;
        public static int bg_input_field = 2131165636;
        public static int bg_like_btn = 2131165637;
        public static int bg_like_count_tag = 2131165638;
        public static int bg_ratio_selected = 2131165639;
        public static int bg_ratio_unselected = 2131165640;
        public static int bg_size_selector = 2131165641;
        public static int bg_start_button = 2131165642;
        public static int bg_tab_selected = 2131165643;
        public static int bg_tab_unselected = 2131165644;
        public static int bg_tag_purple_light = 2131165645;
        public static int bg_thumbnail_placeholder = 2131165646;
        public static int bg_tutorial_chapter_card = 2131165647;
        public static int bg_video_play_badge = 2131165648;
        public static int bg_videofree_first_times = 2131165649;
        public static int gradient_scrim_bottom = 2131165670;
        public static int icon_arrow_down = 2131165699;
        public static int seekbar_background_videofree = 2131166172;
        public static int seekbar_progress = 2131166173;
        public static int seekbar_thumb = 2131166174;
        public static int seekbar_thumb_videofree = 2131166175;
        public static int text_color_size_selector = 2131166218;

        private drawable() {
        }
    }

    public static final class id {
        public static int adFrameLayout = 2131230794;
        public static int appBarLayout = 2131230810;
        public static int banner = 2131230842;
        public static int beadCountSection = 2131230847;
        public static int bg = 2131230851;
        public static int btnCancel = 2131230874;
        public static int btnConfirm = 2131230876;
        public static int btnImageText = 2131230877;
        public static int btnSize10 = 2131230879;
        public static int btnSize20 = 2131230880;
        public static int btnSize30 = 2131230881;
        public static int btnSize48 = 2131230882;
        public static int btnSize64 = 2131230883;
        public static int btnSizeCustom = 2131230884;
        public static int btnTutorial = 2131230885;
        public static int btnVideo = 2131230886;
        public static int buttonSection = 2131230894;
        public static int clInfo = 2131230916;
        public static int clTopBar = 2131230919;
        public static int divider = 2131230978;
        public static int etSearch = 2131231006;
        public static int flLike = 2131231024;
        public static int flow = 2131231027;
        public static int guidelineH1 = 2131231045;
        public static int guidelineH2 = 2131231046;
        public static int guidelineH3 = 2131231047;
        public static int guidelineV1 = 2131231048;
        public static int guidelineV2 = 2131231049;
        public static int headerContent = 2131231050;
        public static int heightSliderSection = 2131231052;
        public static int indicatorImageText = 2131231085;
        public static int indicatorTutorial = 2131231086;
        public static int indicatorVideo = 2131231087;
        public static int ivBack = 2131231098;
        public static int ivClearSearch = 2131231104;
        public static int ivClose = 2131231105;
        public static int ivContent = 2131231106;
        public static int ivDelete = 2131231107;
        public static int ivEmptyIcon = 2131231109;
        public static int ivLike = 2131231111;
        public static int ivLogo = 2131231112;
        public static int ivMaterial = 2131231113;
        public static int ivText = 2131231120;
        public static int ivThumbnail = 2131231121;
        public static int ivTitle = 2131231122;
        public static int ivToVideo = 2131231123;
        public static int ll1 = 2131231149;
        public static int ll2 = 2131231150;
        public static int llEmpty = 2131231152;
        public static int llTabs = 2131231153;
        public static int pbLoading = 2131231265;
        public static int playBadge = 2131231273;
        public static int progressBar = 2131231289;
        public static int rvContent = 2131231328;
        public static int rvCourseList = 2131231329;
        public static int rvLikes = 2131231332;
        public static int rvList = 2131231333;
        public static int rvSearchResult = 2131231335;
        public static int rvTemplate = 2131231336;
        public static int rvWorks = 2131231338;
        public static int searchBar = 2131231350;
        public static int searchInputBar = 2131231351;
        public static int searchOverlay = 2131231352;
        public static int seekBarHeight = 2131231377;
        public static int seekBarVideoFree = 2131231378;
        public static int seekBarWidth = 2131231379;
        public static int sizeOptionSection = 2131231391;
        public static int subTabLayout = 2131231424;
        public static int subViewPager = 2131231425;
        public static int tabContainer = 2131231431;
        public static int tabImageText = 2131231432;
        public static int tabLayout = 2131231433;
        public static int tabTutorial = 2131231435;
        public static int tabVideo = 2131231436;
        public static int text = 2131231450;
        public static int tv1 = 2131231505;
        public static int tv2 = 2131231506;
        public static int tv3 = 2131231507;
        public static int tv4 = 2131231508;
        public static int tvBeadCount = 2131231512;
        public static int tvCancelSearch = 2131231515;
        public static int tvCategory = 2131231516;
        public static int tvColorCount = 2131231518;
        public static int tvDate = 2131231525;
        public static int tvEmptyText = 2131231526;
        public static int tvGridSize = 2131231530;
        public static int tvHeightValue = 2131231532;
        public static int tvIsFreeText = 2131231533;
        public static int tvLikeCount = 2131231534;
        public static int tvList = 2131231535;
        public static int tvModel = 2131231541;
        public static int tvMore = 2131231542;
        public static int tvSize = 2131231550;
        public static int tvStart = 2131231552;
        public static int tvStatus = 2131231553;
        public static int tvSubtitle = 2131231554;
        public static int tvTabAll = 2131231555;
        public static int tvTabArt = 2131231556;
        public static int tvTabPuzzle = 2131231558;
        public static int tvTag = 2131231559;
        public static int tvTime = 2131231560;
        public static int tvTimeText = 2131231561;
        public static int tvTitle = 2131231562;
        public static int tvViews = 2131231565;
        public static int tvWidthValue = 2131231569;
        public static int videoPlayer = 2131231700;
        public static int viewAccentLine = 2131231702;
        public static int viewPager = 2131231704;
        public static int webView = 2131231714;
        public static int widthSliderSection = 2131231717;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_article_details_layout = 2131427357;
        public static int activity_likes_layout = 2131427359;
        public static int activity_template_layout = 2131427366;
        public static int activity_tutorial_details_layout = 2131427367;
        public static int activity_video_play_layout = 2131427369;
        public static int dialog_new_canvas_layout = 2131427392;
        public static int dialog_videofree_ad = 2131427400;
        public static int dialog_videofree_ad_already = 2131427401;
        public static int dialog_videofree_ad_finish = 2131427402;
        public static int fragment_course_layout = 2131427403;
        public static int fragment_home_layout = 2131427404;
        public static int fragment_template_group_layout = 2131427406;
        public static int fragment_template_tab_layout = 2131427407;
        public static int fragment_works_layout = 2131427408;
        public static int item_article_content_grid_layout = 2131427411;
        public static int item_article_content_layout = 2131427412;
        public static int item_bead_material_layout = 2131427413;
        public static int item_tutorial_chapter_layout = 2131427420;
        public static int item_video_content_grid_layout = 2131427422;
        public static int item_video_content_layout = 2131427423;
        public static int item_works_art = 2131427425;
        public static int item_works_puzzle = 2131427426;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int background = 2131558410;
        public static int banner1 = 2131558411;
        public static int banner2 = 2131558412;
        public static int banner3 = 2131558413;
        public static int banner_vip_ad = 2131558415;
        public static int bg_dayfree = 2131558417;
        public static int bg_dayfree_pop = 2131558418;
        public static int bg_free_pop = 2131558419;
        public static int bg_videofree_pop = 2131558420;
        public static int button_reward = 2131558421;
        public static int button_video = 2131558422;
        public static int icon_more = 2131558445;
        public static int icon_page_back = 2131558446;
        public static int image_advi = 2131558466;
        public static int image_button = 2131558467;
        public static int image_import = 2131558469;
        public static int image_tap = 2131558470;
        public static int like = 2131558476;
        public static int like_sel = 2131558477;
        public static int like_unsel = 2131558478;
        public static int new_construction = 2131558483;
        public static int template = 2131558492;
        public static int text_congraduation = 2131558493;
        public static int text_dayfree = 2131558494;
        public static int text_dayfree_small = 2131558495;
        public static int text_deadtime = 2131558496;
        public static int text_exit = 2131558497;
        public static int text_one_again = 2131558498;
        public static int text_todayfree = 2131558499;
        public static int text_videofree = 2131558500;
        public static int tutorial = 2131558501;

        private mipmap() {
        }
    }

    public static final class string {
        public static int bead_count_hint = 2131755047;
        public static int bead_count_hint_default = 2131755048;
        public static int btn_start_creating = 2131755062;
        public static int cancel = 2131755070;
        public static int canvas_size_hint = 2131755071;
        public static int category_image_text = 2131755072;
        public static int category_video = 2131755073;
        public static int color_scheme_48 = 2131755086;
        public static int color_scheme_label = 2131755087;
        public static int course_title = 2131755093;
        public static int custom_height = 2131755094;
        public static int custom_width = 2131755095;
        public static int default_height_value = 2131755097;
        public static int default_width_value = 2131755100;
        public static int height_hint = 2131755133;
        public static int height_label = 2131755134;
        public static int import_config_title = 2131755140;
        public static int new_canvas_title = 2131755605;
        public static int ratio_1v1 = 2131755720;
        public static int ratio_3v4 = 2131755721;
        public static int ratio_4vX = 2131755722;
        public static int ratio_label = 2131755723;
        public static int ratio_no_crop = 2131755724;
        public static int select_color_scheme = 2131755734;
        public static int size_10x10 = 2131755744;
        public static int size_20x20 = 2131755745;
        public static int size_30x30 = 2131755746;
        public static int size_48x48 = 2131755747;
        public static int size_64x64 = 2131755748;
        public static int size_custom = 2131755749;
        public static int tab_course = 2131755757;
        public static int tab_home = 2131755758;
        public static int tab_mine = 2131755759;
        public static int tab_works = 2131755760;
        public static int width_hint = 2131755824;
        public static int width_label = 2131755825;

        private string() {
        }
    }

    public static final class style {
        public static int SubTabTextAppearance = 2131820988;
        public static int TabTextAppearance = 2131820989;
        public static int VideoFreeSeekBarStyle_com_lanrania_module_custom = 2131821324;

        private style() {
        }
    }

    private R() {
    }
}
