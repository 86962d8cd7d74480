// Stand-in for Minecraft's Items (stubs/): the items the mod and the stand-in use, registered
// under their game ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * Except the crossbow, each is a plain Item here, where the game uses subclasses such as
     * SwordItem and BowItem.
     */
    public static final Item f_41852_ = register("air", new Item());
    public static final Item f_42430_ = register("golden_sword", new Item());
    public static final Item f_42393_ = register("netherite_sword", new Item());
    public static final Item f_42433_ = register("golden_axe", new Item());
    public static final Item f_42396_ = register("netherite_axe", new Item());
    public static final Item f_42411_ = register("bow", new Item());
    public static final Item f_42717_ = register("crossbow", new CrossbowItem());
    public static final Item f_42412_ = register("arrow", new Item());
    public static final Item f_42688_ = register("firework_rocket", new Item());
    public static final Item f_42738_ = register("tipped_arrow", new Item());
    public static final Item f_42740_ = register("shield", new Item());
    public static final Item f_42417_ = register("gold_ingot", new Item());
    public static final Item f_42476_ = register("golden_helmet", new Item());

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
