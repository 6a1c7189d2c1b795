/*
 * Serves as the plugin entry point: on enable it sets up the settings holder and registers the egg
 * listener, then it handles the /edd admin command. Every subcommand requires edd.admin. No
 * arguments, "help" or an unknown first argument prints the help block. The reload, version,
 * enable, disable, add and remove subcommands read or change the "enabled" flag and the
 * "enabled-worlds" list that the listener checks on each egg interaction, and they save the config
 * after each change. Feedback goes to chat and, for players, also as an on-screen title.
 */
package me.poma123.EggDrops;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    SettingsManager s = SettingsManager.getInstance();

    @Override
    public void onEnable() {
        // Settings are set up before the listener is registered, so the listener cannot handle an
        // interaction before setup(this) has run.
        s.setup(this);
        getServer().getPluginManager().registerEvents(new Event(), this);
    }

    /**
     * Grey divider printed above and below each help block.
     */
    public String line = "§7#---------------------------------------------------#";

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Prefix for subcommand replies; the § sequences are Minecraft chat formatting codes.
        String prefix = "§8[§eEggDropsDisabler§8] ";

        // Any other command name skips everything and still returns true with no reply.
        if (cmd.getName().equalsIgnoreCase("edd")) {
            if (sender.hasPermission("edd.admin")) {
                // Returning early here matters because every later branch reads args[0], which
                // would throw on an empty array.
                if (args.length == 0) {
                    sender.sendMessage(line);
                    sender.sendMessage(" \n§cCommand HELP:\n§e/edd reload§7 - Reload config\n§e/edd version§7 - Get plugin's version\n§e/edd enable§7 - Enable the EggDropDisabler\n§e/edd disable§7 - Disable the EggDropDisabler\n§e/edd add <world>§7 - Add a world to the list\n§e/edd remove <world>§7 - Remove a world from the list\n ");
                    sender.sendMessage("§7§oCreated by: §cplugin§8dev\n " + line);
                    return true;
                }

                // "help" prints the block but does not return. It is also excluded by the
                // unknown-word check below and matches no later branch, so the block appears once.
                if (args[0].equalsIgnoreCase("help")) {
                    sender.sendMessage(line);
                    sender.sendMessage(" \n§cCommand HELP:\n§e/edd reload§7 - Reload config\n§e/edd version§7 - Get plugin's version\n§e/edd enable§7 - Enable the EggDropDisabler\n§e/edd disable§7 - Disable the EggDropDisabler\n§e/edd add <world>§7 - Add a world to the list\n§e/edd remove <world>§7 - Remove a world from the list\n ");
                    sender.sendMessage("§7§oCreated by: §cplugin§8dev\n " + line);
                }

                if (args.length > 0) {
                    // A first word outside the seven known ones prints help; no branch below
                    // matches it, so nothing else happens.
                    if ( !(args[0].equalsIgnoreCase("reload")) && !(args[0].equalsIgnoreCase("version")) && !(args[0].equalsIgnoreCase("enable")) && !(args[0].equalsIgnoreCase("disable")) && !(args[0].equalsIgnoreCase("add")) && !(args[0].equalsIgnoreCase("remove")) && !(args[0].equalsIgnoreCase("help")) ) {
                        sender.sendMessage(line);
                        sender.sendMessage(" \n§cCommand HELP:\n§e/edd reload§7 - Reload config\n§e/edd version§7 - Get plugin's version\n§e/edd enable§7 - Enable the EggDropDisabler\n§e/edd disable§7 - Disable the EggDropDisabler\n§e/edd add <world>§7 - Add a world to the list\n§e/edd remove <world>§7 - Remove a world from the list\n ");
                        sender.sendMessage("§7§oCreated by: §cplugin§8dev\n " + line);
                    }

                    // This list is read once and shared by enable (for its message), add and
                    // remove; add and remove change it in place and write it back.
                    List<String> list = s.getConfig().getStringList("enabled-worlds");

                    if (args[0].equalsIgnoreCase("reload")) {
                        // The message and title are sent before reloadConfig() runs, so they
                        // appear even if the reload itself fails.
                        sender.sendMessage(ChatColor.GREEN + "Configuration reloaded!");

                        if (sender instanceof Player) {

                            Player messageP = (Player) sender;
                            // Title timings are in ticks: 30 fade-in, 60 stay and 10 fade-out, 100
                            // ticks in all, about 5 seconds at 20 ticks per second.
                            messageP.sendTitle("§aConfig reloaded","", 30, 60, 10);
                        }

                        // Reloading replaces settings in memory, so any unsaved change to
                        // "enabled" or "enabled-worlds" is dropped.
                        s.reloadConfig();
                    }

                    if (args[0].equalsIgnoreCase("version")) {
                        PluginDescriptionFile desc = getDescription();
                        sender.sendMessage(prefix + "§7Plugin version: §e" + desc.getVersion());

                        if (sender instanceof Player) {

                            Player messageP = (Player) sender;
                            messageP.sendTitle("§aPlugin version:","§e" + desc.getVersion(), 30, 60, 10);
                        }

                    }

                    if (args[0].equalsIgnoreCase("enable")) {
                        // The flag is written and saved only when it actually changes; otherwise
                        // the sender is told it was already enabled.
                        if (s.config.getBoolean("enabled")) {
                            sender.sendMessage(prefix + "§cEggDropDisabler is already enabled.");
                        } else {
                            this.s.config.set("enabled", true);

                            if (sender instanceof Player) {

                                Player messageP = (Player) sender;
                                messageP.sendTitle("§aEggDropDisabler","§a§lenabled", 30, 60, 10);
                            }

                            // The list was read before this branch and enable does not change it,
                            // so the message shows the worlds currently configured.
                            sender.sendMessage(prefix + "§7EggDropDisabler is §aenabled§7. Disabling egg drops in these worlds: §c" + list);
                            s.saveConfig();
                        }
                    }

                    if (args[0].equalsIgnoreCase("disable")) {
                        if ( !(s.config.getBoolean("enabled")) ) {
                            sender.sendMessage(prefix + "§cEggDropDisabler is already disabled.");
                        } else {
                            this.s.config.set("enabled", false);

                            if (sender instanceof Player) {

                                Player messageP = (Player) sender;
                                messageP.sendTitle("§aEggDropDisabler","§c§ldisabled", 30, 60, 10);
                            }

                            sender.sendMessage(prefix + "§7EggDropDisabler §cdisabled§7. No longer disabling egg drops.");
                            s.saveConfig();
                        }
                    }

                    if (args[0].equalsIgnoreCase("add")) {
                        // Without a world name, the sender gets an error and the command stops.
                        if (args.length < 2) {

                            if (sender instanceof Player) {
                                Player messageP = (Player) sender;
                                messageP.sendTitle("§c§lError","§cSpecify a world.", 30, 60, 10);
                            }

                            sender.sendMessage(prefix + "§cPlease specify a world.");
                            return true;
                        }
                        // Only exactly two arguments add a world. For example, "/edd add my world"
                        // splits into three arguments, so nothing happens and the command returns
                        // true without a message.
                        if (args.length == 2) {
                            // contains() is case-sensitive, so "World" and "world" are separate
                            // entries, and the listener matches getWorld().getName() with the same
                            // exact comparison.
                            if (list.contains(args[1])) {

                                if (sender instanceof Player) {

                                    Player messageP = (Player) sender;
                                    messageP.sendTitle("§c§lError","§cAlready in the list.", 30, 60, 10);
                                }

                                sender.sendMessage(prefix + "§cThis world is already in the enabled-worlds list!");
                                return true;
                            }

                            list.add(args[1]);
                            // The updated list is set through this plugin's getConfig() and then
                            // saved through s.saveConfig().
                            this.getConfig().set("enabled-worlds", list);

                            if (sender instanceof Player) {

                                Player messageP = (Player) sender;
                                messageP.sendTitle("§a§lAdded","§a" + args[1] + " to the list.", 30, 60, 10);
                            }

                            s.saveConfig();
                            sender.sendMessage(prefix + "§7The world '" + args[1] + "' §aadded §7to the enabled-worlds list!");
                        }
                    }

                    if (args[0].equalsIgnoreCase("remove")) {
                        if (args.length < 2) {

                            if (sender instanceof Player) {

                                Player messageP = (Player) sender;
                                messageP.sendTitle("§c§lError","§cPlease pecify a world.", 30, 60, 10);
                            }

                            sender.sendMessage(prefix + "§cPlease specify a world.");
                            return true;
                        }

                        if (args.length == 2) {
                            // Removing a name that is not listed reports an error and stops, so
                            // the config is saved only after a real removal.
                            if ( !(list.contains(args[1])) ) {

                                if (sender instanceof Player) {

                                    Player messageP = (Player) sender;
                                    messageP.sendTitle("§c§lError","§cIsn't in the list.", 30, 60, 10);
                                }

                                sender.sendMessage(prefix + "§cThis world isn't in the enabled-worlds list!");
                                return true;
                            }

                            // List.remove(Object) drops only the first equal entry, so a name
                            // listed twice in the file would stay once.
                            list.remove(args[1]);
                            this.getConfig().set("enabled-worlds", list);

                            if (sender instanceof Player) {

                                Player messageP = (Player) sender;
                                messageP.sendTitle("§a§lRemoved","§a" + args[1] + " from the list.", 30, 60, 10);
                            }

                            // This branch saves through the plugin's own saveConfig(), while the
                            // other changing branches call s.saveConfig().
                            saveConfig();
                            sender.sendMessage(prefix + "§7The world '" + args[1] + "' §cremoved §7from the enabled-worlds list!");
                        }
                    }
                }
            } else {
                // Senders without edd.admin get only this line for every subcommand, including
                // help.
                sender.sendMessage("§cYou don't have permission.");
            }
        }
        // Returning true in every case means Bukkit never prints the command's usage text.
        return true;
    }
}
