// Stand-in for the server's API: keeps the permissions that plug-ins add.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Map<String, Permission> permissions = new HashMap<>();

	/**
	 * Replaces a duplicate; Bukkit throws instead.
	 */
	public void addPermission(Permission perm) {
		permissions.put(perm.getName(), perm);
	}

	public Permission getPermission(String name) {
		return permissions.get(name);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// The stand-in fires no events.
	}
}
