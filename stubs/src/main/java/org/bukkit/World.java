// Stand-in for the server's API: a flat world (grass, id 2, below height 64, air above) that keeps every block id set in it.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final Map<List<Integer>, Integer> blocks = new HashMap<>();

	public Block getBlockAt(Location loc) {
		return new Block(this, (int) Math.floor(loc.getX()), (int) Math.floor(loc.getY()), (int) Math.floor(loc.getZ()));
	}

	public int getTypeId(int x, int y, int z) {
		Integer id = blocks.get(Arrays.asList(x, y, z));
		return id != null ? id : y < 64 ? 2 : 0;
	}

	public void setTypeId(int x, int y, int z, int id) {
		blocks.put(Arrays.asList(x, y, z), id);
	}

	// The layers one above, at and one below feetY, over the smallest x/z rectangle holding every block that was set.
	public String map(int feetY) {
		int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
		for (List<Integer> key : blocks.keySet()) {
			minX = Math.min(minX, key.get(0));
			maxX = Math.max(maxX, key.get(0));
			minZ = Math.min(minZ, key.get(2));
			maxZ = Math.max(maxZ, key.get(2));
		}
		StringBuilder map = new StringBuilder();
		for (int y = feetY + 1; y >= feetY - 1; y--) {
			map.append("y=").append(y).append('\n');
			for (int z = minZ; z <= maxZ; z++) {
				for (int x = minX; x <= maxX; x++) {
					map.append(getTypeId(x, y, z)).append(x < maxX ? " " : "\n");
				}
			}
		}
		return map.toString();
	}
}
