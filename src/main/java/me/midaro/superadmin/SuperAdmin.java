/*
 * Runs a server plugin that lets staff enter an admin mode and use an 18-slot menu of server
 * actions. On enable it registers the click, join and chat listeners and the two command
 * executors. Each of them gets this instance so it can read and change its public state.
 * enableAdmin stores a player's game mode, inventory and armor under their name, and disableAdmin
 * restores them, so the two must be called in that order. openGUI rebuilds the menu items into one
 * shared inventory whose slot order the click listener relies on.
 */
package me.midaro.superadmin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import me.midaro.superadmin.commands.AdminGUI;
import me.midaro.superadmin.commands.AdminToggle;
import me.midaro.superadmin.listeners.ChatListener;
import me.midaro.superadmin.listeners.InventoryListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SuperAdmin extends JavaPlugin {
	
	//Toggle Array List
	public ArrayList<String> toggle = new ArrayList<String>();
	
	//Vanish Array List
	public ArrayList<String> vanish = new ArrayList<String>();
	
	/**
	 * ChatListener reads this flag on every chat message, and the global mute menu item flips it;
	 * while it is true, players without the chat bypass permission cannot talk.
	 */
	public boolean globalmute = false;
	
	//Temp GameMode Storage
	public HashMap<String, GameMode> gm = new HashMap<String, GameMode>();
	
	//Admin GUI Inventory
	public Inventory i;
	
	//Items
	public HashMap<String, ItemStack[]> items = new HashMap<String, ItemStack[]>();
	public HashMap<String, ItemStack[]> armor = new HashMap<String, ItemStack[]>();
	
	
	/**
	 * openGUI rebuilds these items on every call. InventoryListener compares the clicked stack
	 * with them by ItemStack equality and also checks the slot, so each item and its slot index
	 * must stay in step with the listener.
	 */
	public ItemStack creative;
	public ItemStack survival;
	public ItemStack heal;
	public ItemStack day;
	public ItemStack night;
	public ItemStack sword;
	public ItemStack sun;
	public ItemStack vanishitem;
	public ItemStack butcher;
	public ItemStack globalmuteitem;
	public ItemStack clearchat;
	public ItemStack clearinv;
	public ItemStack killall;
	public ItemStack workbench;
	public ItemStack peaceful;
	public ItemStack cycledif;
	public ItemStack nightvision;
	public ItemStack reload;
	
	public void onEnable() {
		
		registerEvents();
		registerCommands();
		
	}
	
	public void registerEvents() {
		
		PluginManager pm = getServer().getPluginManager();
		
		pm.registerEvents(new InventoryListener(this), this);		
		pm.registerEvents(new ChatListener(this), this);
		
	}
	
	public void registerCommands() {
		
		// Both commands must be declared in the plugin's descriptor; getCommand returns null for
		// an undeclared name, and this line would then throw.
		getCommand("admintoggle").setExecutor(new AdminToggle(this));
		getCommand("admingui").setExecutor(new AdminGUI(this));
		
	}
	
	public void enableAdmin(Player player) {
		
		// Saved before the switch to creative below, so disableAdmin can return the player to
		// their own mode.
		gm.put(player.getName(), player.getGameMode());
		
		// Durations are in ticks at 20 per second: 10000000 ticks is 500000 seconds, about 139
		// hours, and 1000000 ticks is about 13.9 hours. Amplifier 1 means level II.
		player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 10000000, 1));
		player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 1000000, 1));
		
		player.setAllowFlight(true);
		player.setFlying(true);
		
		// Stored before the clearing below, so disableAdmin can put the player's own items back.
		items.put(player.getName(), player.getInventory().getContents());
		armor.put(player.getName(), player.getInventory().getArmorContents());
		
		
		player.getInventory().clear();
		player.getInventory().setArmorContents(null);
		player.setGameMode(GameMode.CREATIVE);
		
		// Hides the admin only from players who are online now and lack the vanish.see permission;
		// InventoryListener.onPlayerJoin handles players who join later.
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				
			if (!p.hasPermission("superadmin.vanish.see")) {
				
				p.hidePlayer(player);
				
			}
			
		}
		
		vanish.add(player.getName());
		
		player.sendMessage(ChatColor.GREEN + "You are now in admin mode!");
		
	}
	

	public void disableAdmin(Player player) {
		
		player.removePotionEffect(PotionEffectType.NIGHT_VISION);
		player.removePotionEffect(PotionEffectType.INVISIBILITY);
		// Each remove both fetches and discards the saved value, so the entries stored by
		// enableAdmin are used once and the maps do not keep them.
		player.setGameMode(gm.remove(player.getName()));
		
		player.getInventory().setContents(items.remove(player.getName()));
		player.getInventory().setArmorContents(armor.remove(player.getName()));
		
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			
			p.showPlayer(player);
			
		}
		
		vanish.remove(player.getName());
		
		player.sendMessage(ChatColor.GREEN + "You are no longer in admin mode!");
		
	}
	
	public void openGUI(Player player) {
		
		if (i == null) {
			
			// 18 slots make two rows of nine; the click listener matches this inventory object,
			// not its title.
			i = Bukkit.createInventory(null, 18, ChatColor.DARK_RED + "" + ChatColor.BOLD + "Admin GUI");
			
		}
		
		// Each button is a material with a green display name, and some also get lore. The
		// listener's equality check compares the whole stack, meta included.
		creative = new ItemStack(Material.DIAMOND);
		ItemMeta creativemeta = creative.getItemMeta();
		creativemeta.setDisplayName(ChatColor.GREEN + "Creative Mode");
		creative.setItemMeta(creativemeta);
		
		survival = new ItemStack(Material.EMERALD);
		ItemMeta survivalmeta = survival.getItemMeta();
		survivalmeta.setDisplayName(ChatColor.GREEN + "Survival Mode");
		survival.setItemMeta(survivalmeta);
		
		heal = new ItemStack(Material.REDSTONE);
		ItemMeta healmeta = heal.getItemMeta();
		healmeta.setDisplayName(ChatColor.GREEN + "Heal");
		healmeta.setLore(Arrays.asList(ChatColor.RED + "Note: Removes active potion effects!"));
		heal.setItemMeta(healmeta);
		
		day = new ItemStack(Material.WATCH);
		ItemMeta daymeta = day.getItemMeta();
		daymeta.setDisplayName(ChatColor.GREEN + "Day Time");
		day.setItemMeta(daymeta);
		
		night = new ItemStack(Material.NETHER_STAR);
		ItemMeta nightmeta = night.getItemMeta();
		nightmeta.setDisplayName(ChatColor.GREEN + "Night Time");
		night.setItemMeta(nightmeta);
		
		sword = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta swordmeta = sword.getItemMeta();
		swordmeta.setDisplayName(ChatColor.GREEN + "Super Sword");
		sword.setItemMeta(swordmeta);
		
		sun = new ItemStack(Material.GHAST_TEAR);
		ItemMeta sunmeta = sun.getItemMeta();
		sunmeta.setDisplayName(ChatColor.GREEN + "Sunny Weather");
		sun.setItemMeta(sunmeta);
		
		vanishitem = new ItemStack(Material.EYE_OF_ENDER);
		ItemMeta vanishmeta = vanishitem.getItemMeta();
		vanishmeta.setDisplayName(ChatColor.GREEN + "Vanish");
		vanishitem.setItemMeta(vanishmeta);
		
		butcher = new ItemStack(Material.DIAMOND_AXE);
		ItemMeta butchermeta = butcher.getItemMeta();
		butchermeta.setDisplayName(ChatColor.GREEN + "Butcher");
		butcher.setItemMeta(butchermeta);
		
		globalmuteitem = new ItemStack(Material.BARRIER);
		ItemMeta globalmutemeta = globalmuteitem.getItemMeta();
		globalmutemeta.setDisplayName(ChatColor.GREEN + "Global Mute");
		globalmuteitem.setItemMeta(globalmutemeta);
		
		clearchat = new ItemStack(Material.BOOK_AND_QUILL);
		ItemMeta clearchatmeta = clearchat.getItemMeta();
		clearchatmeta.setDisplayName(ChatColor.GREEN + "Clear Chat");
		clearchat.setItemMeta(clearchatmeta);
		
		clearinv = new ItemStack(Material.BEDROCK);
		ItemMeta clearinvmeta = clearinv.getItemMeta();
		clearinvmeta.setDisplayName(ChatColor.GREEN + "Clear Inventory");
		clearinv.setItemMeta(clearinvmeta);
		
		killall = new ItemStack(Material.FIREBALL);
		ItemMeta killallmeta = killall.getItemMeta();
		killallmeta.setDisplayName(ChatColor.GREEN + "Kill All Entities");
		killallmeta.setLore(Arrays.asList(ChatColor.RED + "" + ChatColor.BOLD + "Warning!", ChatColor.RED + "This will kill ALL entities", ChatColor.RED + "Excludes item frames, players, paintings, and armor stands"));
		killall.setItemMeta(killallmeta);
		
		workbench = new ItemStack(Material.WORKBENCH);
		ItemMeta workbenchmeta = workbench.getItemMeta();
		workbenchmeta.setDisplayName(ChatColor.GREEN + "Open Workbench");
		workbench.setItemMeta(workbenchmeta);
		
		peaceful = new ItemStack(Material.DIAMOND_PICKAXE);
		ItemMeta peacefulmeta = peaceful.getItemMeta();
		peacefulmeta.setDisplayName(ChatColor.GREEN + "Peaceful Mode");
		peaceful.setItemMeta(peacefulmeta);
		
		cycledif = new ItemStack(Material.BLAZE_ROD);
		ItemMeta cyclemeta = cycledif.getItemMeta();
		cyclemeta.setDisplayName(ChatColor.GREEN + "Cycle through Difficulties");
		cycledif.setItemMeta(cyclemeta);
		
		nightvision = new ItemStack(Material.DIAMOND_HELMET);
		ItemMeta nightvisionmeta = nightvision.getItemMeta();
		nightvisionmeta.setDisplayName(ChatColor.GREEN + "Night Vision");
		nightvision.setItemMeta(nightvisionmeta);
		
		reload = new ItemStack(Material.CARROT_ITEM);
		ItemMeta reloadmeta = reload.getItemMeta();
		reloadmeta.setDisplayName(ChatColor.GREEN + "Reload Server");
		reload.setItemMeta(reloadmeta);
		
		// Slots 0 to 8 fill the first row and 9 to 17 the second. InventoryListener checks these
		// exact indexes, so moving an item here means changing its slot check there.
		i.setItem(0, creative);
		i.setItem(1, survival);
		i.setItem(2, heal);
		i.setItem(3, day);
		i.setItem(4, night);
		i.setItem(5, sword);
		i.setItem(6, sun);
		i.setItem(7, vanishitem);
		i.setItem(8, butcher);
		
		i.setItem(9, globalmuteitem);
		i.setItem(10, clearchat);
		i.setItem(11, clearinv);
		i.setItem(12, killall);
		i.setItem(13, workbench);
		i.setItem(14, peaceful);
		i.setItem(15, cycledif);
		i.setItem(16, nightvision);
		i.setItem(17, reload);
		
		player.openInventory(i);
		
	}
	
}
