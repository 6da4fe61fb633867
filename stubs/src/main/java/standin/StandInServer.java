// Stands in for a server: its connection list, its scheduler ticked 20 times a second, its plug-in loader and its start.
package standin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public abstract class StandInServer implements Server, BukkitScheduler, PluginLoader {
	public final List<String> connections = new ArrayList<>();
	private final Map<Runnable, Plugin> tasks = new LinkedHashMap<>();
	private long ticks;

	public static StandInServer start(String version, String... connections) throws ReflectiveOperationException {
		StandInServer server = (StandInServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getDeclaredConstructor().newInstance();
		Collections.addAll(server.connections, connections);
		Bukkit.setServer(server);
		return server;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = start(System.getProperty("server.version", "v1_7_R3"), args);
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		String shown = "";
		while (true) {
			if (!shown.equals(server.connections.toString())) {
				shown = server.connections.toString();
				System.out.println("Connections: " + shown);
			}
			server.tick();
			Thread.sleep(50);
		}
	}

	// Loads a plug-in jar or classes folder, its data folder beside it, and enables it.
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader classes = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, String> description;
		try (InputStream in = classes.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = description.get("name");
		JavaPlugin plugin = (JavaPlugin) classes.loadClass(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(jar.getParentFile(), name));
		plugin.setEnabled(true);
		plugin.onEnable();
		return plugin;
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		tasks.values().removeIf(owner -> owner == plugin);
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		long first = ticks + delay;
		tasks.put(() -> {
			if (ticks >= first && (ticks - first) % period == 0) {
				task.run();
			}
		}, plugin);
		// The returned id is the current task count, which can repeat after disablePlugin removes
		// tasks, unlike Bukkit, which gives each scheduled task its own id.
		return tasks.size();
	}

	public void tick() {
		ticks++;
		for (Runnable task : new ArrayList<>(tasks.keySet())) {
			task.run();
		}
	}
}
