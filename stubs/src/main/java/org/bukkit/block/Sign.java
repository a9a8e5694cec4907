// Stand-in for the game server's API.
package org.bukkit.block;

public class Sign {
    final String[] lines;

    Sign(String[] lines) { this.lines = lines; }

    public String getLine(int index) { return lines[index]; }
}
