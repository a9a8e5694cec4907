// Stand-in for the game server's API.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private final Material type;
    private final Sign state;

    public Block(Material type, String... lines) {
        this.type = type;
        this.state = new Sign(lines);
    }

    public Material getType() { return type; }
    /**
     * Gives a Sign even for air, unlike Bukkit's BlockState.
     */
    public Sign getState() { return state; }

    @Override
    public String toString() { return (type + " " + String.join("|", state.lines)).trim(); }
}
