// Stand-in for Minecraft 1.20.1's MeshDefinition: the parts of a model layer (none are added here).
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
}
