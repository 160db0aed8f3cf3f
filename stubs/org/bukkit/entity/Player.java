// Stands in for the Bukkit server API: an online player of the stand-in server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final Collection<String> permissions;
    private final Collection<String> ops;
    private final PrintStream out;
    private String playerListName;

    public Player(String name, Collection<String> permissions, Collection<String> ops, PrintStream out) {
        this.name = name;
        this.permissions = permissions;
        this.ops = ops;
        this.out = out;
        this.playerListName = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public String getPlayerListName() {
        return playerListName;
    }

    public void setPlayerListName(String playerListName) {
        this.playerListName = playerListName;
    }

    /**
     * Only permissions listed at join count; in Bukkit an op also holds any permission not
     * declared otherwise.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public boolean isOp() {
        return ops.contains(name);
    }

    public void sendMessage(String message) {
        out.println("[to " + name + "] " + message);
    }
}
