// Stands in for the v1_8_R1 server, a version that MCMechanic does not support.
package org.bukkit.craftbukkit.v1_8_R1;

import standin.StandInServer;

public class CraftServer extends StandInServer {
}
