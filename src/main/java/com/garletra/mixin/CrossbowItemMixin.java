/*
 * Lets a piglin's crossbow load itself from an ammo item stored in the crossbow's own
 * PiglinCustomAmmo tag. The injection runs at the start of the static charging method. It rebuilds
 * that item, writes copies of it into ChargedProjectiles, marks the crossbow charged and returns
 * true, so the vanilla body never runs. Non-piglin shooters, and stacks without the tag, fall
 * through to vanilla.
 */
package com.garletra.mixin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrossbowItem.class)
public abstract class CrossbowItemMixin {
    
    // Intercept the static method that tries to load/charge the crossbow (m_40859_)
    @Inject(method = "m_40859_", at = @At("HEAD"), cancellable = true, remap = false)
    private static void garletra$tryLoadCustomPiglinAmmo(LivingEntity shooter, ItemStack crossbowItem, CallbackInfoReturnable<Boolean> cir) {
        // The two stack checks run before m_41783_ is called, so the tag lookups below only happen
        // on stacks that passed them.
        if (shooter instanceof Piglin && crossbowItem != null && !crossbowItem.m_41619_() && crossbowItem.m_41782_()) {
            if (crossbowItem.m_41783_().m_128441_("PiglinCustomAmmo")) {
                CompoundTag ammoTag = crossbowItem.m_41783_().m_128469_("PiglinCustomAmmo");
                ItemStack customAmmo = ItemStack.m_41712_(ammoTag);
                
                // If the saved tag rebuilds to an empty stack, nothing is cancelled and vanilla
                // loading runs instead.
                if (!customAmmo.m_41619_()) {
                    // Force successful load manually
                    ListTag list = new ListTag();
                    int multi = EnchantmentHelper.m_44843_(Enchantments.f_44959_, crossbowItem);
                    // For example, a level of 2 gives three projectiles, and a level of 0 gives
                    // one.
                    int count = multi > 0 ? 3 : 1;
                    for (int i = 0; i < count; i++) {
                        // Each pass saves the ammo into its own new CompoundTag, so the list holds
                        // count separate entries.
                        list.add(customAmmo.m_41777_().m_41739_(new CompoundTag()));
                    }
                    crossbowItem.m_41784_().m_128365_("ChargedProjectiles", list);
                    CrossbowItem.m_40884_(crossbowItem, true);
                    // Setting the return value cancels the original method; the PiglinCustomAmmo
                    // tag is left in place, so later loads reuse it.
                    cir.setReturnValue(true);
                }
            }
        }
    }

}
