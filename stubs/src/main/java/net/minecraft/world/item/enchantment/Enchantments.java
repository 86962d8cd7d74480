// Stand-in for Minecraft's Enchantments (stubs/).
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final Enchantment f_44977_ = of("sharpness");
    public static final Enchantment f_44980_ = of("knockback");
    public static final Enchantment f_44981_ = of("fire_aspect");
    public static final Enchantment f_44986_ = of("unbreaking");
    public static final Enchantment f_44988_ = of("power");
    public static final Enchantment f_44989_ = of("punch");
    public static final Enchantment f_44990_ = of("flame");
    public static final Enchantment f_44952_ = of("infinity");
    public static final Enchantment f_44959_ = of("multishot");
    public static final Enchantment f_44960_ = of("quick_charge");
    public static final Enchantment f_44961_ = of("piercing");

    private static Enchantment of(String name) { return new Enchantment(new ResourceLocation(name)); }
}
