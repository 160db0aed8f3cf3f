/*
 * Stores a tab-list name format for each rank in the plugin config, caches it in memory and
 * applies it to online players. On enable it registers the join and chat listeners, binds both
 * command labels to a command handler, creates the "PrefixSuffixTab" config section if needed, and
 * reads the "use" flag before loading the cache. addFullName and removeFullName change only the
 * config. The cache and the tab list catch up when reloadTablist calls loadData.
 */
package me.dallevo.prefixsuffixtab;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import me.dallevo.prefixsuffixtab.handlers.CommandHandler;
import me.dallevo.prefixsuffixtab.listeners.PlayerChatListener;
import me.dallevo.prefixsuffixtab.listeners.PlayerJoinListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PrefixSuffixTab extends JavaPlugin implements Listener {

    /**
     * When false, every online player's tab name is reset to their display name instead of a rank
     * format. The command handler toggles it and the join listener reads it.
     */
    public boolean use;

    /**
     * Maps a player name to the rank whose format that player will type next. It is concurrent
     * because the async chat listener removes entries while commands add them on the main thread.
     */
    public ConcurrentHashMap<String, String> editingList = new ConcurrentHashMap<>();
    /**
     * Maps a rank to its raw format string, rebuilt from config by loadData.
     */
    private HashMap<String, String> ranks = new HashMap<>();

    public void onEnable() {
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerChatListener(this), this);
        getCommand("PrefixSuffixTab").setExecutor(new CommandHandler(this));
        getCommand("PST").setExecutor(new CommandHandler(this));

        if (!getConfig().contains("PrefixSuffixTab")) {
            getConfig().createSection("PrefixSuffixTab");
            saveConfig();
        }

        if (!getConfig().contains("use")) {
            getConfig().set("use", false);
            use = false;
        } else {
            use = getConfig().getBoolean("use");
        }

        loadData();

    }

    public void loadData() {
        // Start fresh so ranks removed from the config no longer apply
        ranks.clear();
        // Needs the section to exist, which onEnable ensures before the first call.
        if (getConfig().getConfigurationSection("PrefixSuffixTab").getKeys(false).isEmpty()) {
            return;
        }
        for (String rank : getConfig().getConfigurationSection("PrefixSuffixTab").getKeys(false)) {
            String fullName = getConfig().getConfigurationSection("PrefixSuffixTab").getString(rank);
            if (fullName != null) {
                ranks.put(rank, fullName);
            }
        }
    }

    public void reloadTablist() {
        loadData();
        if (!use) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                p.setPlayerListName(p.getDisplayName());
            }
            return;
        }

        for (Player p : Bukkit.getOnlinePlayers()) {
            // With no matching rank, or a rank without a format, the plain name is used, not the
            // display name.
            if (getRank(p) != null) {
                if (getFullName(getRank(p), p) != null) {
                    p.setPlayerListName(getFullName(getRank(p), p));
                } else {
                    p.setPlayerListName(p.getName());
                }
            } else {
                p.setPlayerListName(p.getName());
            }
        }
    }

    public void addFullName(String rank, String fullName) {
        getConfig().getConfigurationSection("PrefixSuffixTab").set(rank, fullName);
        saveConfig();
    }

    public void removeFullName(String rank) {
        getConfig().getConfigurationSection("PrefixSuffixTab").set(rank, null);
        saveConfig();
    }

    public String getRank(Player p) {
        if (ranks.isEmpty()) {
            return null;
        }
        // Returns the first rank whose node the player holds, e.g. prefixsuffixtab.rank.Owner.
        // HashMap order is unspecified, so with several matching nodes the winner is not fixed.
        for (String rank : ranks.keySet()) {
            if (p.hasPermission("prefixsuffixtab.rank." + rank)) {
                return rank;
            }
        }
        return null;
    }

    public void sendHelp(Player p) {
        p.sendMessage(ChatColor.DARK_RED + "[PrefixSuffixTab] " + ChatColor.WHITE + "Commands:");
        p.sendMessage("/PrefixSuffixTab toggleUsage  -  Perform to make usage of the configuration file.");
        p.sendMessage("");
        p.sendMessage("/PrefixSuffixTab reload  -  Perform to reload the names in the tablist.");
        p.sendMessage("");
        p.sendMessage("/PrefixSuffixTab add <rank>  -  Perform to add a prefix for a rank.");
        p.sendMessage("");
        p.sendMessage("/PrefixSuffixTab remove <rank>  -  Perform to remove a prefix from a rank.");
    }

    public String getFullName(String rank, Player p) {
        if (!ranks.containsKey(rank)) {
            return null;
        }
        // & colour codes are translated before the placeholder is filled, e.g. "&4[Owner]
        // {PLAYER}" for Steve becomes a dark red "[Owner] Steve".
        return ChatColor.translateAlternateColorCodes('&', ranks.get(rank)).replace("{PLAYER}", p.getName());
    }
}
