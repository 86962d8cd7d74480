// Stand-in for Minecraft's AbstractPiglin (stubs/): its zombification, which the game runs after
// 300 ticks out of the Nether.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingConversionEvent;

public abstract class AbstractPiglin extends Mob {
    protected AbstractPiglin(EntityType<? extends AbstractPiglin> type, Level level) { super(type, level); }

    public ZombifiedPiglin zombify() {
        // Cancelling Pre changes nothing here; in the game it stops the conversion.
        MinecraftForge.EVENT_BUS.post(new LivingConversionEvent.Pre(this, EntityType.f_20531_));
        ZombifiedPiglin zombified = m_21406_(EntityType.f_20531_, true);
        MinecraftForge.EVENT_BUS.post(new LivingConversionEvent.Post(this, zombified));
        return zombified;
    }
}
