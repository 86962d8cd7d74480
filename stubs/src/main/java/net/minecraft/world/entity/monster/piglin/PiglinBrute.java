// Stand-in for Minecraft's PiglinBrute (stubs/).
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class PiglinBrute extends AbstractPiglin {
    public PiglinBrute(EntityType<? extends PiglinBrute> type, Level level) { super(type, level); }

    @Override
    public void m_213945_(RandomSource random) { m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42433_)); }
}
