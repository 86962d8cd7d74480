// Stand-in for Forge's registries (stubs/): values by id; an unknown id gives the default value.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final ResourceLocation defaultKey;

    ForgeRegistry(ResourceLocation defaultKey) { this.defaultKey = defaultKey; }

    /**
     * Takes entries at any time; Forge rejects them once the registry is frozen.
     */
    public void register(ResourceLocation key, V value) { entries.put(key, value); }

    public ResourceLocation getKey(V value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public V getValue(ResourceLocation key) { return entries.getOrDefault(key, entries.get(defaultKey)); }
}
