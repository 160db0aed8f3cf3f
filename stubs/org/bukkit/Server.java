// Stands in for the Bukkit server: loads the plug-in that plugin.yml names and plays the host's part from typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final PrintStream out;
    private long ticks;

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            server.type(line, 20);
        }
    }

    /**
     * Bukkit's Server is an interface the server implements; this stub is a class whose
     * constructor itself loads and enables the main class that plugin.yml names.
     */
    public Server(File folder, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString().toLowerCase(), new Command());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands);
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Bukkit's Server has no such method and schedules through its scheduler; here the task is
     * only stored with its due tick and run by type once that tick is reached.
     */
    public void runTaskLater(Runnable task, long delay) {
        tasks.put(task, ticks + delay);
    }

    public void type(String line, int ticksAfter) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        int colon = line.indexOf(": ");
        if (words[0].equals("join")) {
            Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length), ops, out);
            players.put(player.getName(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("op")) {
            ops.add(words[1]);
        } else if (words[0].equals("list")) {
            for (Player player : players.values()) {
                out.println(player.getName() + " -> " + player.getPlayerListName());
            }
        } else if (colon > 0) {
            Player player = players.get(line.substring(0, colon));
            String text = line.substring(colon + 2);
            if (player == null) {
                out.println(line.substring(0, colon) + " is not online.");
            } else if (text.startsWith("/")) {
                String[] args = text.substring(1).trim().split(" +");
                Command command = commands.get(args[0].toLowerCase());
                if (command == null) {
                    player.sendMessage("Unknown command.");
                } else {
                    command.execute(player, args[0], Arrays.copyOfRange(args, 1, args.length));
                }
            } else {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    out.println("<" + player.getName() + "> " + text);
                }
            }
        }
        for (int i = 0; i < ticksAfter; i++) {
            ticks++;
            for (Runnable task : new ArrayList<>(tasks.keySet())) {
                if (tasks.get(task) <= ticks) {
                    tasks.remove(task);
                    task.run();
                }
            }
        }
    }
}
