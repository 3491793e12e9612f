/*
 * Handles a command that opens the plug-in's admin GUI: a player sender is passed to
 * SuperAdmin.openGUI, and any other sender gets a red refusal, with true returned either way so no
 * usage text follows.
 */
package me.midaro.superadmin.commands;

import me.midaro.superadmin.SuperAdmin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminGUI implements CommandExecutor {
	
	private SuperAdmin plugin;
	
	public AdminGUI(SuperAdmin plugin) {
		
		this.plugin = plugin;
		
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (!(sender instanceof Player)) {
			
			sender.sendMessage(ChatColor.RED + "Only players can use this command!");
			return true;
			
		}
		
		plugin.openGUI((Player) sender);
		return true;
		
	}

}
