// Stands in for the Bukkit server API: a command that plugin.yml names, run by its executor.
package org.bukkit.command;

public class Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // With no executor set this throws, unlike Bukkit, whose plugin commands fall back to the
        // plug-in itself.
        return executor.onCommand(sender, this, commandLabel, args);
    }
}
