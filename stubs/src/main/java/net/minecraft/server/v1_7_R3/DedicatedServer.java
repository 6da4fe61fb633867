// Stands in for the v1_7_R3 dedicated Minecraft server.
package net.minecraft.server.v1_7_R3;

import java.util.List;

public class DedicatedServer extends MinecraftServer {
	public DedicatedServer(List<String> connections) {
		super(connections);
	}
}
