// Stand-in for Minecraft's MobEffectInstance (stubs/).
package net.minecraft.world.effect;

import net.minecraft.nbt.CompoundTag;

public class MobEffectInstance {
    private final MobEffect effect;
    private final int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** save: {Id, Amplifier, Duration}. */
    public CompoundTag m_19555_(CompoundTag tag) {
        // Only three keys; the game also saves Ambient, ShowParticles and ShowIcon.
        tag.m_128344_("Id", (byte) effect.id());
        tag.m_128344_("Amplifier", (byte) amplifier);
        tag.m_128405_("Duration", duration);
        return tag;
    }
}
