// Stand-in for Minecraft's Brain (stubs/): the memories a mob holds.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public boolean m_21874_(MemoryModuleType<?> type) { return memories.containsKey(type); }
    /**
     * Stores any type; the game's Brain ignores unregistered memory types.
     */
    public <U> void m_21879_(MemoryModuleType<U> type, U value) { memories.put(type, value); }
    public void m_21936_(MemoryModuleType<?> type) { memories.remove(type); }
}
