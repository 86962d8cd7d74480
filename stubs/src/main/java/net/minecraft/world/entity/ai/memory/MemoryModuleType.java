// Stand-in for Minecraft's MemoryModuleType (stubs/).
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<Boolean> f_26336_ = new MemoryModuleType<>();
}
