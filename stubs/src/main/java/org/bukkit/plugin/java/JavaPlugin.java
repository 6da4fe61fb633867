// Stands in for the server API's base class of plug-ins.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {
	private PluginLoader loader;
	private Logger logger;
	private File configFile;
	private FileConfiguration config;
	private boolean enabled;

	public void init(PluginLoader loader, String name, File dataFolder) {
		this.loader = loader;
		this.logger = Logger.getLogger(name);
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	/**
	 * This stub reads only the data-folder file, whereas Bukkit's getConfig also takes defaults
	 * from a config.yml packed in the plug-in.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			try {
				config.load(configFile);
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Cannot read " + configFile, e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Cannot save " + configFile, e);
		}
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginLoader getPluginLoader() {
		return loader;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
