// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values by path, sections split on '.'. A path whose last segment is empty names the section
 * itself ("a.spawn." is the section a.spawn). Reads fall back to the root's defaults.
 */
public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
	private final Configuration root;
	private final String path;

	protected MemorySection() {
		this.root = (Configuration) this;
		this.path = "";
	}

	protected MemorySection(ConfigurationSection parent, String key) {
		this.root = parent.getRoot();
		this.path = parent.getCurrentPath().isEmpty() ? key : parent.getCurrentPath() + "." + key;
	}

	@Override
	public Configuration getRoot() {
		return root;
	}

	@Override
	public String getCurrentPath() {
		return path;
	}

	private boolean copyDefaults() {
		return root.options().copyDefaults();
	}

	private ConfigurationSection defaultSection() {
		Configuration defaults = root.getDefaults();
		if (defaults == null) {
			return null;
		}
		Object section = path.isEmpty() ? defaults : defaults.get(path);
		return section instanceof ConfigurationSection ? (ConfigurationSection) section : null;
	}

	private Object getDefault(String key) {
		Configuration defaults = root.getDefaults();
		return defaults == null ? null : defaults.get(path.isEmpty() ? key : path + "." + key);
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> result = new LinkedHashSet<String>();
		ConfigurationSection defaults = copyDefaults() ? defaultSection() : null;
		if (defaults != null) {
			result.addAll(defaults.getKeys(deep));
		}
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			result.add(entry.getKey());
			if (deep && entry.getValue() instanceof ConfigurationSection) {
				for (String child : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
					result.add(entry.getKey() + "." + child);
				}
			}
		}
		return result;
	}

	@Override
	public boolean contains(String path) {
		return get(path) != null;
	}

	@Override
	public boolean isSet(String path) {
		if (copyDefaults()) {
			return contains(path);
		}
		return get(path, null) != null;
	}

	@Override
	public Object get(String path) {
		return get(path, getDefault(path));
	}

	@Override
	public Object get(String path, Object def) {
		// The separator is always '.' here; Bukkit reads it from the root's
		// options().pathSeparator().
		String[] parts = path.split("\\.", -1);
		int last = parts[parts.length - 1].isEmpty() ? parts.length - 2 : parts.length - 1;
		MemorySection section = this;
		for (int i = 0; i < last; i++) {
			Object child = section.map.get(parts[i]);
			if (!(child instanceof MemorySection)) {
				return def;
			}
			section = (MemorySection) child;
		}
		if (last < 0) {
			return section;
		}
		Object value = section.map.get(parts[last]);
		return value == null ? def : value;
	}

	@Override
	public void set(String path, Object value) {
		String[] parts = path.split("\\.", -1);
		MemorySection section = this;
		for (int i = 0; i < parts.length - 1; i++) {
			Object child = section.map.get(parts[i]);
			if (!(child instanceof MemorySection)) {
				if (value == null) {
					return;
				}
				child = new MemorySection(section, parts[i]);
				section.map.put(parts[i], child);
			}
			section = (MemorySection) child;
		}
		if (value == null) {
			section.map.remove(parts[parts.length - 1]);
		} else {
			section.map.put(parts[parts.length - 1], value);
		}
	}

	@Override
	public ConfigurationSection createSection(String path) {
		int dot = path.lastIndexOf('.');
		MemorySection parent = this;
		if (dot >= 0) {
			Object existing = get(path.substring(0, dot), null);
			if (!(existing instanceof MemorySection)) {
				existing = createSection(path.substring(0, dot));
			}
			parent = (MemorySection) existing;
		}
		String key = path.substring(dot + 1);
		MemorySection section = new MemorySection(parent, key);
		parent.map.put(key, section);
		return section;
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@Override
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	@Override
	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	@Override
	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	@Override
	public List<String> getStringList(String path) {
		Object value = get(path);
		List<String> result = new ArrayList<String>();
		if (value instanceof List) {
			for (Object object : (List<?>) value) {
				if (object instanceof String || object instanceof Number || object instanceof Boolean
						|| object instanceof Character) {
					result.add(String.valueOf(object));
				}
			}
		}
		return result;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path, null);
		if (value != null) {
			return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
		}
		return get(path) instanceof ConfigurationSection ? createSection(path) : null;
	}

	/** The values as plain nested maps, the defaults under them when they are copied. */
	protected Map<String, Object> toPlainMap() {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		ConfigurationSection defaults = copyDefaults() ? defaultSection() : null;
		if (defaults instanceof MemorySection) {
			result.putAll(((MemorySection) defaults).toPlainMap());
		}
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			result.put(entry.getKey(), value instanceof MemorySection ? ((MemorySection) value).toPlainMap() : value);
		}
		return result;
	}

	/**
	 * Bukkit's MemorySection also names the root's class in this text; here only the path is
	 * given.
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + "[path='" + path + "']";
	}
}
