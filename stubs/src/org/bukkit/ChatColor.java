// Stand-in for the Bukkit API 1.16.5 (not served here): only the members that the plugin, SmartInvs 1.2.7 and the stand-in server call.
package org.bukkit;

public enum ChatColor {
    BLACK('0');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "§");
    }
}
