// Stand-in for Minecraft's CubeDeformation (stubs/): how far each face of a box is pushed out.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
}
