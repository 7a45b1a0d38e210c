// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** On SnakeYAML. Loading merges into what is there, as Bukkit's does; keys are read as text. */
public class YamlConfiguration extends FileConfiguration {
	private final Yaml yaml;

	public YamlConfiguration() {
		DumperOptions dumper = new DumperOptions();
		dumper.setIndent(2);
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dumper.setAllowUnicode(true);
		yaml = new Yaml(dumper);
	}

	@Override
	public String saveToString() {
		String dump = yaml.dump(toPlainMap());
		return dump.equals("{}\n") ? "" : dump;
	}

	/**
	 * Comment lines are dropped; Bukkit keeps the leading comment block as the header and writes
	 * it back on save.
	 */
	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object input;
		try {
			input = yaml.load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		} catch (ClassCastException e) {
			throw new InvalidConfigurationException(e);
		}
		if (input instanceof Map) {
			convertMapsToSections((Map<?, ?>) input, this);
		} else if (input != null) {
			throw new InvalidConfigurationException(new IllegalArgumentException("Top level is not a Map."));
		}
	}

	private void convertMapsToSections(Map<?, ?> input, ConfigurationSection section) {
		for (Map.Entry<?, ?> entry : input.entrySet()) {
			String key = String.valueOf(entry.getKey());
			if (entry.getValue() instanceof Map) {
				convertMapsToSections((Map<?, ?>) entry.getValue(), section.createSection(key));
			} else {
				section.set(key, entry.getValue());
			}
		}
	}

	@Override
	public YamlConfigurationOptions options() {
		if (options == null) {
			options = new YamlConfigurationOptions(this);
		}
		return (YamlConfigurationOptions) options;
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (Exception ex) {
			// Printed to standard error here; Bukkit logs it through the server logger.
			if (file.exists()) {
				ex.printStackTrace();
			}
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(stream);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return config;
	}
}
