// Stand-in for Minecraft's EnchantmentHelper (stubs/).
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** getItemEnchantmentLevel: the level in the stack's "Enchantments" list, 0 when absent. */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128423_("Enchantments") instanceof ListTag list) {
            for (Tag tag : list) {
                if (tag instanceof CompoundTag entry && entry.m_128461_("id").equals(enchantment.id().toString())) {
                    return entry.m_128451_("lvl");
                }
            }
        }
        return 0;
    }
}
