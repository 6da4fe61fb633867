// Stands in for the server API's server.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	BukkitScheduler getScheduler();
}
