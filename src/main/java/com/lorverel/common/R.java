package com.lorverel.common;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int background = 2130903114;
        public static final int bg_color = 2130903165;
        public static final int bottomText = 2130903176;
        public static final int bottomTextColor = 2130903177;
        public static final int bottomTextVisible = 2130903178;
        public static final int emptyImage = 2130903447;
        public static final int emptyPaddingBottom = 2130903448;
        public static final int emptyText = 2130903449;
        public static final int isClickMenuAndClose = 2130903606;
        public static final int isEnableLeftMenu = 2130903607;
        public static final int isEnableSwipe = 2130903608;
        public static final int isOpenChoke = 2130903613;
        public static final int leftIcon = 2130903727;
        public static final int leftText = 2130903728;
        public static final int leftTextBold = 2130903729;
        public static final int leftTextColor = 2130903730;
        public static final int leftTextSize = 2130903731;
        public static final int leftVisible = 2130903732;
        public static final int middleText = 2130903808;
        public static final int middleTextBold = 2130903809;
        public static final int middleTextColor = 2130903810;
        public static final int middleTextVisible = 2130903811;
        public static final int mv_backgroundColor = 2130903854;
        public static final int mv_cornerRadius = 2130903855;
        public static final int mv_isRadiusHalfHeight = 2130903856;
        public static final int mv_isWidthHeightEqual = 2130903857;
        public static final int mv_strokeColor = 2130903858;
        public static final int mv_strokeWidth = 2130903859;
        public static final int rightIcon = 2130903964;
        public static final int rightIconVisible = 2130903965;
        public static final int rightText = 2130903966;
        public static final int rightTextBold = 2130903967;
        public static final int rightTextColor = 2130903968;
        public static final int rightTextSize = 2130903969;
        public static final int rightVisible = 2130903970;
        public static final int showDividerLine = 2130904032;
        public static final int showStatusBar = 2130904037;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131034148;
        public static final int colorAccent = 2131034162;
        public static final int colorPrimary = 2131034163;
        public static final int colorPrimaryDark = 2131034164;
        public static final int color_0159a5 = 2131034166;
        public static final int color_0165b8 = 2131034168;
        public static final int color_222427 = 2131034169;
        public static final int color_333333 = 2131034170;
        public static final int color_4f5356 = 2131034171;
        public static final int color_550165b8 = 2131034172;
        public static final int color_636363 = 2131034173;
        public static final int color_6D7A7A = 2131034174;
        public static final int color_898e92 = 2131034175;
        public static final int color_8f8e94 = 2131034176;
        public static final int color_979797 = 2131034177;
        public static final int color_AFAFAF = 2131034178;
        public static final int color_BFFDFF = 2131034181;
        public static final int color_E2E2E2 = 2131034182;
        public static final int color_E2E2E4 = 2131034183;
        public static final int color_F1F1F1 = 2131034184;
        public static final int color_F98406 = 2131034186;
        public static final int color_FFA200 = 2131034187;
        public static final int color_FFFFFF = 2131034188;
        public static final int color_acb1b6 = 2131034189;
        public static final int color_b2d0e9 = 2131034190;
        public static final int color_b8cfe6 = 2131034191;
        public static final int color_dce0e4 = 2131034192;
        public static final int color_f0f2f4 = 2131034193;
        public static final int color_f2af00 = 2131034194;
        public static final int color_f3f7f8 = 2131034195;
        public static final int color_theme_app = 2131034196;
        public static final int color_theme_app_pressed = 2131034197;
        public static final int color_translucence = 2131034198;
        public static final int dialog_bg = 2131034245;
        public static final int dialog_bg_press = 2131034246;
        public static final int dialog_cancel = 2131034247;
        public static final int line_color = 2131034279;
        public static final int transparent = 2131034787;
        public static final int white = 2131034788;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dialog_line_size = 2131099797;
        public static final int dialog_message_round_size = 2131099798;
        public static final int dialog_message_width = 2131099799;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_view_white_10 = 2131165277;
        public static final int circle_solid_blue = 2131165288;
        public static final int circle_solid_gray = 2131165289;
        public static final int dialog_message_left_button = 2131165394;
        public static final int dialog_message_one_button = 2131165395;
        public static final int dialog_message_right_button = 2131165396;
        public static final int dialog_progress_bar_color = 2131165397;
        public static final int dialog_progress_bg = 2131165398;
        public static final int ic_back = 2131165399;
        public static final int shape_border_message = 2131165480;
        public static final int shape_ffffff_radius10 = 2131165482;
        public static final int shape_ffffff_radius2 = 2131165483;
        public static final int toolbar_bg_color = 2131165508;

        private drawable() {
        }
    }

    public static final class font {
        public static final int hk_zongyi = 2131230720;

        private font() {
        }
    }

    public static final class id {
        public static final int black_bg = 2131296371;
        public static final int button_icon = 2131296397;
        public static final int button_text = 2131296398;
        public static final int dia_btn_view = 2131296519;
        public static final int dia_close_tab_img = 2131296520;
        public static final int dia_delet_confirm = 2131296521;
        public static final int dia_delete_cancel = 2131296522;
        public static final int dia_delete_content = 2131296523;
        public static final int dia_delete_title = 2131296524;
        public static final int dia_top_view = 2131296525;
        public static final int dialog_title = 2131296527;
        public static final int divider_line = 2131296535;
        public static final int image_bg = 2131296620;
        public static final int iv_left_icon = 2131296655;
        public static final int iv_no_data = 2131296660;
        public static final int ll_back_layer = 2131296685;
        public static final int ll_root = 2131296694;
        public static final int ll_right_layer = 2131296693;
        public static final int recycler = 2131296860;
        public static final int recycler_view = 2131296866;
        public static final int refresh_layout = 2131296869;
        public static final int right_iv_icon = 2131296880;
        public static final int root = 2131296885;
        public static final int toolbar = 2131297033;
        public static final int toolbar_title = 2131297036;
        public static final int tv_dialog_message_cancel = 2131297063;
        public static final int tv_dialog_message_confirm = 2131297064;
        public static final int tv_dialog_message_message = 2131297065;
        public static final int tv_dialog_message_title = 2131297066;
        public static final int tv_left = 2131297070;
        public static final int tv_middle = 2131297079;
        public static final int tv_no_data = 2131297081;
        public static final int tv_right = 2131297087;
        public static final int v_dialog_message_line = 2131297104;
        public static final int view_0 = 2131297108;
        public static final int yellow_bg = 2131297137;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_message = 2131492968;
        public static final int dialog_radio_button = 2131492969;
        public static final int dialog_remind = 2131492970;
        public static final int item_dialog_radio_button = 2131492989;
        public static final int layout_normal_recyclerview = 2131493013;
        public static final int layout_title_bar = 2131493015;
        public static final int layout_toolbar = 2131493016;
        public static final int view_empty_data = 2131493103;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int bg_dialog_radio_button = 2131623936;
        public static final int bg_home_banner = 2131623937;
        public static final int bg_home_banner_sxmy = 2131623938;
        public static final int bg_login = 2131623939;
        public static final int ic_data_empty = 2131623962;
        public static final int ic_dialog_close = 2131623965;
        public static final int ic_dialog_radio_button_black = 2131623966;
        public static final int ic_dialog_radio_button_yellow = 2131623967;
        public static final int ic_login_logo = 2131623976;
        public static final int ic_menu_tab_logo = 2131623979;
        public static final int ic_toolbar_back = 2131623986;
        public static final int ic_toolbar_scan = 2131623987;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int collect_cancel = 2131886235;
        public static final int collect_success = 2131886236;
        public static final int default_agree_permission = 2131886517;
        public static final int default_cancel = 2131886518;
        public static final int default_confirm = 2131886519;
        public static final int default_developing = 2131886520;
        public static final int default_loading = 2131886521;
        public static final int default_no_data = 2131886522;
        public static final int default_save = 2131886523;
        public static final int default_save_fail = 2131886524;
        public static final int default_save_success = 2131886525;
        public static final int default_use = 2131886526;
        public static final int dialog_tips_title = 2131886527;
        public static final int error_network = 2131886529;
        public static final int setting_privacy_policy = 2131886651;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131951628;
        public static final int DialogTheme = 2131951910;
        public static final int RemindDialogTheme = 2131951960;
        public static final int SplashAppTheme = 2131952013;
        public static final int UniDialogTheme = 2131952334;
        public static final int tabLayoutStyle = 2131952694;
        public static final int titleBarStyle = 2131952696;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] EmptyDataView;
        public static final int EmptyDataView_bg_color = 0;
        public static final int EmptyDataView_emptyImage = 1;
        public static final int EmptyDataView_emptyPaddingBottom = 2;
        public static final int EmptyDataView_emptyText = 3;
        public static final int[] MsgView;
        public static final int MsgView_mv_backgroundColor = 0;
        public static final int MsgView_mv_cornerRadius = 1;
        public static final int MsgView_mv_isRadiusHalfHeight = 2;
        public static final int MsgView_mv_isWidthHeightEqual = 3;
        public static final int MsgView_mv_strokeColor = 4;
        public static final int MsgView_mv_strokeWidth = 5;
        public static final int[] SwipeMenuLayout;
        public static final int SwipeMenuLayout_isClickMenuAndClose = 0;
        public static final int SwipeMenuLayout_isEnableLeftMenu = 1;
        public static final int SwipeMenuLayout_isEnableSwipe = 2;
        public static final int SwipeMenuLayout_isOpenChoke = 3;
        public static final int[] TitleBar;
        public static final int TitleBar_background = 0;
        public static final int TitleBar_bottomText = 1;
        public static final int TitleBar_bottomTextColor = 2;
        public static final int TitleBar_bottomTextVisible = 3;
        public static final int TitleBar_leftIcon = 4;
        public static final int TitleBar_leftText = 5;
        public static final int TitleBar_leftTextBold = 6;
        public static final int TitleBar_leftTextColor = 7;
        public static final int TitleBar_leftTextSize = 8;
        public static final int TitleBar_leftVisible = 9;
        public static final int TitleBar_middleText = 10;
        public static final int TitleBar_middleTextBold = 11;
        public static final int TitleBar_middleTextColor = 12;
        public static final int TitleBar_middleTextVisible = 13;
        public static final int TitleBar_rightIcon = 14;
        public static final int TitleBar_rightIconVisible = 15;
        public static final int TitleBar_rightText = 16;
        public static final int TitleBar_rightTextBold = 17;
        public static final int TitleBar_rightTextColor = 18;
        public static final int TitleBar_rightTextSize = 19;
        public static final int TitleBar_rightVisible = 20;
        public static final int TitleBar_showDividerLine = 21;
        public static final int TitleBar_showStatusBar = 22;

        static {
            EmptyDataView = new int[]{2130903165, 2130903447, 2130903448, 2130903449};
            MsgView = new int[]{2130903854, 2130903855, 2130903856, 2130903857, 2130903858, 2130903859};
            SwipeMenuLayout = new int[]{2130903606, 2130903607, 2130903608, 2130903613};
            TitleBar = new int[]{2130903114, 2130903176, 2130903177, 2130903178, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903808, 2130903809, 2130903810, 2130903811, 2130903964, 2130903965, 2130903966, 2130903967, 2130903968, 2130903969, 2130903970, 2130904032, 2130904037};
        }

        private styleable() {
        }
    }
}
