// Stand-in for the server: its API's Server, and a console that loads one plug-in and lets one player type commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface; this stub is a concrete class that also runs a console.
 */
public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Player player = new Player(this, new Location(new World(), 0, 64, 0));

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Only prints to the console, while Bukkit sends the message to players too and returns the
	 * number of recipients.
	 */
	public void broadcastMessage(String message) {
		print(message);
	}

	// Prints a message on the console, without its colour codes.
	public static void print(String message) {
		System.out.println(message.replaceAll("\u00A7.", ""));
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s %5$s%n");
		new Server().run(new File(args[0]), new BufferedReader(new InputStreamReader(System.in)));
	}

	// Loads the plug-in (a jar or a folder) by its plugin.yml, enables it, then runs the console's lines until stop.
	public void run(File pluginFile, BufferedReader in) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(this, description);
		plugin.onEnable();
		String line;
		while ((line = in.readLine()) != null && !line.equals("stop")) {
			String[] words = line.trim().split(" +");
			String name = line.startsWith("/") ? commandName(description, words[0].substring(1)) : null;
			if (name != null) {
				// The result is ignored, unlike Bukkit, which shows the command's usage when
				// onCommand returns false.
				plugin.onCommand(player, new Command(name), words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			} else if (line.equals("op") || line.equals("deop")) {
				player.setOp(line.equals("op"));
			} else if (line.equals("map")) {
				System.out.print(player.getWorld().map((int) player.getLocation().getY()));
			} else {
				print("Unknown command");
			}
		}
		plugin.onDisable();
	}

	private static String commandName(PluginDescriptionFile description, String label) {
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
			if (command.getKey().equals(label) || aliases instanceof List && ((List<?>) aliases).contains(label)) {
				return command.getKey();
			}
		}
		return null;
	}
}
