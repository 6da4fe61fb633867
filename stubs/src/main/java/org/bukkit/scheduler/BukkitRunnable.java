// Stands in for the server API's task base class.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}
