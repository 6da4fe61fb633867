// Stands in for the v1_6_R3 server, whose console is the Minecraft server.
package org.bukkit.craftbukkit.v1_6_R3;

import net.minecraft.server.v1_6_R3.DedicatedServer;
import standin.StandInServer;

public class CraftServer extends StandInServer {
	private final DedicatedServer console = new DedicatedServer(connections);
}
