// Stand-in for Minecraft's NBT (stubs/): a value that a CompoundTag or a ListTag holds.
package net.minecraft.nbt;

public interface Tag {
    /** copy: a deep copy. */
    Tag m_6426_();
}
