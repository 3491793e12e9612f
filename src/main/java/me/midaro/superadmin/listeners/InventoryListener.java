/*
 * Turns clicks in the plugin's admin menu into server actions and hides vanished admins from
 * players who join. A click counts only when the clicked inventory is the plugin's shared menu and
 * the clicked stack equals the stored item for that slot. The matching branch acts on the clicking
 * player or their world, then cancels the click so the button stays in the menu. The vanish branch
 * and the join handler share the plugin's vanish list with enableAdmin and disableAdmin, and the
 * mute branch flips the flag ChatListener reads.
 */
package me.midaro.superadmin.listeners;

import java.util.Arrays;

import me.midaro.superadmin.SuperAdmin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class InventoryListener implements Listener {
	
	private SuperAdmin plugin;
	
	public InventoryListener(SuperAdmin plugin) {
		
		this.plugin = plugin;
		
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		
		// Until the menu is first opened, plugin.i is null, so no inventory equals it and every
		// click returns here.
		if (!e.getInventory().equals(plugin.i)) {
			
			return;
			
		}
		
		// openGUI opens the menu only for a Player, so the clicker is cast to one.
		Player p = (Player) e.getWhoClicked();
		
		// A null current item cannot match any button.
		if (e.getCurrentItem() == null) {
			
			return;
			
		}
		
		if (e.getCursor() == null) {
			
			return;
			
		}
		
		// Each branch needs both the item and the slot index to match openGUI's layout, and it
		// ends by cancelling the event so the button cannot be taken out.
		if (e.getCurrentItem().equals(plugin.creative) && e.getSlot() == 0) {
			
			p.setGameMode(GameMode.CREATIVE);
			p.sendMessage(ChatColor.GREEN + "Gamemode changed to creative");
			e.setCancelled(true);
			
			
		} else if (e.getCurrentItem().equals(plugin.survival) && e.getSlot() == 1) {
			
			p.setGameMode(GameMode.SURVIVAL);
			p.sendMessage(ChatColor.GREEN + "Gamemode changed to survival");
			e.setCancelled(true);
			
			
		} else if (e.getCurrentItem().equals(plugin.heal) && e.getSlot() == 2) {
			
			p.setHealth(p.getMaxHealth());
			// Food level 20 is a full hunger bar.
			p.setFoodLevel(20);
			
			// Removes every active effect, including the night vision and invisibility from admin
			// mode, as the item's lore warns.
			for (PotionEffect pe: p.getActivePotionEffects()) {
				
				p.removePotionEffect(pe.getType());
				
			}
			
			p.sendMessage(ChatColor.GREEN + "You have been healed");
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.day) && e.getSlot() == 3) {
			
			// Time is counted in ticks of a 24000-tick day; 0 is the start of day and 18000 falls
			// in the night.
			p.getWorld().setTime(0);
			p.sendMessage(ChatColor.GREEN + "Time set to day");
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.night) && e.getSlot() == 4) {
			
			p.getWorld().setTime(18000);
			p.sendMessage(ChatColor.GREEN + "Time set to night");
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.sword) && e.getSlot() == 5) {
			
			ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
			ItemMeta swordmeta = sword.getItemMeta();
			swordmeta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Admin Sword");
			swordmeta.setLore(Arrays.asList(ChatColor.DARK_RED + "Very dangerous!", ChatColor.DARK_RED + "Use at own risk!"));
			// Level 1000 is far above normal enchantment limits; the true argument makes the meta
			// ignore the level restriction.
			swordmeta.addEnchant(Enchantment.DAMAGE_ALL, 1000, true);
			swordmeta.addEnchant(Enchantment.DURABILITY, 1000, true);
			sword.setItemMeta(swordmeta);
			p.getInventory().addItem(sword);
			p.sendMessage(ChatColor.GREEN + "Here's your " + ChatColor.RED + "" + ChatColor.BOLD + "Admin Sword" + ChatColor.RESET + ChatColor.GREEN + "!");
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.sun) && e.getSlot() == 6) {
			
			p.getWorld().setStorm(false);
			p.sendMessage(ChatColor.GREEN + "Weather set to clear");
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.vanishitem) && e.getSlot() == 7) {
			
			// Toggles by membership in the shared vanish list. Unvanishing shows the player to
			// everyone and removes only invisibility, so night vision from admin mode stays.
			if (plugin.vanish.contains(p.getName())) {
				
				p.removePotionEffect(PotionEffectType.INVISIBILITY);
				
				for (Player players: Bukkit.getServer().getOnlinePlayers()) {
					
					players.showPlayer(p);
					
				}
				
				plugin.vanish.remove(p.getName());
				p.sendMessage(ChatColor.GREEN + "You are no longer vanished");
				
			} else {
				
				// 100000 ticks is 5000 seconds, about 83 minutes, a shorter invisibility than the
				// one enableAdmin gives.
				p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100000, 1));
				
				for (Player players : Bukkit.getServer().getOnlinePlayers()) {
					
					if (!players.hasPermission("superadmin.vanish.see")) {
						
						players.hidePlayer(p);
						
					}
					
				}
				
				plugin.vanish.add(p.getName());
				p.sendMessage(ChatColor.GREEN + "You are now vanished");
				
			}
			
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.butcher) && e.getSlot() == 8) {
			
			// The arguments are half-widths of a box around the player, so 50 covers a 100-block
			// cube. Only the listed types are removed, and the iron golem is among them.
			for (Entity ent : p.getNearbyEntities(50, 50, 50)) {
				
				if (ent.getType() == EntityType.SPIDER || ent.getType() == EntityType.BLAZE || ent.getType() == EntityType.CAVE_SPIDER || ent.getType() == EntityType.CREEPER || ent.getType() == EntityType.SLIME || ent.getType() == EntityType.ENDER_DRAGON || ent.getType() == EntityType.ENDERMAN || ent.getType() == EntityType.ENDERMITE || ent.getType() == EntityType.GHAST || ent.getType() == EntityType.GIANT || ent.getType() == EntityType.GUARDIAN || ent.getType() == EntityType.IRON_GOLEM || ent.getType() == EntityType.MAGMA_CUBE || ent.getType() == EntityType.PIG_ZOMBIE || ent.getType() == EntityType.SILVERFISH || ent.getType() == EntityType.SKELETON || ent.getType() == EntityType.WITCH || ent.getType() == EntityType.WITHER || ent.getType() == EntityType.ZOMBIE) {
					
					ent.remove();
					
				}
				
			}
			
			p.sendMessage(ChatColor.GREEN + "Killed all hostile mobs within a 100 block radius");
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.globalmuteitem) && e.getSlot() == 9) {
			
			// The flag is shared plugin-wide, so ChatListener applies it from the next chat
			// message on.
			if (plugin.globalmute) {
				
				plugin.globalmute = false;
				
				p.sendMessage(ChatColor.GREEN + "Global mute is now disabled");
				Bukkit.getServer().broadcastMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "Global mute is no longer enabled!");
				
				
			} else {
				
				plugin.globalmute = true;
				
				p.sendMessage(ChatColor.GREEN + "Global mute is now enabeld");
				Bukkit.getServer().broadcastMessage(ChatColor.RED + "" + ChatColor.BOLD + "Global mute has been enabled by " + p.getName());
				
			}
			
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.clearchat) && e.getSlot() == 10) {
			
			
			
			for (Player players : Bukkit.getServer().getOnlinePlayers()) {
				
				if (!players.hasPermission("superadmin.clearchat.exempt")) {
					
					// 250 blank lines push earlier messages out of the visible chat for players
					// who are not exempt.
					for (int count = 0; count<250; count++) {
						
						players.sendMessage("");
						
					}
					
				} else {
					
					players.sendMessage(ChatColor.GREEN + "Your chat wasn't cleared :)");
					
				}
				
			}
			
			p.sendMessage(ChatColor.GREEN + "The chat was cleared");
			Bukkit.getServer().broadcastMessage(ChatColor.RED + "" + ChatColor.BOLD + "The chat was cleared by " + p.getName());
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.clearinv) && e.getSlot() == 11) {
			
			p.getInventory().setArmorContents(null);
			p.getInventory().clear();
			p.sendMessage(ChatColor.GREEN + "Your inventory was cleared!");
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.killall) && e.getSlot() == 12) {
			
			// Half-widths of 100 give a 200-block cube. Every entity type except the four checked
			// is removed, so dropped items and pets go too.
			for (Entity ent : p.getNearbyEntities(100, 100, 100)) {
				
				if (ent.getType() != EntityType.PLAYER && ent.getType() != EntityType.ITEM_FRAME && ent.getType() != EntityType.PAINTING && ent.getType() != EntityType.ARMOR_STAND) {
					
					ent.remove();
					
				}
				
			}
			
			p.sendMessage(ChatColor.GREEN + "Killed all entities within a 200 block radius");
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.workbench) && e.getSlot() == 13) {
			
			// A null location with force set to true opens a crafting grid for the player without
			// needing a real workbench block.
			p.openWorkbench(null, true);
			p.sendMessage(ChatColor.GREEN + "Here's a workbench!");
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.peaceful) && e.getSlot() == 14) {
			
			p.getWorld().setDifficulty(Difficulty.PEACEFUL);
			p.sendMessage(ChatColor.GREEN + "Difficulty set to peaceful");
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.cycledif) && e.getSlot() == 15) {
			
			// Cycles peaceful, easy, normal, hard, then back to peaceful.
			if (p.getWorld().getDifficulty() == Difficulty.PEACEFUL) {
				
				p.getWorld().setDifficulty(Difficulty.EASY);
				p.sendMessage(ChatColor.GREEN + "Difficulty cycled to easy");
				
			} else if (p.getWorld().getDifficulty() == Difficulty.EASY) {
				
				p.getWorld().setDifficulty(Difficulty.NORMAL);
				p.sendMessage(ChatColor.GREEN + "Difficulty cycled to normal");
				
			} else if (p.getWorld().getDifficulty() == Difficulty.NORMAL) {
				
				p.getWorld().setDifficulty(Difficulty.HARD);
				p.sendMessage(ChatColor.GREEN + "Difficulty cycled to hard");
				
			} else if (p.getWorld().getDifficulty() == Difficulty.HARD) {
				
				p.getWorld().setDifficulty(Difficulty.PEACEFUL);
				p.sendMessage(ChatColor.GREEN + "Difficulty cycled to peaceful");
				
			}
			
			e.setCancelled(true);
			
		} else if (e.getCurrentItem().equals(plugin.nightvision) && e.getSlot() == 16) {
			
			p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 100000, 1));
			p.sendMessage(ChatColor.GREEN + "You were given night vision");
			e.setCancelled(true);
		} else if (e.getCurrentItem().equals(plugin.reload) && e.getSlot() == 17) {
			
			p.sendMessage(ChatColor.GREEN + "Server reloading in 10 seconds");
			Bukkit.broadcastMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "[Server] Reloading in 10 seconds!");
			
			// 200 ticks at 20 per second gives the 10-second delay announced above; the task is
			// scheduled against this plugin.
			new BukkitRunnable() {
				
				@Override
				public void run() {
					
					Bukkit.reload();
					Bukkit.broadcastMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "[Server] Reloaded!");
					
				}
				
			}.runTaskLater(plugin, 200);
			e.setCancelled(true);
			
		}
		
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		
		// hidePlayer in enableAdmin and in the vanish button reaches only players online at that
		// moment. So each joiner without vanish.see is hidden from every player in the vanish
		// list.
		for (Player players : Bukkit.getServer().getOnlinePlayers()) {
			
			if (plugin.vanish.contains(players.getName()) && !e.getPlayer().hasPermission("superadmin.vanish.see")) {
				
				e.getPlayer().hidePlayer(players);
				
			}
			
		}
		
	}

}
