package torretra.kubig25.skywars.game;

/**
 * The arena mode from games.yml. The name is what the join title and the scoreboards show as
 * <mode>.
 */
public enum Mode {
	NORMAL("Normal"),
	INSANE("Insane"),
	VOTE("Vote");

	private String name;

	Mode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
