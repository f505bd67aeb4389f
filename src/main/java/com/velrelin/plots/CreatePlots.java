package com.velrelin.plots;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Builds a grid of plots next to the player and keeps one level of undo: the block ids of the
 * whole cleared volume from the latest Create call.
 */
public class CreatePlots {
	
	// CUSTOMIZABLE VALUES
	private final int woodId = 5;
	private final int airId = 0;
	private final int grassId = 2;
	private final int fenceId = 85;
	private final int gateId = 107;
	private final int stoneId = 44;
	
	/**
	 * Parallel arrays filled by the clearing pass; entry i of each describes the same block.
	 */
	public int undoIds[];
	public Location undoLocs[];
	private boolean canUndo = false;
	
	private World world;
	
	/**
	 * The grid extends in negative X and Z from the player's block. Each cell is plotX+1 by
	 * plotY+1 including walls, followed by pathSize path blocks; plotX 10 with pathSize 2 puts
	 * walls at x 0 and 10 and path at x 11 and 12.
	 */
	public void Create(Player p, int plotX, int plotY, int plotNumX, int plotNumY, int pathSize, boolean makeFences) {
		
		// Values:
		int undoCount = 0;
		int height		= 50;
		
		// Negative inputs and volumes past int range are refused before any array is sized, so a
		// rejected call leaves the previous undo arrays and flag untouched.
		if(plotX < 0 || plotY < 0 || plotNumX < 0 || plotNumY < 0 || pathSize < 0
				|| blockCount(plotX, plotY, plotNumX, plotNumY, pathSize, height) < 0) {
			p.sendMessage(ChatColor.RED + "[Plots] Invalid plot sizes.");
			return;
		}
		
		world = p.getWorld();
		
		int plotXSize = (plotX + pathSize + 1);
		int plotYSize = (plotY + pathSize + 1);
		int totalXSize = plotXSize * plotNumX;
		int totalYSize = plotYSize * plotNumY;
		
		// Example: plotX and plotY 10, pathSize 2, a 2 by 3 grid gives 26 by 39 columns, 50 high,
		// so 50700 entries.
		int totalSize = totalXSize * totalYSize * height;
		int totalWOHeight = totalSize / height;
		// EO - Values.
		
		undoIds = new int[totalSize];
		undoLocs = new Location[totalSize];
		
		// Remove Grass (And future plots)
		for(int nX = 0; nX < plotNumX; nX++) {
			for(int nY = 0; nY < plotNumY; nY++) {
				for(int x = 0; x < plotXSize; x++) { // Plot plotXSize
					for(int z = 0; z < plotYSize; z++) { // Plot plotYSize
						for(int y = 0; y < height; y++) { // Plot height
							int plotCountX = (plotXSize * nX) - pathSize;
							int plotCountY = (plotYSize * nY) - pathSize;
														
							// Creating Location:
							Location loc = new Location(world, p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ());
							loc.subtract(x, 1, z); // Y = 1 because we want the block below the one they are on.
							loc.subtract(plotCountX, 0, plotCountY);
							loc.add(0, y, 0);	
							loc.subtract(pathSize, 0, pathSize);
							// EO - Creating Location.
							// Setting The Block:
							Block b = world.getBlockAt(loc);
							
							// The id is recorded before clearing so undo can put it back.
							undoIds[undoCount] = b.getTypeId();
							undoLocs[undoCount] = loc;
		
							undoCount++;
							
							if(b.getTypeId() != airId) // if block isn't air then we want to remove it.
								b.setTypeId(airId);
							// EO - Setting The Block.
								
						} // EO - Plot Height
					} // EO - Plot plotYSize Size
				} // EO - Plot plotXSize Size
			} // EO - Loop Plot Num Y
		} // EO - Loop Plot Num X
		// EO - Remove Grass (And future plots)
		
		// Add Plots
		for(int nX = 0; nX < plotNumX; nX++) {
			for(int nY = 0; nY < plotNumY; nY++) {
				for(int x = 0; x < plotXSize; x++) { // Plot plotXSize
					for(int z = 0; z < plotYSize; z++) { // Plot plotYSize
						// Because y is subtracted and 1 added back, y 0, 1 and 2 land one above
						// the feet, at feet level and one below.
						for(int y = 0; y < 3; y++) { // Plot height
							
							// Because we want it next to the location...
							if(((plotXSize * nX) + x) < totalXSize) { // Checking For Block Area (Above)
								if(((plotYSize * nY) + z) < totalYSize) { // Checking For Block Area (Above)
															
									int plotCountX = (plotXSize * nX) - pathSize;
									int plotCountY = (plotYSize * nY) - pathSize;
									
									// Creating Location:
									Location loc = new Location(world, p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ());
									loc.subtract(x, y, z);
									loc.subtract(plotCountX, 0, plotCountY);
									loc.add(0, 1, 0);
									loc.subtract(pathSize, 0, pathSize);
									// EO - Creating Location.							
									
									// Setting The Block:
									Block b = world.getBlockAt(loc);
									
									if(y == 0) { // Top Fence Layer
										
										// The gate sits in the middle of the front and back walls;
										// plotX 10 puts it at x 5, and odd widths round down.
										int half = plotX / 2;
										
										if(makeFences == true) {
											if(x == half && z == 0 || x == half && z == plotY) {
												b.setTypeId(gateId); // Gate in the middle of the edge
											}
											else if ((x == 0 || x == plotX || z == 0 || z == plotY) && (x <= plotX && z <= plotY)) { // Values either = plotX or plotY in size, so we want Fences to occupy that space.
												b.setTypeId(fenceId); // Fence
											} // EO - X OR Z on the Edge...
										} // EO - Make Fence?
									
									} else if (y == 1) { // Middle Layer
										// Wood rims the plot edges, grass fills the inside, and
										// stone covers any x or z that falls in the path.
										if(z == 0 || z == plotY) { // Top or Bottom of Plot...
											if(x <= plotX) { // If x is within the plot's width...
												b.setTypeId(woodId); // .. Make it Wooden/OAK
											}
											else if(x > plotX || z > plotY) { // If values > plotX or plotY...
												b.setTypeId(stoneId); // ... We want the pathways to be stone.
											}
										} else {
											if(x <= plotX && z <= plotY) {
												if(x == 0 || x == plotX) { // Left or Right...
													b.setTypeId(woodId); // .. Wall!
												} else {
													b.setTypeId(grassId); // Grass
												}
											} else {
												b.setTypeId(stoneId); // Stone
											}
										}
									} else if (y == 2) { // Top Layer
										// Grass is laid over the whole cell, path included.
										b.setTypeId(grassId);
									}
									// EO - Setting The Block.
								}
							}
						} // EO - Plot Height
					} // EO - Plot plotYSize Size
				} // EO - Plot plotXSize Size
			} // EO - Loop Plot Num Y
		} // EO - Loop Plot Num X
		// EO - Add Plots.
		canUndo = true; // So we know we can undo...
		int totalPlots = plotNumX * plotNumY;
		
		// totalWOHeight is the footprint in columns, 1014 for a 26 by 39 grid.
		p.sendMessage(ChatColor.GREEN + "[Plots] Successfully created " + totalPlots + ", " + plotX + "x" + plotY + "plots in a " + totalWOHeight + " block area.");
		
	} // EO - Create
	
	/**
	 * Works in long so overflow is visible; returns -1 if any intermediate or the result exceeds
	 * Integer.MAX_VALUE, which keeps the array sizes in Create from wrapping.
	 */
	private long blockCount(int plotX, int plotY, int plotNumX, int plotNumY, int pathSize, int height) {
		long totalX = ((long) plotX + pathSize + 1) * plotNumX;
		long totalY = ((long) plotY + pathSize + 1) * plotNumY;
		if(totalX > Integer.MAX_VALUE || totalY > Integer.MAX_VALUE)
			return -1;
		long area = totalX * totalY;
		if(area > Integer.MAX_VALUE)
			return -1;
		long total = area * height;
		return total > Integer.MAX_VALUE ? -1 : total;
	}
	
	/**
	 * Restores the recorded ids in the world captured by Create, not the player's current world.
	 * Works once per Create; a second call is refused until Create runs again.
	 */
	public void undo(Player p) {
		try {
		// Define:
		Plots plots = JavaPlugin.getPlugin(Plots.class);
		// EO - Define.
		if(canUndo == true) {
			if(undoIds.length == undoLocs.length) {
				for(int x = 0; x < undoIds.length; x++) {
					Block b = world.getBlockAt(undoLocs[x]);
					b.setTypeId(undoIds[x]);	
				}
				canUndo = false;
				p.sendMessage(ChatColor.GREEN + "[Plots] Successfully undid: " + Integer.toString(undoIds.length) + " blocks.");
			} else {
				p.sendMessage(ChatColor.RED + "[Plots] ERROR: 1.");
			    p.sendMessage(ChatColor.RED + "[Plots] Please tell the Developer.");
			    
			    plots.printLogger("[Plots] ERROR: 1.");
			    plots.printLogger("[Plots] Please tell the Developer.");
			}
		} else {
		    // Reached before any Create, or after an undo already ran.
		    p.sendMessage(ChatColor.RED + "[Plots] ERROR: 2");
		    p.sendMessage(ChatColor.RED + "[Plots] Please do something before you undo...");
		    
		    plots.printLogger("[Plots] ERROR: 2");
		    plots.printLogger("[Plots] Please do something before you undo...");
		}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
	} // EO - Undo

} // EO - CreatePlots
