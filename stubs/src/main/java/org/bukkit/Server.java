// Stand-in for a Minecraft server: loads the plug-in named by plugin.yml, then reads lines from
// standard input that run its commands as the console or a player and hand its listeners events.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface with no loading or line handling; this class does both for one
 * plug-in.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final PrintStream out;
    private final CommandSender console;
    private JavaPlugin plugin;

    public Server(PrintStream out) {
        this.out = out;
        this.console = new CommandSender("CONSOLE", null, out);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Loads and enables the plug-in, with its data folder under the plugins folder. */
    public void load(File pluginsFolder) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, this, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
    }

    /**
     * One console line: "join player world [permission...]", "as player command [args...]",
     * "use player [item]", or "command [args...]" run by the console.
     */
    public void handle(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "join" -> players.put(words[1], new Player(words[1], words[2], Set.of(Arrays.copyOfRange(words, 3, words.length)), out));
            case "as" -> dispatch(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
            case "use" -> {
                String item = words.length > 2 ? words[2] : null;
                PlayerInteractEvent event = new PlayerInteractEvent(players.get(words[1]), item == null ? null : new ItemStack(Material.valueOf(item)));
                pluginManager.callEvent(event);
                out.println(words[1] + " used " + (item == null ? "nothing" : item) + (event.isCancelled() ? ": cancelled" : ": not cancelled"));
            }
            default -> dispatch(console, words);
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        // Only the command names in plugin.yml are matched; aliases that Bukkit would accept are
        // not.
        if (!plugin.getDescription().getCommands().containsKey(words[0])) {
            out.println("Unknown command: " + words[0]);
            return;
        }
        // The result of onCommand is dropped here, while Bukkit sends the command's usage from
        // plugin.yml when it is false.
        plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        server.load(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
    }
}
