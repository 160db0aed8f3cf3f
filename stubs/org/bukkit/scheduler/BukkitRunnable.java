// Stands in for the Bukkit server API: a task that the stand-in server runs after some ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    public void runTask(JavaPlugin plugin) {
        runTaskLater(plugin, 0);
    }

    public void runTaskLater(JavaPlugin plugin, long delay) {
        // Scheduling again only moves the time here, whereas Bukkit throws if the task is already
        // scheduled.
        plugin.getServer().runTaskLater(this, delay);
    }
}
