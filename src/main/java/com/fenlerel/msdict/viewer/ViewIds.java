package com.fenlerel.msdict.viewer;

/**
 * Android resource ids for views. Each value has the form 0xPPTTEEEE: package byte, type byte,
 * then entry index. Every value in this class starts with 0x7F0D. For example, 2131558540 is
 * 0x7F0D008C, which is entry 140.
 */
public final class ViewIds {
    /**
     * A field with an initializer is a compile-time constant. javac copies the number into every
     * class that reads it, so changing the value needs those readers recompiled. These fields can
     * also be used as switch case labels.
     */
    public static final int TextView02 = 2131558540;
    public static final int about = 2131558489;
    /**
     * This is a blank final: it gets its value once, in the static block at the end of the class.
     * It is not a constant expression, so it cannot be a switch case label. Readers load it at run
     * time, which first runs this class's initializer.
     */
    public static final int about_dict;
    public static final int about_title;
    public static final int action0 = 2131558614;
    public static final int action_bar = 2131558470;
    /**
     * This is the lowest id in the class: 2131558400 is 0x7F0D0000, entry 0. The highest is
     * menu_test at 2131558703, entry 303.
     */
    public static final int action_bar_activity_content = 2131558400;
    public static final int action_bar_container = 2131558469;
    public static final int action_bar_root = 2131558465;
    public static final int action_bar_spinner = 2131558401;
    public static final int action_bar_subtitle = 2131558442;
    public static final int action_bar_title = 2131558441;
    public static final int action_context_bar = 2131558471;
    public static final int action_divider = 2131558618;
    public static final int action_menu_divider = 2131558402;
    public static final int action_menu_presenter = 2131558403;
    public static final int action_mode_bar = 2131558467;
    public static final int action_mode_bar_stub = 2131558466;
    public static final int action_mode_close_button = 2131558443;
    public static final int activity_chooser_view_content = 2131558444;
    public static final int ad_bar = 2131558498;
    public static final int ad_view_inmobi;
    public static final int add_bookmark;
    public static final int add_bookmark_label;
    public static final int adjust_height = 2131558427;
    public static final int adjust_width = 2131558428;
    public static final int alertTitle = 2131558454;
    public static final int always = 2131558429;
    public static final int answers_correct_lbl;
    public static final int answers_incorrect_lbl;
    public static final int answers_percent_lbl;
    public static final int answers_skipped_lbl;
    public static final int app_cover = 2131558581;
    public static final int app_icon = 2131558549;
    /**
     * The appinstall_* ids run from 2131558606 to 2131558613 with no gaps. Their order differs
     * from the field order: icon is 606, headline 607, stars 608, body 609.
     */
    public static final int appinstall_app_icon = 2131558606;
    public static final int appinstall_body = 2131558609;
    public static final int appinstall_call_to_action = 2131558613;
    public static final int appinstall_headline = 2131558607;
    public static final int appinstall_image = 2131558610;
    public static final int appinstall_price = 2131558611;
    public static final int appinstall_stars = 2131558608;
    public static final int appinstall_store = 2131558612;
    public static final int arrow_icon = 2131558583;
    public static final int article;
    public static final int article_preview;
    public static final int article_scroll = 2131558509;
    public static final int auto = 2131558437;
    public static final int banner;
    public static final int bannerText;
    public static final int beginning = 2131558424;
    public static final int bookmarkToolbar;
    public static final int bookmarkToolbarTitle;
    public static final int bookmark_icon;
    public static final int btn_download;
    public static final int buttonClear;
    public static final int buttonClose = 2131558665;
    public static final int buttonPanel = 2131558460;
    public static final int buttonShareVia = 2131558668;
    public static final int buy_button;
    public static final int camera_btn;
    public static final int cancel_action = 2131558615;
    public static final int category;
    public static final int category_pager;
    public static final int category_pane;
    public static final int checkDetect;
    public static final int checkFlash;
    public static final int checkFocus;
    public static final int check_box;
    public static final int checkbox = 2131558462;
    public static final int chronometer = 2131558621;
    public static final int clear_bookmarks;
    public static final int clear_history;
    public static final int collapseActionView = 2131558430;
    public static final int content;
    public static final int contentPanel = 2131558455;
    public static final int content_view;
    /**
     * The contentad_* ids fill 2131558600 to 2131558605. Headline is 600 and call_to_action is
     * 602, so alphabetical field order says nothing about the numbers.
     */
    public static final int contentad_advertiser = 2131558604;
    public static final int contentad_body = 2131558603;
    public static final int contentad_call_to_action = 2131558602;
    public static final int contentad_headline = 2131558600;
    public static final int contentad_image = 2131558601;
    public static final int contentad_logo = 2131558605;
    public static final int copy;
    public static final int copy_all;
    public static final int custom = 2131558459;
    public static final int customPanel = 2131558458;
    public static final int dark = 2131558438;
    public static final int date;
    public static final int decor_content_parent = 2131558468;
    public static final int default_activity_button = 2131558447;
    public static final int deleteBookmarksItem;
    public static final int deleteHistoryItem;
    public static final int description;
    public static final int details_pane;
    /**
     * deviceIdLayout, deviceIdLable and deviceId are 535, 536 and 537. keyInputLayout,
     * keyInputEdit1, TextView02 and keyInputEdit2 continue at 538 to 541.
     */
    public static final int deviceId = 2131558537;
    public static final int deviceIdLable = 2131558536;
    public static final int deviceIdLayout = 2131558535;
    public static final int dictionary1;
    public static final int dictionary2;
    public static final int dictionary_selector;
    public static final int disableHome = 2131558412;
    public static final int download_database;
    public static final int drawer_icon;
    public static final int drawer_layout;
    public static final int drawer_title;
    public static final int edit_query = 2131558472;
    public static final int end = 2131558425;
    public static final int end_padder = 2131558625;
    public static final int expand_activities_button = 2131558445;
    public static final int expanded_menu = 2131558461;
    public static final int extras_container;
    public static final int flashcard_view;
    public static final int folder;
    public static final int fontSizeBar;
    public static final int fontSizeLabel = 2131558514;
    public static final int for_more_products;
    public static final int frame_camera = 2131558629;
    public static final int global_view;
    public static final int go_premium;
    public static final int go_premium_box;
    public static final int graphicOverlay;
    public static final int gridApps = 2131558669;
    public static final int heading = 2131558679;
    public static final int historyToolbar;
    public static final int historyToolbarTitle = 2131558588;
    public static final int home = 2131558404;
    public static final int homeAsUp = 2131558413;
    public static final int icon;
    public static final int icon_audio;
    public static final int icon_book = 2131558569;
    public static final int icon_close;
    public static final int icon_favorite;
    public static final int icon_hat = 2131558578;
    public static final int icon_info;
    public static final int icon_left;
    public static final int icon_meanings = 2131558575;
    public static final int icon_menu;
    public static final int icon_noads = 2131558562;
    public static final int icon_offline = 2131558555;
    public static final int icon_only = 2131558434;
    public static final int icon_right;
    public static final int icon_share;
    public static final int icon_support = 2131558558;
    public static final int icon_synonyms = 2131558572;
    public static final int icon_unlock = 2131558585;
    public static final int ifRoom = 2131558431;
    public static final int image;
    public static final int imageAppIcon = 2131558662;
    public static final int imageButton;
    public static final int imageShare = 2131558667;
    public static final int info = 2131558624;
    public static final int is_answer_correct_lbl;
    public static final int keyInputEdit1 = 2131558539;
    public static final int keyInputEdit2 = 2131558541;
    public static final int keyInputLayout = 2131558538;
    /**
     * In every label_* and label_*_description pair here, the description id is the label id plus
     * one. For example, label_noads is 2131558563 and label_noads_description is 2131558564.
     */
    public static final int label_audio = 2131558567;
    public static final int label_audio_description = 2131558568;
    public static final int label_benefits = 2131558554;
    public static final int label_more_words = 2131558576;
    public static final int label_more_words_description = 2131558577;
    public static final int label_noads = 2131558563;
    public static final int label_noads_description = 2131558564;
    public static final int label_offline = 2131558556;
    public static final int label_offline_description = 2131558557;
    public static final int label_premium = 2131558586;
    public static final int label_premium_title = 2131558584;
    public static final int label_premium_upgrade = 2131558582;
    public static final int label_support = 2131558559;
    public static final int label_support_description = 2131558560;
    public static final int label_synonyms = 2131558573;
    public static final int label_synonyms_description = 2131558574;
    public static final int label_thesaurus = 2131558570;
    public static final int label_thesaurus_description = 2131558571;
    public static final int label_vocabulary = 2131558579;
    public static final int label_vocabulary_description = 2131558580;
    public static final int left_drawer;
    public static final int light = 2131558439;
    public static final int line1 = 2131558619;
    public static final int line3 = 2131558623;
    public static final int linearTitle = 2131558664;
    public static final int linear_layout = 2131558510;
    public static final int listDetectedWords;
    public static final int listMode = 2131558409;
    public static final int list_item = 2131558448;
    public static final int location;
    public static final int logo = 2131558589;
    public static final int main_view;
    public static final int media_actions = 2131558617;
    public static final int menu_buy;
    public static final int menu_end_test;
    public static final int menu_flip_card;
    public static final int menu_icon;
    public static final int menu_next_card;
    public static final int menu_previous_card;
    public static final int menu_register;
    public static final int menu_settings;
    public static final int menu_test;
    public static final int middle = 2131558426;
    public static final int fenlerel_site;
    public static final int fenlerel_support;
    /**
     * more (2131558644) and more_icon (2131558643) are separate ids. A view looked up by one is
     * not the one looked up by the other.
     */
    public static final int more = 2131558644;
    public static final int more_dicts_box;
    public static final int more_icon = 2131558643;
    public static final int moveBookmarksItem;
    public static final int multiply = 2131558419;
    public static final int name;
    public static final int native_ad;
    public static final int never = 2131558432;
    public static final int new_folder;
    public static final int no_radio_btn;
    public static final int none = 2131558414;
    public static final int normal = 2131558410;
    public static final int not_now;
    public static final int open;
    /**
     * This is the id 2131558552. It is unrelated to any Java operator.
     */
    public static final int or = 2131558552;
    public static final int oxford_banner;
    public static final int oxford_site_box;
    public static final int oxfordsite = 2131558639;
    public static final int parentPanel = 2131558451;
    public static final int popup;
    public static final int premium_icon = 2131558641;
    public static final int preview;
    public static final int progress;
    public static final int progress_circular = 2131558405;
    public static final int progress_horizontal = 2131558406;
    public static final int question_view;
    public static final int radio = 2131558464;
    public static final int random_word;
    public static final int rateDialogContainer = 2131558645;
    public static final int rate_dialog_buttons_container = 2131558648;
    public static final int rate_dialog_image;
    public static final int rate_dialog_title;
    public static final int rate_now;
    public static final int redeem_code;
    public static final int registrationLayout = 2131558534;
    public static final int relative_below_camera = 2131558630;
    public static final int renameBookmarksItem;
    public static final int scope_bar;
    public static final int scope_segments;
    public static final int scope_spinner;
    public static final int screen = 2131558420;
    public static final int scrollView = 2131558456;
    public static final int search;
    public static final int search_badge = 2131558474;
    public static final int search_bar = 2131558473;
    public static final int search_button;
    public static final int search_close_btn;
    public static final int search_edit_frame;
    public static final int search_field;
    public static final int search_go_btn = 2131558482;
    public static final int search_mag_icon;
    public static final int search_plate;
    public static final int search_results = 2131558655;
    public static final int search_src_text;
    public static final int search_view;
    public static final int search_voice_btn;
    public static final int searchbar;
    public static final int section_noads;
    public static final int select_dialog_listview = 2131558484;
    public static final int settingsToolbar = 2131558661;
    public static final int share;
    public static final int share_label = 2131558520;
    public static final int shortcut = 2131558463;
    public static final int showCustom = 2131558415;
    public static final int showHome = 2131558416;
    public static final int showTitle = 2131558417;
    public static final int split_action_bar = 2131558407;
    public static final int src_atop = 2131558421;
    public static final int src_in = 2131558422;
    public static final int src_over = 2131558423;
    public static final int standard = 2131558435;
    public static final int status_bar_latest_event_content = 2131558616;
    public static final int submit_area;
    public static final int tabMode = 2131558411;
    public static final int test_results_layout = 2131558670;
    public static final int text;
    public static final int text2 = 2131558622;
    public static final int textAppName = 2131558663;
    public static final int textInviteFriends = 2131558666;
    public static final int textSpacerNoButtons = 2131558457;
    public static final int textView1 = 2131558527;
    public static final int textWordItem;
    public static final int text_input_edit;
    public static final int text_input_label;
    public static final int time = 2131558620;
    public static final int title;
    public static final int title_template = 2131558453;
    public static final int toolbar;
    public static final int toolbar_article;
    public static final int toolbar_title;
    public static final int topLayout = 2131558626;
    public static final int topPanel = 2131558452;
    public static final int trial_days;
    public static final int up = 2131558408;
    public static final int useLogo = 2131558418;
    public static final int version;
    public static final int wide = 2131558436;
    public static final int widget = 2131558500;
    public static final int withText = 2131558433;
    public static final int word_of_the_day;
    public static final int wrap_content = 2131558440;
    public static final int www_icon = 2131558638;
    public static final int yes_no_group;
    public static final int yes_radio_btn;

    static {
        // Each blank final above must be assigned exactly once in this block, or the class does
        // not compile. No assignment reads another field, so their order can change freely.
        about_dict = 2131558490;
        about_title = 2131558485;
        ad_view_inmobi = 2131558499;
        add_bookmark = 2131558516;
        add_bookmark_label = 2131558518;
        // These test-result ids are 671 correct, 672 incorrect, 673 skipped and 674 percent, all
        // after 0x7F0D0000. This order is not the order of the field lines.
        answers_correct_lbl = 2131558671;
        answers_incorrect_lbl = 2131558672;
        answers_percent_lbl = 2131558674;
        answers_skipped_lbl = 2131558673;
        article = 2131558512;
        article_preview = 2131558521;
        banner = 2131558506;
        bannerText = 2131558507;
        bookmarkToolbar = 2131558522;
        bookmarkToolbarTitle = 2131558523;
        bookmark_icon = 2131558517;
        btn_download = 2131558526;
        buttonClear = 2131558634;
        buy_button = 2131558551;
        camera_btn = 2131558660;
        category = 2131558654;
        category_pager = 2131558592;
        category_pane = 2131558591;
        checkDetect = 2131558631;
        checkFlash = 2131558633;
        checkFocus = 2131558632;
        check_box = 2131558528;
        clear_bookmarks = 2131558689;
        clear_history = 2131558697;
        content = 2131558504;
        content_view = 2131558495;
        copy = 2131558685;
        copy_all = 2131558686;
        date = 2131558682;
        deleteBookmarksItem = 2131558692;
        deleteHistoryItem = 2131558698;
        description = 2131558524;
        details_pane = 2131558593;
        dictionary1 = 2131558658;
        dictionary2 = 2131558659;
        dictionary_selector = 2131558657;
        download_database = 2131558700;
        drawer_icon = 2131558530;
        drawer_layout = 2131558594;
        drawer_title = 2131558529;
        extras_container = 2131558542;
        flashcard_view = 2131558543;
        folder = 2131558533;
        fontSizeBar = 2131558515;
        for_more_products = 2131558487;
        global_view = 2131558492;
        go_premium = 2131558565;
        go_premium_box = 2131558640;
        graphicOverlay = 2131558628;
        historyToolbar = 2131558587;
        icon = 2131558449;
        icon_audio = 2131558566;
        icon_close = 2131558680;
        icon_favorite = 2131558683;
        icon_info = 2131558678;
        icon_left = 2131558681;
        icon_menu = 2131558677;
        icon_right = 2131558508;
        icon_share = 2131558684;
        image = 2131558446;
        imageButton = 2131558595;
        is_answer_correct_lbl = 2131558545;
        left_drawer = 2131558596;
        listDetectedWords = 2131558635;
        location = 2131558532;
        main_view = 2131558493;
        menu_buy = 2131558701;
        // The flashcard menu ids count down from end_test at 694... more exactly, previous_card is
        // 693, next_card 694, flip_card 695 and end_test 696. The numbers do not follow the order
        // of these lines.
        menu_end_test = 2131558696;
        menu_flip_card = 2131558695;
        menu_icon = 2131558497;
        menu_next_card = 2131558694;
        menu_previous_card = 2131558693;
        menu_register = 2131558702;
        menu_settings = 2131558699;
        menu_test = 2131558703;
        fenlerel_site = 2131558488;
        fenlerel_support = 2131558491;
        more_dicts_box = 2131558642;
        moveBookmarksItem = 2131558690;
        name = 2131558531;
        native_ad = 2131558511;
        new_folder = 2131558688;
        no_radio_btn = 2131558548;
        not_now = 2131558649;
        open = 2131558687;
        oxford_banner = 2131558590;
        oxford_site_box = 2131558637;
        popup = 2131558513;
        preview = 2131558627;
        progress = 2131558525;
        question_view = 2131558544;
        random_word = 2131558503;
        rate_dialog_image = 2131558646;
        rate_dialog_title = 2131558647;
        rate_now = 2131558650;
        redeem_code = 2131558553;
        renameBookmarksItem = 2131558691;
        scope_bar = 2131558651;
        scope_segments = 2131558652;
        scope_spinner = 2131558653;
        search = 2131558501;
        search_button = 2131558475;
        search_close_btn = 2131558480;
        search_edit_frame = 2131558476;
        search_field = 2131558656;
        search_mag_icon = 2131558477;
        search_plate = 2131558478;
        search_src_text = 2131558479;
        search_view = 2131558599;
        search_voice_btn = 2131558483;
        searchbar = 2131558597;
        section_noads = 2131558561;
        share = 2131558519;
        submit_area = 2131558481;
        text = 2131558496;
        textWordItem = 2131558636;
        text_input_edit = 2131558676;
        text_input_label = 2131558675;
        // title (2131558450) is a different id from toolbar_title (2131558598) and from the
        // title_template field above it.
        title = 2131558450;
        toolbar = 2131558494;
        toolbar_article = 2131558505;
        toolbar_title = 2131558598;
        trial_days = 2131558550;
        version = 2131558486;
        word_of_the_day = 2131558502;
        yes_no_group = 2131558546;
        yes_radio_btn = 2131558547;
    }
}
