// Stand-in for the server's API: a sender prints what it gets behind its name.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.Set;

public class CommandSender {
    protected final String name;
    protected final PrintStream out;
    private final Set<String> permissions;

    /** permissions: those held, or null for all of them, as the console holds. */
    public CommandSender(String name, Set<String> permissions, PrintStream out) {
        this.name = name;
        this.permissions = permissions;
        this.out = out;
    }

    public boolean hasPermission(String permission) {
        return permissions == null || permissions.contains(permission);
    }

    public void sendMessage(String message) {
        // The name prefix exists only in this stub. Bukkit sends the bare text.
        out.println("[" + name + "] " + message);
    }
}
