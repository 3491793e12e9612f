/*
 * Blocks chat while the plugin's global mute flag is set, letting through only players with the
 * global mute chat permission. Everyone else has the message cancelled and gets a red notice.
 */
package me.midaro.superadmin.listeners;

import me.midaro.superadmin.SuperAdmin;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	
	private SuperAdmin plugin;
	
	public ChatListener(SuperAdmin plugin) {
		
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		
		if (this.plugin.globalmute) {
			
			if (e.getPlayer().hasPermission("superadmin.globalmute.chat")) {
				
				return;
				
			} else {
				
				e.setCancelled(true);
				e.getPlayer().sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You cannot talk while global mute is enabled!");
				
			}
			
		}
		
	}
	

}
