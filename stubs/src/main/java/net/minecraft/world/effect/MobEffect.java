// Stand-in for Minecraft's MobEffect (stubs/): known by its numeric id.
package net.minecraft.world.effect;

public record MobEffect(int id) {
}
