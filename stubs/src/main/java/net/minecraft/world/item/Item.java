// Stand-in for Minecraft's Item (stubs/): an item kind; its id is its key in ForgeRegistries.ITEMS.
package net.minecraft.world.item;

public class Item {
    @Override
    public String toString() { return String.valueOf(net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(this)); }
}
