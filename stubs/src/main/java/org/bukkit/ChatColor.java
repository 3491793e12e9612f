// Stand-in for the Bukkit server API: chat colours.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), DARK_RED('4'), RED('c'), AQUA('b'), GRAY('7'), BOLD('l'), ITALIC('o'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/**
	 * Null input throws here, unlike Bukkit, which returns null.
	 */
	public static String stripColor(String text) {
		return text.replaceAll("\u00a7.", "");
	}
}
