// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

import com.google.common.io.ByteStreams;
import com.google.common.io.Files;

public abstract class FileConfiguration extends MemoryConfiguration {
	public FileConfiguration() {
	}

	public void save(File file) throws IOException {
		Files.createParentDirs(file);
		// Written as UTF-8 in every case; Bukkit 1.8 uses the platform charset unless its UTF-8
		// override is on.
		Files.write(saveToString(), file, StandardCharsets.UTF_8);
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		loadFromString(Files.toString(file, StandardCharsets.UTF_8));
	}

	public void load(InputStream stream) throws IOException, InvalidConfigurationException {
		loadFromString(new String(ByteStreams.toByteArray(stream), StandardCharsets.UTF_8));
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;

	@Override
	public FileConfigurationOptions options() {
		if (options == null) {
			options = new FileConfigurationOptions(this);
		}
		return (FileConfigurationOptions) options;
	}
}
