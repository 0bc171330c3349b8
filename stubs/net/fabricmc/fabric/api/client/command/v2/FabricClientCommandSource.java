// Stand-in for Fabric API's FabricClientCommandSource: the source of a client command; the mod calls none of its members.
package net.fabricmc.fabric.api.client.command.v2;

public interface FabricClientCommandSource {
}
