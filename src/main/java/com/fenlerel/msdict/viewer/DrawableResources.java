package com.fenlerel.msdict.viewer;

/**
 * Holds the ids of the application's drawable resources.
 */
public final class DrawableResources {

	//<DRAWABLE_RESOURCES>
	public static final int e = 2130837693;
	/**
	 * i holds 2130837711, between hat (2130837710) and ic_add_to_bookmarks (2130837712). The run
	 * of ids stays unbroken even though the field is declared out of name order. Editing the
	 * number breaks that run and points the field at whichever resource owns the new id, or at
	 * none. A lookup with an id that matches no resource throws Resources.NotFoundException.
	 */
	public static final int i = 2130837711;
	/**
	 * Every field here is a static final int set from a literal, so Java copies the value into
	 * each class that reads it. After changing a number, recompile every user, or it keeps the old
	 * id. The values define the mapping, not the order of the declarations. Ids follow the Android
	 * resource layout: 2130837504 is 0x7F020000, so a field's value minus 2130837504 gives its
	 * entry index. For example, this field's 2130837506 is index 2.
	 */
	public static final int ab_stacked_solid_light_holo = 2130837506;
	/**
	 * The abc_ entries take ids 2130837507 through 2130837568 without gaps. Moving names within
	 * this block changes nothing, but changing any value shifts which drawable that name loads.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2130837507;
	public static final int abc_action_bar_item_background_material = 2130837508;
	public static final int abc_btn_borderless_material = 2130837509;
	public static final int abc_btn_check_material = 2130837510;
	public static final int abc_btn_check_to_on_mtrl_000 = 2130837511;
	public static final int abc_btn_check_to_on_mtrl_015 = 2130837512;
	public static final int abc_btn_colored_material = 2130837513;
	public static final int abc_btn_default_mtrl_shape = 2130837514;
	public static final int abc_btn_radio_material = 2130837515;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2130837516;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2130837517;
	public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837518;
	public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837519;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837520;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837521;
	public static final int abc_cab_background_internal_bg = 2130837522;
	public static final int abc_cab_background_top_material = 2130837523;
	public static final int abc_cab_background_top_mtrl_alpha = 2130837524;
	public static final int abc_control_background_material = 2130837525;
	public static final int abc_dialog_material_background_dark = 2130837526;
	public static final int abc_dialog_material_background_light = 2130837527;
	public static final int abc_edit_text_material = 2130837528;
	public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837529;
	public static final int abc_ic_clear_mtrl_alpha = 2130837530;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837531;
	public static final int abc_ic_go_search_api_mtrl_alpha = 2130837532;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837533;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2130837534;
	public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837535;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837536;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837537;
	public static final int abc_ic_menu_share_mtrl_alpha = 2130837538;
	public static final int abc_ic_search_api_mtrl_alpha = 2130837539;
	public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837540;
	public static final int abc_item_background_holo_dark = 2130837541;
	public static final int abc_item_background_holo_light = 2130837542;
	public static final int abc_list_divider_mtrl_alpha = 2130837543;
	public static final int abc_list_focused_holo = 2130837544;
	public static final int abc_list_longpressed_holo = 2130837545;
	public static final int abc_list_pressed_holo_dark = 2130837546;
	public static final int abc_list_pressed_holo_light = 2130837547;
	public static final int abc_list_selector_background_transition_holo_dark = 2130837548;
	public static final int abc_list_selector_background_transition_holo_light = 2130837549;
	public static final int abc_list_selector_disabled_holo_dark = 2130837550;
	public static final int abc_list_selector_disabled_holo_light = 2130837551;
	public static final int abc_list_selector_holo_dark = 2130837552;
	public static final int abc_list_selector_holo_light = 2130837553;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837554;
	public static final int abc_popup_background_mtrl_mult = 2130837555;
	public static final int abc_ratingbar_full_material = 2130837556;
	public static final int abc_spinner_mtrl_am_alpha = 2130837557;
	public static final int abc_spinner_textfield_background_material = 2130837558;
	public static final int abc_switch_thumb_material = 2130837559;
	public static final int abc_switch_track_mtrl_alpha = 2130837560;
	public static final int abc_tab_indicator_material = 2130837561;
	public static final int abc_tab_indicator_mtrl_alpha = 2130837562;
	public static final int abc_text_cursor_material = 2130837563;
	public static final int abc_textfield_activated_mtrl_alpha = 2130837564;
	public static final int abc_textfield_default_mtrl_alpha = 2130837565;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2130837566;
	public static final int abc_textfield_search_default_mtrl_alpha = 2130837567;
	public static final int abc_textfield_search_material = 2130837568;
	public static final int about = 2130837569;
	public static final int activated_background_holo_light = 2130837570;
	public static final int ad_banner_phone = 2130837571;
	public static final int ad_banner_tablet = 2130837572;
	public static final int ads = 2130837573;
	public static final int american_heritage_ad = 2130837574;
	public static final int app_widget_preview = 2130837575;
	public static final int arrow = 2130837576;
	public static final int arrow_full_left = 2130837577;
	public static final int arrow_full_right = 2130837578;
	public static final int arrow_full_right_black = 2130837579;
	public static final int arrow_left = 2130837580;
	public static final int arrow_right = 2130837581;
	public static final int arrow_rot = 2130837582;
	public static final int audio = 2130837583;
	public static final int audio_white = 2130837584;
	public static final int auk = 2130837585;
	public static final int aus = 2130837586;
	public static final int background = 2130837587;
	public static final int background_ad = 2130837588;
	public static final int bg00 = 2130837589;
	public static final int bg70 = 2130837590;
	public static final int book = 2130837591;
	public static final int btn_cab_done_default_holo_light = 2130837592;
	public static final int btn_cab_done_focused_holo_light = 2130837593;
	public static final int btn_cab_done_holo_light = 2130837594;
	public static final int btn_cab_done_pressed_holo_light = 2130837595;
	public static final int btn_random_word = 2130837596;
	public static final int btn_word_of_the_day = 2130837597;
	public static final int button = 2130837598;
	public static final int cab_background_top_holo_light = 2130837599;
	public static final int cambridge_about = 2130837600;
	public static final int catalana_about = 2130837601;
	public static final int category_background = 2130837602;
	public static final int category_pointer = 2130837603;
	public static final int circle = 2130837604;
	public static final int close = 2130837605;
	public static final int collins_about = 2130837606;
	/**
	 * The common_ entries run unbroken from 2130837607 to 2130837648 in the same id space as the
	 * app's own drawables. None of those numbers can be given to a new resource.
	 */
	public static final int common_full_open_on_phone = 2130837607;
	public static final int common_google_signin_btn_icon_dark = 2130837608;
	public static final int common_google_signin_btn_icon_dark_disabled = 2130837609;
	public static final int common_google_signin_btn_icon_dark_focused = 2130837610;
	public static final int common_google_signin_btn_icon_dark_normal = 2130837611;
	public static final int common_google_signin_btn_icon_dark_pressed = 2130837612;
	public static final int common_google_signin_btn_icon_light = 2130837613;
	public static final int common_google_signin_btn_icon_light_disabled = 2130837614;
	public static final int common_google_signin_btn_icon_light_focused = 2130837615;
	public static final int common_google_signin_btn_icon_light_normal = 2130837616;
	public static final int common_google_signin_btn_icon_light_pressed = 2130837617;
	public static final int common_google_signin_btn_text_dark = 2130837618;
	public static final int common_google_signin_btn_text_dark_disabled = 2130837619;
	public static final int common_google_signin_btn_text_dark_focused = 2130837620;
	public static final int common_google_signin_btn_text_dark_normal = 2130837621;
	public static final int common_google_signin_btn_text_dark_pressed = 2130837622;
	public static final int common_google_signin_btn_text_light = 2130837623;
	public static final int common_google_signin_btn_text_light_disabled = 2130837624;
	public static final int common_google_signin_btn_text_light_focused = 2130837625;
	public static final int common_google_signin_btn_text_light_normal = 2130837626;
	public static final int common_google_signin_btn_text_light_pressed = 2130837627;
	public static final int common_ic_googleplayservices = 2130837628;
	public static final int common_plus_signin_btn_icon_dark = 2130837629;
	public static final int common_plus_signin_btn_icon_dark_disabled = 2130837630;
	public static final int common_plus_signin_btn_icon_dark_focused = 2130837631;
	public static final int common_plus_signin_btn_icon_dark_normal = 2130837632;
	public static final int common_plus_signin_btn_icon_dark_pressed = 2130837633;
	public static final int common_plus_signin_btn_icon_light = 2130837634;
	public static final int common_plus_signin_btn_icon_light_disabled = 2130837635;
	public static final int common_plus_signin_btn_icon_light_focused = 2130837636;
	public static final int common_plus_signin_btn_icon_light_normal = 2130837637;
	public static final int common_plus_signin_btn_icon_light_pressed = 2130837638;
	public static final int common_plus_signin_btn_text_dark = 2130837639;
	public static final int common_plus_signin_btn_text_dark_disabled = 2130837640;
	public static final int common_plus_signin_btn_text_dark_focused = 2130837641;
	public static final int common_plus_signin_btn_text_dark_normal = 2130837642;
	public static final int common_plus_signin_btn_text_dark_pressed = 2130837643;
	public static final int common_plus_signin_btn_text_light = 2130837644;
	public static final int common_plus_signin_btn_text_light_disabled = 2130837645;
	public static final int common_plus_signin_btn_text_light_focused = 2130837646;
	public static final int common_plus_signin_btn_text_light_normal = 2130837647;
	public static final int common_plus_signin_btn_text_light_pressed = 2130837648;
	public static final int company = 2130837649;
	public static final int cover = 2130837650;
	public static final int dialog_bottom_holo_light = 2130837651;
	public static final int dialog_full_holo_light = 2130837652;
	public static final int dialog_middle_holo_light = 2130837653;
	public static final int dialog_top_holo_light = 2130837654;
	/**
	 * dict_icons_ with its trailing underscore is an entry of its own with id 2130837655. It is
	 * not a prefix or group name for the numbered icons that follow.
	 */
	public static final int dict_icons_ = 2130837655;
	public static final int dict_icons_07 = 2130837656;
	public static final int dict_icons_09 = 2130837657;
	public static final int dict_icons_11 = 2130837658;
	public static final int dict_icons_13 = 2130837659;
	public static final int dict_icons_15 = 2130837660;
	public static final int dict_icons_17 = 2130837661;
	public static final int dict_icons_19 = 2130837662;
	public static final int dict_icons_21 = 2130837663;
	public static final int dict_icons_23 = 2130837664;
	public static final int dict_icons_36 = 2130837665;
	public static final int dict_icons_38 = 2130837666;
	public static final int dict_icons_39 = 2130837667;
	public static final int dict_icons_40 = 2130837668;
	public static final int dict_icons_41 = 2130837669;
	public static final int dict_icons_42 = 2130837670;
	/**
	 * dict_icons_42_42 (2130837671) and dict_icons_42 (2130837670) are separate resources. Passing
	 * one where the other is meant shows a different drawable and raises no error.
	 */
	public static final int dict_icons_42_42 = 2130837671;
	public static final int dict_icons_43 = 2130837672;
	public static final int dict_icons_45 = 2130837673;
	public static final int dict_icons_46 = 2130837674;
	public static final int dict_icons_48 = 2130837675;
	public static final int dict_icons_58 = 2130837676;
	public static final int dict_icons_59 = 2130837677;
	public static final int dict_icons_60 = 2130837678;
	public static final int dict_icons_61 = 2130837679;
	public static final int dict_icons_62 = 2130837680;
	public static final int dict_icons_63 = 2130837681;
	public static final int dict_icons_64 = 2130837682;
	/**
	 * dict_icons_64_64 (2130837683) and dict_icons_64 (2130837682) are separate resources, as with
	 * the 42 pair above.
	 */
	public static final int dict_icons_64_64 = 2130837683;
	public static final int dict_icons_65 = 2130837684;
	public static final int dict_icons_66 = 2130837685;
	public static final int dict_icons_67 = 2130837686;
	public static final int dict_icons_68 = 2130837687;
	public static final int dict_icons_69 = 2130837688;
	public static final int dict_icons_80 = 2130837689;
	public static final int dots = 2130837690;
	public static final int download = 2130837691;
	public static final int duden_about = 2130837692;
	/**
	 * The id 2130837693 between duden_about and this entry belongs to e, declared at the top of
	 * the class. It is not free, and a field added here with that number would alias e.
	 */
	public static final int extras_item = 2130837694;
	/**
	 * extras_item_2 and its _enabled, _focused and _pressed variants are four distinct ids,
	 * 2130837695 to 2130837698. Code that picks a state by adding an offset to the base id relies
	 * on this exact order.
	 */
	public static final int extras_item_2 = 2130837695;
	public static final int extras_item_2_enabled = 2130837696;
	public static final int extras_item_2_focused = 2130837697;
	public static final int extras_item_2_pressed = 2130837698;
	public static final int extras_item_enabled = 2130837699;
	public static final int extras_item_focused = 2130837700;
	public static final int extras_item_focused_pressed = 2130837701;
	public static final int extras_item_pressed = 2130837702;
	public static final int fav_gray = 2130837703;
	public static final int fav_orange = 2130837704;
	public static final int fav_white = 2130837705;
	public static final int fav_white_2 = 2130837706;
	public static final int folder = 2130837707;
	public static final int folder_search = 2130837708;
	public static final int go_premium_back = 2130837709;
	public static final int hat = 2130837710;
	/**
	 * The id 2130837711 between hat and this entry belongs to i, declared at the top of the class.
	 * It is not free for a new field.
	 */
	public static final int ic_add_to_bookmarks = 2130837712;
	public static final int ic_clear_search_api_holo_light = 2130837713;
	public static final int ic_document = 2130837714;
	public static final int ic_edit_bookmark = 2130837715;
	public static final int ic_extras_about = 2130837716;
	public static final int ic_extras_daily = 2130837717;
	public static final int ic_extras_hangman = 2130837718;
	public static final int ic_extras_remove_ads = 2130837719;
	public static final int ic_extras_shop = 2130837720;
	public static final int ic_extras_userguide = 2130837721;
	public static final int ic_folder = 2130837722;
	public static final int ic_launcher = 2130837723;
	public static final int ic_menu_back = 2130837724;
	public static final int ic_menu_copy_holo_dark = 2130837725;
	public static final int ic_menu_copy_holo_light = 2130837726;
	public static final int ic_menu_download_database = 2130837727;
	public static final int ic_menu_new_folder = 2130837728;
	public static final int ic_menu_refresh = 2130837729;
	public static final int ic_menu_register = 2130837730;
	public static final int ic_menu_remove_ads = 2130837731;
	public static final int ic_menu_search = 2130837732;
	public static final int ic_search_api_holo_light = 2130837733;
	public static final int ic_status_wotd = 2130837734;
	public static final int ic_voice_search_api_holo_light = 2130837735;
	public static final int idea = 2130837736;
	public static final int info = 2130837737;
	public static final int item_background_holo_light = 2130837738;
	public static final int korona = 2130837739;
	public static final int kosh = 2130837740;
	public static final int list_activated_holo = 2130837741;
	public static final int list_focused_holo = 2130837742;
	public static final int list_longpressed_holo = 2130837743;
	public static final int list_pressed_holo_dark = 2130837744;
	public static final int list_pressed_holo_light = 2130837745;
	public static final int list_selector_background_transition_holo_light = 2130837746;
	public static final int list_selector_disabled_holo_light = 2130837747;
	public static final int list_selector_holo_light = 2130837748;
	public static final int list_selector_material = 2130837749;
	public static final int missing_image = 2130837750;
	public static final int more = 2130837751;
	public static final int ms_logo = 2130837752;
	public static final int noads = 2130837753;
	public static final int noads_white = 2130837754;
	public static final int ocr_rectangle = 2130837755;
	public static final int offline = 2130837756;
	public static final int over = 2130837757;
	/**
	 * platphorm is used as it stands. Renaming it changes the field name callers compile against,
	 * but not the resource id 2130837758.
	 */
	public static final int platphorm = 2130837758;
	public static final int play = 2130837759;
	public static final int rating_popup_dics = 2130837760;
	public static final int rectangle_rounded = 2130837761;
	public static final int refresh = 2130837762;
	public static final int rogetsthesaurus = 2130837763;
	public static final int scope_bar_background = 2130837764;
	public static final int search = 2130837765;
	public static final int segment_background = 2130837766;
	public static final int segment_selected = 2130837767;
	public static final int segment_selected_focused = 2130837768;
	public static final int segment_selected_pressed = 2130837769;
	public static final int segment_unselected = 2130837770;
	public static final int segment_unselected_focused = 2130837771;
	public static final int segment_unselected_pressed = 2130837772;
	public static final int share = 2130837773;
	public static final int share_dialog_inset = 2130837774;
	public static final int sound = 2130837775;
	public static final int sound_blue = 2130837776;
	public static final int sound_gray = 2130837777;
	public static final int spinner_background_holo_light = 2130837778;
	public static final int spinner_default_holo_light = 2130837779;
	public static final int spinner_disabled_holo_light = 2130837780;
	public static final int spinner_focused_holo_light = 2130837781;
	public static final int spinner_pressed_holo_light = 2130837782;
	public static final int support = 2130837783;
	public static final int tab_back = 2130837784;
	public static final int tab_indicator_ab_holo = 2130837785;
	public static final int tab_selected_focused_holo = 2130837786;
	public static final int tab_selected_holo = 2130837787;
	public static final int tab_selected_pressed_holo = 2130837788;
	public static final int tab_unselected_focused_holo = 2130837789;
	public static final int tab_unselected_holo = 2130837790;
	public static final int tab_unselected_pressed_holo = 2130837791;
	public static final int text_select_handle_left = 2130837792;
	public static final int text_select_handle_middle = 2130837793;
	public static final int text_select_handle_right = 2130837794;
	public static final int textfield_search_default_holo_light = 2130837795;
	public static final int textfield_search_right_default_holo_light = 2130837796;
	public static final int textfield_search_right_selected_holo_light = 2130837797;
	public static final int textfield_search_selected_holo_light = 2130837798;
	public static final int textfield_searchview_holo_light = 2130837799;
	public static final int textfield_searchview_right_holo_light = 2130837800;
	public static final int unlock = 2130837801;
	public static final int use_dict = 2130837802;
	public static final int vox_about = 2130837803;
	public static final int widget_bottom = 2130837804;
	public static final int widget_top = 2130837805;
	public static final int wn_about = 2130837806;
	public static final int www = 2130837807;
	public static final int notification_template_icon_bg = 2130837808;
	/**
	 * a has the lowest id in the table, 2130837504 (0x7F020000, index 0), and a_z has the next.
	 * Both are declared last, so someone looking for the smallest value near the top of the class
	 * will miss them.
	 */
	public static final int a = 2130837504;
	/**
	 * 2130837505 is index 1. ab_stacked_solid_light_holo continues at 2130837506, so these two
	 * close the gap at the start of the range.
	 */
	public static final int a_z = 2130837505;
	//</DRAWABLE_RESOURCES>
};
