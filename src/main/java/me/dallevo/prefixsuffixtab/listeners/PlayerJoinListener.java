/*
 * On every join, schedules a main-thread task two ticks later that recomputes tab names for all
 * online players, not only the one who joined. It applies the same rules as reloadTablist but uses
 * the cached ranks and does not reread the config.
 */
package me.dallevo.prefixsuffixtab.listeners;

import me.dallevo.prefixsuffixtab.PrefixSuffixTab;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerJoinListener implements Listener {

    public PrefixSuffixTab plugin;

    public PlayerJoinListener(PrefixSuffixTab plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        new BukkitRunnable() {
            public void run() {
                // With the config turned off, display names are restored for everyone, matching
                // the plugin's own reload.
                if (plugin.use == false) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.setPlayerListName(p.getDisplayName());
                    }
                    return;
                }

                for (Player p : Bukkit.getOnlinePlayers()) {
                    // A format is shown only when the player holds a rank's permission node and
                    // that rank has a cached entry. Otherwise the plain name is used.
                    if (plugin.getRank(p) != null) {
                        if (plugin.getFullName(plugin.getRank(p), p) != null) {
                            p.setPlayerListName(plugin.getFullName(plugin.getRank(p), p));
                        } else {
                            p.setPlayerListName(p.getName());
                        }
                    } else {
                        p.setPlayerListName(p.getName());
                    }
                }
            }
        }.runTaskLater(plugin, 2L);
    }
}
