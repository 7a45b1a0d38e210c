package torretra.kubig25.skywars.game;

import torretra.kubig25.skywars.config.VariablesConfig;

public enum State {
	/**
	 * Display names are read from the config once, when the enum class loads, so a later config
	 * reload does not change them.
	 */
	WAITING(VariablesConfig.getConfig().getString("state.waiting")), 	// Esperando Jogadores								
	STARTING(VariablesConfig.getConfig().getString("state.starting")), 	// Jogo prestes a começar
	PLAYING(VariablesConfig.getConfig().getString("state.playing")), 	// Jogo em andamento
	ENDING(VariablesConfig.getConfig().getString("state.ending")), 		// Jogo Finalizado
	RESETING(VariablesConfig.getConfig().getString("state.reseting"));  // Jogo resetando

	private String name;

	State(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
