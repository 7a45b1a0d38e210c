package torretra.kubig25.skywars;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.Console;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterAll;

/**
 * Starts the stand-in server with the plugin, as the server joins it, in the scratch folder the
 * build runs each test class in (a JVM of its own), emptied first. Tests act through the lines
 * that the README lists and read what the server prints.
 */
public abstract class ServerTest {
	protected static CraftServer server;
	private static Console console;

	/** Starts on an emptied folder, after writing the given files (path, then content). */
	protected static void start(boolean withEconomy, String... files) throws Exception {
		File folder = new File(".").getCanonicalFile();
		if (!folder.getName().equals("test-server")) {
			throw new IllegalStateException("Run the tests through Maven, which runs them in target/test-server");
		}
		delete(folder, false);
		for (int i = 0; i < files.length; i += 2) {
			File file = new File(files[i]);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
		}
		server = new CraftServer(new PrintStream(new FileOutputStream("server.log"), true), withEconomy);
		server.loadPlugin(ServerTest.class.getClassLoader());
		server.enablePlugins();
		console = new Console(server);
	}

	@AfterAll
	static void stop() {
		if (server != null) {
			server.stop();
		}
	}

	static void delete(File file, boolean self) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				delete(child, true);
			}
		}
		if (self) {
			file.delete();
		}
	}

	/** Runs the lines and gives what the server printed meanwhile. */
	protected static List<String> run(String... lines) {
		int mark = server.getOutput().size();
		for (String line : lines) {
			console.execute(line);
		}
		return new ArrayList<String>(server.getOutput().subList(mark, server.getOutput().size()));
	}

	protected static void assertHas(List<String> out, String... expected) {
		for (String line : expected) {
			assertTrue(out.contains(line), "missing \"" + line + "\" in:\n" + String.join("\n", out));
		}
	}

	/** How many printed lines hold the text. */
	protected static long count(List<String> out, String text) {
		long n = 0;
		for (String line : out) {
			if (line.contains(text)) {
				n++;
			}
		}
		return n;
	}

	protected static void assertLacks(List<String> out, String unexpected) {
		assertFalse(out.contains(unexpected), "unexpected \"" + unexpected + "\" in:\n" + String.join("\n", out));
	}

	/**
	 * Admin builds and saves a complete arena: waiting room at 0 20 0, spawns at 10 20 0 and
	 * -10 20 0, spectators and dragon at 0 30 0, border 100, limits at y 60 and 0, a chest at
	 * 5 20 5. Admin ends at the lobby world's spawn.
	 */
	protected static List<String> buildArena(String name, String mode) {
		return run("Admin /sw create " + name, "move Admin 0 20 0", "Admin /sw setwait " + name, "move Admin 10 20 0",
				"Admin /sw setspawn " + name, "move Admin -10 20 0", "Admin /sw setspawn " + name, "move Admin 0 30 0",
				"Admin /sw setspect " + name, "Admin /sw setdragon " + name, "Admin /sw setborder " + name + " 100",
				"move Admin 0 60 0", "Admin /sw setlimit " + name + " high", "move Admin 0 0 0",
				"Admin /sw setlimit " + name + " low", "Admin /sw setmode " + name + " " + mode, "place Admin 5 20 5 CHEST",
				"Admin /sw save " + name, "quit Admin", "join Admin");
	}
}
