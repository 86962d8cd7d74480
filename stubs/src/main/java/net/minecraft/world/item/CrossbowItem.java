// Stand-in for Minecraft's CrossbowItem (stubs/): loading a crossbow, with the HEAD handlers that
// the mods' mixin configs inject into it.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.fml.loading.MixinHandlers;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class CrossbowItem extends Item {

    /** tryLoadProjectiles (private in the game, where using the crossbow calls it). */
    public static boolean m_40859_(LivingEntity shooter, ItemStack crossbow) {
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("m_40859_", true);
        if (MixinHandlers.head(CrossbowItem.class, "m_40859_", cir, shooter, crossbow)) return cir.getReturnValue();
        // Vanilla: the shooter's arrow, three with multishot.
        ListTag projectiles = new ListTag();
        int count = EnchantmentHelper.m_44843_(Enchantments.f_44959_, crossbow) > 0 ? 3 : 1;
        for (int i = 0; i < count; i++) {
            projectiles.add(new ItemStack(Items.f_42412_).m_41739_(new CompoundTag()));
        }
        crossbow.m_41784_().m_128365_("ChargedProjectiles", projectiles);
        m_40884_(crossbow, true);
        return true;
    }

    public static void m_40884_(ItemStack crossbow, boolean charged) {
        crossbow.m_41784_().m_128379_("Charged", charged);
    }
}
