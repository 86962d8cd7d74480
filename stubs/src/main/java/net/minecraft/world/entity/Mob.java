// Stand-in for Minecraft's Mob (stubs/): drop chances (saved), target, sensing, navigation,
// default gear, death drops and conversion.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public abstract class Mob extends LivingEntity {
    private final float[] dropChances = new float[EquipmentSlot.values().length];
    private final Sensing sensing = new Sensing(this);
    private final PathNavigation navigation = new PathNavigation();
    private LivingEntity target;
    private boolean leftHanded;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        Arrays.fill(dropChances, 0.085F);
    }

    public void m_21409_(EquipmentSlot slot, float chance) { dropChances[slot.ordinal()] = chance; }
    public float m_21519_(EquipmentSlot slot) { return dropChances[slot.ordinal()]; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public Sensing m_21574_() { return sensing; }
    public PathNavigation m_21573_() { return navigation; }
    public void m_21559_(boolean leftHanded) { this.leftHanded = leftHanded; }

    @Override
    public HumanoidArm m_5737_() { return leftHanded ? HumanoidArm.LEFT : HumanoidArm.RIGHT; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        CompoundTag chances = new CompoundTag();
        // Saved as one compound by slot name; the game uses HandDropChances and ArmorDropChances
        // lists.
        for (EquipmentSlot slot : EquipmentSlot.values()) chances.m_128350_(slot.name(), dropChances[slot.ordinal()]);
        tag.m_128365_("DropChances", chances);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        CompoundTag chances = tag.m_128469_("DropChances");
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (chances.m_128441_(slot.name())) dropChances[slot.ordinal()] = chances.m_128457_(slot.name());
        }
    }

    /** populateDefaultEquipmentSlots: the gear a mob of this kind spawns with. */
    public void m_213945_(RandomSource random) {}

    /** die: each piece of equipment falls as its drop chance lets it; LivingDropsEvent may take drops away. */
    public void die() {
        List<ItemEntity> drops = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            // No recent-player-hit check, looting or random damage; the game drops gear with
            // chance up to 1 only after a recent player hit.
            if (!stack.m_41619_() && f_19796_.m_188501_() < dropChances[slot.ordinal()]) {
                drops.add(new ItemEntity(m_9236_(), stack.m_41777_()));
            }
        }
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops));
        drops.forEach(m_9236_()::m_7967_);
        m_146870_();
    }

    /** convertTo: a new mob of that type takes the equipment and drop chances, joins the level, and this one is discarded. */
    public <T extends Mob> T m_21406_(EntityType<T> type, boolean keepEquipment) {
        // No position, name or persistence is copied, and a removed mob still converts; the game's
        // convertTo copies them and returns null then.
        T converted = type.m_20615_(m_9236_());
        converted.m_6863_(m_6162_());
        if (keepEquipment) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = m_6844_(slot);
                if (!stack.m_41619_()) {
                    converted.m_8061_(slot, stack.m_41777_());
                    converted.m_21409_(slot, m_21519_(slot));
                    m_8061_(slot, ItemStack.f_41583_);
                }
            }
        }
        m_9236_().m_7967_(converted);
        m_146870_();
        return converted;
    }
}
