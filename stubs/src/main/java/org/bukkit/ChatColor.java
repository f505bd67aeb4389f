// Stand-in for the server's API: a chat colour, written into a message as a section sign and its code.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only two colours, unlike Bukkit.
	 */
	RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
