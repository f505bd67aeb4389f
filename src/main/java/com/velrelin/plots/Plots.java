/*
 * Plugin entry point that routes player commands to one CreatePlots instance created on enable and
 * shared by all commands. Because that instance keeps a single undo record, /pundo reverts only
 * the most recent /plotcreate, whichever player ran it. /plotcreate parses six arguments and calls
 * Create between two server-wide broadcasts.
 */
package com.velrelin.plots;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Plots extends JavaPlugin implements Listener {
	
	// Console Useage:
	public Logger log = Logger.getLogger("Minecraft");
	// EO - Console Usage.
	
	private CreatePlots cp;
	
	private double version;
	
	public void onEnable() {
		cp = new CreatePlots();
		
		PluginDescriptionFile pdf = this.getDescription();
		
		// Add Perms
		addPerms();
		
		// Server Shit
		this.getServer().getPluginManager().registerEvents(this, this);
		
		// Associate Version
		version = Double.parseDouble(pdf.getVersion());
		
		log.info("[Plots] Plots v" + version + " is now enabled.");
		
	}
	
	public void onDisable() {
		
		PluginDescriptionFile pdf = this.getDescription();
		
		log.info("[Plots] Plots v" + pdf.getVersion() + " is now disabled.");
		
	}
	
	private Permission createPerm = new Permission("plots.create");

	private void addPerms() {
		PluginManager pm = getServer().getPluginManager();
		pm.addPermission(createPerm);

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		try {
			// The cast runs before the instanceof check, so a console sender throws
			// ClassCastException here and gets the "command failed" reply from the outer catch.
			Player p = (Player) sender;
		
		String commandName = cmd.getName().toLowerCase();

		if (sender instanceof Player) {

			if (commandName.equalsIgnoreCase("plots") 
				|| commandName.equalsIgnoreCase("plotsinfo")
				|| commandName.equalsIgnoreCase("plotshelp")) {
				p.sendMessage(ChatColor.GREEN + "[Plots] Plots V" + this.version + " by PlotWright | 1 1337 1");
			} else if (commandName.equalsIgnoreCase("pundo") && p.hasPermission("plots.create")) {
				cp.undo(p);
			} else if (commandName.equals("plotcreate") && args.length == 6 && p.hasPermission("plots.create")) {
				
			    // Only non-integer arguments are caught here; negative or overflowing sizes pass
			    // through and are rejected inside Create.
			    try { // So we don't get a crash for using it incorrectly
			    	int plotX = Integer.parseInt(args[0]);
			    	int plotY = Integer.parseInt(args[1]);
			    	int plotNumX = Integer.parseInt(args[2]);
			    	int plotNumY = Integer.parseInt(args[3]);
			    	int pathSize = Integer.parseInt(args[4]);
			    	boolean makeFences = false;
			    	// Any sixth argument other than "true" or "t" (case-insensitive) leaves fences
			    	// off.
			    	if(args[5].equalsIgnoreCase("true") || args[5].equalsIgnoreCase("t")) {
			    		makeFences = true;
			    	}
			    	
			    	getServer().broadcastMessage(ChatColor.RED + "[Plots] " + "'" + p.getDisplayName() + ChatColor.RED + "'" + " is currently making some Plots. Expect Lag.");
					p.sendMessage(ChatColor.RED + "[Plots] DO NOT MOVE!");
			    	
			    	// Create runs synchronously on the server thread, so the closing broadcast is
			    	// sent only after every block has been changed.
			    	cp.Create(p, plotX, plotY, plotNumX, plotNumY, pathSize, makeFences);
			    	
			    	getServer().broadcastMessage(ChatColor.GREEN + "[Plots] All is back to normal. Thank you.");
			    }
			    catch (NumberFormatException e) { // Invalid Usage
			        sender.sendMessage(ChatColor.RED + "[Plots] Incorrect Usage! Proper Usage: ");
			        sender.sendMessage(ChatColor.GREEN + "[Plots] '/plotcreate plotX plotY plot#X plot#Y Height (makeFences)t/f'");
			    }
			} else if (commandName.equals("plotcreate") && args.length != 6) {
				sender.sendMessage(ChatColor.RED + "[Plots] Incorrect Usage! Proper Usage: ");
		        sender.sendMessage(ChatColor.GREEN + "[Plots] '/plotcreate plotX plotY plot#X plot#Y Height (makeFences)t/f'");
			} else if ((commandName.equals("plotcreate") || commandName.equals("pundo")) && !p.hasPermission("plots.create")) {
				sender.sendMessage(ChatColor.RED + "[Plots] You don't have permission to do this. Noob.");
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
			sender.sendMessage(ChatColor.RED + "[Plots] This command failed.");
		}
		
		// Returns
		return true;
	} // EO - Commands
	
	// Useful Methods
	public void printLogger(String s) {
		log.info(s);
	}
	// EO - Useful Methods
	
} // EO - Base Class
