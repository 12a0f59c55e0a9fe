package com.tormeto.gosport.activity;

public final class R {
    public static final class anim {
        public static final int btn_click_alpha_anim = 2130968576;
        public static final int btn_click_scale_anim = 2130968577;
        public static final int custom_item_anim = 2130968578;
        public static final int layout_animation = 2130968579;
        public static final int popup_enter = 2130968580;
        public static final int popup_exit = 2130968581;
        public static final int popup_in = 2130968582;
        public static final int popup_out = 2130968583;
        public static final int rotate_anim = 2130968584;
        public static final int shake_umeng_socialize_cycle_5 = 2130968585;
        public static final int shake_umeng_socialize_dlg_alpha = 2130968586;
        public static final int shake_umeng_socialize_dlg_scale = 2130968587;
        public static final int shake_umeng_socialize_edit_anim = 2130968588;
        public static final int shake_umeng_socialize_imageview_rotate = 2130968589;
        public static final int shake_umeng_socialize_scrshot_dlg = 2130968590;
        public static final int umeng_socialize_fade_in = 2130968591;
        public static final int umeng_socialize_fade_out = 2130968592;
        public static final int umeng_socialize_shareboard_animation_in = 2130968593;
        public static final int umeng_socialize_shareboard_animation_out = 2130968594;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968595;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968596;
    }

    public static final class array {
        public static final int shaixuan_project = 2131099652;
        public static final int shaixuan_sex = 2131099650;
        public static final int shaixuan_time = 2131099651;
        public static final int top_bar_labels = 2131099653;
        public static final int yp_icon_normal = 2131099648;
        public static final int yp_icon_select = 2131099649;
    }

    public static final class attr {
        public static final int mode = 2130771968;
        public static final int viewAbove = 2130771969;
        public static final int viewBehind = 2130771970;
        public static final int behindOffset = 2130771971;
        public static final int behindWidth = 2130771972;
        public static final int behindScrollScale = 2130771973;
        public static final int touchModeAbove = 2130771974;
        public static final int touchModeBehind = 2130771975;
        public static final int shadowDrawable = 2130771976;
        public static final int shadowWidth = 2130771977;
        public static final int fadeEnabled = 2130771978;
        public static final int fadeDegree = 2130771979;
        public static final int selectorEnabled = 2130771980;
        public static final int selectorDrawable = 2130771981;
        public static final int roundWidth = 2130771982;
        public static final int roundHeight = 2130771983;
        public static final int title = 2130771984;
        public static final int column = 2130771985;
    }

    public static final class color {
        public static final int accent_1 = 2131230725;
        public static final int account_main_bg_color = 2131230779;
        public static final int actionbar_background_end = 2131230785;
        public static final int actionbar_background_item_pressed_end = 2131230788;
        public static final int actionbar_background_item_pressed_start = 2131230787;
        public static final int actionbar_background_start = 2131230784;
        public static final int actionbar_separator = 2131230783;
        public static final int actionbar_title = 2131230786;
        public static final int all_track_color = 2131230729;
        public static final int backbg = 2131230742;
        public static final int background_1 = 2131230727;
        public static final int bg_gray = 2131230764;
        public static final int black = 2131230738;
        public static final int black_title_3a3a3a = 2131230753;
        public static final int block_column_1 = 2131230730;
        public static final int block_column_2 = 2131230731;
        public static final int block_column_3 = 2131230732;
        public static final int blue = 2131230745;
        public static final int bluemore = 2131230746;
        public static final int body_text_1 = 2131230720;
        public static final int body_text_1_inverse = 2131230723;
        public static final int body_text_2 = 2131230721;
        public static final int body_text_2_inverse = 2131230724;
        public static final int body_text_disabled = 2131230722;
        public static final int bule_overlay = 2131230778;
        public static final int change_btn_text_selector = 2131230802;
        public static final int feed_hintcolor = 2131230743;
        public static final int feed_textcolor = 2131230744;
        public static final int getcode_color = 2131230754;
        public static final int gray = 2131230740;
        public static final int green = 2131230747;
        public static final int greenmore = 2131230748;
        public static final int home_title_bg = 2131230774;
        public static final int homepage_item_color = 2131230756;
        public static final int homepage_item_select_color = 2131230757;
        public static final int homepage_line_color = 2131230758;
        public static final int homepage_textitem_checked = 2131230803;
        public static final int hyperlink = 2131230726;
        public static final int line_gray = 2131230765;
        public static final int login_eidt_hint_color = 2131230755;
        public static final int man_text_color = 2131230768;
        public static final int menu_right_color = 2131230733;
        public static final int mvp_gray = 2131230775;
        public static final int mvp_orange = 2131230776;
        public static final int none_color = 2131230777;
        public static final int one = 2131230734;
        public static final int person_sex_noselect_color = 2131230761;
        public static final int person_sex_select_color = 2131230760;
        public static final int pink = 2131230749;
        public static final int pinkmore = 2131230750;
        public static final int pressed_color = 2131230759;
        public static final int red = 2131230739;
        public static final int samll_text_gray = 2131230741;
        public static final int shaixuan_normal_color = 2131230766;
        public static final int shaixuan_select_color = 2131230767;
        public static final int title_bg = 2131230770;
        public static final int top_tab_bg = 2131230771;
        public static final int top_tab_title_normal = 2131230773;
        public static final int top_tab_title_select = 2131230772;
        public static final int translucent = 2131230736;
        public static final int two = 2131230735;
        public static final int umeng_socialize_color_group = 2131230790;
        public static final int umeng_socialize_comments_bg = 2131230789;
        public static final int umeng_socialize_divider = 2131230793;
        public static final int umeng_socialize_edit_bg = 2131230800;
        public static final int umeng_socialize_grid_divider_line = 2131230801;
        public static final int umeng_socialize_list_item_bgcolor = 2131230792;
        public static final int umeng_socialize_list_item_textcolor = 2131230791;
        public static final int umeng_socialize_text_friends_list = 2131230796;
        public static final int umeng_socialize_text_share_content = 2131230797;
        public static final int umeng_socialize_text_time = 2131230794;
        public static final int umeng_socialize_text_title = 2131230795;
        public static final int umeng_socialize_text_ucenter = 2131230799;
        public static final int umeng_socialize_ucenter_bg = 2131230798;
        public static final int whats_on_separator = 2131230728;
        public static final int white = 2131230737;
        public static final int woman_text_color = 2131230769;
        public static final int yaozhan_state_one_color = 2131230780;
        public static final int yaozhan_state_three_color = 2131230782;
        public static final int yaozhan_state_two_color = 2131230781;
        public static final int yellow = 2131230751;
        public static final int yellowmore = 2131230752;
        public static final int yp_textcolor_normal = 2131230762;
        public static final int yp_textcolor_pressed = 2131230763;
        public static final int yp_textitem_checked = 2131230804;
    }

    public static final class dimen {
        public static final int actionbar_height = 2131296262;
        public static final int actionbar_item_height = 2131296263;
        public static final int actionbar_item_width = 2131296264;
        public static final int activity_horizontal_margin = 2131296265;
        public static final int activity_photo_width = 2131296279;
        public static final int activity_vertical_margin = 2131296267;
        public static final int add_photo_head = 2131296281;
        public static final int add_photo_width = 2131296280;
        public static final int alphabet_size = 2131296287;
        public static final int body_padding_large = 2131296257;
        public static final int body_padding_medium = 2131296256;
        public static final int dot_width = 2131296266;
        public static final int face_height = 2131296284;
        public static final int face_height_space = 2131296285;
        public static final int face_left_space = 2131296286;
        public static final int face_show_width = 2131296283;
        public static final int face_width = 2131296282;
        public static final int map_btn_height = 2131296278;
        public static final int map_btn_width = 2131296277;
        public static final int speaker_image_padding = 2131296260;
        public static final int speaker_image_size = 2131296259;
        public static final int team_top_height = 2131296270;
        public static final int text_size_large = 2131296272;
        public static final int text_size_medium = 2131296258;
        public static final int text_size_meduim = 2131296273;
        public static final int text_size_small = 2131296274;
        public static final int text_size_tiny = 2131296275;
        public static final int text_size_tiny_12 = 2131296276;
        public static final int text_size_xlarge = 2131296271;
        public static final int title_height = 2131296268;
        public static final int title_size = 2131296269;
        public static final int umeng_socialize_pad_window_height = 2131296288;
        public static final int umeng_socialize_pad_window_width = 2131296289;
        public static final int vendor_image_size = 2131296261;
    }

    public static final class drawable {
        public static final int about_arrow = 2130837504;
        public static final int about_icon = 2130837505;
        public static final int act_icon = 2130837506;
        public static final int actionbar_back_indicator = 2130837507;
        public static final int actionbar_background = 2130837508;
        public static final int actionbar_btn = 2130837509;
        public static final int actionbar_btn_normal = 2130837510;
        public static final int actionbar_btn_pressed = 2130837511;
        public static final int actionbar_compat_background = 2130837512;
        public static final int actionbar_compat_button = 2130837513;
        public static final int actionbar_compat_separator = 2130837514;
        public static final int add_attention_icon = 2130837515;
        /** 添加关注drawable 
         */
        public static final int add_attention_img = 2130837516;
        /** 添加关注选中图标 
         */
        public static final int add_attentioned_img = 2130837517;
        public static final int add_duiyuan_icon = 2130837518;
        public static final int add_photos_icon = 2130837519;
        public static final int add_pic = 2130837520;
        public static final int add_teamphoto_icon = 2130837521;
        public static final int addattention_icon = 2130837522;
        public static final int addattention_pressed_icon = 2130837523;
        public static final int addfri_man_head_bg = 2130837524;
        public static final int addfri_woman_head_bg = 2130837525;
        public static final int address_gray_icon = 2130837526;
        public static final int address_icon = 2130837527;
        public static final int back = 2130837528;
        public static final int back_btn = 2130837529;
        public static final int banner_mengban_bg = 2130837530;
        public static final int basket_mvp_icon = 2130837531;
        public static final int basket_zg_icon = 2130837532;
        public static final int basketball_icon = 2130837533;
        public static final int bg_head_kong_red = 2130837534;
        public static final int bg_head_kuang_gray = 2130837535;
        public static final int bg_head_match_info = 2130837536;
        public static final int bt_bg_color = 2130837537;
        public static final int btn_abc = 2130837538;
        public static final int btn_bg_pressed = 2130837539;
        public static final int btn_bg_selected = 2130837540;
        public static final int btn_delete = 2130837541;
        public static final int btn_delete_img_selector = 2130837542;
        public static final int btn_delete_pressed = 2130837543;
        public static final int btn_jiaguanzhu = 2130837544;
        public static final int btn_jiaguanzhu_pressed = 2130837545;
        public static final int btn_quxiaoguanzhu = 2130837546;
        public static final int btn_quxiaoguanzhu_pressed = 2130837547;
        public static final int btn_smile = 2130837548;
        public static final int btn_smile1 = 2130837549;
        public static final int button_sign_shape = 2130837550;
        public static final int cancle_bt_bg_color = 2130837551;
        public static final int cg_act_icon = 2130837552;
        public static final int cg_push_act_icon = 2130837553;
        public static final int challange_edit_shape = 2130837554;
        public static final int change_btn_pressed_shape = 2130837555;
        public static final int change_btn_selector = 2130837556;
        public static final int change_btn_shape = 2130837557;
        public static final int change_map_icon = 2130837558;
        public static final int change_map_pressed_icon = 2130837559;
        /** 场馆 
         */
        public static final int changguan_icon = 2130837560;
        public static final int cicrle_top_img = 2130837561;
        public static final int circle_normal_bg = 2130837562;
        public static final int circle_project_bg = 2130837563;
        public static final int circle_sex_bg = 2130837564;
        public static final int circle_time_bg = 2130837565;
        public static final int collect_icon = 2130837566;
        /** 收藏未选中
         */
        public static final int collect_no_icon = 2130837567;
        public static final int comment_bg = 2130837568;
        public static final int comment_bt = 2130837569;
        public static final int comment_icon = 2130837570;
        public static final int cs_popupwindow_bg = 2130837571;
        public static final int d1 = 2130837572;
        public static final int d2 = 2130837573;
        public static final int default_all_img = 2130837574;
        public static final int default_head_img = 2130837575;
        public static final int default_local = 2130837576;
        public static final int divider = 2130837577;
        public static final int dot_icon = 2130837578;
        /** 滑动点 
         */
        public static final int dot_select_icon = 2130837579;
        public static final int edit_bg = 2130837580;
        public static final int edit_icon = 2130837581;
        public static final int edit_pressed_icon = 2130837582;
        public static final int emoji_1 = 2130837583;
        public static final int emoji_10 = 2130837584;
        public static final int emoji_11 = 2130837585;
        public static final int emoji_12 = 2130837586;
        public static final int emoji_13 = 2130837587;
        public static final int emoji_14 = 2130837588;
        public static final int emoji_15 = 2130837589;
        public static final int emoji_16 = 2130837590;
        public static final int emoji_17 = 2130837591;
        public static final int emoji_179 = 2130837592;
        public static final int emoji_18 = 2130837593;
        public static final int emoji_180 = 2130837594;
        public static final int emoji_181 = 2130837595;
        public static final int emoji_182 = 2130837596;
        public static final int emoji_183 = 2130837597;
        public static final int emoji_184 = 2130837598;
        public static final int emoji_185 = 2130837599;
        public static final int emoji_186 = 2130837600;
        public static final int emoji_187 = 2130837601;
        public static final int emoji_188 = 2130837602;
        public static final int emoji_189 = 2130837603;
        public static final int emoji_19 = 2130837604;
        public static final int emoji_190 = 2130837605;
        public static final int emoji_191 = 2130837606;
        public static final int emoji_192 = 2130837607;
        public static final int emoji_193 = 2130837608;
        public static final int emoji_194 = 2130837609;
        public static final int emoji_195 = 2130837610;
        public static final int emoji_196 = 2130837611;
        public static final int emoji_197 = 2130837612;
        public static final int emoji_198 = 2130837613;
        public static final int emoji_199 = 2130837614;
        public static final int emoji_2 = 2130837615;
        public static final int emoji_20 = 2130837616;
        public static final int emoji_200 = 2130837617;
        public static final int emoji_201 = 2130837618;
        public static final int emoji_202 = 2130837619;
        public static final int emoji_203 = 2130837620;
        public static final int emoji_204 = 2130837621;
        public static final int emoji_205 = 2130837622;
        public static final int emoji_206 = 2130837623;
        public static final int emoji_207 = 2130837624;
        public static final int emoji_208 = 2130837625;
        public static final int emoji_209 = 2130837626;
        public static final int emoji_21 = 2130837627;
        public static final int emoji_210 = 2130837628;
        public static final int emoji_211 = 2130837629;
        public static final int emoji_212 = 2130837630;
        public static final int emoji_213 = 2130837631;
        public static final int emoji_214 = 2130837632;
        public static final int emoji_215 = 2130837633;
        public static final int emoji_216 = 2130837634;
        public static final int emoji_217 = 2130837635;
        public static final int emoji_218 = 2130837636;
        public static final int emoji_219 = 2130837637;
        public static final int emoji_22 = 2130837638;
        public static final int emoji_220 = 2130837639;
        public static final int emoji_221 = 2130837640;
        public static final int emoji_222 = 2130837641;
        public static final int emoji_223 = 2130837642;
        public static final int emoji_224 = 2130837643;
        public static final int emoji_23 = 2130837644;
        public static final int emoji_24 = 2130837645;
        public static final int emoji_25 = 2130837646;
        public static final int emoji_26 = 2130837647;
        public static final int emoji_27 = 2130837648;
        public static final int emoji_28 = 2130837649;
        public static final int emoji_29 = 2130837650;
        public static final int emoji_3 = 2130837651;
        public static final int emoji_30 = 2130837652;
        public static final int emoji_31 = 2130837653;
        public static final int emoji_32 = 2130837654;
        public static final int emoji_33 = 2130837655;
        public static final int emoji_34 = 2130837656;
        public static final int emoji_35 = 2130837657;
        public static final int emoji_36 = 2130837658;
        public static final int emoji_37 = 2130837659;
        public static final int emoji_38 = 2130837660;
        public static final int emoji_39 = 2130837661;
        public static final int emoji_4 = 2130837662;
        public static final int emoji_40 = 2130837663;
        public static final int emoji_41 = 2130837664;
        public static final int emoji_42 = 2130837665;
        public static final int emoji_43 = 2130837666;
        public static final int emoji_44 = 2130837667;
        public static final int emoji_45 = 2130837668;
        public static final int emoji_46 = 2130837669;
        public static final int emoji_47 = 2130837670;
        public static final int emoji_48 = 2130837671;
        public static final int emoji_49 = 2130837672;
        public static final int emoji_5 = 2130837673;
        public static final int emoji_50 = 2130837674;
        public static final int emoji_51 = 2130837675;
        public static final int emoji_52 = 2130837676;
        public static final int emoji_53 = 2130837677;
        public static final int emoji_54 = 2130837678;
        public static final int emoji_55 = 2130837679;
        public static final int emoji_56 = 2130837680;
        public static final int emoji_57 = 2130837681;
        public static final int emoji_58 = 2130837682;
        public static final int emoji_59 = 2130837683;
        public static final int emoji_6 = 2130837684;
        public static final int emoji_60 = 2130837685;
        public static final int emoji_61 = 2130837686;
        public static final int emoji_62 = 2130837687;
        public static final int emoji_63 = 2130837688;
        public static final int emoji_64 = 2130837689;
        public static final int emoji_65 = 2130837690;
        public static final int emoji_66 = 2130837691;
        public static final int emoji_67 = 2130837692;
        public static final int emoji_68 = 2130837693;
        public static final int emoji_69 = 2130837694;
        public static final int emoji_7 = 2130837695;
        public static final int emoji_70 = 2130837696;
        public static final int emoji_71 = 2130837697;
        public static final int emoji_8 = 2130837698;
        public static final int emoji_9 = 2130837699;
        public static final int face_del_ico_dafeult = 2130837700;
        public static final int face_del_ico_pressed = 2130837701;
        public static final int face_del_icon = 2130837702;
        public static final int football_assit_icon = 2130837703;
        public static final int football_go_icon = 2130837704;
        public static final int football_icon = 2130837705;
        public static final int fuleader_icon = 2130837706;
        public static final int get_relocation_img = 2130837707;
        public static final int getcode_btn = 2130837708;
        public static final int getcode_btn_selector = 2130837709;
        public static final int getcode_pressed_btn = 2130837710;
        public static final int guanzhu_bt = 2130837711;
        public static final int guanzhu_btn_selector = 2130837712;
        public static final int guanzhu_press = 2130837713;
        public static final int guide1 = 2130837714;
        public static final int guide2 = 2130837715;
        public static final int guide3 = 2130837716;
        public static final int guide4 = 2130837717;
        /** 关注好友图标 
         */
        public static final int gz_goodfriend_icon = 2130837718;
        /** 关注按钮图标 
         */
        public static final int gz_icon = 2130837719;
        /** 关注比赛图标 
         */
        public static final int gz_match_icon = 2130837720;
        /** 关注图标
         */
        public static final int gz_pressed_icon = 2130837721;
        /** 关注球队图标 
         */
        public static final int gz_team_icon = 2130837722;
        public static final int head_man_circle = 2130837723;
        public static final int head_woman_circle = 2130837724;
        public static final int hint_btn_selector = 2130837725;
        public static final int hint_circle = 2130837726;
        public static final int hint_cirle_bg = 2130837727;
        /** 提示图标 
         */
        public static final int hint_icon = 2130837728;
        public static final int hint_pressed_icon = 2130837729;
        /** 主页头部 
         */
        public static final int home_head = 2130837730;
        public static final int home_right_team_icon = 2130837731;
        /** 主页栏目比赛图标 
         */
        public static final int homepage_bisai_checked = 2130837732;
        /** 主页标签比赛图标 
         */
        public static final int homepage_bisai_icon = 2130837733;
        public static final int homepage_bisai_select_icon = 2130837734;
        public static final int homepage_changdi_checked = 2130837735;
        /** 主页标签场馆图标 
         */
        public static final int homepage_changdi_icon = 2130837736;
        public static final int homepage_changdi_select_icon = 2130837737;
        public static final int homepage_huoban_checked = 2130837738;
        /** 主页标签伙伴图标 
         */
        public static final int homepage_huoban_icon = 2130837739;
        public static final int homepage_huoban_select_icon = 2130837740;
        public static final int homepage_news_checked = 2130837741;
        /** 左侧图标
          */
        public static final int homepage_news_left_icon = 2130837742;
        public static final int homepage_news_left_pressed_icon = 2130837743;
        public static final int homepage_person_btn_selector = 2130837744;
        public static final int homepage_quanzi_checked = 2130837745;
        /** 主页标签圈子图标 
         */
        public static final int homepage_quanzi_icon = 2130837746;
        /** 主页标签圈子选中图标
         */
        public static final int homepage_quanzi_select_icon = 2130837747;
        /** 主页标签新闻图标 
         */
        public static final int homepage_xinwen_icon = 2130837748;
        /** 主页标签新闻选中图标 
         */
        public static final int homepage_xinwen_select_icon = 2130837749;
        /** 增加图片图标 
         */
        public static final int ic_add_photo = 2130837750;
        public static final int ic_jiantou_red = 2130837751;
        public static final int ic_launcher = 2130837752;
        public static final int ic_title_home_default = 2130837753;
        public static final int ic_title_refresh_default = 2130837754;
        public static final int ic_title_share_default = 2130837755;
        public static final int ic_zan_a = 2130837756;
        public static final int ic_zan_b = 2130837757;
        public static final int icon = 2130837758;
        public static final int icon_marka = 2130837759;
        public static final int imgbg = 2130837760;
        public static final int invate_btn_selector = 2130837761;
        /** 邀约图标 
         */
        public static final int invate_icon = 2130837762;
        public static final int invate_pressed_icon = 2130837763;
        public static final int iv_face = 2130837764;
        public static final int iv_face_pressed = 2130837765;
        public static final int jiantou_icon = 2130837766;
        public static final int jujue_yaozhan_shape = 2130837767;
        public static final int leader_icon = 2130837768;
        public static final int left_arrow_icon = 2130837769;
        public static final int lm_info_data_icon = 2130837770;
        public static final int lm_info_match_icon = 2130837771;
        public static final int lm_info_news_icon = 2130837772;
        public static final int lm_logo_bg = 2130837773;
        public static final int loading_anim = 2130837774;
        public static final int loading_big_1 = 2130837775;
        public static final int loading_big_10 = 2130837776;
        public static final int loading_big_13 = 2130837777;
        public static final int loading_big_16 = 2130837778;
        public static final int loading_big_19 = 2130837779;
        public static final int loading_big_4 = 2130837780;
        public static final int loading_big_7 = 2130837781;
        /** 定位图标
         */
        public static final int location_icon = 2130837782;
        public static final int login_bg = 2130837783;
        public static final int login_btn = 2130837784;
        public static final int login_btn_selector = 2130837785;
        public static final int login_edit_bg = 2130837786;
        public static final int login_ico_forget = 2130837787;
        public static final int login_pressed_btn = 2130837788;
        /** 图标密码图标 
         */
        public static final int login_userpass_icon = 2130837789;
        /** 图标手机
         */
        public static final int login_userphone_icon = 2130837790;
        public static final int loginout_btn_shape = 2130837791;
        public static final int look_all_shape = 2130837792;
        public static final int love_bt = 2130837793;
        /** 男性圆形图标 
         */
        public static final int man_circle = 2130837794;
        /** 男性图标 
         */
        public static final int man_icon = 2130837795;
        public static final int map_btn_selector = 2130837796;
        public static final int match_address_icon = 2130837797;
        public static final int match_edit_shape = 2130837798;
        public static final int match_icon = 2130837799;
        public static final int match_send_shape = 2130837800;
        public static final int menu_right_btn_selector = 2130837801;
        public static final int message_icon = 2130837802;
        public static final int more_red_icon = 2130837803;
        public static final int more_tv_selector = 2130837804;
        public static final int mvp_icon = 2130837805;
        public static final int mvp_text_icon = 2130837806;
        public static final int mvp_tp_icon = 2130837807;
        /** 投票图标 
         */
        public static final int mvp_tp_no_icon = 2130837808;
        public static final int my_about_arrow = 2130837809;
        public static final int my_about_icon = 2130837810;
        public static final int my_act_invitation_arrow = 2130837811;
        public static final int my_act_invitation_icon = 2130837812;
        public static final int my_attention_team_icon = 2130837813;
        public static final int my_attention_tean_arrow = 2130837814;
        /** 我的关注球队图标 
         */
        public static final int my_attention_tean_icon = 2130837815;
        public static final int my_collect_arrow = 2130837816;
        /** 收藏图标
         */
        public static final int my_collect_icon = 2130837817;
        public static final int my_match_arrow = 2130837818;
        public static final int my_match_icon = 2130837819;
        public static final int my_message_arrow = 2130837820;
        public static final int my_message_icon = 2130837821;
        public static final int new_type_tab_basketball = 2130837822;
        public static final int new_type_tab_football = 2130837823;
        public static final int new_type_tab_text = 2130837824;
        public static final int news_tab_bg = 2130837825;
        public static final int orange_down_icon = 2130837826;
        public static final int orange_right_icon = 2130837827;
        /** 默认男头像 
         */
        public static final int p_man = 2130837828;
        public static final int p_woman = 2130837829;
        public static final int person_addattention_btn_selector = 2130837830;
        public static final int person_cs_btn_selector = 2130837831;
        public static final int person_edit_btn_selector = 2130837832;
        public static final int person_edit_cs_pressed_shape = 2130837833;
        public static final int person_edit_topbg = 2130837834;
        public static final int person_home_topbg = 2130837835;
        public static final int phone_gray_icon = 2130837836;
        public static final int player_default_bg = 2130837837;
        public static final int player_head_bg = 2130837838;
        public static final int player_head_gray_bg = 2130837839;
        public static final int point = 2130837840;
        public static final int point_normal = 2130837841;
        public static final int point_select = 2130837842;
        public static final int pop_tag = 2130837843;
        public static final int qq_btn = 2130837844;
        public static final int random_bt = 2130837845;
        public static final int random_bt_press = 2130837846;
        public static final int random_btn_selector = 2130837847;
        public static final int reg_code_edit_bg = 2130837848;
        public static final int replay_btn_shape = 2130837849;
        public static final int reply_edit_bg = 2130837850;
        public static final int right_arrow_icon = 2130837851;
        public static final int right_match_arrow_icon = 2130837852;
        public static final int s_line = 2130837853;
        public static final int s_love = 2130837854;
        public static final int score_arrow = 2130837855;
        /** 积分榜图标 
         */
        public static final int score_icon = 2130837856;
        public static final int search_btn_selector = 2130837857;
        public static final int search_friend_icon = 2130837858;
        public static final int search_friend_shape = 2130837859;
        public static final int search_icon = 2130837860;
        public static final int search_pressed_icon = 2130837861;
        public static final int seekbar_style = 2130837862;
        public static final int select_icon = 2130837863;
        public static final int select_no_icon = 2130837864;
        public static final int send_circle_bt = 2130837865;
        public static final int send_circle_bt_p = 2130837866;
        public static final int send_circle_btn_selector = 2130837867;
        public static final int shadow = 2130837868;
        public static final int shaixuan_btn_selector = 2130837869;
        public static final int shaixuan_icon = 2130837870;
        public static final int shaixuan_pressed_icon = 2130837871;
        public static final int shake_umeng_socialize_close = 2130837872;
        public static final int shake_umeng_socialize_close_button_style = 2130837873;
        public static final int shake_umeng_socialize_close_pressed = 2130837874;
        public static final int shake_umeng_socialize_edittext_corner = 2130837875;
        public static final int shake_umeng_socialize_imgview_border = 2130837876;
        public static final int shake_umeng_socialize_preview_edit_corners_style = 2130837877;
        public static final int shake_umeng_socialize_shake_layout_corner = 2130837878;
        public static final int shake_umeng_socialize_share_btn_style = 2130837879;
        public static final int share_bt = 2130837880;
        public static final int share_bt_p = 2130837881;
        public static final int share_btn_selector = 2130837882;
        public static final int share_feiji = 2130837883;
        public static final int sign_button_shape = 2130837884;
        public static final int sina_btn = 2130837885;
        public static final int slide_menu_bg = 2130837886;
        public static final int smile_btn_selector = 2130837887;
        public static final int socialize_banner_module = 2130837888;
        public static final int start_bg_img = 2130837889;
        public static final int sure_wifi_shape_green = 2130837890;
        public static final int sure_yp_shaixuan_green = 2130837891;
        public static final int tag_bg = 2130837892;
        public static final int tag_blue = 2130837893;
        public static final int tag_blue_p = 2130837894;
        public static final int tag_blue_selector = 2130837895;
        public static final int tag_et = 2130837896;
        public static final int tag_fen = 2130837897;
        public static final int tag_fen_p = 2130837898;
        public static final int tag_fen_selector = 2130837899;
        public static final int tag_green = 2130837900;
        public static final int tag_green_p = 2130837901;
        public static final int tag_green_selector = 2130837902;
        public static final int tag_red = 2130837903;
        public static final int tag_red_p = 2130837904;
        public static final int tag_red_selector = 2130837905;
        public static final int tag_yellow = 2130837906;
        public static final int tag_yellow_p = 2130837907;
        public static final int tag_yellow_selector = 2130837908;
        public static final int team_bottom = 2130837909;
        public static final int team_default_bg = 2130837910;
        public static final int team_list_popupwindow_bg = 2130837911;
        public static final int team_number_shape = 2130837912;
        public static final int team_photo_icon = 2130837913;
        public static final int team_popupwindow_shape = 2130837914;
        public static final int team_top = 2130837915;
        public static final int time_bg = 2130837916;
        public static final int tongyi_yaozhan_shape = 2130837917;
        public static final int total_score_icon = 2130837918;
        public static final int umeng_default_avatar = 2130837919;
        public static final int umeng_example_shape_gradient_grey_7 = 2130837920;
        public static final int umeng_example_shape_hollow_grey = 2130837921;
        public static final int umeng_example_socialize_action_icon = 2130837922;
        public static final int umeng_example_socialize_personal = 2130837923;
        public static final int umeng_socialize_action_back = 2130837924;
        public static final int umeng_socialize_action_back_normal = 2130837925;
        public static final int umeng_socialize_action_back_selected = 2130837926;
        public static final int umeng_socialize_action_like = 2130837927;
        public static final int umeng_socialize_action_personal_icon = 2130837928;
        public static final int umeng_socialize_action_personal_normal = 2130837929;
        public static final int umeng_socialize_action_personal_selected = 2130837930;
        public static final int umeng_socialize_action_share_icon = 2130837931;
        public static final int umeng_socialize_action_share_normal = 2130837932;
        public static final int umeng_socialize_action_share_selected = 2130837933;
        public static final int umeng_socialize_action_unlike = 2130837934;
        public static final int umeng_socialize_actionbar_bg = 2130837935;
        public static final int umeng_socialize_at_button = 2130837936;
        public static final int umeng_socialize_at_normal = 2130837937;
        public static final int umeng_socialize_at_selected = 2130837938;
        public static final int umeng_socialize_bind_bg = 2130837939;
        public static final int umeng_socialize_button_blue = 2130837940;
        public static final int umeng_socialize_button_grey = 2130837941;
        public static final int umeng_socialize_button_grey_blue = 2130837942;
        public static final int umeng_socialize_button_login = 2130837943;
        public static final int umeng_socialize_button_login_normal = 2130837944;
        public static final int umeng_socialize_button_login_pressed = 2130837945;
        public static final int umeng_socialize_button_red = 2130837946;
        public static final int umeng_socialize_button_red_blue = 2130837947;
        public static final int umeng_socialize_button_white = 2130837948;
        public static final int umeng_socialize_button_white_blue = 2130837949;
        public static final int umeng_socialize_checked = 2130837950;
        public static final int umeng_socialize_comment_bg = 2130837951;
        public static final int umeng_socialize_comment_icon = 2130837952;
        public static final int umeng_socialize_comment_item_bg_shape = 2130837953;
        public static final int umeng_socialize_comment_normal = 2130837954;
        public static final int umeng_socialize_comment_selected = 2130837955;
        public static final int umeng_socialize_commnet_header_bg = 2130837956;
        public static final int umeng_socialize_default_avatar = 2130837957;
        public static final int umeng_socialize_divider_line = 2130837958;
        public static final int umeng_socialize_douban_off = 2130837959;
        public static final int umeng_socialize_douban_on = 2130837960;
        public static final int umeng_socialize_evernote = 2130837961;
        public static final int umeng_socialize_evernote_gray = 2130837962;
        public static final int umeng_socialize_example_setting = 2130837963;
        public static final int umeng_socialize_facebook = 2130837964;
        public static final int umeng_socialize_facebook_close = 2130837965;
        public static final int umeng_socialize_facebook_off = 2130837966;
        public static final int umeng_socialize_fetch_image = 2130837967;
        public static final int umeng_socialize_fetch_location_disabled = 2130837968;
        public static final int umeng_socialize_flickr = 2130837969;
        public static final int umeng_socialize_flickr_gray = 2130837970;
        public static final int umeng_socialize_follow_check = 2130837971;
        public static final int umeng_socialize_follow_off = 2130837972;
        public static final int umeng_socialize_follow_on = 2130837973;
        public static final int umeng_socialize_gmail_off = 2130837974;
        public static final int umeng_socialize_gmail_on = 2130837975;
        public static final int umeng_socialize_google = 2130837976;
        public static final int umeng_socialize_instagram_off = 2130837977;
        public static final int umeng_socialize_instagram_on = 2130837978;
        public static final int umeng_socialize_kakao = 2130837979;
        public static final int umeng_socialize_kakao_gray = 2130837980;
        public static final int umeng_socialize_laiwang = 2130837981;
        public static final int umeng_socialize_laiwang_dynamic = 2130837982;
        public static final int umeng_socialize_laiwang_dynamic_gray = 2130837983;
        public static final int umeng_socialize_laiwang_gray = 2130837984;
        public static final int umeng_socialize_light_bar_bg = 2130837985;
        public static final int umeng_socialize_light_bar_bg_pad = 2130837986;
        public static final int umeng_socialize_line = 2130837987;
        public static final int umeng_socialize_line_gray = 2130837988;
        public static final int umeng_socialize_linkedin = 2130837989;
        public static final int umeng_socialize_linkedin_gray = 2130837990;
        public static final int umeng_socialize_location_grey = 2130837991;
        public static final int umeng_socialize_location_ic = 2130837992;
        public static final int umeng_socialize_location_mark = 2130837993;
        public static final int umeng_socialize_location_off = 2130837994;
        public static final int umeng_socialize_location_on = 2130837995;
        public static final int umeng_socialize_nav_bar_bg = 2130837996;
        public static final int umeng_socialize_nav_bar_bg_pad = 2130837997;
        public static final int umeng_socialize_oauth_check = 2130837998;
        public static final int umeng_socialize_oauth_check_off = 2130837999;
        public static final int umeng_socialize_oauth_check_on = 2130838000;
        public static final int umeng_socialize_pinterest = 2130838001;
        public static final int umeng_socialize_pinterest_gray = 2130838002;
        public static final int umeng_socialize_pocket = 2130838003;
        public static final int umeng_socialize_pocket_gray = 2130838004;
        public static final int umeng_socialize_pulltorefresh_arrow = 2130838005;
        public static final int umeng_socialize_pv = 2130838006;
        public static final int umeng_socialize_qq_off = 2130838007;
        public static final int umeng_socialize_qq_on = 2130838008;
        public static final int umeng_socialize_qzone_off = 2130838009;
        public static final int umeng_socialize_qzone_on = 2130838010;
        public static final int umeng_socialize_refersh = 2130838011;
        public static final int umeng_socialize_renren_off = 2130838012;
        public static final int umeng_socialize_renren_on = 2130838013;
        public static final int umeng_socialize_search_icon = 2130838014;
        public static final int umeng_socialize_shape_solid_black = 2130838015;
        public static final int umeng_socialize_shape_solid_grey = 2130838016;
        public static final int umeng_socialize_share_music = 2130838017;
        public static final int umeng_socialize_share_pic = 2130838018;
        public static final int umeng_socialize_share_to_button = 2130838019;
        public static final int umeng_socialize_share_transparent_corner = 2130838020;
        public static final int umeng_socialize_share_video = 2130838021;
        public static final int umeng_socialize_shareboard_item_background = 2130838022;
        public static final int umeng_socialize_sidebar_normal = 2130838023;
        public static final int umeng_socialize_sidebar_selected = 2130838024;
        public static final int umeng_socialize_sidebar_selector = 2130838025;
        public static final int umeng_socialize_sina_off = 2130838026;
        public static final int umeng_socialize_sina_on = 2130838027;
        public static final int umeng_socialize_sms_off = 2130838028;
        public static final int umeng_socialize_sms_on = 2130838029;
        public static final int umeng_socialize_switchimage_choose = 2130838030;
        public static final int umeng_socialize_switchimage_unchoose = 2130838031;
        public static final int umeng_socialize_title_back_bt = 2130838032;
        public static final int umeng_socialize_title_back_bt_normal = 2130838033;
        public static final int umeng_socialize_title_back_bt_selected = 2130838034;
        public static final int umeng_socialize_title_right_bt = 2130838035;
        public static final int umeng_socialize_title_right_bt_normal = 2130838036;
        public static final int umeng_socialize_title_right_bt_selected = 2130838037;
        public static final int umeng_socialize_title_tab_button_left = 2130838038;
        public static final int umeng_socialize_title_tab_button_right = 2130838039;
        public static final int umeng_socialize_title_tab_left_normal = 2130838040;
        public static final int umeng_socialize_title_tab_left_pressed = 2130838041;
        public static final int umeng_socialize_title_tab_right_normal = 2130838042;
        public static final int umeng_socialize_title_tab_right_pressed = 2130838043;
        public static final int umeng_socialize_tumblr = 2130838044;
        public static final int umeng_socialize_tumblr_gray = 2130838045;
        public static final int umeng_socialize_twitter = 2130838046;
        public static final int umeng_socialize_tx_off = 2130838047;
        public static final int umeng_socialize_tx_on = 2130838048;
        public static final int umeng_socialize_wechat = 2130838049;
        public static final int umeng_socialize_wechat_gray = 2130838050;
        public static final int umeng_socialize_whatsapp = 2130838051;
        public static final int umeng_socialize_whatsapp_gray = 2130838052;
        public static final int umeng_socialize_window_shadow_pad = 2130838053;
        public static final int umeng_socialize_wxcircle = 2130838054;
        public static final int umeng_socialize_wxcircle_gray = 2130838055;
        public static final int umeng_socialize_x_button = 2130838056;
        public static final int umeng_socialize_yixin = 2130838057;
        public static final int umeng_socialize_yixin_circle = 2130838058;
        public static final int umeng_socialize_yixin_circle_gray = 2130838059;
        public static final int umeng_socialize_yixin_gray = 2130838060;
        public static final int umeng_socialize_ynote = 2130838061;
        public static final int umeng_socialize_ynote_gray = 2130838062;
        public static final int umeng_strock_bg_1 = 2130838063;
        public static final int umeng_strock_bg_high_light = 2130838064;
        public static final int venue_actphoto_icon = 2130838065;
        public static final int venue_address_icon = 2130838066;
        public static final int venue_collect_icon = 2130838067;
        public static final int venue_comment_shape = 2130838068;
        public static final int venue_match_icon = 2130838069;
        public static final int venue_message_icon = 2130838070;
        public static final int venue_phone_icon = 2130838071;
        /** 非常好提示
         */
        public static final int very_good_icon = 2130838072;
        public static final int wait_sure_shape = 2130838073;
        public static final int weixin_btn = 2130838074;
        public static final int weixin_icon = 2130838075;
        /** 女性圆形图标 
         */
        public static final int woman_circle = 2130838076;
        /** 女性图标 
         */
        public static final int woman_icon = 2130838077;
        public static final int wxcircel = 2130838078;
        public static final int xlistview_arrow = 2130838079;
        public static final int yaozhan_btn_shape = 2130838080;
        public static final int yaozhan_state_one_bg = 2130838081;
        public static final int yaozhan_state_three_bg = 2130838082;
        public static final int yaozhan_state_two_bg = 2130838083;
        public static final int yp_basket_checked = 2130838084;
        public static final int yp_basket_icon = 2130838085;
        public static final int yp_basket_pressed_icon = 2130838086;
        public static final int yp_foot_checked = 2130838087;
        public static final int yp_foot_icon = 2130838088;
        public static final int yp_foot_pressed_icon = 2130838089;
        public static final int yp_item_button_shape = 2130838090;
        public static final int yp_item_shape = 2130838091;
        public static final int yp_other_checked = 2130838092;
        public static final int yp_other_icon = 2130838093;
        public static final int yp_other_pressed_icon = 2130838094;
        public static final int yp_over_bg = 2130838095;
        public static final int yp_paobu_checked = 2130838096;
        public static final int yp_paobu_icon = 2130838097;
        public static final int yp_paobu_pressed_icon = 2130838098;
        public static final int yp_start_bg = 2130838099;
        public static final int zan_no_icon = 2130838100;
        public static final int zan_yi_icon = 2130838101;
    }

    public static final class id {
        public static final int aboutlayout = 2131165595;
        public static final int act_count = 2131165732;
        public static final int act_edit = 2131165249;
        public static final int act_layout = 2131165537;
        public static final int act_line = 2131165540;
        public static final int act_time = 2131165772;
        public static final int actcontent = 2131165208;
        public static final int action_settings = 2131165777;
        public static final int activity_name_tv = 2131165634;
        public static final int activity_time_tv = 2131165635;
        public static final int actlistview = 2131165215;
        public static final int acttime = 2131165203;
        public static final int add_attention_layout = 2131165604;
        public static final int add_photo_btn = 2131165636;
        public static final int add_select_img = 2131165605;
        public static final int add_tag = 2131165574;
        public static final int add_team_img = 2131165317;
        public static final int add_team_img_tv = 2131165318;
        public static final int address = 2131165535;
        public static final int address_layout = 2131165394;
        public static final int address_tv = 2131165248;
        public static final int addressinfo_layout = 2131165247;
        public static final int af_tv = 2131165278;
        public static final int age = 2131165201;
        public static final int alert_info = 2131165611;
        public static final int all_layout = 2131165193;
        public static final int area_pick = 2131165311;
        public static final int area_tv = 2131165246;
        public static final int assist_tv = 2131165497;
        public static final int assistheadlayout = 2131165288;
        public static final int atten_change_btn = 2131165242;
        public static final int atten_gridView = 2131165241;
        public static final int atten_img = 2131165234;
        public static final int attention = 2131165560;
        public static final int b_bt = 2131165388;
        public static final int b_layout = 2131165387;
        public static final int banner_img = 2131165372;
        public static final int banner_vp = 2131165724;
        public static final int bannerlayout = 2131165383;
        public static final int basket_line = 2131165381;
        public static final int basketball_layout = 2131165380;
        public static final int basketlayout = 2131165271;
        public static final int basketrela = 2131165398;
        public static final int bifen_tv = 2131165445;
        public static final int bind_btn = 2131165464;
        public static final int bmapView = 2131165457;
        public static final int bottom = 2131165551;
        public static final int bottomlayout = 2131165570;
        public static final int bt_layout = 2131165298;
        public static final int btn_sure = 2131165250;
        public static final int buttom_layout = 2131165303;
        public static final int c_reply_tv = 2131165308;
        public static final int caiBt = 2131165620;
        public static final int caiNum = 2131165621;
        public static final int camera = 2131165292;
        public static final int cancel = 2131165281;
        public static final int cancleBt = 2131165313;
        public static final int cancle_bt = 2131165290;
        public static final int cg_layout = 2131165541;
        public static final int cg_line = 2131165542;
        public static final int cglistview = 2131165539;
        public static final int cgname = 2131165533;
        public static final int change_btn = 2131165227;
        public static final int change_tv = 2131165437;
        public static final int checkBox1 = 2131165427;
        public static final int circle_detail_listView = 2131165293;
        public static final int city = 2131165548;
        public static final int city_gridView = 2131165226;
        public static final int city_pick = 2131165310;
        public static final int city_tv = 2131165436;
        public static final int citylayout = 2131165225;
        public static final int code_edit = 2131165356;
        public static final int collect = 2131165534;
        public static final int collect_count = 2131165730;
        public static final int collect_framelayout = 2131165543;
        public static final int collect_img = 2131165206;
        public static final int coment_tv = 2131165774;
        public static final int comment = 2131165301;
        public static final int comment_edit = 2131165723;
        public static final int comment_item_list = 2131165550;
        public static final int comment_list = 2131165555;
        public static final int commentcount = 2131165213;
        public static final int commit = 2131165258;
        public static final int company_tv = 2131165335;
        public static final int confirm_btn_text = 2131165460;
        public static final int content = 2131165198;
        public static final int content_edit = 2131165350;
        public static final int content_frame = 2131165217;
        public static final int content_layout = 2131165377;
        public static final int content_tv = 2131165624;
        public static final int cotent_layout = 2131165295;
        public static final int count = 2131165452;
        public static final int count_piao_tv = 2131165513;
        public static final int create_btn = 2131165589;
        public static final int creater = 2131165296;
        public static final int cs_btn = 2131165586;
        public static final int cy_layout = 2131165523;
        public static final int cy_line = 2131165524;
        public static final int data_layout = 2131165433;
        public static final int data_line = 2131165434;
        public static final int date = 2131165440;
        public static final int date_tv = 2131165625;
        public static final int delete = 2131165256;
        public static final int dialog_view = 2131165455;
        public static final int dot = 2131165344;
        public static final int dotlayout = 2131165386;
        public static final int dotslayout = 2131165726;
        public static final int edit = 2131165220;
        public static final int edit_info = 2131165348;
        public static final int f_bt = 2131165391;
        public static final int f_layout = 2131165390;
        public static final int faceRelativeLayout = 2131165336;
        public static final int fail = 2131165368;
        public static final int fans = 2131165561;
        public static final int fans_change_btn = 2131165230;
        public static final int fans_gridView = 2131165229;
        public static final int fanslayout = 2131165228;
        public static final int faqi_tv = 2131165646;
        public static final int feedback_layout = 2131165190;
        public static final int fifth_tag = 2131165262;
        public static final int filecount_textview = 2131165424;
        public static final int filename_textview = 2131165423;
        public static final int filephoto_imgview = 2131165422;
        public static final int first_tag = 2131165260;
        public static final int fl_layout = 2131165766;
        public static final int foget_tv = 2131165468;
        public static final int foot_line = 2131165379;
        public static final int football_layout = 2131165378;
        public static final int footlayout = 2131165268;
        public static final int footrela = 2131165395;
        public static final int forget_layout = 2131165465;
        public static final int fourth_tag = 2131165264;
        public static final int fq_layout = 2131165521;
        public static final int fq_line = 2131165522;
        public static final int fu_framelayout = 2131165637;
        public static final int fu_leader_img = 2131165530;
        public static final int fu_leader_name_tv = 2131165531;
        public static final int fu_leader_phone_tv = 2131165532;
        public static final int fuleader_img = 2131165329;
        public static final int fuleader_name = 2131165331;
        public static final int fuleader_number = 2131165333;
        public static final int fuleader_phone = 2131165332;
        public static final int fuleadericon = 2131165330;
        public static final int fullscreen = 2131165187;
        public static final int getcode_tv = 2131165357;
        public static final int gf_select_img = 2131165603;
        public static final int goal_tv = 2131165496;
        public static final int gridView1 = 2131165596;
        public static final int group_tv = 2131165363;
        public static final int gv_listView_main_gridView = 2131165297;
        public static final int gz_gf_layout = 2131165602;
        public static final int gz_match_layout = 2131165600;
        public static final int gz_team_layout = 2131165598;
        public static final int handle_layout = 2131165759;
        public static final int handlelayout = 2131165626;
        public static final int head = 2131165279;
        public static final int head_circle = 2131165559;
        public static final int head_img = 2131165232;
        public static final int headbg = 2131165280;
        public static final int headbg_img = 2131165233;
        public static final int headbg_layout = 2131165200;
        public static final int headcir_layout = 2131165194;
        public static final int header = 2131165685;
        public static final int headimg = 2131165195;
        public static final int headlayout = 2131165439;
        public static final int helayout = 2131165240;
        public static final int homepage_frame = 2131165410;
        public static final int huifu = 2131165652;
        public static final int huifulist = 2131165199;
        public static final int icon = 2131165557;
        public static final int idol_edit = 2131165582;
        public static final int idol_tv = 2131165235;
        public static final int image = 2131165345;
        public static final int imagePages = 2131165613;
        public static final int imageView1 = 2131165426;
        public static final int img = 2131165417;
        public static final int img_1 = 2131165396;
        public static final int img_2 = 2131165399;
        public static final int img_3 = 2131165402;
        public static final int img_4 = 2131165405;
        public static final int img_bg = 2131165617;
        public static final int img_zan_a = 2131165478;
        public static final int img_zan_b = 2131165483;
        public static final int intro = 2131165418;
        public static final int introduce = 2131165454;
        public static final int ismy = 2131165754;
        public static final int item_head = 2131165556;
        public static final int item_iv_face = 2131165428;
        public static final int item_name = 2131165653;
        public static final int item_tv = 2131165776;
        public static final int itemlayout = 2131165563;
        public static final int iv_gridview_img = 2131165421;
        public static final int iv_image = 2131165343;
        public static final int jfheadlayout = 2131165283;
        public static final int jinqiu_tv = 2131165499;
        public static final int jujue = 2131165628;
        public static final int jujue_tv = 2131165761;
        public static final int keyword = 2131165419;
        public static final int layout = 2131165254;
        public static final int leader_img = 2131165324;
        public static final int leader_name = 2131165326;
        public static final int leader_name_tv = 2131165527;
        public static final int leader_number = 2131165328;
        public static final int leader_phone = 2131165327;
        public static final int leader_phone_tv = 2131165528;
        public static final int leadericon = 2131165325;
        public static final int leadheadbg = 2131165487;
        public static final int left = 2131165184;
        public static final int letter = 2131165277;
        public static final int letter_layout = 2131165276;
        public static final int lin_layout = 2131165633;
        public static final int line = 2131165302;
        public static final int listView = 2131165671;
        public static final int listView1 = 2131165425;
        public static final int listview = 2131165506;
        public static final int liuyan_tv = 2131165753;
        public static final int ll = 2131165371;
        public static final int ll_facechoose = 2131165341;
        public static final int ll_sex = 2131165243;
        public static final int ll_sport_project = 2131165245;
        public static final int ll_sport_time = 2131165244;
        public static final int lm_logo_img = 2131165453;
        public static final int lminfo_framelayout = 2131165435;
        public static final int lmlistview = 2131165438;
        public static final int lmmatchlistview = 2131165448;
        public static final int login_btn = 2131165467;
        public static final int loginout_layout = 2131165192;
        public static final int lookimg = 2131165338;
        public static final int loser_layout = 2131165495;
        public static final int love = 2131165300;
        public static final int love_count = 2131165306;
        public static final int love_count_layout = 2131165304;
        public static final int love_text = 2131165309;
        public static final int loveimg = 2131165305;
        public static final int lv_item_listView = 2131165307;
        public static final int m_image = 2131165614;
        public static final int man_tv = 2131165269;
        public static final int manlayout = 2131165578;
        public static final int map_btn = 2131165407;
        public static final int map_layout = 2131165274;
        public static final int margin = 2131165186;
        public static final int match_address = 2131165503;
        public static final int match_framelayout = 2131165382;
        public static final int match_layout = 2131165429;
        public static final int match_line = 2131165430;
        public static final int match_name = 2131165502;
        public static final int match_select_img = 2131165601;
        public static final int matchlist = 2131165729;
        public static final int matchlistview = 2131165501;
        public static final int menu_frame = 2131165510;
        public static final int message_count = 2131165733;
        public static final int message_framelayout = 2131165547;
        public static final int message_layout = 2131165639;
        public static final int message_list = 2131165629;
        public static final int message_tv = 2131165641;
        public static final int msg_count = 2131165642;
        public static final int messagecount = 2131165592;
        public static final int messagelayout = 2131165640;
        public static final int messagelistview = 2131165544;
        public static final int msg = 2131165558;
        public static final int mvp_more = 2131165360;
        public static final int mvp_name_tv = 2131165514;
        public static final int mvpframelayout = 2131165486;
        public static final int mvpheadlayout = 2131165284;
        public static final int mvpicon = 2131165511;
        public static final int mvplayout = 2131165285;
        public static final int my_head_img = 2131165756;
        public static final int my_layout = 2131165545;
        public static final int my_match = 2131165575;
        public static final int my_state_img = 2131165757;
        public static final int myact_layout = 2131165576;
        public static final int mycollect_layout = 2131165593;
        public static final int mymatchlayout = 2131165590;
        public static final int mymessage_layout = 2131165591;
        public static final int myname = 2131165758;
        public static final int myscore_layout = 2131165594;
        public static final int myteam_layout = 2131165572;
        public static final int name = 2131165196;
        public static final int name_edit = 2131165266;
        public static final int name_tv = 2131165498;
        public static final int nameedit = 2131165251;
        public static final int newlistview = 2131165393;
        public static final int news_layout = 2131165431;
        public static final int news_line = 2131165432;
        public static final int news_vp = 2131165384;
        public static final int nick_edit = 2131165577;
        public static final int nodata = 2131165223;
        public static final int nodata_tv = 2131165214;
        public static final int nomvp = 2131165485;
        public static final int nophoto = 2131165632;
        public static final int nowday = 2131165442;
        public static final int number = 2131165314;
        public static final int open_btn = 2131165207;
        public static final int otherrela = 2131165404;
        public static final int paoburela = 2131165401;
        public static final int pass_edit = 2131165355;
        public static final int person = 2131165259;
        public static final int person_sign_edit = 2131165583;
        public static final int persons_gridView = 2131165334;
        public static final int phone = 2131165536;
        public static final int phone_edit = 2131165267;
        public static final int phone_et = 2131165462;
        public static final int photo_album = 2131165291;
        public static final int photo_gridView = 2131165253;
        public static final int photo_img = 2131165255;
        public static final int photo_name_tv = 2131165648;
        public static final int photo_time_tv = 2131165649;
        public static final int photo_vp = 2131165631;
        public static final int photos_gridView = 2131165647;
        public static final int piaoshu_a = 2131165481;
        public static final int piaoshu_b = 2131165482;
        public static final int place_framelayout = 2131165409;
        public static final int player_gridView = 2131165762;
        public static final int player_img = 2131165449;
        public static final int player_name = 2131165450;
        public static final int player_position = 2131165451;
        public static final int playername = 2131165769;
        public static final int pm_tv = 2131165364;
        public static final int position_edit = 2131165585;
        public static final int progress_bar_parent = 2131165696;
        public static final int progressbar = 2131165347;
        public static final int prolayout = 2131165743;
        public static final int pull_to_load_image = 2131165746;
        public static final int push_layout = 2131165538;
        public static final int push_time = 2131165771;
        public static final int pushtime = 2131165420;
        public static final int pwd_et = 2131165463;
        public static final int qiuyuan_gridView = 2131165638;
        public static final int qiuyuan_img = 2131165650;
        public static final int qiuyuan_name_tv = 2131165651;
        public static final int qq_imgv = 2131165469;
        public static final int radio_group = 2131165411;
        public static final int record_tv = 2131165566;
        public static final int recordline = 2131165567;
        public static final int reg_btn = 2131165358;
        public static final int reg_tv = 2131165472;
        public static final int relocation_img = 2131165458;
        public static final int reply_tv = 2131165597;
        public static final int right = 2131165185;
        public static final int right_img = 2131165491;
        public static final int rightlayout = 2131165736;
        public static final int rl_bottom = 2131165216;
        public static final int rl_input = 2131165337;
        public static final int rl_team_img = 2131165315;
        public static final int role = 2131165768;
        public static final int roleimg = 2131165623;
        public static final int sc_btn = 2131165321;
        public static final int sc_edit = 2131165322;
        public static final int school_edit = 2131165587;
        public static final int school_tag = 2131165571;
        public static final int school_tv = 2131165237;
        public static final int schoolkey = 2131165236;
        public static final int score_img = 2131165607;
        public static final int score_info_tv = 2131165608;
        public static final int score_lv = 2131165609;
        public static final int score_more = 2131165359;
        public static final int score_title_tv = 2131165606;
        public static final int score_tv = 2131165475;
        public static final int scoreheadlayout = 2131165286;
        public static final int scorelayout = 2131165191;
        public static final int scrollview = 2131165282;
        public static final int searchBt = 2131165505;
        public static final int search_btn = 2131165221;
        public static final int search_edit = 2131165222;
        public static final int search_et = 2131165504;
        public static final int search_text = 2131165670;
        public static final int searchlayout = 2131165231;
        public static final int sec_layout = 2131165546;
        public static final int second_tag = 2131165263;
        public static final int section = 2131165668;
        public static final int select_basket_img = 2131165273;
        public static final int select_foot_img = 2131165270;
        public static final int select_man_img = 2131165579;
        public static final int select_woman_img = 2131165581;
        public static final int sendbtn = 2131165340;
        public static final int sendmsg = 2131165339;
        public static final int servicemapview = 2131165612;
        public static final int share = 2131165299;
        public static final int shop_address_edit = 2131165459;
        public static final int show_webimage_imageview = 2131165615;
        public static final int sign_btn = 2131165204;
        public static final int sign_button = 2131165584;
        public static final int sign_layout = 2131165212;
        public static final int sign_tv = 2131165238;
        public static final int signcount = 2131165211;
        public static final int sina_imgv = 2131165471;
        public static final int slideBar = 2131165672;
        public static final int slidingmenumain = 2131165616;
        public static final int state = 2131165369;
        public static final int state_img = 2131165767;
        public static final int sureBt = 2131165312;
        public static final int sure_bt = 2131165349;
        public static final int tab0 = 2131165412;
        public static final int tab1 = 2131165413;
        public static final int tab2 = 2131165414;
        public static final int tab3 = 2131165415;
        public static final int tab4 = 2131165416;
        public static final int tab_b = 2131165389;
        public static final int tab_f = 2131165392;
        public static final int tag = 2131165573;
        public static final int tag_gridView = 2131165265;
        public static final int tag_item = 2131165257;
        public static final int tag_tv = 2131165239;
        public static final int team_a_icon = 2131165444;
        public static final int team_a_tv = 2131165443;
        public static final int team_b_icon = 2131165446;
        public static final int team_b_tv = 2131165447;
        public static final int team_head_img_a = 2131165515;
        public static final int team_head_img_b = 2131165518;
        public static final int team_img = 2131165316;
        public static final int team_intro = 2131165525;
        public static final int team_list_a = 2131165517;
        public static final int team_list_b = 2131165520;
        public static final int team_logo = 2131165365;
        public static final int team_name = 2131165366;
        public static final int team_name_a = 2131165492;
        public static final int team_name_b = 2131165494;
        public static final int team_name_tv = 2131165488;
        public static final int team_name_tv_a = 2131165516;
        public static final int team_name_tv_b = 2131165519;
        public static final int team_select_img = 2131165599;
        public static final int team_tv = 2131165564;
        public static final int teama_img = 2131165473;
        public static final int teama_name = 2131165474;
        public static final int teamb_img = 2131165476;
        public static final int teamb_name = 2131165477;
        public static final int teamframelayout = 2131165568;
        public static final int teamimg = 2131165569;
        public static final int teamintro = 2131165323;
        public static final int teamlayout = 2131165351;
        public static final int teamleader = 2131165526;
        public static final int teamleader_2 = 2131165529;
        public static final int teamline = 2131165565;
        public static final int teamlist = 2131165622;
        public static final int teamlistview = 2131165588;
        public static final int teamname = 2131165319;
        public static final int teamtopframelayout = 2131165562;
        public static final int theme = 2131165202;
        public static final int third_tag = 2131165261;
        public static final int time = 2131165197;
        public static final int time_layout = 2131165354;
        public static final int time_tv = 2131165252;
        public static final int tipTextView = 2131165456;
        public static final int title = 2131165385;
        public static final int title_center_tv = 2131165741;
        public static final int title_left_layout = 2131165735;
        public static final int title_left_tv = 2131165630;
        public static final int title_right_layout = 2131165739;
        public static final int title_right_tv = 2131165740;
        public static final int title_right_two_layout = 2131165737;
        public static final int title_right_two_tv = 2131165738;
        public static final int tj_layout = 2131165224;
        public static final int tongyi = 2131165627;
        public static final int tongyi_tv = 2131165760;
        public static final int top_indicator = 2131165375;
        public static final int toplayout = 2131165219;
        public static final int toupiao_state = 2131165490;
        public static final int tplayout = 2131165484;
        public static final int ts_more = 2131165361;
        public static final int tslayout = 2131165287;
        public static final int tv_1 = 2131165397;
        public static final int tv_2 = 2131165400;
        public static final int tv_3 = 2131165403;
        public static final int tv_4 = 2131165406;
        public static final int tv_progress = 2131165346;
        public static final int tv_register_right_away = 2131165466;
        public static final int tv_what_login = 2131165461;
        public static final int type = 2131165552;
        public static final int type_btn = 2131165320;
        public static final int umeng_socialize_alert_body = 2131165675;
        public static final int umeng_socialize_alert_button = 2131165677;
        public static final int umeng_socialize_alert_footer = 2131165676;
        public static final int umeng_socialize_avatar_imv = 2131165659;
        public static final int umeng_socialize_bind_cancel = 2131165684;
        public static final int umeng_socialize_bind_douban = 2131165682;
        public static final int umeng_socialize_bind_no_tip = 2131165683;
        public static final int umeng_socialize_bind_qzone = 2131165678;
        public static final int umeng_socialize_bind_renren = 2131165681;
        public static final int umeng_socialize_bind_sina = 2131165680;
        public static final int umeng_socialize_bind_tel = 2131165679;
        public static final int umeng_socialize_first_area = 2131165688;
        public static final int umeng_socialize_first_area_title = 2131165687;
        public static final int umeng_socialize_follow = 2131165693;
        public static final int umeng_socialize_follow_check = 2131165694;
        public static final int umeng_socialize_follow_layout = 2131165700;
        public static final int umeng_socialize_full_alert_dialog_divider = 2131165691;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 2131165661;
        public static final int umeng_socialize_full_alert_dialog_item_status = 2131165663;
        public static final int umeng_socialize_full_alert_dialog_item_text = 2131165662;
        public static final int umeng_socialize_line_serach = 2131165669;
        public static final int umeng_socialize_list_fds = 2131165656;
        public static final int umeng_socialize_list_fds_root = 2131165658;
        public static final int umeng_socialize_list_progress = 2131165657;
        public static final int umeng_socialize_list_recently_fds_root = 2131165655;
        public static final int umeng_socialize_location_ic = 2131165702;
        public static final int umeng_socialize_location_progressbar = 2131165703;
        public static final int umeng_socialize_platforms_lv = 2131165666;
        public static final int umeng_socialize_platforms_lv_second = 2131165667;
        public static final int umeng_socialize_post_fetch_image = 2131165710;
        public static final int umeng_socialize_progress = 2131165673;
        public static final int umeng_socialize_second_area = 2131165690;
        public static final int umeng_socialize_second_area_title = 2131165689;
        public static final int umeng_socialize_share_at = 2131165704;
        public static final int umeng_socialize_share_bottom_area = 2131165699;
        public static final int umeng_socialize_share_edittext = 2131165708;
        public static final int umeng_socialize_share_info = 2131165665;
        public static final int umeng_socialize_share_location = 2131165701;
        public static final int umeng_socialize_share_previewImg = 2131165705;
        public static final int umeng_socialize_share_previewImg_progressbar = 2131165707;
        public static final int umeng_socialize_share_previewImg_remove = 2131165706;
        public static final int umeng_socialize_share_root = 2131165697;
        public static final int umeng_socialize_share_titlebar = 2131165698;
        public static final int umeng_socialize_share_word_num = 2131165709;
        public static final int umeng_socialize_shareboard_image = 2131165711;
        public static final int umeng_socialize_shareboard_pltform_name = 2131165712;
        public static final int umeng_socialize_spinner_img = 2131165713;
        public static final int umeng_socialize_spinner_txt = 2131165714;
        public static final int umeng_socialize_switcher = 2131165654;
        public static final int umeng_socialize_text_view = 2131165660;
        public static final int umeng_socialize_tipinfo = 2131165674;
        public static final int umeng_socialize_title = 2131165664;
        public static final int umeng_socialize_title_bar_leftBt = 2131165715;
        public static final int umeng_socialize_title_bar_middleTv = 2131165716;
        public static final int umeng_socialize_title_bar_middle_tab = 2131165717;
        public static final int umeng_socialize_title_bar_rightBt = 2131165720;
        public static final int umeng_socialize_title_bar_rightBt_progress = 2131165721;
        public static final int umeng_socialize_title_middle_left = 2131165718;
        public static final int umeng_socialize_title_middle_right = 2131165719;
        public static final int umeng_socialize_titlebar = 2131165692;
        public static final int umeng_xp_ScrollView = 2131165686;
        public static final int user_img = 2131165373;
        public static final int user_layout = 2131165294;
        public static final int user_name = 2131165374;
        public static final int username = 2131165507;
        public static final int venue_act_layout = 2131165731;
        public static final int venue_actlist = 2131165722;
        public static final int venue_address_tv = 2131165727;
        public static final int venue_infolist = 2131165734;
        public static final int venue_layout = 2131165352;
        public static final int venue_name_tv = 2131165725;
        public static final int venue_phone_tv = 2131165728;
        public static final int venue_tv = 2131165353;
        public static final int venuelistview = 2131165610;
        public static final int version = 2131165189;
        public static final int version_layout = 2131165188;
        public static final int video = 2131165553;
        public static final int view_a = 2131165479;
        public static final int view_b = 2131165480;
        public static final int view_pager = 2131165376;
        public static final int viewpager = 2131165370;
        public static final int vp_contains = 2131165342;
        public static final int vphoto_gridView = 2131165275;
        public static final int wait = 2131165755;
        public static final int web = 2131165218;
        public static final int webView = 2131165695;
        public static final int webview = 2131165554;
        public static final int week = 2131165441;
        public static final int weixin_imgv = 2131165470;
        public static final int win = 2131165367;
        public static final int winner_layout = 2131165493;
        public static final int woman_tv = 2131165272;
        public static final int womanlayout = 2131165580;
        public static final int xg_btn = 2131165205;
        public static final int xg_layout = 2131165210;
        public static final int xg_tv = 2131165775;
        public static final int xgbtn = 2131165773;
        public static final int xgcount = 2131165209;
        public static final int xlistview_footer_content = 2131165742;
        public static final int xlistview_footer_hint_textview = 2131165745;
        public static final int xlistview_footer_progressbar = 2131165744;
        public static final int xlistview_header_arrow = 2131165751;
        public static final int xlistview_header_content = 2131165747;
        public static final int xlistview_header_hint_textview = 2131165749;
        public static final int xlistview_header_progressbar = 2131165752;
        public static final int xlistview_header_text = 2131165748;
        public static final int xlistview_header_time = 2131165750;
        public static final int yaozhaninfolist = 2131165763;
        public static final int yaozhanlist = 2131165764;
        public static final int ypframelayout = 2131165408;
        public static final int yplistview = 2131165770;
        public static final int yz_framelayout = 2131165765;
        public static final int yzinfo_count = 2131165645;
        public static final int yzinfo_tv = 2131165644;
        public static final int yzinfolayout = 2131165643;
        public static final int zan = 2131165549;
        public static final int zanBt = 2131165618;
        public static final int zanNum = 2131165619;
        public static final int zan_img = 2131165512;
        public static final int zancount = 2131165509;
        public static final int zanimg = 2131165508;
        public static final int zg_more = 2131165362;
        public static final int zglayout = 2131165289;
        public static final int zhiwei_tv = 2131165489;
        public static final int zhugong_tv = 2131165500;
    }

    public static final class layout {
        public static final int about_layout = 2130903040;
        public static final int act_commentlist_item = 2130903041;
        public static final int actinfo_head_layout = 2130903042;
        public static final int actinfo_layout = 2130903043;
        public static final int activity_main = 2130903044;
        public static final int ad_activity_layout = 2130903045;
        public static final int add_attention_friend_layout = 2130903046;
        public static final int add_friend_layout = 2130903047;
        public static final int add_invatepartner_layout = 2130903048;
        public static final int add_other_photos_layout = 2130903049;
        public static final int add_photos_item = 2130903050;
        public static final int add_photos_layout = 2130903051;
        public static final int add_tag_item_layout = 2130903052;
        public static final int add_tag_layout = 2130903053;
        public static final int add_venue_layout = 2130903054;
        public static final int attention_friend_item_layout = 2130903055;
        public static final int attention_friend_layout = 2130903056;
        public static final int basketball_data_info_layout = 2130903057;
        public static final int change_tj_item_layout = 2130903058;
        public static final int choose_camera = 2130903059;
        public static final int circle_detail = 2130903060;
        public static final int circle_detail_item = 2130903061;
        public static final int circle_relylist_item_layout = 2130903062;
        public static final int circle_zan_text_layout = 2130903063;
        public static final int city_choice_layout = 2130903064;
        public static final int create_team_addperson_item = 2130903065;
        public static final int create_team_layout = 2130903066;
        public static final int cs_popupwindow_layout = 2130903067;
        public static final int custom_facerelativelayout = 2130903068;
        public static final int dot_layout = 2130903069;
        public static final int download_notification_layout = 2130903070;
        public static final int edit_info_layout = 2130903071;
        public static final int faqi_challange_layout = 2130903072;
        public static final int find_pwd_layout = 2130903073;
        public static final int football_data_info_layout = 2130903074;
        public static final int football_lminfo_data_layout = 2130903075;
        public static final int football_lminfo_scoreborad_item = 2130903076;
        public static final int guide_layout = 2130903077;
        public static final int home_banner_item_layout = 2130903078;
        public static final int home_circle_layout = 2130903079;
        public static final int home_match_layout = 2130903080;
        public static final int home_news_banner_layout = 2130903081;
        public static final int home_news_layout = 2130903082;
        public static final int home_partner_layout = 2130903083;
        public static final int home_place_layout = 2130903084;
        public static final int homepage_layout = 2130903085;
        public static final int homepage_news_item_layout = 2130903086;
        public static final int img_gridview_item = 2130903087;
        public static final int imgfileadapter = 2130903088;
        public static final int imgfilelist = 2130903089;
        public static final int imgsitem = 2130903090;
        public static final int item_face = 2130903091;
        public static final int league_match_info_layout = 2130903092;
        public static final int league_match_list_layout = 2130903093;
        public static final int lminfo_data_layout = 2130903094;
        public static final int lminfo_match_list_item = 2130903095;
        public static final int lminfo_match_list_layout = 2130903096;
        public static final int lminfo_mvp_item = 2130903097;
        public static final int lminfo_scoreborad_item = 2130903098;
        public static final int lmlist_item_layout = 2130903099;
        public static final int loading_dialog = 2130903100;
        public static final int location_activity_layout = 2130903101;
        public static final int login_bind = 2130903102;
        public static final int login_layout = 2130903103;
        public static final int map_popupwindow_layout = 2130903104;
        public static final int match_basketball_info_head_layout = 2130903105;
        public static final int match_count_player_item = 2130903106;
        public static final int match_info_head_item = 2130903107;
        public static final int match_info_head_layout = 2130903108;
        public static final int match_info_layout = 2130903109;
        public static final int match_nofinished_info_head_layout = 2130903110;
        public static final int match_search_layout = 2130903111;
        public static final int matchinfo_comment_list_item = 2130903112;
        public static final int menu_frame = 2130903113;
        public static final int menu_main = 2130903114;
        public static final int mvp_toupiao_item = 2130903115;
        public static final int mvp_toupiao_layout = 2130903116;
        public static final int my_actinvate_layout = 2130903117;
        public static final int my_attention_team_item = 2130903118;
        public static final int my_attention_team_layout = 2130903119;
        public static final int my_collect_cg_item = 2130903120;
        public static final int my_collect_cg_layout = 2130903121;
        public static final int my_collect_layout = 2130903122;
        public static final int my_message_layout = 2130903123;
        public static final int my_message_list_layout = 2130903124;
        public static final int my_messge_list_item = 2130903125;
        public static final int my_yaozhan_list_item_layout = 2130903126;
        public static final int news_comment_item_layout = 2130903127;
        public static final int news_detail_layout = 2130903128;
        public static final int news_item_listitem_layout = 2130903129;
        public static final int notification = 2130903130;
        public static final int other_person_homepage_layout = 2130903131;
        public static final int person_edit_layout = 2130903132;
        public static final int person_histeam_layout = 2130903133;
        public static final int person_homepage_layout = 2130903134;
        public static final int person_teammatchrecord_layout = 2130903135;
        public static final int photogrally = 2130903136;
        public static final int register_layout = 2130903137;
        public static final int relylist_item_layout = 2130903138;
        public static final int right_menu_layout = 2130903139;
        public static final int score_item = 2130903140;
        public static final int score_layout = 2130903141;
        public static final int search_team_griditem_layout = 2130903142;
        public static final int search_team_item_layout = 2130903143;
        public static final int search_team_layout = 2130903144;
        public static final int search_venue_layout = 2130903145;
        public static final int send_circle_layout = 2130903146;
        public static final int send_reply_coment_layout = 2130903147;
        public static final int service_map_mode_layout = 2130903148;
        public static final int show_image_layout = 2130903149;
        public static final int show_img_item_layout = 2130903150;
        public static final int show_webimage = 2130903151;
        public static final int slidingmenumain = 2130903152;
        public static final int start_layout = 2130903153;
        public static final int tag_pop_layout = 2130903154;
        public static final int team_list_popupwindow_layout = 2130903155;
        public static final int team_message_info_head = 2130903156;
        public static final int team_message_item = 2130903157;
        public static final int team_message_join_item = 2130903158;
        public static final int team_message_list_layout = 2130903159;
        public static final int team_messageinfo_layout = 2130903160;
        public static final int team_photos_item_layout = 2130903161;
        public static final int team_photos_layout = 2130903162;
        public static final int teaminfo_head_layout = 2130903163;
        public static final int teaminfo_head_photo_item = 2130903164;
        public static final int teaminfo_head_qiuyuan_item = 2130903165;
        public static final int teamlist_popupwindow_item = 2130903166;
        public static final int teammsg_commentlist_item = 2130903167;
        public static final int top_indicator_item = 2130903168;
        public static final int umeng_bak_at_list = 2130903169;
        public static final int umeng_bak_at_list_item = 2130903170;
        public static final int umeng_bak_platform_item_simple = 2130903171;
        public static final int umeng_bak_platform_selector_dialog = 2130903172;
        public static final int umeng_socialize_at_item = 2130903173;
        public static final int umeng_socialize_at_overlay = 2130903174;
        public static final int umeng_socialize_at_view = 2130903175;
        public static final int umeng_socialize_base_alert_dialog = 2130903176;
        public static final int umeng_socialize_base_alert_dialog_button = 2130903177;
        public static final int umeng_socialize_bind_select_dialog = 2130903178;
        public static final int umeng_socialize_composer_header = 2130903179;
        public static final int umeng_socialize_failed_load_page = 2130903180;
        public static final int umeng_socialize_full_alert_dialog = 2130903181;
        public static final int umeng_socialize_full_alert_dialog_item = 2130903182;
        public static final int umeng_socialize_full_curtain = 2130903183;
        public static final int umeng_socialize_oauth_dialog = 2130903184;
        public static final int umeng_socialize_post_share = 2130903185;
        public static final int umeng_socialize_shareboard_item = 2130903186;
        public static final int umeng_socialize_simple_spinner_item = 2130903187;
        public static final int umeng_socialize_titile_bar = 2130903188;
        public static final int venue_actlist_layout = 2130903189;
        public static final int venue_comment_layout = 2130903190;
        public static final int venue_commentlist_item = 2130903191;
        public static final int venue_info_head_layout = 2130903192;
        public static final int venue_info_layout = 2130903193;
        public static final int view_head_title = 2130903194;
        public static final int view_touming_head_title = 2130903195;
        public static final int xg_item_layout = 2130903196;
        public static final int xlistview_footer = 2130903197;
        public static final int xlistview_header = 2130903198;
        public static final int yaoqing_list_item_layout = 2130903199;
        public static final int yaozhan_info_layout = 2130903200;
        public static final int yaozhan_info_list_layout = 2130903201;
        public static final int yaozhan_list_layout = 2130903202;
        public static final int yaozhan_message_list_layout = 2130903203;
        public static final int yaozhan_my_item = 2130903204;
        public static final int yaozhan_player_item = 2130903205;
        public static final int yp_list_layout = 2130903206;
        public static final int yp_listview_item = 2130903207;
        public static final int yp_shaixuan_item = 2130903208;
        public static final int yp_shaixuan_layout = 2130903209;
    }

    public static final class menu {
        public static final int start = 2131492864;
    }

    public static final class raw {
        public static final int city = 2131034112;
    }

    public static final class string {
        public static final int action_settings = 2131427346;
        public static final int actionbar_activity_not_found = 2131427328;
        public static final int add = 2131427393;
        public static final int app_name = 2131427345;
        public static final int attention = 2131427382;
        public static final int back = 2131427331;
        public static final int basketball = 2131427406;
        public static final int basketball_text = 2131427369;
        public static final int bind = 2131427392;
        public static final int cai = 2131427405;
        public static final int camera = 2131427388;
        public static final int cancelled = 2131427337;
        public static final int cancle = 2131427387;
        public static final int city = 2131427383;
        public static final int com_facebook_choose_friends = 2131427426;
        public static final int com_facebook_dialogloginactivity_ok_button = 2131427411;
        public static final int com_facebook_internet_permission_error_message = 2131427429;
        public static final int com_facebook_internet_permission_error_title = 2131427428;
        public static final int com_facebook_loading = 2131427515;
        public static final int com_facebook_loginview_cancel_action = 2131427417;
        public static final int com_facebook_loginview_log_in_button = 2131427413;
        public static final int com_facebook_loginview_log_out_action = 2131427416;
        public static final int com_facebook_loginview_log_out_button = 2131427412;
        public static final int com_facebook_loginview_logged_in_as = 2131427414;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131427415;
        public static final int com_facebook_logo_content_description = 2131427418;
        public static final int com_facebook_nearby = 2131427427;
        public static final int com_facebook_picker_done_button_text = 2131427425;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131427423;
        public static final int com_facebook_placepicker_subtitle_format = 2131427422;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131427424;
        public static final int com_facebook_requesterror_password_changed = 2131427432;
        public static final int com_facebook_requesterror_permissions = 2131427434;
        public static final int com_facebook_requesterror_reconnect = 2131427433;
        public static final int com_facebook_requesterror_relogin = 2131427431;
        public static final int com_facebook_requesterror_web_login = 2131427430;
        public static final int com_facebook_usersettingsfragment_log_in_button = 2131427419;
        public static final int com_facebook_usersettingsfragment_logged_in = 2131427420;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 2131427421;
        public static final int commit = 2131427402;
        public static final int commit_tv = 2131427356;
        public static final int error = 2131427334;
        public static final int finish = 2131427386;
        public static final int flickr_content = 2131427437;
        public static final int flickr_no_client = 2131427436;
        public static final int flickr_no_content = 2131427438;
        public static final int flickr_showword = 2131427435;
        public static final int foget_tv = 2131427354;
        public static final int football = 2131427409;
        public static final int football_text = 2131427370;
        public static final int hello_world = 2131427347;
        public static final int his_match = 2131427368;
        public static final int home_circle_item = 2131427361;
        public static final int home_news_item = 2131427357;
        public static final int home_parter_item = 2131427359;
        public static final int home_place_item = 2131427360;
        public static final int home_sport_item = 2131427358;
        public static final int kakao_content = 2131427441;
        public static final int kakao_no_client = 2131427440;
        public static final int kakao_no_content = 2131427442;
        public static final int kakao_showword = 2131427439;
        public static final int line_content = 2131427448;
        public static final int line_no_client = 2131427447;
        public static final int line_no_content = 2131427449;
        public static final int line_showword = 2131427446;
        public static final int linkedin_content = 2131427452;
        public static final int linkedin_no_client = 2131427451;
        public static final int linkedin_showword = 2131427450;
        public static final int lm_data_text = 2131427373;
        public static final int lm_match_text = 2131427371;
        public static final int lm_news_text = 2131427372;
        /** 正在加载
         */
        public static final int loading = 2131427348;
        public static final int login_btn_text = 2131427353;
        /** 验证码提示 
         */
        public static final int login_eidt_code_hint = 2131427352;
        public static final int login_eidt_pass_hint = 2131427350;
        public static final int login_eidt_user_hint = 2131427349;
        public static final int msg = 2131427399;
        public static final int my_match = 2131427367;
        public static final int new_eidt_pass_hint = 2131427351;
        public static final int no_number = 2131427390;
        public static final int ok = 2131427336;
        public static final int permission_not_granted = 2131427338;
        public static final int person_idol = 2131427363;
        public static final int person_school = 2131427365;
        public static final int person_score = 2131427362;
        public static final int person_sign = 2131427366;
        public static final int person_tag = 2131427364;
        public static final int photo_album = 2131427389;
        public static final int pocket_content = 2131427455;
        public static final int pocket_no_client = 2131427454;
        public static final int pocket_showword = 2131427453;
        public static final int pull_to_refresh_pull_label = 2131427456;
        public static final int pull_to_refresh_refreshing_label = 2131427458;
        public static final int pull_to_refresh_release_label = 2131427457;
        public static final int pull_to_refresh_tap_label = 2131427459;
        public static final int push_msg = 2131427410;
        public static final int radom = 2131427384;
        public static final int radom_sign = 2131427385;
        public static final int reg_tv = 2131427355;
        public static final int register_right_away = 2131427391;
        public static final int send = 2131427407;
        public static final int sex = 2131427378;
        public static final int share_by_qq = 2131427330;
        public static final int share_by_weixin = 2131427329;
        public static final int shoudong = 2131427401;
        public static final int sport_project = 2131427380;
        public static final int sport_time = 2131427379;
        public static final int status_update = 2131427335;
        public static final int success = 2131427332;
        public static final int successfully_posted_post = 2131427333;
        public static final int sure = 2131427381;
        public static final int tag_info_1 = 2131427394;
        public static final int tag_info_2 = 2131427395;
        public static final int tag_info_3 = 2131427396;
        public static final int tag_info_4 = 2131427397;
        public static final int tag_info_5 = 2131427398;
        public static final int tumblr_content = 2131427518;
        /** 未安装Tumblr信息 
         */
        public static final int tumblr_no_client = 2131427517;
        public static final int tumblr_no_content = 2131427519;
        public static final int tumblr_showword = 2131427516;
        public static final int umeng_example_home_btn_plus = 2131427508;
        public static final int umeng_socialize_back = 2131427463;
        public static final int umeng_socialize_cancel_btn_str = 2131427511;
        public static final int umeng_socialize_comment = 2131427461;
        public static final int umeng_socialize_comment_detail = 2131427462;
        public static final int umeng_socialize_content_hint = 2131427510;
        public static final int umeng_socialize_friends = 2131427465;
        public static final int umeng_socialize_img_des = 2131427513;
        public static final int umeng_socialize_laiwang_default_content = 2131427445;
        public static final int umeng_socialize_login = 2131427476;
        public static final int umeng_socialize_login_qq = 2131427475;
        public static final int umeng_socialize_msg_hor = 2131427471;
        public static final int umeng_socialize_msg_min = 2131427470;
        public static final int umeng_socialize_msg_sec = 2131427469;
        public static final int umeng_socialize_near_At = 2131427464;
        public static final int umeng_socialize_network_break_alert = 2131427460;
        public static final int umeng_socialize_send = 2131427466;
        /** 发送按钮
         */
        public static final int umeng_socialize_send_btn_str = 2131427512;
        public static final int umeng_socialize_share = 2131427514;
        public static final int umeng_socialize_share_content = 2131427474;
        public static final int umeng_socialize_text_add_custom_platform = 2131427507;
        public static final int umeng_socialize_text_authorize = 2131427478;
        public static final int umeng_socialize_text_choose_account = 2131427477;
        public static final int umeng_socialize_text_comment_hint = 2131427482;
        public static final int umeng_socialize_text_douban_key = 2131427504;
        public static final int umeng_socialize_text_friend_list = 2131427483;
        /** laiwang动态appkey 
         */
        public static final int umeng_socialize_text_laiwang_dynamic_key = 2131427444;
        /** laiwang appkey 
         */
        public static final int umeng_socialize_text_laiwang_key = 2131427443;
        public static final int umeng_socialize_text_loading_message = 2131427498;
        public static final int umeng_socialize_text_login_fail = 2131427481;
        /** QQ平台appkey
         */
        public static final int umeng_socialize_text_qq_key = 2131427501;
        /** QQ空间平台密匙 
         */
        public static final int umeng_socialize_text_qq_zone_key = 2131427502;
        /** renren key ,密匙 
         */
        public static final int umeng_socialize_text_renren_key = 2131427503;
        /** 新浪微博平台密匙 
         */
        public static final int umeng_socialize_text_sina_key = 2131427500;
        /** 腾讯微博平台密匙 
         */
        public static final int umeng_socialize_text_tencent_key = 2131427499;
        /** 未连接 
         */
        public static final int umeng_socialize_text_tencent_no_connection = 2131427485;
        public static final int umeng_socialize_text_tencent_no_install = 2131427488;
        /** 腾讯微博平台登录授权失败 
         */
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131427486;
        /** 腾讯微博版本过低 
         */
        public static final int umeng_socialize_text_tencent_version_no_match = 2131427487;
        public static final int umeng_socialize_text_ucenter = 2131427480;
        public static final int umeng_socialize_text_unauthorize = 2131427479;
        /** 游客 
         */
        public static final int umeng_socialize_text_visitor = 2131427484;
        /** 请稍候 
         */
        public static final int umeng_socialize_text_waitting = 2131427489;
        public static final int umeng_socialize_text_waitting_message = 2131427497;
        /** 启动QQ,请稍候ing 
         */
        public static final int umeng_socialize_text_waitting_qq = 2131427494;
        /** 启动QQ空间,请稍候ing 
         */
        public static final int umeng_socialize_text_waitting_qzone = 2131427495;
        /** 正在重定向，请稍候 
         */
        public static final int umeng_socialize_text_waitting_redirect = 2131427496;
        public static final int umeng_socialize_text_waitting_share = 2131427509;
        public static final int umeng_socialize_text_waitting_weixin = 2131427490;
        /** 启动朋友圈，请稍候ing 
         */
        public static final int umeng_socialize_text_waitting_weixin_circle = 2131427491;
        /** 启动易信,请稍候ing 
         */
        public static final int umeng_socialize_text_waitting_yixin = 2131427492;
        /** 启动易信朋友圈,请稍候ing 
         */
        public static final int umeng_socialize_text_waitting_yixin_circle = 2131427493;
        /** 微信朋友圈平台密匙 
         */
        public static final int umeng_socialize_text_weixin_circle_key = 2131427506;
        /** 微信平台密匙 
         */
        public static final int umeng_socialize_text_weixin_key = 2131427505;
        public static final int umeng_socialize_tip_blacklist = 2131427467;
        public static final int umeng_socialize_tip_loginfailed = 2131427468;
        public static final int umeng_socialize_ucenter_login_title_guide = 2131427472;
        public static final int umeng_socialize_ucenter_login_title_platform = 2131427473;
        public static final int venue_comment = 2131427408;
        public static final int venue_submit = 2131427403;
        public static final int what_login = 2131427400;
        public static final int whatsapp_content = 2131427522;
        public static final int whatsapp_no_client = 2131427521;
        public static final int whatsapp_no_content = 2131427523;
        public static final int whatsapp_showword = 2131427520;
        public static final int xlistview_footer_hint_normal = 2131427339;
        public static final int xlistview_footer_hint_ready = 2131427342;
        public static final int xlistview_header_hint_loading = 2131427344;
        public static final int xlistview_header_hint_normal = 2131427340;
        public static final int xlistview_header_hint_ready = 2131427343;
        public static final int xlistview_header_last_time = 2131427341;
        public static final int ynote_content = 2131427526;
        /** 未安装YNote
         */
        public static final int ynote_no_client = 2131427525;
        public static final int ynote_no_content = 2131427527;
        public static final int ynote_showword = 2131427524;
        public static final int yp_basketball = 2131427374;
        public static final int yp_football = 2131427375;
        public static final int yp_other = 2131427377;
        public static final int yp_paobu = 2131427376;
        public static final int zan = 2131427404;
    }

    public static final class style {
        public static final int ActionBar = 2131361798;
        public static final int ActionBarHomeItem = 2131361800;
        public static final int ActionBarHomeLogo = 2131361801;
        public static final int ActionBarItem = 2131361799;
        public static final int ActionBarProgressBar = 2131361802;
        public static final int AppBaseTheme = 2131361803;
        public static final int AppTheme = 2131361804;
        public static final int DashboardButton = 2131361797;
        public static final int Dialog_Fullscreen = 2131361795;
        public static final int Notitle_Fullscreen = 2131361796;
        public static final int Theme_UMDefault = 2131361819;
        public static final int Theme_UMDialog = 2131361818;
        public static final int lan_DialogWindowAnim = 2131361792;
        /** dialog进出动画 
         */
        public static final int snapshotDialogWindowAnim = 2131361793;
        public static final int notitleDialog = 2131361794;
        public static final int parter_tab_btn = 2131361808;
        public static final int popupAnimation = 2131361807;
        public static final int myPopupAnimation = 2131361809;
        public static final int top_tab_btn = 2131361806;
        public static final int loading_dialog = 2131361805;
        public static final int umeng_socialize_action_bar_itemlayout = 2131361810;
        public static final int umeng_socialize_action_bar_item_im = 2131361811;
        public static final int umeng_socialize_action_bar_item_tv = 2131361812;
        public static final int umeng_socialize_popup_dialog_anim = 2131361813;
        public static final int umeng_socialize_popup_dialog = 2131361814;
        public static final int umeng_socialize_dialog_animations = 2131361815;
        public static final int umeng_socialize_dialog_anim_fade = 2131361816;
        public static final int umeng_socialize_shareboard_animation = 2131361817;
        public static final int umeng_socialize_divider = 2131361820;
        public static final int umeng_socialize_list_item = 2131361821;
        public static final int umeng_socialize_edit_padding = 2131361822;
    }

    public static final class styleable {
        /** Attributes that can be used with a ActionBar.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ActionBar_title com.tormeto.gosport.activity:title}</code></td><td></td></tr>
           </table>
           @see #ActionBar_title
         */
        public static final int[] ActionBar = {
            2130771984
        };
        public static final int ActionBar_title = 0;
        /** Attributes that can be used with a RoundAngleImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundAngleImageView_roundHeight com.tormeto.gosport.activity:roundHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundAngleImageView_roundWidth com.tormeto.gosport.activity:roundWidth}</code></td><td></td></tr>
           </table>
           @see #RoundAngleImageView_roundHeight
           @see #RoundAngleImageView_roundWidth
         */
        public static final int[] RoundAngleImageView = {
            2130771982, 2130771983
        };
        /**
          为此View添加圆角的高度
         */
        public static final int RoundAngleImageView_roundHeight = 1;
        /**
          为此View添加圆角的宽度
         */
        public static final int RoundAngleImageView_roundWidth = 0;
        /** Attributes that can be used with a SlidingMenu.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SlidingMenu_behindOffset com.tormeto.gosport.activity:behindOffset}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_behindScrollScale com.tormeto.gosport.activity:behindScrollScale}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_behindWidth com.tormeto.gosport.activity:behindWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_fadeDegree com.tormeto.gosport.activity:fadeDegree}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_fadeEnabled com.tormeto.gosport.activity:fadeEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_mode com.tormeto.gosport.activity:mode}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_selectorDrawable com.tormeto.gosport.activity:selectorDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_selectorEnabled com.tormeto.gosport.activity:selectorEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_shadowDrawable com.tormeto.gosport.activity:shadowDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_shadowWidth com.tormeto.gosport.activity:shadowWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_touchModeAbove com.tormeto.gosport.activity:touchModeAbove}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_touchModeBehind com.tormeto.gosport.activity:touchModeBehind}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_viewAbove com.tormeto.gosport.activity:viewAbove}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_viewBehind com.tormeto.gosport.activity:viewBehind}</code></td><td></td></tr>
           </table>
           @see #SlidingMenu_behindOffset
           @see #SlidingMenu_behindScrollScale
           @see #SlidingMenu_behindWidth
           @see #SlidingMenu_fadeDegree
           @see #SlidingMenu_fadeEnabled
           @see #SlidingMenu_mode
           @see #SlidingMenu_selectorDrawable
           @see #SlidingMenu_selectorEnabled
           @see #SlidingMenu_shadowDrawable
           @see #SlidingMenu_shadowWidth
           @see #SlidingMenu_touchModeAbove
           @see #SlidingMenu_touchModeBehind
           @see #SlidingMenu_viewAbove
           @see #SlidingMenu_viewBehind
         */
        public static final int[] SlidingMenu = {
            2130771968, 2130771969, 2130771970, 2130771971,
            2130771972, 2130771973, 2130771974, 2130771975,
            2130771976, 2130771977, 2130771978, 2130771979,
            2130771980, 2130771981
        };
        public static final int SlidingMenu_behindOffset = 3;
        /**
          菜单滚动比例
         */
        public static final int SlidingMenu_behindScrollScale = 5;
        /**
          菜单宽度
         */
        public static final int SlidingMenu_behindWidth = 4;
        /**
          菜单渐变度
         */
        public static final int SlidingMenu_fadeDegree = 11;
        /**
          打开菜单时能否看见主菜单的阴度渐变
         */
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        /**
          菜单打开时，在主菜单上的渐变图片
         */
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        /**
          滑动时菜单的是否有阴影效果
         */
        public static final int SlidingMenu_shadowDrawable = 8;
        /**
          菜单阴影的宽度
         */
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        /**
          主菜单
         */
        public static final int SlidingMenu_viewAbove = 1;
        /**
          底下的菜单
         */
        public static final int SlidingMenu_viewBehind = 2;
        /** Attributes that can be used with a board_column.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #board_column_column com.tormeto.gosport.activity:column}</code></td><td></td></tr>
           </table>
           @see #board_column_column
         */
        public static final int[] board_column = {
            2130771985
        };
        public static final int board_column_column = 0;
    }
}
