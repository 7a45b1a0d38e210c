package torretra.kubig25.skywars;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 1's other branch: Vault without an economy shuts the whole server down. */
class NoEconomyTest extends ServerTest {
	@Test
	void serverShutsDownWithoutAnEconomy() throws Exception {
		start(false);
		assertHas(server.getOutput(), "[INFO] [CloudSkyWars] Vault not found!", "Stopping the server");
		assertTrue(server.isStopping());
	}
}
