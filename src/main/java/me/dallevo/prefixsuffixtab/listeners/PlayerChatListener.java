package me.dallevo.prefixsuffixtab.listeners;

import me.dallevo.prefixsuffixtab.PrefixSuffixTab;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {

    public PrefixSuffixTab plugin;

    public PlayerChatListener(PrefixSuffixTab plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs asynchronously, so the config save and tab list update below happen off the main
     * thread.
     */
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        if (plugin.editingList.containsKey(event.getPlayer().getName())) {
            String rank = plugin.editingList.get(event.getPlayer().getName());
            plugin.addFullName(rank, event.getMessage());
            plugin.editingList.remove(event.getPlayer().getName());
            event.getPlayer().sendMessage(ChatColor.DARK_RED + "[PrefixSuffixTab] " + ChatColor.WHITE + "Prefixed name added!");
            plugin.reloadTablist();
            // Cancelled so the template text is not broadcast as normal chat.
            event.setCancelled(true);
        }
    }
}
