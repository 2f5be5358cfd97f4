package com.fenlerel.msdict.viewer;

/**
 * Holds int constants only. Each field is static final with a literal value, so javac copies the
 * value into every class that reads it. A changed value reaches a caller only after that caller is
 * recompiled.
 */
public final class StringIds {
    /**
     * Fields are ordered by name, not by value, so code must never derive one ID from another by
     * adding an offset. The abc_ entries are an unbroken run from 2131099648 to 2131099664, but
     * the next name, accept, jumps to 2131099808.
     */
    public static final int abc_action_bar_home_description = 2131099648;
    public static final int abc_action_bar_home_description_format = 2131099649;
    public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
    public static final int abc_action_bar_up_description = 2131099651;
    public static final int abc_action_menu_overflow_description = 2131099652;
    public static final int abc_action_mode_done = 2131099653;
    public static final int abc_activity_chooser_view_see_all = 2131099654;
    public static final int abc_activitychooserview_choose_application = 2131099655;
    public static final int abc_search_hint = 2131099656;
    public static final int abc_searchview_description_clear = 2131099657;
    public static final int abc_searchview_description_query = 2131099658;
    public static final int abc_searchview_description_search = 2131099659;
    public static final int abc_searchview_description_submit = 2131099660;
    public static final int abc_searchview_description_voice = 2131099661;
    public static final int abc_shareactionprovider_share_with = 2131099662;
    public static final int abc_shareactionprovider_share_with_application = 2131099663;
    public static final int abc_toolbar_collapse_description = 2131099664;
    /**
     * Values follow name order only in places. auto_focus (2131099814) follows app_name
     * (2131099812), and no field here holds 2131099813.
     */
    public static final int accept = 2131099808;
    public static final int activation_check_message = 2131099809;
    public static final int activation_title = 2131099810;
    public static final int app_full_name = 2131099811;
    public static final int app_name = 2131099812;
    public static final int auto_focus = 2131099814;
    /**
     * bookmark_location opens the block that runs from 2131099686 up to word_not_found at
     * 2131099803.
     */
    public static final int bookmark_location = 2131099686;
    public static final int bookmark_name = 2131099687;
    public static final int bookmarks_title = 2131099688;
    /**
     * btn_accept (2131099689) and accept (2131099808) are separate IDs, and so are btn_decline and
     * decline. Changing or choosing one does not affect the other.
     */
    public static final int btn_accept = 2131099689;
    public static final int btn_buy = 2131099690;
    public static final int btn_cancel = 2131099815;
    public static final int btn_close = 2131099691;
    public static final int btn_decline = 2131099692;
    public static final int btn_do_not_download = 2131099693;
    public static final int btn_download = 2131099694;
    public static final int btn_download_later = 2131099695;
    public static final int btn_exit = 2131099816;
    /**
     * btn_go_premium, drawer_go_premium and label_go_premium each have their own value.
     */
    public static final int btn_go_premium = 2131099817;
    public static final int btn_more_dicts = 2131099818;
    public static final int btn_ok = 2131099819;
    public static final int btn_oxford = 2131099820;
    public static final int btn_register = 2131099696;
    public static final int btn_remove_bookmark = 2131099697;
    public static final int btn_retry = 2131099698;
    public static final int btn_save_bookmark = 2131099699;
    public static final int buy_link_officesuite_premium_amazon_market = 2131099821;
    public static final int buy_link_officesuite_premium_amazon_web = 2131099822;
    public static final int buy_link_officesuite_premium_market = 2131099823;
    public static final int buy_link_officesuite_premium_web = 2131099824;
    /**
     * clear_bookmarks_dialog_description (2131099804) starts a short block. drawer_favorites,
     * menu_clear_bookmarks and menu_remove_bookmark take 2131099805 to 2131099807, between
     * word_not_found (2131099803) and accept (2131099808).
     */
    public static final int clear_bookmarks_dialog_description = 2131099804;
    public static final int clear_bookmarks_dialog_title = 2131099825;
    public static final int clear_cache_dialog_description = 2131099700;
    public static final int clear_cache_dialog_title = 2131099701;
    public static final int clear_cache_preference_description = 2131099702;
    public static final int clear_history_dialog_description = 2131099703;
    public static final int clear_history_dialog_title = 2131099704;
    public static final int clear_history_preference_description = 2131099705;
    public static final int clear_results = 2131099826;
    /**
     * The common_ entries continue directly after abc_toolbar_collapse_description (2131099664)
     * and run from 2131099665 to 2131099684. status_bar_notification_info_overflow takes
     * 2131099685.
     */
    public static final int common_google_play_services_enable_button = 2131099665;
    public static final int common_google_play_services_enable_text = 2131099666;
    public static final int common_google_play_services_enable_title = 2131099667;
    public static final int common_google_play_services_install_button = 2131099668;
    public static final int common_google_play_services_install_text_phone = 2131099669;
    public static final int common_google_play_services_install_text_tablet = 2131099670;
    public static final int common_google_play_services_install_title = 2131099671;
    public static final int common_google_play_services_notification_ticker = 2131099672;
    public static final int common_google_play_services_unknown_issue = 2131099673;
    public static final int common_google_play_services_unsupported_text = 2131099674;
    public static final int common_google_play_services_unsupported_title = 2131099675;
    public static final int common_google_play_services_update_button = 2131099676;
    public static final int common_google_play_services_update_text = 2131099677;
    public static final int common_google_play_services_update_title = 2131099678;
    public static final int common_google_play_services_updating_text = 2131099679;
    public static final int common_google_play_services_updating_title = 2131099680;
    public static final int common_google_play_services_wear_update_text = 2131099681;
    public static final int common_open_on_phone = 2131099682;
    public static final int common_signin_button_text = 2131099683;
    public static final int common_signin_button_text_long = 2131099684;
    public static final int create_calendar_message = 2131099827;
    public static final int create_calendar_title = 2131099828;
    public static final int decline = 2131099829;
    public static final int description_daily = 2131099706;
    public static final int description_flashcards = 2131099707;
    public static final int description_hangman = 2131099708;
    public static final int description_more_products = 2131099709;
    public static final int description_networdk_error = 2131099710;
    public static final int detect = 2131099830;
    public static final int document_not_found = 2131099711;
    public static final int drawer_about = 2131099831;
    public static final int drawer_anagrams = 2131099832;
    public static final int drawer_contents = 2131099833;
    public static final int drawer_dictionary = 2131099834;
    public static final int drawer_favorites = 2131099805;
    public static final int drawer_flashcards = 2131099835;
    public static final int drawer_get_full = 2131099836;
    public static final int drawer_go_premium = 2131099837;
    public static final int drawer_hangman = 2131099838;
    public static final int drawer_heading_history = 2131099839;
    public static final int drawer_heading_learning = 2131099840;
    public static final int drawer_heading_more = 2131099841;
    public static final int drawer_heading_social = 2131099842;
    public static final int drawer_help = 2131099843;
    public static final int drawer_more_dicts = 2131099844;
    public static final int drawer_rate = 2131099845;
    public static final int drawer_recent = 2131099846;
    public static final int drawer_scramble = 2131099847;
    public static final int drawer_settings = 2131099848;
    public static final int drawer_share = 2131099849;
    public static final int drawer_translate = 2131099850;
    public static final int drawer_word_day = 2131099851;
    /**
     * enter_key, reg_enter_key and title_enter_key are three distinct IDs.
     */
    public static final int enter_key = 2131099852;
    public static final int error_title = 2131099712;
    public static final int external_storage = 2131099853;
    public static final int filter_fuzzy = 2131099713;
    public static final int filter_keyword = 2131099714;
    public static final int filter_none = 2131099715;
    public static final int filter_wild_card = 2131099716;
    public static final int flascards_random_test = 2131099717;
    public static final int flashcards_answers_correct = 2131099718;
    public static final int flashcards_answers_incorrect = 2131099719;
    public static final int flashcards_answers_percent = 2131099720;
    public static final int flashcards_answers_skipped = 2131099721;
    public static final int flashcards_history_test = 2131099722;
    public static final int flashcards_topics_dialog_title = 2131099723;
    public static final int history_title = 2131099854;
    public static final int internal_storage = 2131099855;
    public static final int is_answer_correct_lbl = 2131099724;
    public static final int label_about_for_more_products_visit = 2131099725;
    public static final int label_about_no_trial = 2131099726;
    public static final int label_about_registered_product = 2131099727;
    public static final int label_about_trial_period = 2131099728;
    public static final int label_adbanner_more_apps = 2131099856;
    public static final int label_article_banner = 2131099857;
    public static final int label_audio = 2131099858;
    public static final int label_audio_ah = 2131099859;
    public static final int label_audio_description = 2131099860;
    public static final int label_audio_description_ah = 2131099861;
    public static final int label_banner_get_full = 2131099862;
    public static final int label_banner_get_full_trial_days = 2131099863;
    public static final int label_banner_go_premium = 2131099864;
    public static final int label_benefits = 2131099865;
    public static final int label_device_id = 2131099729;
    public static final int label_do_not_ask_again = 2131099730;
    public static final int label_full = 2131099866;
    public static final int label_get_more = 2131099867;
    public static final int label_go_premium = 2131099868;
    public static final int label_loading = 2131099731;
    public static final int label_matches = 2131099869;
    public static final int label_more_words = 2131099870;
    public static final int label_more_words_description = 2131099871;
    public static final int label_noads = 2131099872;
    public static final int label_noads_ah = 2131099873;
    public static final int label_noads_description = 2131099874;
    public static final int label_noads_description_ah = 2131099875;
    public static final int label_offline = 2131099876;
    public static final int label_offline_ah = 2131099877;
    public static final int label_offline_description = 2131099878;
    public static final int label_offline_description_ah = 2131099879;
    public static final int label_or = 2131099880;
    public static final int label_premium = 2131099881;
    public static final int label_premium_audio = 2131099882;
    public static final int label_premium_benefits = 2131099883;
    public static final int label_premium_new_go_premium = 2131099884;
    public static final int label_premium_new_title = 2131099885;
    public static final int label_premium_noads = 2131099886;
    public static final int label_premium_offline = 2131099887;
    public static final int label_premium_title = 2131099888;
    public static final int label_premium_upgrade = 2131099889;
    public static final int label_premium_wordnet = 2131099890;
    public static final int label_premium_wordnet_title = 2131099891;
    public static final int label_premium_words = 2131099892;
    public static final int label_preview_error = 2131099732;
    public static final int label_project_homepage = 2131099733;
    public static final int label_searching = 2131099734;
    public static final int label_suggestions = 2131099893;
    public static final int label_support = 2131099894;
    public static final int label_support_description = 2131099895;
    public static final int label_synonyms = 2131099896;
    public static final int label_synonyms_description = 2131099897;
    public static final int label_the_product_includes = 2131099735;
    public static final int label_thesaurus = 2131099898;
    public static final int label_thesaurus_ah = 2131099899;
    public static final int label_thesaurus_description = 2131099900;
    public static final int label_unlock = 2131099901;
    public static final int label_version = 2131099736;
    public static final int label_vocabulary = 2131099902;
    public static final int label_vocabulary_description = 2131099903;
    public static final int label_word_day = 2131099904;
    public static final int license_agreement_title = 2131099737;
    public static final int link_try_again = 2131099738;
    public static final int low_storage_error = 2131099905;
    public static final int menu_about_msdict = 2131099739;
    public static final int menu_about_this_title = 2131099740;
    public static final int menu_add_bookmark = 2131099741;
    public static final int menu_all_categories = 2131099742;
    public static final int menu_buy_dictionary = 2131099906;
    public static final int menu_clear_bookmarks = 2131099806;
    public static final int menu_clear_cache = 2131099743;
    public static final int menu_clear_history = 2131099744;
    public static final int menu_copy = 2131099745;
    public static final int menu_copy_all = 2131099746;
    public static final int menu_daily = 2131099747;
    public static final int menu_delete_bookmark = 2131099907;
    public static final int menu_download_database = 2131099748;
    public static final int menu_edit_bookmark = 2131099749;
    public static final int menu_flashcards = 2131099750;
    public static final int menu_get_thesaurus_ah = 2131099908;
    public static final int menu_hangman = 2131099751;
    public static final int menu_more_products = 2131099752;
    public static final int menu_move_bookmark = 2131099909;
    public static final int menu_new_folder = 2131099753;
    public static final int menu_open_article = 2131099754;
    public static final int menu_premium_upgrade = 2131099910;
    public static final int menu_register = 2131099755;
    public static final int menu_remove_ads = 2131099756;
    public static final int menu_remove_bookmark = 2131099807;
    public static final int menu_remove_from_bookmarks = 2131099757;
    public static final int menu_remove_from_history = 2131099758;
    public static final int menu_rename_bookmark = 2131099911;
    public static final int menu_search = 2131099759;
    public static final int menu_settings = 2131099760;
    public static final int menu_share = 2131099912;
    public static final int menu_user_guide = 2131099761;
    public static final int message_dictionary_changed = 2131099762;
    public static final int message_download_ready_text = 2131099913;
    public static final int message_download_ready_title = 2131099914;
    public static final int message_download_warning_text = 2131099915;
    public static final int message_download_warning_title = 2131099916;
    public static final int message_download_whole_dict = 2131099763;
    public static final int message_no_sd_card = 2131099764;
    public static final int msdict_copyright = 2131099765;
    public static final int msg_audio_error = 2131099766;
    public static final int msg_audio_player_notinitialized = 2131099767;
    public static final int msg_branding_notice = 2131099917;
    public static final int msg_camera = 2131099918;
    public static final int msg_disabled_officeprem_funcitionality = 2131099919;
    public static final int msg_disabled_trial_funcitionality = 2131099920;
    public static final int msg_invalid_key = 2131099768;
    public static final int msg_network_unavailable = 2131099769;
    public static final int msg_network_unavailable_title = 2131099921;
    public static final int msg_no_results_found = 2131099922;
    public static final int msg_sdcard_not_mounted = 2131099770;
    public static final int msg_sdcard_shared = 2131099771;
    public static final int msg_small_apps_no_audio = 2131099923;
    public static final int msg_trial_notification1_text = 2131099924;
    public static final int msg_trial_notification1_title = 2131099925;
    public static final int msg_trial_notification2_text = 2131099926;
    public static final int msg_trial_notification2_title = 2131099927;
    public static final int msg_trial_notification3_text = 2131099928;
    public static final int msg_trial_notification3_title = 2131099929;
    public static final int msg_unsupported_file_format = 2131099930;
    public static final int msg_word_day_notification_title = 2131099931;
    public static final int needs_officesuite_premium_message = 2131099932;
    public static final int needs_officesuite_premium_title = 2131099933;
    public static final int no_items_in_bookmarks = 2131099772;
    public static final int no_items_in_history = 2131099773;
    public static final int notification_download_complete = 2131099774;
    public static final int notification_download_failed = 2131099775;
    public static final int notification_download_started = 2131099776;
    public static final int notification_downloading = 2131099777;
    public static final int permission_camera_rationale = 2131099934;
    public static final int permission_external_storage_rationale = 2131099935;
    public static final int prompt_bookmark_name = 2131099778;
    public static final int rate_popup_button_notnow_text = 2131099936;
    public static final int rate_popup_button_rate_text = 2131099937;
    public static final int rate_popup_text = 2131099938;
    public static final int reg_code_not_valid = 2131099939;
    public static final int reg_enter_key = 2131099940;
    public static final int reg_enter_key_hint = 2131099941;
    public static final int reg_no_more_license = 2131099942;
    public static final int reg_no_valid_license = 2131099943;
    public static final int reg_not_valid_device = 2131099944;
    public static final int reg_not_valid_product = 2131099945;
    public static final int search_field_hint = 2131099779;
    public static final int searchable_description = 2131099780;
    /**
     * searchview_description_clear through searchview_description_voice (2131099781 to 2131099784)
     * are separate from the abc_searchview_description_ fields (2131099657 to 2131099661). There
     * is no searchview_description_submit here.
     */
    public static final int searchview_description_clear = 2131099781;
    public static final int searchview_description_query = 2131099782;
    public static final int searchview_description_search = 2131099783;
    public static final int searchview_description_voice = 2131099784;
    public static final int share_via = 2131099946;
    public static final int side_menu_close = 2131099947;
    public static final int side_menu_open = 2131099948;
    public static final int status_bar_notification_info_overflow = 2131099685;
    public static final int store_picture_message = 2131099949;
    public static final int store_picture_title = 2131099950;
    public static final int summary_word_day = 2131099951;
    public static final int tab_bookmarks = 2131099785;
    public static final int tab_extras = 2131099786;
    public static final int tab_history = 2131099787;
    public static final int tab_toc = 2131099788;
    public static final int tab_word_list = 2131099789;
    public static final int test_results_dialog_title = 2131099790;
    public static final int text_size_large = 2131099791;
    public static final int text_size_normal = 2131099792;
    public static final int text_size_small = 2131099793;
    public static final int title_branding_notice = 2131099952;
    public static final int title_disabled_officeprem_funcitionality = 2131099953;
    public static final int title_disabled_trial_funcitionality = 2131099954;
    public static final int title_download_whole_dict = 2131099794;
    public static final int title_edit_bookmark = 2131099795;
    public static final int title_enter_key = 2131099796;
    public static final int title_new_folder = 2131099797;
    public static final int title_no_sd_card = 2131099798;
    public static final int title_sdcard_not_available = 2131099799;
    public static final int title_settings = 2131099800;
    public static final int title_text_size = 2131099801;
    public static final int title_user_guide = 2131099802;
    public static final int use_flash = 2131099955;
    public static final int word_day_button = 2131099956;
    public static final int word_day_note_dialog_text = 2131099957;
    /**
     * This is the highest value in the class, 2131099958.
     */
    public static final int word_day_note_dialog_title = 2131099958;
    public static final int word_not_found = 2131099803;
}
