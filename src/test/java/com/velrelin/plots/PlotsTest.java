/*
 * Runs a plot-building plug-in end to end by feeding typed lines to Server.run and comparing
 * everything printed to System.out with expected text. Replies, broadcasts and each "map" dump of
 * the layers y=65, 64 and 63 around the player's feet all land in one captured string, in the
 * order the lines were typed. The "deop" line is how refusals are tested, because the stub
 * player's hasPermission then answers false. Each run builds a fresh Server and so a fresh world
 * and op state.
 */
package com.velrelin.plots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Collections;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.Test;

// Each test starts the stand-in server with the built plug-in and types the lines as its one player.
public class PlotsTest {

	/**
	 * 'Player' is the fixed display name of the stub player.
	 */
	private static final String CREATING = "[Plots] 'Player' is currently making some Plots. Expect Lag.\n[Plots] DO NOT MOVE!\n";
	private static final String NORMAL = "[Plots] All is back to normal. Thank you.\n";
	/**
	 * 2 by 2 plots, each 7 blocks wide in the maps below, give a 14 by 14 area, and 14 × 14 = 196.
	 */
	private static final String CREATED = CREATING + "[Plots] Successfully created 4, 5x5plots in a 196 block area.\n" + NORMAL;
	/**
	 * Fourteen ids, one per column of that 14-block-wide area.
	 */
	private static final String AIR = "0 0 0 0 0 0 0 0 0 0 0 0 0 0\n";
	private static final String GROUND = "2 2 2 2 2 2 2 2 2 2 2 2 2 2\n";
	private static final String DENIED = "[Plots] You don't have permission to do this. Noob.\n";

	private Server server;

	/**
	 * Output is restored in finally, so a failing run does not leave System.out captured for later
	 * tests; the end of the joined lines ends the console loop just as "stop" would.
	 */
	private String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			// Kept in the field so a test can query the plug-in manager after the run.
			server = new Server();
			// The compiled plug-in and its plugin.yml must already be in target/classes.
			server.run(new File("target/classes"), new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(out);
		}
		return buffer.toString("UTF-8");
	}

	@Test
	public void enablesAndAnswersWithTheVersionFromPluginYml() throws Exception {
		String version = new PluginDescriptionFile(new FileInputStream("target/classes/plugin.yml")).getVersion();
		// Parsing as a double turns a version such as 1 into "1.0", matching how the plug-in
		// prints it.
		String info = "[Plots] Plots V" + Double.parseDouble(version) + " by PlotWright | 1 1337 1\n";
		assertEquals(info + info + info, run("/plots", "/plotsinfo", "/plotshelp"));
		// The stub player's hasPermission also needs this permission registered, not only op.
		assertNotNull(server.getPluginManager().getPermission("plots.create"));
	}

	@Test
	public void plotCreateBuildsFencedPlotsWithPaths() throws Exception {
		String gates = "0 85 85 85 107 85 85 0 85 85 85 107 85 85\n", fences = "0 85 0 0 0 0 85 0 85 0 0 0 0 85\n";
		String wood = "44 5 5 5 5 5 5 44 5 5 5 5 5 5\n", grass = "44 5 2 2 2 2 5 44 5 2 2 2 2 5\n";
		String path = "44 44 44 44 44 44 44 44 44 44 44 44 44 44\n";
		String fencedPlots = gates + fences + fences + fences + fences + gates;
		String plots = wood + grass + grass + grass + grass + wood;
		// At y=65, air rows and columns separate the fenced plots; at y=64 the path (44) runs
		// between wood-bordered (5) plots; y=63 stays grass.
		assertEquals(CREATED + "y=65\n" + AIR + fencedPlots + AIR + fencedPlots
				+ "y=64\n" + path + plots + path + plots
				+ "y=63\n" + String.join("", Collections.nCopies(14, GROUND)),
				run("/plotcreate 5 5 2 2 1 t", "map"));
		// /pcreate is an alias, and "f" gives no fences, so y=65 stays air; 3 by 3 with one plot
		// covers 5 × 5 = 25 blocks.
		String out = run("/pcreate 3 3 1 1 1 f", "map");
		assertTrue(out, out.startsWith(CREATING + "[Plots] Successfully created 1, 3x3plots in a 25 block area.\n" + NORMAL
				+ "y=65\n0 0 0 0 0\n0 0 0 0 0\n0 0 0 0 0\n0 0 0 0 0\n0 0 0 0 0\ny=64\n"));
	}

	@Test
	public void plotCreateRefusesWrongArgumentsAndNonOperators() throws Exception {
		String usage = "[Plots] Incorrect Usage! Proper Usage: \n[Plots] '/plotcreate plotX plotY plot#X plot#Y Height (makeFences)t/f'\n";
		// With no block ever set, the map's bounds loops never run, so only the three layer
		// headers print.
		assertEquals(usage + usage + CREATING + "[Plots] Invalid plot sizes.\n" + NORMAL + DENIED + "y=65\ny=64\ny=63\n",
				run("/plotcreate 5 5 2 2 1", "/plotcreate 5 x 2 2 1 t", "/plotcreate -5 5 2 2 1 t", "deop", "/plotcreate 5 5 2 2 1 t", "map"));
	}

	@Test
	public void undoPutsTheBlocksBackOnce() throws Exception {
		String nothing = "[Plots] ERROR: 2\n[Plots] Please do something before you undo...\n";
		String air = String.join("", Collections.nCopies(14, AIR));
		// Undo restores the saved ids without removing the keys, so the map is still 14 by 14, now
		// air at y=64 and y=65.
		assertEquals(nothing + CREATED + "[Plots] Successfully undid: 9800 blocks.\n" + nothing
				+ "y=65\n" + air + "y=64\n" + air + "y=63\n" + String.join("", Collections.nCopies(14, GROUND)),
				run("/pundo", "/plotcreate 5 5 2 2 1 t", "/pundo", "/pundo", "map"));
	}

	@Test
	public void undoRefusesNonOperators() throws Exception {
		String out = run("/plotcreate 5 5 2 2 1 t", "map", "deop", "/pundo", "map");
		int denied = out.indexOf(DENIED);
		// The map printed before "deop" must equal the one after the refused undo, so the refusal
		// left the world unchanged.
		assertEquals(out.substring(CREATED.length(), denied), out.substring(denied + DENIED.length()));
	}
}
