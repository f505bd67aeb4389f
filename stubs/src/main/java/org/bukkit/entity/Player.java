// Stand-in for the server's API: the one player, who has a permission that was added only while an operator.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final Server server;
	private final Location location;
	private boolean op = true;

	public Player(Server server, Location location) {
		this.server = server;
		this.location = location;
	}

	public String getDisplayName() {
		return "Player";
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Unregistered names give false; Bukkit grants them to operators.
	 */
	public boolean hasPermission(String name) {
		return op && server.getPluginManager().getPermission(name) != null;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void sendMessage(String message) {
		Server.print(message);
	}
}
