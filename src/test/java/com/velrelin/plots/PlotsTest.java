package com.velrelin.plots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.Test;

// Each test starts the stand-in server with the built plug-in and types the lines as its one player.
public class PlotsTest {

	private Server server;

	private String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			server = new Server();
			server.run(new File("target/classes"), new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(out);
		}
		return buffer.toString("UTF-8");
	}

	@Test
	public void enablesAndAnswersWithTheVersionFromPluginYml() throws Exception {
		String version = new PluginDescriptionFile(new FileInputStream("target/classes/plugin.yml")).getVersion();
		String info = "[Plots] Plots V" + Double.parseDouble(version) + " by PlotWright | 1 1337 1\n";
		assertEquals(info + info + info, run("/plots", "/plotsinfo", "/plotshelp"));
		assertNotNull(server.getPluginManager().getPermission("plots.create"));
	}
}
