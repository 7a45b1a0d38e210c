// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** plugin.yml: name, version, main, depend, softdepend and commands (each with its usage and aliases). */
public final class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final List<String> depend = new ArrayList<String>();
	private final List<String> softDepend = new ArrayList<String>();
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = (Map<String, Object>) new Yaml().load(stream);
		// A missing name, version or main gives the string "null" here, unlike Bukkit, which
		// throws InvalidDescriptionException.
		this.name = String.valueOf(map.get("name"));
		this.version = String.valueOf(map.get("version"));
		this.main = String.valueOf(map.get("main"));
		for (String key : new String[] { "depend", "softdepend" }) {
			if (map.get(key) instanceof List) {
				for (Object name : (List<?>) map.get(key)) {
					(key.equals("depend") ? depend : softDepend).add(String.valueOf(name));
				}
			}
		}
		Object cmds = map.get("commands");
		if (cmds instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) cmds).entrySet()) {
				Object value = entry.getValue();
				commands.put(String.valueOf(entry.getKey()), value instanceof Map ? (Map<String, Object>) value
						: Collections.<String, Object>emptyMap());
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public List<String> getDepend() {
		return depend;
	}

	public List<String> getSoftDepend() {
		return softDepend;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
