// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	public final Inventory armor = new Inventory(4, "Armour");

	public PlayerInventory() {
		super(36, "Inventory");
	}

	public ItemStack[] getArmorContents() {
		return armor.getContents();
	}

	public void setArmorContents(ItemStack[] items) {
		armor.slots = items == null ? new ItemStack[4] : items.clone();
	}
}
