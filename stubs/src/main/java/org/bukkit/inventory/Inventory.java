// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.ChatColor;

public class Inventory {

	private final String title;
	ItemStack[] slots;

	public Inventory(int size, String title) {
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void setContents(ItemStack[] items) {
		slots = items.clone();
	}

	public void clear() {
		slots = new ItemStack[slots.length];
	}

	/**
	 * Takes the first empty slot and drops the item when full; Bukkit stacks and returns
	 * leftovers.
	 */
	public void addItem(ItemStack item) {
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] == null) {
				slots[slot] = item;
				return;
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(ChatColor.stripColor(title));
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] != null) {
				text.append("\n  ").append(slot).append(' ').append(slots[slot]);
			}
		}
		return text.toString();
	}
}
