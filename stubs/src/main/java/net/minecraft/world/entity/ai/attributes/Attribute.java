// Stand-in for Minecraft's Attribute (stubs/).
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name) {
}
