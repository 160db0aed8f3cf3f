/*
 * Handles /PrefixSuffixTab and /PST for players who are operators or hold prefixsuffixtab.admin.
 * One-argument forms reload the tab list, flip and persist the "use" flag, or show help.
 * Two-argument forms either queue a rank for the chat listener to fill in or delete a rank's
 * format from config. Each change ends with reloadTablist so that the cache and the names follow
 * the config.
 */
package me.dallevo.prefixsuffixtab.handlers;

import me.dallevo.prefixsuffixtab.PrefixSuffixTab;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

    public PrefixSuffixTab plugin;

    public CommandHandler(PrefixSuffixTab plugin) {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // Non-player senders and other labels fall through to return false. Matching player
            // commands return true even when refused, so Bukkit prints no usage message.
            if (commandLabel.equalsIgnoreCase("PrefixSuffixTab") || commandLabel.equalsIgnoreCase("PST")) {
                if (player.isOp() || player.hasPermission("prefixsuffixtab.admin")) {
                    if (args.length == 1) {
                        if (args[0].equalsIgnoreCase("reload")) {
                            player.sendMessage(ChatColor.DARK_RED + "[PrefixSuffixTab] " + ChatColor.WHITE + "Tab names reloaded!");
                            plugin.reloadTablist();
                        } else if (args[0].equalsIgnoreCase("toggleUsage")) {
                            // The flipped value is saved to config, so it lasts across restarts
                            // because onEnable reads "use" back.
                            plugin.use = !plugin.use;
                            plugin.getConfig().set("use", plugin.use);
                            plugin.saveConfig();
                            player.sendMessage(ChatColor.DARK_RED + "[PrefixSuffixTab] " + ChatColor.WHITE + "Usage of config: " + plugin.use);
                            plugin.reloadTablist();
                        } else if (args[0].equalsIgnoreCase("help")) {
                            plugin.sendHelp(player);
                        } else {
                            plugin.sendHelp(player);
                        }
                    } else if (args.length == 2) {
                        if (args[0].equalsIgnoreCase("add")) {
                            // Only marks the player as editing, replacing any earlier pending
                            // rank. The format is saved when their next chat message arrives, e.g.
                            // "/pst add Owner" followed by typing "[Owner] {PLAYER}".
                            plugin.editingList.put(player.getName(), args[1]);
                            player.sendMessage(ChatColor.DARK_RED + "[PrefixSuffixTab] " + ChatColor.WHITE + "Now just type the prefixed (you can also add a suffix if you like to) name in the chat, example: [Owner] {PLAYER} [Server 1]");
                            plugin.reloadTablist();
                        } else if (args[0].equalsIgnoreCase("remove")) {
                            // Setting the key to null deletes it from the section, and the reload
                            // that follows drops it from the cache so the rank stops applying.
                            plugin.removeFullName(args[1]);
                            player.sendMessage(ChatColor.DARK_RED + "[PrefixSuffixTab] " + ChatColor.WHITE + "Prefixed name removed!");
                            plugin.reloadTablist();
                        } else {
                            plugin.sendHelp(player);
                        }
                    } else {
                        plugin.sendHelp(player);
                    }
                } else {
                    player.sendMessage(ChatColor.DARK_RED + "[PrefixSuffixTab] " + ChatColor.WHITE + "You need to be a administrator to perform this command!");
                }
                return true;
            }
        }
        return false;
    }
}
