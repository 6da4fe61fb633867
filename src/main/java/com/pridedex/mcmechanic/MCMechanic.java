package com.pridedex.mcmechanic;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class MCMechanic extends JavaPlugin {
	
	@Override 
	public void onEnable() {
		
		// The default is written only when the key is absent, so an admin's value is kept across
		// restarts.
		if(!getConfig().contains("ShuffleInterval")) {
			getConfig().set("ShuffleInterval", 20);
			saveConfig();
		}
		
		startLoop();
	}
	
	/**
	 * This starts the loop from the interval.
	 */
	public void startLoop() {
		// A missing key or a value of 0 falls back to 20 seconds.
		int time = getConfig().getInt("ShuffleInterval") == 0 ? 20 : getConfig().getInt("ShuffleInterval");
		// Start loop thats calls shuffle on a interval
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new BukkitRunnable() {

			// The interval is in seconds and the scheduler counts ticks at 20 per second, so 20
			// seconds becomes 400 ticks for both the first delay and the period.
			@Override
			public void run() {
				// Runs on the main server thread, not asynchronously.
				shuffle();
			}
			
		}, time * 20, time * 20); // Multply seconds by 20
	}
	
	/**
	 * This gets the list field and shuffles it.
	 */
	public void shuffle() {
		try {
			Field listField = getListInstance();
			// Null means an unsupported version; the plugin has already been disabled and logged,
			// so this run just stops.
			if (listField == null) {
				return;
			}
			listField.setAccessible(true);
			
			Field minecraftServerField = getCraftClass("CraftServer").getDeclaredField("console");
			minecraftServerField.setAccessible(true);
			Object minecraftServerInstance = minecraftServerField.get(Bukkit.getServer());
			
			Field serverConnectionField = getServerConnectionInstance();
			if (serverConnectionField == null) {
				return;
			}
			serverConnectionField.setAccessible(true);		

			// Reads the server connection object from the server instance, then the list from that
			// object, so shuffling it reorders the live list in place.
			List<?> list = (List<?>) listField.get(serverConnectionField.get(minecraftServerInstance));
			Collections.shuffle(list);	
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException | ClassNotFoundException e) {
			// Failures are only printed, and the repeating task keeps running.
			e.printStackTrace();
		}
			
	}
	
	/**
	 * This gets the version of the server and returns a String.
	 * @return Server Version
	 */
	public String getVersion() {
		// The package name is split on commas because split takes a regex, where "." matches every
		// character. For "org.bukkit.craftbukkit.v1_7_R3" index 3 is "v1_7_R3", and the trailing
		// dot gives "v1_7_R3.", the form the version checks compare against.
		return (Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(","))[3] + ".";
	}
	
	/**
	 * This checks the server version and returns the list field.
	 * @return List Field
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 * @throws ClassNotFoundException
	 */
	public Field getListInstance() throws NoSuchFieldException, SecurityException, ClassNotFoundException {
		if(getVersion().equals("v1_5_R3." )) {
			Field list = getNmsClass("ServerConnection").getDeclaredField("c");
			return list;
		} else if(getVersion().equals("v1_6_R1.")) {
			Field list = getNmsClass("ServerConnection").getDeclaredField("c");
			return list;
		} else if(getVersion().equals("v1_6_R2.")) {
			Field list = getNmsClass("ServerConnection").getDeclaredField("c");
			return list;
		} else if(getVersion().equals("v1_6_R3.")) {
			Field list = getNmsClass("ServerConnection").getDeclaredField("c");
			return list;
		} else if(getVersion().equals("v1_7_R1.")) {
			Field list = getNmsClass("ServerConnection").getDeclaredField("f");
			return list;
		} else if(getVersion().equals("v1_7_R2.")) {
			Field list = getNmsClass("ServerConnection").getDeclaredField("f");
			return list;
		} else if(getVersion().equals("v1_7_R3.")) {
			Field list = getNmsClass("ServerConnection").getDeclaredField("f");
			return list;
		}

		// Unsupported server version. Inform server admin and disable plugin.
		getLogger().log(Level.SEVERE, ChatColor.DARK_RED + "MCMechanic is outdated please update it, until then it will disable to prevent damage");
		getPluginLoader().disablePlugin(this);
		return null;

	}
	/**
	 * This checks the server version and returns the server connection field.
	 * @return Server Connection Field
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 * @throws ClassNotFoundException
	 */
	public Field getServerConnectionInstance() throws NoSuchFieldException, SecurityException, ClassNotFoundException {
		if(getVersion().equals("v1_5_R3." )) {
			Field serverconnection = getNmsClass("DedicatedServer").getDeclaredField("r");
			return serverconnection;
		} else if(getVersion().equals("v1_6_R1.")) {
			Field serverconnection = getNmsClass("DedicatedServer").getDeclaredField("s");
			return serverconnection;
		} else if(getVersion().equals("v1_6_R2.")) {
			Field serverconnection = getNmsClass("DedicatedServer").getDeclaredField("s");
			return serverconnection;
		 } else if(getVersion().equals("v1_6_R3.")) {
			Field serverconnection = getNmsClass("DedicatedServer").getDeclaredField("s");
			return serverconnection;
		 } else if(getVersion().equals("v1_7_R1.")) {
			// From v1_7 the field is looked up on MinecraftServer rather than DedicatedServer;
			// getDeclaredField only sees fields declared on that exact class, so the class named
			// here must be the declaring one.
			Field serverconnection = getNmsClass("MinecraftServer").getDeclaredField("o");
			return serverconnection;
		 } else if(getVersion().equals("v1_7_R2.")) {
			Field serverconnection = getNmsClass("MinecraftServer").getDeclaredField("o");
			return serverconnection;
		 } else if(getVersion().equals("v1_7_R3.")) {
			Field serverconnection = getNmsClass("MinecraftServer").getDeclaredField("p");
			return serverconnection;
		 }

		// Unsupported server version. Inform server admin and disable plugin.
		getLogger().log(Level.SEVERE, ChatColor.DARK_RED + "MCMechanic is outdated please update it, until then it will disable to prevent damage");
		getPluginLoader().disablePlugin(this);
		return null;
	}
	
	/**
	 * This gets a NMS Class.
	 * @param nmsClass simple name of the NMS class
	 * @return the NMS class for the running server version
	 * @throws ClassNotFoundException
	 */
	public Class<?> getNmsClass(String nmsClass) throws ClassNotFoundException {
		String version = (Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(","))[3] + ".";
		String name = "net.minecraft.server." + version + nmsClass;
		return Class.forName(name);
	}
	
	/**
	 * This gets a CraftBukkit Class.
	 * @param craftClass simple name of the CraftBukkit class
	 * @return the CraftBukkit class for the running server version
	 * @throws ClassNotFoundException
	 */
	public static Class<?> getCraftClass(String craftClass) throws ClassNotFoundException {
		String version = (Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(","))[3] + ".";
		String name = "org.bukkit.craftbukkit." + version + craftClass;
		return Class.forName(name);
	}

}
