/*
 * Starts without an economy, with variables.yml and messages.yml holding YAML that cannot be
 * parsed. It checks that the plugin reports Vault missing, that the server starts stopping, and
 * that both files keep their exact content.
 */
package torretra.kubig25.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** Job 1's other branches: Vault without an economy shuts the whole server down; unreadable files stay. */
class NoEconomyTest extends ServerTest {
	/**
	 * An unclosed flow sequence, so the YAML cannot be parsed.
	 */
	private static final String BROKEN = "state: [waiting\n";

	@Test
	void serverShutsDownWithoutAnEconomyAndLeavesUnreadableFilesAlone() throws Exception {
		start(false, "plugins/CloudSkyWars/variables.yml", BROKEN, "plugins/CloudSkyWars/messages.yml", BROKEN);
		assertHas(server.getOutput(), "[INFO] [CloudSkyWars] Vault not found!", "Stopping the server");
		assertTrue(server.isStopping());
		for (String name : new String[] { "variables", "messages" }) {
			assertEquals(BROKEN, new String(Files.readAllBytes(Paths.get("plugins/CloudSkyWars/" + name + ".yml")), StandardCharsets.UTF_8));
		}
	}
}
