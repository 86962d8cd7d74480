// Stand-in for Minecraft's NBT (stubs/): named values; numbers, strings and int arrays are kept as
// plain Java values, nested compounds and lists as tags. An absent key reads as 0, false or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.IntStream;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void m_128344_(String key, byte value) { tags.put(key, value); }
    public void m_128350_(String key, float value) { tags.put(key, value); }
    public void m_128359_(String key, String value) { tags.put(key, value); }
    /**
     * Returns the new tag; the game's put returns the replaced one or null.
     */
    public Tag m_128365_(String key, Tag value) { tags.put(key, value); return value; }
    public void m_128379_(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public void m_128385_(String key, int[] value) { tags.put(key, IntStream.of(value).boxed().toList()); }
    public void m_128405_(String key, int value) { tags.put(key, value); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public boolean m_128456_() { return tags.isEmpty(); }
    /**
     * Plain Java values (numbers, strings, int arrays) give null here; the game returns their
     * tags.
     */
    public Tag m_128423_(String key) { return tags.get(key) instanceof Tag tag ? tag : null; }
    public int m_128451_(String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }
    public float m_128457_(String key) { return tags.get(key) instanceof Number n ? n.floatValue() : 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof Tag tag ? tag.m_6426_() : value));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag other && tags.equals(other.tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() { return tags.toString(); }
}
