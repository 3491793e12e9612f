/*
 * Flips admin mode for the player who runs a command: player names in the plugin's shared toggle
 * collection mark who is in admin mode, and each run removes or adds the name, then calls
 * disableAdmin or enableAdmin to match. Other senders are refused.
 */
package me.midaro.superadmin.commands;

import me.midaro.superadmin.SuperAdmin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminToggle implements CommandExecutor {
	
	private SuperAdmin plugin;
	
	public AdminToggle(SuperAdmin plugin) {
		
		this.plugin = plugin;
		
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (!(sender instanceof Player)) {
			
			sender.sendMessage(ChatColor.RED + "Only players can use this command!");
			return true;
			
		}
		
		Player player = (Player) sender;
		
		if (plugin.toggle.contains(player.getName())) {
			
			plugin.toggle.remove(player.getName());
			plugin.disableAdmin(player);
			
		} else {
			
			plugin.toggle.add(player.getName());
			plugin.enableAdmin(player);
			
		}
		
		return true;
		
	}

}
