// Stand-in for the server's API.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final String world;

    public Player(String name, String world, Set<String> permissions, PrintStream out) {
        super(name, permissions, out);
        this.world = world;
    }

    public World getWorld() {
        return () -> world;
    }

    /**
     * Unlike Bukkit, this ignores the fade times.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        out.println("[" + name + " title] " + title + " | " + subtitle);
    }
}
