// Stand-in for Minecraft's Piglin (stubs/): its 8-slot inventory and spawn weapon.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Piglin extends AbstractPiglin {
    private final SimpleContainer inventory = new SimpleContainer(8);

    public Piglin(EntityType<? extends Piglin> type, Level level) { super(type, level); }

    public SimpleContainer m_35311_() { return inventory; }

    @Override
    public void m_213945_(RandomSource random) {
        // No armor is given; in the game, adult piglins may also spawn wearing golden armor.
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(random.m_188501_() < 0.5F ? Items.f_42717_ : Items.f_42430_));
    }
}
