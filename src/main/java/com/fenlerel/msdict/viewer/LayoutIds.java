package com.fenlerel.msdict.viewer;

/**
 * Android layout resource ids. They start at 2130903040 (0x7F030000), and one id follows the next
 * up to 2130903136, which is entry 96. Sorted by name in ASCII order, the names give ascending
 * values. For example, toc is 2130903133, which is entry 93.
 */
public final class LayoutIds {
    /**
     * Fields with an initializer are compile-time constants that are copied into every class that
     * reads them. Fields without one are assigned in the static block and read at run time.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_dialog_title_material = 2130903050;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    /**
     * A name here and the same name in ViewIds are unrelated numbers. LayoutIds.about is
     * 2130903064, but ViewIds.about is 2131558489. Mixing up the two classes gives the wrong kind
     * of resource.
     */
    public static final int about;
    public static final int about_dict;
    public static final int about_oxford_minibg_dict;
    public static final int activity_generic;
    public static final int ad_banner_list_item;
    public static final int ad_bar_inmobi;
    public static final int ad_list_item;
    public static final int app_widget;
    public static final int article;
    public static final int article_no_ad;
    public static final int article_popup;
    public static final int article_preview;
    public static final int article_word_day;
    public static final int article_word_day_no_ad;
    public static final int bookmarks;
    public static final int download;
    public static final int download_prompt;
    public static final int drawer_list_heading;
    public static final int drawer_list_item;
    public static final int edit_bookmark;
    /**
     * In ASCII order, enter_key_fragment (084) falls between edit_bookmark (083) and extras (085).
     * It is initialized here rather than in the static block, but its value still fits the
     * alphabetical sequence.
     */
    public static final int enter_key_fragment = 2130903084;
    public static final int extras;
    public static final int extras_item;
    public static final int flashcard;
    public static final int flashcard_bg = 2130903088;
    public static final int get_full;
    public static final int go_premium;
    public static final int go_premium_ah_free;
    public static final int go_premium_ah_plus;
    public static final int go_premium_collins;
    public static final int go_premium_wordnet;
    public static final int header_matches;
    public static final int header_suggestions;
    public static final int history;
    public static final int home;
    public static final int icon_text_list_item;
    /**
     * main_activity (100), main_activity_material (101) and main_toolbar (102) are separate
     * layouts. Choosing one over another changes which file is inflated.
     */
    public static final int main_activity = 2130903100;
    public static final int main_activity_material;
    public static final int main_toolbar = 2130903102;
    public static final int move_bookmark;
    public static final int native_ad_view = 2130903104;
    public static final int native_app_install_ad_view = 2130903105;
    public static final int notification_media_action = 2130903106;
    public static final int notification_media_cancel_action = 2130903107;
    public static final int notification_template_big_media = 2130903108;
    public static final int notification_template_big_media_narrow = 2130903109;
    public static final int notification_template_lines = 2130903110;
    public static final int notification_template_media = 2130903111;
    public static final int notification_template_part_chronometer = 2130903112;
    public static final int notification_template_part_time = 2130903113;
    public static final int ocr_capture;
    public static final int ocr_word_item;
    public static final int oxford_banner = 2130903116;
    public static final int rate_popup;
    public static final int rename_bookmark;
    public static final int search_mode_selector = 2130903119;
    public static final int search_results_fragment;
    public static final int search_small_app;
    public static final int search_view;
    public static final int searching;
    public static final int select_dialog_item_material = 2130903124;
    public static final int select_dialog_multichoice_material = 2130903125;
    public static final int select_dialog_singlechoice_material = 2130903126;
    public static final int settings_left;
    public static final int share_app_item = 2130903128;
    public static final int share_dialog = 2130903129;
    public static final int support_simple_spinner_dropdown_item = 2130903130;
    public static final int test_results_fragment;
    public static final int text_input_dialog;
    public static final int toc;
    public static final int toc_list = 2130903134;
    public static final int toolbar_article = 2130903135;
    public static final int toolbar_article_word_day = 2130903136;

    static {
        // Each blank final above must be assigned exactly once here, or the class does not
        // compile. The values fill the gaps left by the inline constants, so every entry from 0 to
        // 96 is used once.
        about = 2130903064;
        about_dict = 2130903065;
        about_oxford_minibg_dict = 2130903066;
        activity_generic = 2130903067;
        ad_banner_list_item = 2130903068;
        ad_bar_inmobi = 2130903069;
        ad_list_item = 2130903070;
        app_widget = 2130903071;
        article = 2130903072;
        article_no_ad = 2130903073;
        article_popup = 2130903074;
        article_preview = 2130903075;
        article_word_day = 2130903076;
        article_word_day_no_ad = 2130903077;
        bookmarks = 2130903078;
        download = 2130903079;
        download_prompt = 2130903080;
        drawer_list_heading = 2130903081;
        drawer_list_item = 2130903082;
        edit_bookmark = 2130903083;
        extras = 2130903085;
        extras_item = 2130903086;
        flashcard = 2130903087;
        get_full = 2130903089;
        go_premium = 2130903090;
        go_premium_ah_free = 2130903091;
        go_premium_ah_plus = 2130903092;
        go_premium_collins = 2130903093;
        go_premium_wordnet = 2130903094;
        header_matches = 2130903095;
        header_suggestions = 2130903096;
        history = 2130903097;
        home = 2130903098;
        icon_text_list_item = 2130903099;
        main_activity_material = 2130903101;
        move_bookmark = 2130903103;
        ocr_capture = 2130903114;
        ocr_word_item = 2130903115;
        rate_popup = 2130903117;
        rename_bookmark = 2130903118;
        search_results_fragment = 2130903120;
        search_small_app = 2130903121;
        search_view = 2130903122;
        searching = 2130903123;
        settings_left = 2130903127;
        test_results_fragment = 2130903131;
        text_input_dialog = 2130903132;
        toc = 2130903133;
    }
}
