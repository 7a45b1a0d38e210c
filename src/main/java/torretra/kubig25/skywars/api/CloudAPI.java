/*
 * Gives a static entry point to the GameManager singleton.
 */
package torretra.kubig25.skywars.api;

import torretra.kubig25.skywars.manager.GameManager;

public class CloudAPI {

	public static GameManager getGame() {
		return GameManager.get();
	}

}
