/*
 * Cancels a player's interaction while they hold an egg, but only if the "enabled" config flag is
 * true, their world's name is in "enabled-worlds", and they lack edd.bypass.
 */
package me.poma123.EggDrops;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class Event implements Listener {

    SettingsManager s = SettingsManager.getInstance();

    @EventHandler
    public void onPlayerInteractEvent(PlayerInteractEvent e) {
        // An interaction with an empty hand has no item, so this check stops before getType().
        if (e.getItem() == null) return;

        Material type = e.getItem().getType();

        // Only interactions with eggs are blocked
        if ( !(type == Material.EGG) ) return;

        List<String> list = s.getConfig().getStringList("enabled-worlds");
        Player player = e.getPlayer();

        if ( !(s.config.getBoolean("enabled")) ) {
            return;
        }

        if ( list.contains(player.getWorld().getName()) && !(player.hasPermission("edd.bypass")) ) {
            e.setCancelled(true);
        }
    }
}
