// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
	private final String name;
	protected String usageMessage;
	private List<String> aliases;

	/**
	 * Unlike Bukkit's constructor, this stub's takes no description.
	 */
	protected Command(String name, String usageMessage, List<String> aliases) {
		this.name = name;
		this.usageMessage = usageMessage == null ? "/" + name : usageMessage;
		this.aliases = aliases == null ? new ArrayList<String>() : aliases;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usageMessage;
	}

	public List<String> getAliases() {
		return aliases;
	}
}
