// Stand-in for Minecraft's PiglinAi (stubs/): holding an item in the off hand, with the HEAD
// handlers that the mods' mixin configs inject into it.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.MixinHandlers;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class PiglinAi {

    /** holdInOffhand (private in the game, where picking up gold calls it). */
    public static void m_34932_(Piglin piglin, ItemStack stack) {
        if (MixinHandlers.head(PiglinAi.class, "m_34932_", new CallbackInfo("m_34932_", true), piglin, stack)) return;
        // Vanilla: what the off hand held is dropped.
        ItemStack held = piglin.m_21120_(InteractionHand.OFF_HAND);
        if (!held.m_41619_()) piglin.m_19983_(held);
        piglin.m_21008_(InteractionHand.OFF_HAND, stack);
    }
}
