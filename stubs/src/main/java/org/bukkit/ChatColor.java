// Stands in for the server API's chat colours.
package org.bukkit;

public enum ChatColor {
	DARK_RED;

	@Override
	public String toString() {
		return "\u00a74";
	}
}
