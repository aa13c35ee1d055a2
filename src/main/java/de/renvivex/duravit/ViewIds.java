/*
 * Declares a table of named int constants, 368 in all, whose values run from 2131361792 to
 * 2131362159 with each name one greater than the name before it. Names are listed in
 * character-code order, uppercase first, so any name's value equals 2131361792 plus its zero-based
 * position in that order. Most names get their value at the declaration. Eleven are blank finals
 * that receive their values only in the static initializer at the end of the class. No other state
 * and no methods are declared, so nothing runs beyond that initializer.
 */
package de.renvivex.duravit;

/**
 * Declared final so it cannot be extended; every member is a static field, so code reads them as
 * ViewIds.NAME without creating an instance.
 */
public final class ViewIds {
    /**
     * ALT sits at position zero, so it holds the base value 2131361792; CTRL is one more, and so
     * on down the list. A constant-expression initializer like this makes the field a compile-time
     * constant, which Java copies into each class that reads it, so changing a value here reaches
     * those classes only after they are recompiled.
     */
    public static final int ALT = 2131361792;
    public static final int CTRL = 2131361793;
    public static final int FUNCTION = 2131361794;
    public static final int META = 2131361795;
    public static final int SHIFT = 2131361796;
    public static final int SYM = 2131361797;
    /**
     * Lowercase names start here at 2131361798, right after SYM at 2131361797, because every
     * uppercase letter sorts before every lowercase one.
     */
    public static final int action_bar = 2131361798;
    public static final int action_bar_activity_content = 2131361799;
    public static final int action_bar_container = 2131361800;
    public static final int action_bar_root = 2131361801;
    public static final int action_bar_spinner = 2131361802;
    public static final int action_bar_subtitle = 2131361803;
    public static final int action_bar_title = 2131361804;
    public static final int action_container = 2131361805;
    public static final int action_context_bar = 2131361806;
    public static final int action_divider = 2131361807;
    public static final int action_image = 2131361808;
    public static final int action_menu_divider = 2131361809;
    public static final int action_menu_presenter = 2131361810;
    public static final int action_mode_bar = 2131361811;
    public static final int action_mode_bar_stub = 2131361812;
    public static final int action_mode_close_button = 2131361813;
    public static final int action_text = 2131361814;
    public static final int actions = 2131361815;
    public static final int activity_chooser_view_content = 2131361816;
    public static final int add = 2131361817;
    public static final int alertTitle = 2131361818;
    public static final int alignBounds = 2131361819;
    public static final int alignMargins = 2131361820;
    public static final int all = 2131361821;
    public static final int always = 2131361822;
    public static final int arrow_right = 2131361823;
    public static final int async = 2131361824;
    public static final int auto = 2131361825;
    public static final int barrier = 2131361826;
    public static final int beginning = 2131361827;
    public static final int blocking = 2131361828;
    public static final int bottom = 2131361829;
    /**
     * The btn_ names take the run 2131361830 through 2131361864; btn_connection, inside that run
     * at 2131361832, is the only one left without an initializer here.
     */
    public static final int btn_cancel = 2131361830;
    public static final int btn_care_advice = 2131361831;
    /**
     * Blank final whose value, 2131361832, is set in the static initializer, filling the slot
     * between btn_care_advice (2131361831) and btn_delete (2131361833). Because it is not a
     * constant variable, other classes read it at run time after this class is initialized, and it
     * cannot serve as a switch case label or an annotation value.
     */
    public static final int btn_connection;
    public static final int btn_delete = 2131361833;
    public static final int btn_descaling = 2131361834;
    public static final int btn_dryer = 2131361835;
    public static final int btn_edit = 2131361836;
    public static final int btn_empty_tank = 2131361837;
    public static final int btn_flush_eco = 2131361838;
    public static final int btn_flush_full = 2131361839;
    public static final int btn_freshener = 2131361840;
    /**
     * The weekday names are not consecutive: btn_friday is 2131361841 while btn_monday is
     * 2131361847, because sorting interleaves them with other btn_ names, so one weekday's value
     * cannot be derived from another's by adding an offset.
     */
    public static final int btn_friday = 2131361841;
    public static final int btn_from = 2131361842;
    public static final int btn_lady_wash = 2131361843;
    public static final int btn_lid = 2131361844;
    public static final int btn_manual_cleaning = 2131361845;
    public static final int btn_minus = 2131361846;
    public static final int btn_monday = 2131361847;
    public static final int btn_more = 2131361848;
    public static final int btn_off = 2131361849;
    public static final int btn_on = 2131361850;
    public static final int btn_paired_active = 2131361851;
    public static final int btn_plus = 2131361852;
    public static final int btn_rear_wash = 2131361853;
    public static final int btn_saturday = 2131361854;
    public static final int btn_self_cleaning = 2131361855;
    public static final int btn_stop = 2131361856;
    public static final int btn_sunday = 2131361857;
    public static final int btn_thursday = 2131361858;
    public static final int btn_time = 2131361859;
    public static final int btn_to = 2131361860;
    public static final int btn_tuesday = 2131361861;
    public static final int btn_warning = 2131361862;
    public static final int btn_warning_notice = 2131361863;
    public static final int btn_wednesday = 2131361864;
    /**
     * buttonPanel (2131361865) comes before button_add_response (2131361866) because 'P' sorts
     * before the underscore; mixed-case names follow character codes, not case-insensitive
     * alphabetical order.
     */
    public static final int buttonPanel = 2131361865;
    public static final int button_add_response = 2131361866;
    public static final int button_attachment = 2131361867;
    public static final int button_login = 2131361868;
    public static final int button_refresh = 2131361869;
    public static final int button_send = 2131361870;
    public static final int button_update = 2131361871;
    public static final int buttons = 2131361872;
    public static final int center = 2131361873;
    public static final int center_horizontal = 2131361874;
    public static final int center_vertical = 2131361875;
    public static final int chains = 2131361876;
    public static final int checkbox = 2131361877;
    public static final int chronometer = 2131361878;
    public static final int clip_horizontal = 2131361879;
    public static final int clip_vertical = 2131361880;
    public static final int collapseActionView = 2131361881;
    public static final int color = 2131361882;
    public static final int container = 2131361883;
    public static final int content = 2131361884;
    public static final int contentPanel = 2131361885;
    public static final int coordinator = 2131361886;
    public static final int custom = 2131361887;
    public static final int customPanel = 2131361888;
    public static final int dataBinding = 2131361889;
    public static final int decor_content_parent = 2131361890;
    public static final int default_activity_button = 2131361891;
    public static final int descalingInTextView = 2131361892;
    public static final int design_bottom_sheet = 2131361893;
    public static final int design_menu_item_action_area = 2131361894;
    public static final int design_menu_item_action_area_stub = 2131361895;
    public static final int design_menu_item_text = 2131361896;
    public static final int design_navigation_view = 2131361897;
    public static final int device_picker_available = 2131361898;
    public static final int device_picker_demo = 2131361899;
    public static final int device_picker_scan = 2131361900;
    public static final int device_picker_stored = 2131361901;
    /**
     * Blank final assigned 2131361902 in the static initializer, one past device_picker_stored at
     * 2131361901.
     */
    public static final int device_status;
    public static final int dimensions = 2131361903;
    public static final int direct = 2131361904;
    public static final int disableHome = 2131361905;
    /**
     * Assigned 2131361906 in the static initializer, between disableHome (2131361905) and
     * drawer_layout (2131361907).
     */
    public static final int dismiss_button;
    public static final int drawer_layout = 2131361907;
    public static final int drop = 2131361908;
    public static final int edit_query = 2131361909;
    public static final int end = 2131361910;
    public static final int enterAlways = 2131361911;
    public static final int enterAlwaysCollapsed = 2131361912;
    public static final int error_descr = 2131361913;
    public static final int error_image = 2131361914;
    /**
     * error_item_code and error_item_descr are both blank finals, set to 2131361915 and 2131361916
     * in the static initializer; error_image at 2131361914 and error_nr at 2131361917 on either
     * side keep the sequence unbroken.
     */
    public static final int error_item_code;
    public static final int error_item_descr;
    public static final int error_nr = 2131361917;
    public static final int error_title = 2131361918;
    public static final int et_device_name = 2131361919;
    public static final int exitUntilCollapsed = 2131361920;
    public static final int expand_activities_button = 2131361921;
    public static final int expanded_menu = 2131361922;
    public static final int fab_stop = 2131361923;
    public static final int fill = 2131361924;
    public static final int fill_horizontal = 2131361925;
    public static final int fill_vertical = 2131361926;
    public static final int filled = 2131361927;
    public static final int fixed = 2131361928;
    public static final int forever = 2131361929;
    public static final int fragment_error_close = 2131361930;
    public static final int ghost_view = 2131361931;
    public static final int glide_custom_view_target_tag = 2131361932;
    public static final int gone = 2131361933;
    public static final int group_divider = 2131361934;
    public static final int groups = 2131361935;
    public static final int home = 2131361936;
    public static final int homeAsUp = 2131361937;
    public static final int horizontal = 2131361938;
    public static final int icon = 2131361939;
    public static final int icon_group = 2131361940;
    public static final int icon_view = 2131361941;
    public static final int ifRoom = 2131361942;
    public static final int image = 2131361943;
    public static final int imageView = 2131361944;
    public static final int imageView2 = 2131361945;
    public static final int indicator = 2131361946;
    public static final int info = 2131361947;
    public static final int input_email = 2131361948;
    public static final int input_message = 2131361949;
    public static final int input_name = 2131361950;
    public static final int input_password = 2131361951;
    public static final int input_subject = 2131361952;
    public static final int intro = 2131361953;
    public static final int intro_view = 2131361954;
    public static final int invisible = 2131361955;
    public static final int italic = 2131361956;
    public static final int item_touch_helper_previous_elevation = 2131361957;
    /**
     * Set to 2131361958 in the static initializer, between item_touch_helper_previous_elevation
     * (2131361957) and label (2131361959).
     */
    public static final int iv_logo;
    public static final int label = 2131361959;
    /**
     * label1 through label6 hold 2131361960 to 2131361965 in order, so labelN equals label1 plus N
     * minus one; that relation holds only while no other name sorts among them, and a name such as
     * label10 would fall directly after label1.
     */
    public static final int label1 = 2131361960;
    public static final int label2 = 2131361961;
    public static final int label3 = 2131361962;
    public static final int label4 = 2131361963;
    public static final int label5 = 2131361964;
    public static final int label6 = 2131361965;
    public static final int label_author = 2131361966;
    public static final int label_date = 2131361967;
    public static final int label_last_updated = 2131361968;
    public static final int label_message = 2131361969;
    public static final int label_text = 2131361970;
    public static final int label_title = 2131361971;
    public static final int label_version = 2131361972;
    public static final int labeled = 2131361973;
    public static final int largeLabel = 2131361974;
    public static final int left = 2131361975;
    /**
     * line1 and line3 hold adjacent values, 2131361976 and 2131361977, because no line2 exists
     * between them; a gap in a numeric suffix leaves no gap in the values.
     */
    public static final int line1 = 2131361976;
    public static final int line3 = 2131361977;
    public static final int listMode = 2131361978;
    public static final int list_attachments = 2131361979;
    public static final int list_cleaning_advice = 2131361980;
    public static final int list_feedback_messages = 2131361981;
    public static final int list_item = 2131361982;
    public static final int list_quickguide = 2131361983;
    public static final int log_entries = 2131361984;
    public static final int log_text = 2131361985;
    public static final int lottieAnimationView = 2131361986;
    public static final int lottie_layer_name = 2131361987;
    public static final int lottie_view = 2131361988;
    public static final int masked = 2131361989;
    public static final int menu_view = 2131361990;
    public static final int message = 2131361991;
    public static final int middle = 2131361992;
    public static final int mini = 2131361993;
    public static final int minute_view = 2131361994;
    /**
     * Blank final set to 2131361995 in the static initializer, between minute_view (2131361994)
     * and mtrl_child_content_container (2131361996).
     */
    public static final int moreDetailsTextView;
    public static final int mtrl_child_content_container = 2131361996;
    public static final int mtrl_internal_children_alpha_tag = 2131361997;
    public static final int multiply = 2131361998;
    public static final int navigation_care = 2131361999;
    public static final int navigation_drawer = 2131362000;
    public static final int navigation_guide = 2131362001;
    public static final int navigation_header_container = 2131362002;
    public static final int navigation_home = 2131362003;
    public static final int navigation_settings = 2131362004;
    public static final int never = 2131362005;
    public static final int none = 2131362006;
    public static final int normal = 2131362007;
    public static final int notification_background = 2131362008;
    public static final int notification_main_column = 2131362009;
    public static final int notification_main_column_container = 2131362010;
    public static final int off = 2131362011;
    public static final int on = 2131362012;
    public static final int onAttachStateChangeListener = 2131362013;
    public static final int onDateChanged = 2131362014;
    public static final int outline = 2131362015;
    public static final int packed = 2131362016;
    public static final int parallax = 2131362017;
    public static final int parent = 2131362018;
    public static final int parentPanel = 2131362019;
    public static final int parent_matrix = 2131362020;
    public static final int percent = 2131362021;
    public static final int pin = 2131362022;
    /**
     * Assigned 2131362023 in the static initializer; progress_circular, progress_horizontal and
     * progress_view follow it at 2131362024 to 2131362026.
     */
    public static final int progress;
    public static final int progress_circular = 2131362024;
    public static final int progress_horizontal = 2131362025;
    public static final int progress_view = 2131362026;
    public static final int radio = 2131362027;
    public static final int recycler_view = 2131362028;
    public static final int restart = 2131362029;
    public static final int reverse = 2131362030;
    public static final int right = 2131362031;
    public static final int right_icon = 2131362032;
    public static final int right_side = 2131362033;
    public static final int save_image_matrix = 2131362034;
    public static final int save_non_transition_alpha = 2131362035;
    public static final int save_scale_type = 2131362036;
    public static final int scale = 2131362037;
    public static final int scale_down = 2131362038;
    public static final int screen = 2131362039;
    public static final int scroll = 2131362040;
    public static final int scrollIndicatorDown = 2131362041;
    public static final int scrollIndicatorUp = 2131362042;
    public static final int scrollView = 2131362043;
    public static final int scrollable = 2131362044;
    public static final int search_badge = 2131362045;
    public static final int search_bar = 2131362046;
    public static final int search_button = 2131362047;
    public static final int search_close_btn = 2131362048;
    public static final int search_edit_frame = 2131362049;
    public static final int search_go_btn = 2131362050;
    public static final int search_mag_icon = 2131362051;
    public static final int search_plate = 2131362052;
    public static final int search_src_text = 2131362053;
    public static final int search_voice_btn = 2131362054;
    public static final int select_dialog_listview = 2131362055;
    public static final int selected = 2131362056;
    /**
     * setting_heat_slider (2131362057) comes before every settings_ name because the underscore
     * sorts before 's'; the settings_ names then run from 2131362058 to 2131362072.
     */
    public static final int setting_heat_slider = 2131362057;
    public static final int settings_auto_closing = 2131362058;
    public static final int settings_auto_flush = 2131362059;
    public static final int settings_auto_opening = 2131362060;
    public static final int settings_beep = 2131362061;
    public static final int settings_comfort_wash = 2131362062;
    public static final int settings_energy_saving = 2131362063;
    public static final int settings_freshener_auto = 2131362064;
    public static final int settings_freshener_follow_up_on = 2131362065;
    public static final int settings_freshener_follow_up_switch = 2131362066;
    public static final int settings_heat_on = 2131362067;
    public static final int settings_night_light_on = 2131362068;
    public static final int settings_night_light_switch = 2131362069;
    public static final int settings_pre_flush = 2131362070;
    public static final int settings_switch = 2131362071;
    public static final int settings_text = 2131362072;
    public static final int shortcut = 2131362073;
    public static final int showCustom = 2131362074;
    public static final int showHome = 2131362075;
    public static final int showTitle = 2131362076;
    public static final int slide = 2131362077;
    /**
     * slider and its three suffixed forms take four consecutive values, 2131362078 to 2131362081.
     */
    public static final int slider = 2131362078;
    public static final int slider_nozzle = 2131362079;
    public static final int slider_pressure = 2131362080;
    public static final int slider_temperature = 2131362081;
    public static final int smallLabel = 2131362082;
    public static final int snackbar_action = 2131362083;
    public static final int snackbar_text = 2131362084;
    public static final int snap = 2131362085;
    public static final int snapMargins = 2131362086;
    public static final int spacer = 2131362087;
    public static final int split_action_bar = 2131362088;
    public static final int spread = 2131362089;
    public static final int spread_inside = 2131362090;
    public static final int src_atop = 2131362091;
    public static final int src_in = 2131362092;
    public static final int src_over = 2131362093;
    public static final int standard = 2131362094;
    public static final int start = 2131362095;
    public static final int stretch = 2131362096;
    public static final int submenuarrow = 2131362097;
    public static final int submit_area = 2131362098;
    public static final int swap = 2131362099;
    public static final int switch_comfort_wash = 2131362100;
    public static final int tabMode = 2131362101;
    public static final int tag_transition_group = 2131362102;
    public static final int tag_unhandled_key_event_manager = 2131362103;
    public static final int tag_unhandled_key_listeners = 2131362104;
    /**
     * Blank final set to 2131362105 in the static initializer; text2 at 2131362106 follows it
     * directly.
     */
    public static final int text;
    public static final int text2 = 2131362106;
    public static final int textSpacerNoButtons = 2131362107;
    public static final int textSpacerNoTitle = 2131362108;
    public static final int textStart = 2131362109;
    /**
     * textView, textWatcher, text_headline, text_input_password_toggle and textinput_counter take
     * 2131362110 to 2131362114 in that order, because 'V' < 'W' < '_' < 'i' in character codes.
     */
    public static final int textView = 2131362110;
    public static final int textWatcher = 2131362111;
    public static final int text_headline = 2131362112;
    public static final int text_input_password_toggle = 2131362113;
    public static final int textinput_counter = 2131362114;
    public static final int textinput_error = 2131362115;
    public static final int textinput_helper_text = 2131362116;
    public static final int thinWorm = 2131362117;
    public static final int time = 2131362118;
    public static final int timer = 2131362119;
    public static final int title = 2131362120;
    public static final int titleDividerNoCustom = 2131362121;
    public static final int title_template = 2131362122;
    public static final int toolbar = 2131362123;
    /**
     * toolbar_arrow and toolbar_progress are blank finals assigned 2131362124 and 2131362125,
     * between toolbar (2131362123) and top (2131362126).
     */
    public static final int toolbar_arrow;
    public static final int toolbar_progress;
    public static final int top = 2131362126;
    public static final int topPanel = 2131362127;
    public static final int touch_outside = 2131362128;
    public static final int transition_current_scene = 2131362129;
    public static final int transition_layout_save = 2131362130;
    public static final int transition_position = 2131362131;
    public static final int transition_scene_layoutid_cache = 2131362132;
    public static final int transition_transform = 2131362133;
    public static final int uniform = 2131362134;
    public static final int unlabeled = 2131362135;
    public static final int up = 2131362136;
    public static final int useLogo = 2131362137;
    public static final int vertical = 2131362138;
    /**
     * viewWashOptions (2131362139) sorts ahead of view_descaling_intro_footer because 'W' precedes
     * '_', while the viewpager_ names come after all view_ names because lowercase 'p' follows
     * '_'.
     */
    public static final int viewWashOptions = 2131362139;
    public static final int view_descaling_intro_footer = 2131362140;
    public static final int view_descaling_intro_header = 2131362141;
    public static final int view_header = 2131362142;
    public static final int view_offset_helper = 2131362143;
    public static final int view_pager = 2131362144;
    public static final int view_wash_options_top = 2131362145;
    public static final int viewpager_item_id_tag = 2131362146;
    public static final int viewpager_pagelistener_tag = 2131362147;
    public static final int visible = 2131362148;
    public static final int water_settings = 2131362149;
    public static final int web_update_details = 2131362150;
    public static final int withText = 2131362151;
    public static final int worm = 2131362152;
    public static final int wrap = 2131362153;
    public static final int wrap_content = 2131362154;
    public static final int wrapper_attachments = 2131362155;
    public static final int wrapper_feedback = 2131362156;
    public static final int wrapper_feedback_scroll = 2131362157;
    public static final int wrapper_messages = 2131362158;
    /**
     * Last name and highest value, 2131362159, which is 2131361792 plus 367 for the 368th entry in
     * the list.
     */
    public static final int wrapper_messages_buttons = 2131362159;

    static {
        // Runs once, when the class is initialized, and gives each of the eleven blank finals its
        // single assignment; Java rejects a static final field that is left unassigned or assigned
        // twice, so any new blank final declared above needs a matching line here. Each value
        // matches the field's position in the sorted list, which keeps the sequence free of gaps
        // and duplicates.
        btn_connection = 2131361832;
        device_status = 2131361902;
        dismiss_button = 2131361906;
        error_item_code = 2131361915;
        error_item_descr = 2131361916;
        iv_logo = 2131361958;
        moreDetailsTextView = 2131361995;
        progress = 2131362023;
        // A read of any of these fields from another class first initializes this class if that
        // has not happened yet, so callers outside the class see the assigned value rather than
        // the default zero.
        text = 2131362105;
        toolbar_arrow = 2131362124;
        toolbar_progress = 2131362125;
    }
}
