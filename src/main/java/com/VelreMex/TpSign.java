/*
 * Stores named teleport destinations in the plugin config and lets players reach them through
 * signs. The /place command records the player's world, coordinates, pitch and yaw under
 * RazTPSigns.places.<name>, and /place_remove deletes that entry. A sign written with "[tp]" and a
 * stored place name becomes a red "[Teleport]" sign, which teleports a player who right-clicks it.
 * Breaking such a sign needs a permission. All handlers read the static config loaded in onEnable,
 * so places added by command are visible to signs at once.
 */
package com.VelreMex;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TpSign extends JavaPlugin implements Listener {
    /**
     * Set in onEnable and shared by the command and event handlers; it is null until onEnable
     * runs.
     */
    private static FileConfiguration conf;

    @Override
    public void onEnable() {

        conf = getConfig();
        // The default is written only when the key is missing, so a false value set by an admin
        // survives restarts.
        if(!conf.contains("RazTPSigns.enable")){
            conf.set("RazTPSigns.enable" , true);
            saveConfig();
        }

        // Listeners are registered and the enabled message is logged before the flag is checked; a
        // false flag then disables the plugin right away.
        getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("RazTPSigns is enable!");
        if(!conf.getBoolean("RazTPSigns.enable")){
            getServer().getPluginManager().disablePlugin(this);
        }

    }

    @Override
    public void onDisable() {
        getLogger().info("RazTPSigns is disable!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Each command is routed by name; falling through to return false makes Bukkit show the
        // command's usage text.
        if (cmd.getName().equalsIgnoreCase("RazTPSigns")) {
            // Non-player senders get no reply here and reach the final return false.
            if (sender instanceof Player) {
                sender.sendMessage(ChatColor.GREEN + "RazTPSigns " + this.getDescription().getVersion() + " is Enable!");
                sender.sendMessage(ChatColor.GOLD + "RazTPSigns was created by " + ChatColor.GREEN + "Kestrel!");
                return true;
            }
        } else if (cmd.getName().equalsIgnoreCase("place")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (!player.hasPermission("RazTPSigns.create.places")) {
                    player.sendMessage(ChatColor.RED + " You don't have permissions to create places!");
                    return true;
                } else {
                    if (args.length > 0) {
                        String placeName = args[0];
                        // Spaces become underscores so the name matches the key form that signs
                        // look up.
                        placeName = placeName.replace(" ", "_");
                        // An empty name falls through to return false.
                        if(!placeName.isEmpty()) {
                            // An existing name is never overwritten; the player is told it already
                            // exists.
                            if (!conf.contains("RazTPSigns.places." + placeName)) {
                                Double x = player.getLocation().getX();
                                Double y = player.getLocation().getY();
                                Double z = player.getLocation().getZ();
                                float pitch = player.getLocation().getPitch();
                                float yaw = player.getLocation().getYaw();
                                String world = player.getWorld().getName();

                                // All six keys are written because onPlayerInteract refuses a
                                // place missing any of them. For example, place "spawn" gives keys
                                // such as RazTPSigns.places.spawn.x.
                                conf.set("RazTPSigns.places." + placeName + ".world", world);
                                conf.set("RazTPSigns.places." + placeName + ".pitch", pitch);
                                conf.set("RazTPSigns.places." + placeName + ".yaw", yaw);
                                conf.set("RazTPSigns.places." + placeName + ".x", x);
                                conf.set("RazTPSigns.places." + placeName + ".y", y);
                                conf.set("RazTPSigns.places." + placeName + ".z", z);

                                player.sendMessage(ChatColor.GREEN + "The place was created!");
                                // Saves the new entry to disk so it persists across restarts.
                                saveConfig();
                                return true;
                            } else {
                                player.sendMessage(ChatColor.RED + "The place already exists!");
                                return true;
                            }
                        }
                    }
                }
            }
        } else if (cmd.getName().equalsIgnoreCase("place_remove")) {
            // Unlike /place, this accepts any sender with the permission, including the console.
            if (!sender.hasPermission("RazTPSigns.remove.places")) {
                sender.sendMessage(ChatColor.RED + " You don't have permissions to remove places!");
                return true;
            } else {
                if (args.length > 0) {
                    String placeName = args[0];
                    placeName = placeName.replace(" ", "_");
                    System.out.print(placeName);
                    if (conf.contains("RazTPSigns.places." + placeName)){
                        // Setting the section to null removes the whole subtree, all six values at
                        // once.
                        conf.set("RazTPSigns.places." + placeName, null);
                        saveConfig();
                        sender.sendMessage(ChatColor.GREEN + "The place was removed!");
                        return true;
                    } else {
                        sender.sendMessage(ChatColor.RED + "The place not found!");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @EventHandler
    public void onSignChange(SignChangeEvent event) {
        Player player = event.getPlayer();

        // Only signs whose first line reads "[tp]", in any letter case, are handled; other signs
        // are left alone.
        if (event.getLine(0).equalsIgnoreCase("[tp]")) {
            if (player.hasPermission("RazTPSigns.create.signs")) {
                // The header is rewritten before the name check; cancelling the event below
                // discards the whole edit.
                event.setLine(0, ChatColor.RED + "[Teleport]");
                // The second line must match a stored name exactly, underscores included. On
                // success it is shown with spaces, so "main_hall" displays as "main hall".
                if (!"".equals(event.getLine(1))){
                    if (conf.contains("RazTPSigns.places." + event.getLine(1))){
                        event.setLine(1, event.getLine(1).replace("_", " "));
                    } else {
                       player.sendMessage(ChatColor.RED + "The place not found!");
                       event.setCancelled(true);
                    }
                } else {
                    player.sendMessage(ChatColor.RED + "The place not found!");
                    event.setCancelled(true);
                }
            } else {
                player.sendMessage(ChatColor.RED + "You don't have permissions to create a teleport signs!");
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Block block = event.getClickedBlock();
        if (block == null)
            return;
        Player player = event.getPlayer();

        if (event.getAction() ==  Action.RIGHT_CLICK_BLOCK) {
            if (block.getType().equals(Material.SIGN_POST) || block.getType().equals(Material.WALL_SIGN)) {
                Sign sign = (Sign) block.getState();
                // Matches the exact red-coloured header produced by onSignChange, not the plain
                // text "[Teleport]".
                if (sign.getLine(0).equalsIgnoreCase(ChatColor.RED + "[Teleport]")) {
                    if (player.hasPermission("RazTPSigns.teleport")) {
                        // Reverses the display conversion, turning "main hall" back into the key
                        // "main_hall".
                        String place = sign.getLine(1).replace(" ", "_");

                        // A place is used only if all six keys are present; otherwise the player
                        // is told it was not found.
                        if(conf.contains("RazTPSigns.places." + place+".world") && conf.contains("RazTPSigns.places." + place+".x")
                                && conf.contains("RazTPSigns.places." + place+".y") && conf.contains("RazTPSigns.places." + place+".z")
                                && conf.contains("RazTPSigns.places." + place+".pitch") && conf.contains("RazTPSigns.places." + place+".yaw")) {

                            Double x = conf.getDouble("RazTPSigns.places." + place + ".x");
                            Double y = conf.getDouble("RazTPSigns.places." + place + ".y");
                            Double z = conf.getDouble("RazTPSigns.places." + place + ".z");

                            // Pitch and yaw are read as strings and parsed into floats for the
                            // Location.
                            float pitch = Float.parseFloat(conf.getString("RazTPSigns.places." + place + ".pitch"));
                            float yaw = Float.parseFloat(conf.getString("RazTPSigns.places." + place + ".yaw"));

                            // The world is looked up by its stored name. The result is null if no
                            // world with that name is currently loaded.
                            World world = getServer().getWorld(conf.getString("RazTPSigns.places." + place + ".world"));


                            if (world != null){
                                // Location takes yaw before pitch, so the arguments are ordered to
                                // match.
                                Location loc = new Location(world, x, y, z, yaw, pitch);
                                player.teleport(loc);
                            }else {
                                player.sendMessage(ChatColor.RED + "The place not found!");
                            }
                        }else {
                            player.sendMessage(ChatColor.RED + "The place not found!");
                        }
                    }else{
                        player.sendMessage(ChatColor.RED + "you don't have permissions to teleport with signs!");
                    }

                }
            }
        }
    }

    @EventHandler
    public static void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();

        // Only the two sign block types are checked; any other broken block is ignored.
        if(block.getType().equals(Material.SIGN_POST) || block.getType().equals(Material.WALL_SIGN)){
            Sign sign = (Sign) block.getState();
            if(sign.getLine(0).equalsIgnoreCase(ChatColor.RED + "[Teleport]")){
                // Without the permission the break is cancelled and the sign stays. With it, the
                // break proceeds normally.
                if(!event.getPlayer().hasPermission("RazTPSigns.remove.signs")){
                    event.setCancelled(true);
                    event.getPlayer().sendMessage(ChatColor.RED + "you don't have permissions to remove teleport signs!");
                }
            }
        }
    }
}
