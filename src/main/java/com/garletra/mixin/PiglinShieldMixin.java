package com.garletra.mixin;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinAi;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PiglinAi.class)
public abstract class PiglinShieldMixin {

    @Inject(method = "m_34932_", at = @At("HEAD"), cancellable = true, remap = false)
    private static void garletra$preserveShieldOnBarter(Piglin piglin, ItemStack goldStack, CallbackInfo ci) {
        // Intercept vanilla offhand gold swap to explicitly prevent Shield swapping
        var offhand = piglin.m_21120_(InteractionHand.OFF_HAND);
        // Only offhand stacks whose "IsPiglinShield" flag is true are handled; for anything else
        // the original m_34932_ runs unchanged.
        if (!offhand.m_41619_() && offhand.m_41782_() && offhand.m_41783_().m_128471_("IsPiglinShield")) {
            // Stash the shield in the piglin inventory and hold the gold instead; a full
            // inventory drops the shield, as vanilla does
            ItemStack rest = piglin.m_35311_().m_19173_(offhand.m_41777_());
            if (!rest.m_41619_()) piglin.m_19983_(rest);
            // The gold is placed in the offhand here because cancelling skips the original swap.
            piglin.m_21008_(InteractionHand.OFF_HAND, goldStack);
            ci.cancel(); // Prevent vanilla from dropping the Shield
        }
    }
}
