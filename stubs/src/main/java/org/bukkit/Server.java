// Stand-in for the game server: loads the plugin and runs typed lines as its commands and events.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private static final Block AIR = new Block(Material.AIR);
    private final World world = new World("world");
    private final CommandSender console = new CommandSender("console");
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Block> blocks = new HashMap<>();
    private final Map<Method, Listener> handlers = new HashMap<>();
    private final PluginDescriptionFile description = new PluginDescriptionFile();
    private final JavaPlugin plugin;

    public Server(File pluginsFolder) throws Exception {
        console.addPermission("*");
        description.load(new File(Server.class.getResource("/plugin.yml").toURI()));
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getString("name")));
        plugin.setEnabled(true);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            String line = input.nextLine();
            if (!line.isEmpty()) {
                server.run(line);
            }
        }
        server.disablePlugin(server.plugin);
    }

    /** The server is its own plugin manager. */
    public Server getPluginManager() { return this; }

    /**
     * Ignores the plugin and keeps handlers in a HashMap, so they run in no set order, where
     * Bukkit runs them by priority.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    /**
     * Drops every listener's handlers, where Bukkit drops only this plugin's.
     */
    public void disablePlugin(JavaPlugin plugin) {
        handlers.clear();
        plugin.setEnabled(false);
    }

    /**
     * Knows only world, where Bukkit returns any loaded world.
     */
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    /**
     * Makes an unknown name into a new player at 0.5 64 0.5, where Bukkit returns null for a
     * player who is not online.
     */
    public Player getPlayer(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, new Location(world, 0.5, 64, 0.5, 0, 0)));
    }

    public void run(String line) throws Exception {
        String[] words = line.split(" ", 6);
        if (line.startsWith("/")) {
            command(console, line);
            return;
        }
        Player player = getPlayer(words[0]);
        String key = words.length > 4 ? words[2] + " " + words[3] + " " + words[4] : "";
        Block block = blocks.getOrDefault(key, AIR);
        if (words[1].startsWith("/")) {
            command(player, line.substring(words[0].length() + 1));
        } else if (words[1].equals("perm")) {
            player.addPermission(words[2]);
        } else if (words[1].equals("goto")) {
            player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), 0, 0));
        } else if (words[1].equals("click")) {
            callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
        } else if (words[1].equals("sign")) {
            String[] lines = Arrays.copyOf((words[5] + "|||").split("\\|", -1), 4);
            if (callEvent(new SignChangeEvent(player, lines))) {
                blocks.put(key, new Block(Material.SIGN_POST, lines));
            }
        } else if (words[1].equals("break") && callEvent(new BlockBreakEvent(block, player))) {
            blocks.remove(key);
        }
        if (words[1].matches("sign|break")) {
            System.out.println(key + ": " + ChatColor.stripColor(blocks.getOrDefault(key, AIR).toString()));
        }
    }

    /**
     * Returns whether the event stayed uncancelled; Bukkit's callEvent returns nothing.
     */
    private boolean callEvent(Event event) throws Exception {
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                handler.getKey().invoke(handler.getValue(), event);
            }
        }
        return !event.isCancelled();
    }

    private void command(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ");
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            if (words[0].equalsIgnoreCase((String) name)) {
                if (!plugin.isEnabled()) {
                    sender.sendMessage("The plugin is disabled");
                } else if (!plugin.onCommand(sender, new Command((String) name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                    sender.sendMessage(description.getString("commands." + name + ".usage").replace("<command>", words[0]));
                }
                return;
            }
        }
    }
}
