// Stands in for the v1_7_R3 server connection, which holds the list of network connections.
package net.minecraft.server.v1_7_R3;

import java.util.List;

public class ServerConnection {
	private final List<String> f;

	ServerConnection(List<String> connections) {
		f = connections;
	}
}
