// Stand-in for the server's API: the block at whole-block coordinates of a world.
package org.bukkit.block;

import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getTypeId() {
		return world.getTypeId(x, y, z);
	}

	/**
	 * Returns nothing, unlike Bukkit's boolean.
	 */
	public void setTypeId(int id) {
		world.setTypeId(x, y, z, id);
	}
}
