// Stands in for the Bukkit server API: whoever runs a command.
package org.bukkit.command;

public interface CommandSender {
}
