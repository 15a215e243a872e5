package com.meetme.android.horizontallistview;

public final class R {
    public static final class styleable {
        public static final int[] FontFamily = {2130903202, 2130903203, 2130903204, 2130903205, 2130903206, 2130903207};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130903200, 2130903208, 2130903209};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int HorizontalListView_dividerWidth = 3;
        public static final int[] HorizontalListView = {16842976, 16843049, 16843685, 2130903174};
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689731;
        public static final int TextAppearance_Compat_Notification_Info = 2131689732;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689733;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689734;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689735;
        public static final int TextAppearance_Compat_Notification_Media = 2131689736;
        public static final int TextAppearance_Compat_Notification_Time = 2131689737;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689738;
        public static final int TextAppearance_Compat_Notification_Title = 2131689739;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689740;
        public static final int Widget_Compat_NotificationActionContainer = 2131689861;
        public static final int Widget_Compat_NotificationActionText = 2131689862;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131624027;
    }

    public static final class layout {
        public static final int notification_action = 2131361834;
        public static final int notification_action_tombstone = 2131361835;
        public static final int notification_media_action = 2131361836;
        public static final int notification_media_cancel_action = 2131361837;
        public static final int notification_template_big_media = 2131361838;
        public static final int notification_template_big_media_custom = 2131361839;
        public static final int notification_template_big_media_narrow = 2131361840;
        public static final int notification_template_big_media_narrow_custom = 2131361841;
        public static final int notification_template_custom_big = 2131361842;
        public static final int notification_template_icon_group = 2131361843;
        public static final int notification_template_lines_media = 2131361844;
        public static final int notification_template_media = 2131361845;
        public static final int notification_template_media_custom = 2131361846;
        public static final int notification_template_part_chronometer = 2131361847;
        public static final int notification_template_part_time = 2131361848;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296260;
        public static final int status_bar_notification_info_maxnum = 2131296266;
    }

    public static final class id {
        public static final int action0 = 2131230745;
        public static final int action_container = 2131230753;
        public static final int action_divider = 2131230755;
        public static final int action_image = 2131230756;
        public static final int action_text = 2131230762;
        public static final int actions = 2131230763;
        public static final int async = 2131230775;
        public static final int blocking = 2131230788;
        public static final int cancel_action = 2131230797;
        public static final int chronometer = 2131230802;
        public static final int end_padder = 2131230835;
        public static final int forever = 2131230859;
        public static final int icon = 2131230868;
        public static final int icon_group = 2131230869;
        public static final int info = 2131230874;
        public static final int italic = 2131230875;
        public static final int line1 = 2131230892;
        public static final int line3 = 2131230893;
        public static final int media_actions = 2131230900;
        public static final int normal = 2131230913;
        public static final int notification_background = 2131230914;
        public static final int notification_main_column = 2131230915;
        public static final int notification_main_column_container = 2131230916;
        public static final int right_icon = 2131230939;
        public static final int right_side = 2131230940;
        public static final int status_bar_latest_event_content = 2131231008;
        public static final int tag_transition_group = 2131231016;
        public static final int text = 2131231018;
        public static final int text2 = 2131231019;
        public static final int time = 2131231026;
        public static final int title = 2131231028;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165658;
        public static final int notification_bg = 2131165659;
        public static final int notification_bg_low = 2131165660;
        public static final int notification_bg_low_normal = 2131165661;
        public static final int notification_bg_low_pressed = 2131165662;
        public static final int notification_bg_normal = 2131165663;
        public static final int notification_bg_normal_pressed = 2131165664;
        public static final int notification_icon_background = 2131165665;
        public static final int notification_template_icon_bg = 2131165666;
        public static final int notification_template_icon_low_bg = 2131165667;
        public static final int notification_tile_bg = 2131165668;
        public static final int notify_panel_notification_icon_bg = 2131165669;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099727;
        public static final int compat_button_inset_vertical_material = 2131099728;
        public static final int compat_button_padding_horizontal_material = 2131099729;
        public static final int compat_button_padding_vertical_material = 2131099730;
        public static final int compat_control_corner_material = 2131099731;
        public static final int notification_action_icon_size = 2131099796;
        public static final int notification_action_text_size = 2131099797;
        public static final int notification_big_circle_margin = 2131099798;
        public static final int notification_content_margin_start = 2131099799;
        public static final int notification_large_icon_height = 2131099800;
        public static final int notification_large_icon_width = 2131099801;
        public static final int notification_main_column_padding_top = 2131099802;
        public static final int notification_media_narrow_margin = 2131099803;
        public static final int notification_right_icon_size = 2131099804;
        public static final int notification_right_side_padding_top = 2131099805;
        public static final int notification_small_icon_background_padding = 2131099806;
        public static final int notification_small_icon_size_as_large = 2131099807;
        public static final int notification_subtext_size = 2131099808;
        public static final int notification_top_pad = 2131099809;
        public static final int notification_top_pad_large_text = 2131099810;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034218;
        public static final int notification_icon_bg_color = 2131034219;
        public static final int notification_material_background_media_default_color = 2131034220;
        public static final int primary_text_default_material_dark = 2131034225;
        public static final int ripple_material_light = 2131034231;
        public static final int secondary_text_default_material_dark = 2131034232;
        public static final int secondary_text_default_material_light = 2131034233;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class attr {
        public static final int dividerWidth = 2130903174;
        public static final int font = 2130903200;
        public static final int fontProviderAuthority = 2130903202;
        public static final int fontProviderCerts = 2130903203;
        public static final int fontProviderFetchStrategy = 2130903204;
        public static final int fontProviderFetchTimeout = 2130903205;
        public static final int fontProviderPackage = 2130903206;
        public static final int fontProviderQuery = 2130903207;
        public static final int fontStyle = 2130903208;
        public static final int fontWeight = 2130903209;
    }
}
