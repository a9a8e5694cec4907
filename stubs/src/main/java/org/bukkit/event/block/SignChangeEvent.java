// Stand-in for the game server's API.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event {
    private final String[] lines;

    public SignChangeEvent(Player player, String[] lines) {
        // No block: getBlock gives null, unlike Bukkit.
        super(player, null);
        this.lines = lines;
    }

    public String getLine(int index) { return lines[index]; }
    public void setLine(int index, String line) { lines[index] = line; }
}
