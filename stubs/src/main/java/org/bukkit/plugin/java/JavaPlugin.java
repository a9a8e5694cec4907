// Stand-in for the game server's API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
    private final FileConfiguration config = new FileConfiguration();
    private Server server;
    private PluginDescriptionFile description;
    private File configFile;
    private boolean enabled;

    public void init(Server server, PluginDescriptionFile description, File dataFolder) throws IOException {
        this.server = server;
        this.description = description;
        configFile = new File(dataFolder, "config.yml");
        // Loads once here with no jar defaults; Bukkit loads on first getConfig and adds the jar's
        // config.yml as defaults.
        config.load(configFile);
    }

    public Server getServer() { return server; }
    public PluginDescriptionFile getDescription() { return description; }
    public Logger getLogger() { return Logger.getLogger(description.getString("name")); }
    public FileConfiguration getConfig() { return config; }
    public boolean isEnabled() { return enabled; }

    public void saveConfig() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            getLogger().severe("Could not save " + configFile + ": " + e);
        }
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) onEnable(); else onDisable();
        }
    }

    public void onEnable() {}
    public void onDisable() {}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
