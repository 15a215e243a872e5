package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 2131230753;
        public static final int action_divider = 2131230755;
        public static final int action_image = 2131230756;
        public static final int action_text = 2131230762;
        public static final int actions = 2131230763;
        public static final int async = 2131230775;
        public static final int blocking = 2131230788;
        public static final int chronometer = 2131230802;
        public static final int forever = 2131230859;
        public static final int ghost_view = 2131230861;
        public static final int icon = 2131230868;
        public static final int icon_group = 2131230869;
        public static final int info = 2131230874;
        public static final int italic = 2131230875;
        public static final int line1 = 2131230892;
        public static final int line3 = 2131230893;
        public static final int normal = 2131230913;
        public static final int notification_background = 2131230914;
        public static final int notification_main_column = 2131230915;
        public static final int notification_main_column_container = 2131230916;
        public static final int parent_matrix = 2131230927;
        public static final int right_icon = 2131230939;
        public static final int right_side = 2131230940;
        public static final int save_image_matrix = 2131230944;
        public static final int save_non_transition_alpha = 2131230946;
        public static final int save_scale_type = 2131230947;
        public static final int tag_transition_group = 2131231016;
        public static final int text = 2131231018;
        public static final int text2 = 2131231019;
        public static final int time = 2131231026;
        public static final int title = 2131231028;
        public static final int transition_current_scene = 2131231037;
        public static final int transition_layout_save = 2131231038;
        public static final int transition_position = 2131231039;
        public static final int transition_scene_layoutid_cache = 2131231040;
        public static final int transition_transform = 2131231041;
    }
}
