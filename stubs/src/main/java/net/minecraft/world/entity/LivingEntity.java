// Stand-in for Minecraft's LivingEntity (stubs/): attributes, health, equipment, baby flag, brain;
// a tick fires Forge's LivingTickEvent, and a change of equipment its LivingEquipmentChangeEvent.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final ItemStack[] equipment = new ItemStack[EquipmentSlot.values().length];
    private final Brain<LivingEntity> brain = new Brain<>();
    private float health;
    private boolean baby;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(type.maxHealth));
        attributes.put(Attributes.f_22279_, new AttributeInstance(type.movementSpeed));
        attributes.put(Attributes.f_22284_, new AttributeInstance(type.armor));
        Arrays.fill(equipment, ItemStack.f_41583_);
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).m_22135_(); }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }
    public boolean m_6162_() { return baby; }
    public void m_6863_(boolean baby) { this.baby = baby; }
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
    public Brain<?> m_6274_() { return brain; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment[slot.ordinal()]; }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = equipment[slot.ordinal()];
        equipment[slot.ordinal()] = stack;
        // Posts the event at once when the stacks differ; the game detects equipment changes
        // during its tick.
        if (!ItemStack.m_41728_(old, stack)) {
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, stack));
        }
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /**
     * Unlike the game's tick, nothing else runs.
     */
    public void tick() {
        f_19797_++;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // One compound keyed by slot name; the game's mobs save HandItems and ArmorItems lists
        // instead.
        CompoundTag saved = new CompoundTag();
        for (EquipmentSlot slot : EquipmentSlot.values()) saved.m_128365_(slot.name(), m_6844_(slot).m_41739_(new CompoundTag()));
        tag.m_128365_("Equipment", saved);
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        CompoundTag saved = tag.m_128469_("Equipment");
        for (EquipmentSlot slot : EquipmentSlot.values()) equipment[slot.ordinal()] = ItemStack.m_41712_(saved.m_128469_(slot.name()));
        // A missing Health key sets health to 0; the game leaves health unchanged then.
        m_21153_(tag.m_128457_("Health"));
    }
}
