// Stand-in for the game server's API.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.ChatColor;

public class CommandSender {
    protected final String name;
    private final Set<String> permissions = new HashSet<>();

    public CommandSender(String name) { this.name = name; }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    /**
     * Treats * as granting everything, which Bukkit itself does not.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission) || permissions.contains("*");
    }

    public void addPermission(String permission) { permissions.add(permission); }
}
