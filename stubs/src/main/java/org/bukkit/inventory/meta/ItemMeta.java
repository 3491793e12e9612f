// Stand-in for the Bukkit server API.
package org.bukkit.inventory.meta;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;

public class ItemMeta {

	public String displayName = "";
	public List<String> lore;
	public final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	/**
	 * Ignores the restriction flag and always returns true; Bukkit can refuse.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		enchants.put(enchantment, level);
		return true;
	}

	@Override
	public String toString() {
		return ChatColor.stripColor(displayName) + (enchants.isEmpty() ? "" : " " + enchants);
	}
}
