/*
 * Holds int identifiers for string resources, one public constant per string, so code can refer to
 * text by a compile-time ID instead of a literal. Callers pass a constant to Android's
 * Context.getString or Resources.getString, which looks up the text for the current configuration.
 * No state is shared and no call order is needed.
 */
package cn.norratec.expandable;

/**
 * The class is final and has only a private constructor, so it cannot be subclassed or created and
 * acts purely as a namespace for constants. Each field is a static final int set from a literal,
 * so javac copies the value into every class that reads it; a changed value here reaches callers
 * only once they are recompiled.
 */
public final class R$string {
    /**
     * An ID is usable only if a string resource with the same number exists in the app's packaged
     * resources; otherwise Resources.getString throws Resources.NotFoundException. The values rise
     * strictly from top to bottom, so no two names share an ID.
     */
    public static final int abc_action_bar_home_description = 0x7f10001b;
    public static final int abc_action_bar_up_description = 0x7f10001c;
    public static final int abc_action_menu_overflow_description = 0x7f10001d;
    public static final int abc_action_mode_done = 0x7f10001e;
    public static final int abc_activity_chooser_view_see_all = 0x7f10001f;
    public static final int abc_activitychooserview_choose_application = 0x7f100020;
    public static final int abc_capital_off = 0x7f100021;
    public static final int abc_capital_on = 0x7f100022;
    public static final int abc_font_family_body_1_material = 0x7f100023;
    public static final int abc_font_family_body_2_material = 0x7f100024;
    public static final int abc_font_family_button_material = 0x7f100025;
    public static final int abc_font_family_caption_material = 0x7f100026;
    public static final int abc_font_family_display_1_material = 0x7f100027;
    public static final int abc_font_family_display_2_material = 0x7f100028;
    public static final int abc_font_family_display_3_material = 0x7f100029;
    public static final int abc_font_family_display_4_material = 0x7f10002a;
    public static final int abc_font_family_headline_material = 0x7f10002b;
    public static final int abc_font_family_menu_material = 0x7f10002c;
    public static final int abc_font_family_subhead_material = 0x7f10002d;
    public static final int abc_font_family_title_material = 0x7f10002e;
    public static final int abc_menu_alt_shortcut_label = 0x7f10002f;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f100030;
    public static final int abc_menu_delete_shortcut_label = 0x7f100031;
    public static final int abc_menu_enter_shortcut_label = 0x7f100032;
    public static final int abc_menu_function_shortcut_label = 0x7f100033;
    public static final int abc_menu_meta_shortcut_label = 0x7f100034;
    public static final int abc_menu_shift_shortcut_label = 0x7f100035;
    public static final int abc_menu_space_shortcut_label = 0x7f100036;
    public static final int abc_menu_sym_shortcut_label = 0x7f100037;
    public static final int abc_prepend_shortcut_label = 0x7f100038;
    public static final int abc_search_hint = 0x7f100039;
    public static final int abc_searchview_description_clear = 0x7f10003a;
    public static final int abc_searchview_description_query = 0x7f10003b;
    public static final int abc_searchview_description_search = 0x7f10003c;
    public static final int abc_searchview_description_submit = 0x7f10003d;
    public static final int abc_searchview_description_voice = 0x7f10003e;
    public static final int abc_shareactionprovider_share_with = 0x7f10003f;
    public static final int abc_shareactionprovider_share_with_application = 0x7f100040;
    public static final int abc_toolbar_collapse_description = 0x7f100041;
    /**
     * The dialog, title and menu IDs below work the same way as those above, and they keep the
     * same ascending order.
     */
    public static final int alert_dialog_cancel = 0x7f10004c;
    public static final int alert_dialog_ok = 0x7f10004d;
    public static final int app_name = 0x7f10004f;
    public static final int dlg_processing = 0x7f1000e5;
    public static final int menu_settings = 0x7f10018a;
    public static final int search_menu_title = 0x7f100229;
    public static final int status_bar_notification_info_overflow = 0x7f100253;
    public static final int tag_app_from = 0x7f10025f;
    public static final int tag_made_with = 0x7f100263;
    /**
     * The warning IDs are plain ints and carry no text themselves, so showing one of these
     * messages needs a Context or Resources object to turn the ID into a string first.
     */
    public static final int warning_failed_connectnet = 0x7f100355;
    public static final int warning_failed_download = 0x7f100357;
    public static final int warning_failed_save = 0x7f100358;
    public static final int warning_failed_wallpaper = 0x7f10035a;
    public static final int warning_no_camera = 0x7f10035c;
    public static final int warning_no_gallery = 0x7f10035d;
    public static final int warning_no_image = 0x7f10035e;
    public static final int warning_no_installed = 0x7f10035f;
    public static final int warning_no_memory = 0x7f100360;
    public static final int warning_no_sd = 0x7f100361;
    public static final int warning_no_sdmemory = 0x7f100362;
    public static final int warning_weichat_no_installed = 0x7f100364;

    /**
     * The empty private constructor blocks instantiation from outside, and nothing in the class
     * creates an instance either.
     */
    private R$string() {
    }
}
