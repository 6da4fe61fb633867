// Stands in for the v1_6_R3 dedicated Minecraft server, which declares the server connection.
package net.minecraft.server.v1_6_R3;

import java.util.List;

public class DedicatedServer {
	private final ServerConnection s;

	public DedicatedServer(List<String> connections) {
		s = new ServerConnection(connections);
	}
}
