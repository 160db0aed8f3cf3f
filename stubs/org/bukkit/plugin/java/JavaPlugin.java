// Stands in for the Bukkit server API: a plug-in's main class, with its server, its commands and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;

public class JavaPlugin {

    private Server server;
    private File configFile;
    private Map<String, Command> commands;
    private ConfigurationSection config;

    public void init(Server server, File dataFolder, Map<String, Command> commands) throws IOException {
        this.server = server;
        this.configFile = new File(dataFolder, "config.yml");
        this.commands = commands;
        this.config = ConfigurationSection.load(configFile);
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public ConfigurationSection getConfig() {
        return config;
    }

    /**
     * Bukkit logs a failed save and goes on; this stub throws UncheckedIOException instead.
     */
    public void saveConfig() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
