/*
 * Completes the two-step add command: a player's next chat message after choosing a rank becomes
 * that rank's format instead of being broadcast.
 */
package me.dallevo.prefixsuffixtab.listeners;

import me.dallevo.prefixsuffixtab.PrefixSuffixTab;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerChatListener implements Listener {

    public PrefixSuffixTab plugin;

    public PlayerChatListener(PrefixSuffixTab plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs asynchronously, so the config save and tab list update below are handed to the main
     * thread.
     */
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        // remove reads and clears the pending entry in one step, so only one message is consumed
        // per add.
        String rank = plugin.editingList.remove(event.getPlayer().getName());
        if (rank != null) {
            String message = event.getMessage();
            new BukkitRunnable() {
                public void run() {
                    plugin.addFullName(rank, message);
                    event.getPlayer().sendMessage(ChatColor.DARK_RED + "[PrefixSuffixTab] " + ChatColor.WHITE + "Prefixed name added!");
                    plugin.reloadTablist();
                }
            }.runTask(plugin);
            // Cancelling keeps the format text out of public chat.
            event.setCancelled(true);
        }
    }
}
