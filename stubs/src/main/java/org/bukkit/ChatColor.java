// Stand-in for the game server's API.
package org.bukkit;

public enum ChatColor {
    RED('c'), GREEN('a'), GOLD('6');

    private final char code;

    ChatColor(char code) { this.code = code; }

    /**
     * Null throws here; Bukkit returns null.
     */
    public static String stripColor(String text) { return text.replaceAll("\u00A7.", ""); }

    @Override
    public String toString() { return "\u00A7" + code; }
}
