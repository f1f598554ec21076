/*
 * Copies generated R.string resource ids into fields of one object, so the screens' strings can be
 * named from a single place. @JvmField makes each one a plain static field that Java reads without
 * a getter. Each value is an integer id, not the text. The text comes from Resources or
 * stringResource, in the current locale and configuration.
 */
package unnamed

import ru.cydetro.next.R

/** The string resources the screens name. */
object StringIds {
    /**
     * The ids are generated for each build and may differ between builds. Store the text or the
     * resource name in preferences or backups, never these numbers.
     */
    @JvmField val settings_about = R.string.settings_about
    @JvmField val settings_version = R.string.settings_version
    @JvmField val backup_title = R.string.backup_title
    @JvmField val backup_export_desc = R.string.backup_export_desc
    @JvmField val btn_logout = R.string.btn_logout
    @JvmField val desc_toggle_connection = R.string.desc_toggle_connection
    @JvmField val kill_switch_title = R.string.kill_switch_title
    @JvmField val kill_switch_subtitle = R.string.kill_switch_subtitle
    @JvmField val kill_switch_desc = R.string.kill_switch_desc
    @JvmField val kill_switch_step_1 = R.string.kill_switch_step_1
    @JvmField val kill_switch_step_2 = R.string.kill_switch_step_2
    @JvmField val kill_switch_step_3 = R.string.kill_switch_step_3
    @JvmField val obfuscation_title = R.string.obfuscation_title
    @JvmField val settings_privacy_policy = R.string.settings_privacy_policy
    @JvmField val settings_app_theme = R.string.settings_app_theme
    /**
     * The plain and gold groups each have light, dark and amoled variants; the remaining themes
     * have one name each.
     */
    @JvmField val theme_light = R.string.theme_light
    @JvmField val theme_dark = R.string.theme_dark
    @JvmField val theme_amoled = R.string.theme_amoled
    @JvmField val theme_gold_light = R.string.theme_gold_light
    @JvmField val theme_gold_dark = R.string.theme_gold_dark
    @JvmField val theme_gold_amoled = R.string.theme_gold_amoled
    @JvmField val theme_surfshark = R.string.theme_surfshark
    @JvmField val theme_nord = R.string.theme_nord
    @JvmField val theme_ipvanish = R.string.theme_ipvanish
    @JvmField val theme_purevpn = R.string.theme_purevpn
    @JvmField val theme_mullvad = R.string.theme_mullvad
    @JvmField val theme_windscribe = R.string.theme_windscribe
    /**
     * The heading of the server-load display setting, followed by its four choices.
     */
    @JvmField val settings_load_display_mode = R.string.settings_load_display_mode
    @JvmField val load_mode_all = R.string.load_mode_all
    @JvmField val load_mode_line = R.string.load_mode_line
    @JvmField val load_mode_percent = R.string.load_mode_percent
    @JvmField val load_mode_hidden = R.string.load_mode_hidden
}
