/*
 * Defines the settings menu entries. Each entry links a title string to a SettingMenuItem action,
 * an optional external URL and a toggleable flag.
 */
package app.face;

import net.cyranor.spring.R;

import app.media.SettingMenuItem;

public enum SettingsItem {
    /**
     * TUTORIAL is the only entry marked toggleable, and it has no URL.
     */
    TUTORIAL(
            R.string.reset_tutorial,
            SettingMenuItem.RESET_TUTORIAL,
            null,
            true
    ),
    FAQ(
            R.string.faq,
            SettingMenuItem.FAQ,
            "https://static.example/faq/index.html?lang=ko",
            false
    ),
    /**
     * This entry uses the two-argument constructor, so its url is null and it is not toggleable.
     */
    SHARE_APP(
            R.string.share_app,
            SettingMenuItem.SHARE_APP
    ),
    HELP_TRANSLATION(
            R.string.help_translate,
            SettingMenuItem.HELP_TRANSLATE,
            "https://links.example/help_form",
            false
    ),
    THANKS_TO(
            R.string.settings_thanks_to,
            SettingMenuItem.THANKS_TO,
            "https://links.example/thanks-to",
            false
    );

    public final int titleResId;
    public final SettingMenuItem actionType;
    public final String url;
    public final boolean toggleable;


    private SettingsItem(
            int titleResId,
            SettingMenuItem actionType,
            String url,
            boolean toggleable
    ) {
        this.titleResId = titleResId;
        this.actionType = actionType;
        this.url = url;
        this.toggleable = toggleable;
    }

    /**
     * The defaults are a null url and false for toggleable.
     */
    private SettingsItem(int titleResId, SettingMenuItem actionType) {
        this(titleResId, actionType, null, false);
    }
}
