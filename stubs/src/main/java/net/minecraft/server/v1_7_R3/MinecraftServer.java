// Stands in for the v1_7_R3 Minecraft server, which declares the server connection.
package net.minecraft.server.v1_7_R3;

import java.util.List;

public class MinecraftServer {
	private final ServerConnection p;

	MinecraftServer(List<String> connections) {
		p = new ServerConnection(connections);
	}
}
