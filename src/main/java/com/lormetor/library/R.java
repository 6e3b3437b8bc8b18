package com.lormetor.library;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int black = 0x7f050021;
        public static int purple_200 = 0x7f0502d9;
        public static int purple_500 = 0x7f0502da;
        public static int purple_700 = 0x7f0502db;
        public static int teal_200 = 0x7f0502e9;
        public static int teal_700 = 0x7f0502ea;
        public static int white = 0x7f0502f8;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 0x7f0701f2;
        public static int ic_launcher_foreground = 0x7f0701f3;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0d001c;
        public static int ic_launcher_round = 0x7f0d001d;
    }

    public static final class string {
        private string() {}
        public static int add_color = 0x7f10050b;
        public static int app_name = 0x7f10001f;
        public static int all_families = 0x7f100440;
        public static int auto_complete_debug = 0x7f100022;
        public static int back = 0x7f100023;
        public static int bead_count = 0x7f100026;
        public static int bead_count_total = 0x7f100029;
        public static int board_black = 0x7f10002a;
        public static int board_color = 0x7f10002b;
        public static int board_color_desc = 0x7f10002c;
        public static int board_dark_gray = 0x7f10002d;
        public static int board_light_gray = 0x7f10002e;
        public static int board_white = 0x7f10002f;
        public static int cancel = 0x7f10003e;
        public static int choose_matting_type = 0x7f100509;
        public static int close = 0x7f100046;
        public static int color_completed = 0x7f100049;
        public static int color_detail = 0x7f10004a;
        public static int color_detail_hint = 0x7f10004b;
        public static int color_navigator_off = 0x7f10004c;
        public static int color_navigator_threshold = 0x7f10004d;
        public static int colors_remaining = 0x7f100050;
        public static int completed = 0x7f100051;
        public static int configure_puzzle = 0x7f100052;
        public static int could_not_load_puzzles = 0x7f100053;
        public static int could_not_load_replay = 0x7f100054;
        public static int delete = 0x7f10005d;
        public static int delete_artwork = 0x7f10005e;
        public static int delete_artwork_message = 0x7f10005f;
        public static int delete_puzzle = 0x7f100060;
        public static int delete_puzzle_message = 0x7f100061;
        public static int deselect = 0x7f100062;
        public static int detail_high = 0x7f100063;
        public static int detail_high_desc = 0x7f100064;
        public static int detail_low = 0x7f100065;
        public static int detail_low_desc = 0x7f100066;
        public static int detail_medium = 0x7f100067;
        public static int detail_medium_desc = 0x7f100068;
        public static int difficulty_easy = 0x7f100069;
        public static int difficulty_expert = 0x7f10006a;
        public static int difficulty_hard = 0x7f10006b;
        public static int difficulty_normal = 0x7f10006c;
        public static int dim_strength = 0x7f10006d;
        public static int dim_strength_desc = 0x7f10006e;
        public static int discard_changes = 0x7f10050e;
        public static int eraser = 0x7f100070;
        public static int eraser_label = 0x7f100071;
        public static int explore_beta = 0x7f100074;
        public static int export_file = 0x7f100504;
        public static int export_image_failed = 0x7f100501;
        public static int export_image_success = 0x7f100500;
        public static int export_json = 0x7f100075;
        public static int failed = 0x7f100079;
        public static int file_exported = 0x7f100505;
        public static int grid_size = 0x7f10007a;
        public static int grid_size_hint = 0x7f10007b;
        public static int grid_size_label = 0x7f10007c;
        public static int home_subtitle = 0x7f100080;
        public static int home_title = 0x7f100081;
        public static int matting_in_progress = 0x7f10050a;
        public static int my_work = 0x7f100250;
        public static int navigator_desc = 0x7f100252;
        public static int navigator_label = 0x7f100253;
        public static int navigator_off = 0x7f100254;
        public static int no_puzzles_or_artwork = 0x7f100257;
        public static int pause = 0x7f100441;
        public static int percent_complete = 0x7f10025f;
        public static int pick_from_gallery = 0x7f100267;
        public static int pick_from_gallery_subtitle = 0x7f100268;
        public static int pinch_to_zoom = 0x7f100269;
        public static int pixel_art = 0x7f10026a;
        public static int pixel_art_badge = 0x7f10026b;
        public static int pixel_art_size = 0x7f10026c;
        public static int pixel_art_subtitle = 0x7f10026d;
        public static int prevent_errors = 0x7f10026e;
        public static int prevent_errors_desc = 0x7f10026f;
        public static int prevent_overwrite = 0x7f100270;
        public static int prevent_overwrite_desc = 0x7f100271;
        public static int preview_label = 0x7f100272;
        public static int preview_mode = 0x7f100273;
        public static int progress_label = 0x7f100276;
        public static int puzzle = 0x7f1002c3;
        public static int puzzle_complete = 0x7f1002c4;
        public static int puzzle_size = 0x7f1002c5;
        public static int reference_image = 0x7f100507;
        public static int reference_opacity = 0x7f100508;
        public static int remaining_cells = 0x7f1002cd;
        public static int resume = 0x7f1002ce;
        public static int retry = 0x7f1002cf;
        public static int save_and_exit = 0x7f10050d;
        public static int save_image = 0x7f1002d0;
        public static int saved = 0x7f1002d1;
        public static int set_wallpaper = 0x7f100502;
        public static int settings = 0x7f1002d8;
        public static int settings_title = 0x7f1002d9;
        public static int share_image = 0x7f100506;
        public static int shopping_list = 0x7f100442;
        public static int show_grid = 0x7f1002da;
        public static int show_grid_desc = 0x7f1002db;
        public static int show_numbers = 0x7f1002dc;
        public static int show_numbers_desc = 0x7f1002dd;
        public static int start_puzzle = 0x7f1002e6;
        public static int take_photo = 0x7f1002f1;
        public static int take_photo_subtitle = 0x7f1002f2;
        public static int tap_outside_to_close = 0x7f1002f3;
        public static int unsaved_changes = 0x7f10050c;
        public static int vibration = 0x7f10032d;
        public static int vibration_desc = 0x7f10032e;
        public static int view_replay = 0x7f10032f;
        public static int wallpaper_set = 0x7f100503;
        public static int zoom_hint = 0x7f100332;
    }

    public static final class style {
        private style() {}
        public static int Theme_LormeTor = 0x7f11024c;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 0x7f130003;
    }
}
