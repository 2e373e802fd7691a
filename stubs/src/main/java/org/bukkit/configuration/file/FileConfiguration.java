// Stand-in for Bukkit's FileConfiguration: YAML by SnakeYAML, dotted paths.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private Map<String, Object> root = new LinkedHashMap<>();

	public FileConfiguration(File file) {
		this.file = file;
		try {
			if (file.exists()) root = new Yaml().load(new String(Files.readAllBytes(file.toPath())));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	/* Puts each default that the file lacks into it */
	@SuppressWarnings("unchecked")
	public void copyDefaults(boolean copy) {
		for (Map.Entry<String, Object> entry : defaults.entrySet()) {
			// Copies right away, unlike Bukkit, which only sets a flag and adds missing defaults
			// when saving.
			if (get(entry.getKey()) != null || !copy) continue;
			Map<String, Object> section = root;
			String[] keys = entry.getKey().split("\\.");
			for (int i = 0; i < keys.length - 1; i++) section = (Map<String, Object>)section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
			section.put(keys[keys.length - 1], entry.getValue());
		}
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public double getDouble(String path) {
		// A missing path throws here, where Bukkit returns the default or 0.
		return ((Number)get(path)).doubleValue();
	}

	public String getString(String path) {
		return (String)get(path);
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>)value).get(key) : null;
		return value;
	}

	public void save() {
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), new Yaml().dumpAsMap(root).getBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
