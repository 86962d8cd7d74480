// Stand-in for Minecraft's MobEffects (stubs/).
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19610_ = new MobEffect(15);
    public static final MobEffect f_19612_ = new MobEffect(17);
    public static final MobEffect f_19615_ = new MobEffect(20);
    public static final MobEffect f_19620_ = new MobEffect(25);
}
