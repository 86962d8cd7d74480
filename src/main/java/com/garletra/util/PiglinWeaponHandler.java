/*
 * Gives piglins, piglin brutes and zombified piglins main-hand weapons that depend on their caste,
 * and sometimes a patterned offhand shield. Each public method picks a weapon family, builds a new
 * stack using luck rolls drawn from the mob's own random source, and puts it in the main hand.
 * Outside the crossbow branch it also sets a main-hand m_21409_ value: 0.0 for RED on swords and
 * bows, 0.0 for BRUTE_PURPLE on axes, and 0.085 otherwise. The piglin, brute and zombified entry
 * points each end in tryEquipShield, but equipPiglinBowWeapon does not. Crossbow piglins may also
 * get a firework or a tipped arrow stored in the crossbow's tag under "PiglinCustomAmmo".
 */
package com.garletra.util;

import com.garletra.Config;
import com.garletra.variant.PiglinCaste;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Has no fields and only static methods. Every random value comes from the mob passed in, so calls
 * on one mob use up its random stream in a fixed order.
 */
public class PiglinWeaponHandler {
    
    /**
     * Keeps the weapon family of the item the piglin already holds but always replaces the stack.
     * Crossbow holders get a new crossbow, bow holders and alchemist piglins go to
     * equipPiglinBowWeapon, and every other piglin gets a sword. isRanged is read before anything
     * is replaced, so it reflects the item the piglin started with, and it later decides whether
     * the ranged-shield setting applies.
     */
    public static void equipPiglinWeapon(Piglin piglin, PiglinCaste caste) {
        ItemStack currentHand = piglin.m_21205_();
        // The first test repeats the crossbow branch, so the bow branch is reached only for
        // f_42411_ or a class whose simple name contains "PiglinAlchemist". Subclasses with other
        // names do not match.
        boolean isRanged = currentHand.m_41720_() == Items.f_42717_ || 
                          currentHand.m_41720_() == Items.f_42411_ || 
                          piglin.getClass().getSimpleName().contains("PiglinAlchemist");
        
        if (currentHand.m_41720_() == Items.f_42717_) {
            ItemStack item = new ItemStack(Items.f_42717_);
            // The main-hand m_21409_ value here is 0.085 for every caste, unlike the sword and bow
            // paths, where RED gets 0.0.
            piglin.m_21409_(EquipmentSlot.MAINHAND, 0.085F);
            
            // Tiered roll. For BLACK, a luck of 0.10 gives both enchantments at level 2, 0.30
            // gives both at level 1, and 0.60 leaves the crossbow plain. Castes not named below,
            // such as NORMAL, always get a plain crossbow.
            float luck = piglin.m_217043_().m_188501_();
            
            // Crossbow enchantments by caste
            if (caste == PiglinCaste.BLACK) {
                if (luck < 0.15f) { item.m_41663_(Enchantments.f_44960_, 2); item.m_41663_(Enchantments.f_44961_, 2); } 
                else if (luck < 0.50f) { item.m_41663_(Enchantments.f_44960_, 1); item.m_41663_(Enchantments.f_44961_, 1); }
            } else if (caste == PiglinCaste.BLUE) {
                if (luck < 0.20f) { item.m_41663_(Enchantments.f_44959_, 1); item.m_41663_(Enchantments.f_44960_, 2); }
                else if (luck < 0.55f) { item.m_41663_(Enchantments.f_44960_, 2); item.m_41663_(Enchantments.f_44961_, 3); }
            } else if (caste == PiglinCaste.RED) {
                if (luck < 0.30f) { item.m_41663_(Enchantments.f_44959_, 1); item.m_41663_(Enchantments.f_44960_, 3); item.m_41663_(Enchantments.f_44961_, 4); }
                else if (luck < 0.70f) { item.m_41663_(Enchantments.f_44959_, 1); item.m_41663_(Enchantments.f_44960_, 2); }
            }
            piglin.m_8061_(EquipmentSlot.MAINHAND, item);
            
            // Non-normal castes sometimes get special ammo stored on the crossbow
            if (caste != PiglinCaste.NORMAL && piglin.m_217043_().m_188501_() < 0.20f) {
                boolean isFirework = piglin.m_217043_().m_188501_() < 0.20f;
                ItemStack variantAmmo;
                
                if (isFirework) {
                    // Firework rocket with seven flickering, trailing explosions
                    variantAmmo = new ItemStack(Items.f_42688_, 1);
                    ListTag explosions = new ListTag();
                    int[] colors = { 16711680, 16755200, 16776960, 5570560 };
                    
                    // Type cycles through i % 4, giving 0, 1, 2, 3, 0, 1, 2 across the seven
                    // explosions, and every explosion shares the same four-entry colors array.
                    for(int i = 0; i < 7; i++) {
                        CompoundTag explosion = new CompoundTag();
                        explosion.m_128344_("Type", (byte)(i % 4));
                        explosion.m_128385_("Colors", colors);
                        explosion.m_128379_("Flicker", true);
                        explosion.m_128379_("Trail", true);
                        explosions.add(explosion);
                    }
                    var fireworksTag = new CompoundTag();
                    fireworksTag.m_128365_("Explosions", explosions);
                    fireworksTag.m_128344_("Flight", (byte)3);
                    variantAmmo.m_41784_().m_128365_("Fireworks", fireworksTag);
                    
                } else {
                    // Tipped arrow with caste-specific custom effects
                    variantAmmo = new ItemStack(Items.f_42738_, 1);
                    // For a non-NORMAL caste that is not BLACK, BLUE or RED, no branch below
                    // matches. The list stays empty and the arrow carries only the custom color.
                    List<MobEffectInstance> effects = new ArrayList<>();
                    float potionLuck = piglin.m_217043_().m_188501_();
                    
                    if (caste == PiglinCaste.BLACK) {
                        effects.add(new MobEffectInstance(MobEffects.f_19612_, 240, 1));
                    }
                    else if (caste == PiglinCaste.BLUE) {
                        if (potionLuck < 0.5f) effects.add(new MobEffectInstance(MobEffects.f_19615_, 160, 0));
                        else effects.add(new MobEffectInstance(MobEffects.f_19610_, 40, 0));
                    }
                    else if (caste == PiglinCaste.RED) {
                        // For RED, a potionLuck of 0.20 picks the effect with duration 200 and
                        // amplifier 1, 0.50 picks the single effect with duration 60, and 0.80
                        // falls to the else branch. That branch is the only case that adds two
                        // effects.
                        if (potionLuck < 0.33f) effects.add(new MobEffectInstance(MobEffects.f_19615_, 200, 1));
                        else if (potionLuck < 0.66f) effects.add(new MobEffectInstance(MobEffects.f_19620_, 60, 0));
                        else {
                            effects.add(new MobEffectInstance(MobEffects.f_19615_, 160, 0));
                            effects.add(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
                        }
                    }
                    PotionUtils.m_43552_(variantAmmo, effects);
                    // The same color is written for every caste, after PotionUtils has set the
                    // effect list on the stack.
                    variantAmmo.m_41784_().m_128405_("CustomPotionColor", 5570560);
                }

                // The finished ammo stack is written into a new compound through m_41739_, and
                // that compound is nested in the crossbow's own tag. Any code reading the ammo
                // back must look up the "PiglinCustomAmmo" key on the crossbow.
                CompoundTag variantAmmoTag = variantAmmo.m_41739_(new CompoundTag());
                item.m_41784_().m_128365_("PiglinCustomAmmo", variantAmmoTag);
            }
        } else if (isRanged) {
            equipPiglinBowWeapon(piglin, caste);
        } else {
            // The sword's luck draws happen after the crossbow check and before the shield roll,
            // so they use the same random stream in that order.
            piglin.m_8061_(EquipmentSlot.MAINHAND, getPiglinSword(caste, piglin.m_217043_()));
            piglin.m_21409_(EquipmentSlot.MAINHAND, caste == PiglinCaste.RED ? 0.0f : 0.085F);
        }
        
        // Runs on every path. A piglin from the crossbow branch counts as ranged, so the
        // ranged-shield setting applies to it.
        tryEquipShield(piglin, isRanged);
    }
    
    /**
     * Always builds a new bow and ignores any enchantments on the held item. Castes not named in
     * the chain, such as BRUTE_BROWN and BRUTE_PURPLE, get an unenchanted bow. RED gets a 0.0
     * main-hand m_21409_ value, and every other caste gets 0.085.
     */
    public static void equipPiglinBowWeapon(Piglin piglin, PiglinCaste caste) {
        ItemStack item = new ItemStack(Items.f_42411_);
        piglin.m_21409_(EquipmentSlot.MAINHAND, caste == PiglinCaste.RED ? 0.0f : 0.085F);
        
        float luck = piglin.m_217043_().m_188501_();
        
        // Bow enchantments grow stronger with caste
        if (caste == PiglinCaste.NORMAL || caste == PiglinCaste.BRUTE) {
            // Normal castes get a single level-one enchantment 40% of the time
            if (luck < 0.40f) {
                // Drawn only when luck is under 0.40. A subLuck of 0 or 1 picks its own
                // enchantment, and any other value from m_188503_(3) takes the else branch.
                int subLuck = piglin.m_217043_().m_188503_(3);
                if (subLuck == 0) item.m_41663_(Enchantments.f_44988_, 1);
                else if (subLuck == 1) item.m_41663_(Enchantments.f_44989_, 1);
                else item.m_41663_(Enchantments.f_44986_, 1);
            }
        } else if (caste == PiglinCaste.BLACK) {
            if (luck < 0.15f) { item.m_41663_(Enchantments.f_44988_, 3); item.m_41663_(Enchantments.f_44990_, 1); item.m_41663_(Enchantments.f_44989_, 1); }
            else if (luck < 0.50f) { item.m_41663_(Enchantments.f_44988_, 2); item.m_41663_(Enchantments.f_44989_, 1); }
            else { item.m_41663_(Enchantments.f_44988_, 1); item.m_41663_(Enchantments.f_44986_, 1); }
        } else if (caste == PiglinCaste.BLUE) {
            // The top BLUE tier (luck under 0.20) adds a fourth enchantment, chosen by an extra
            // m_188499_ draw. A luck of 0.40 instead lands in the middle tier, which has three
            // enchantments, and 0.70 gives two.
            if (luck < 0.20f) { item.m_41663_(Enchantments.f_44988_, 4); item.m_41663_(Enchantments.f_44990_, 1); item.m_41663_(Enchantments.f_44989_, 2); if(piglin.m_217043_().m_188499_()) item.m_41663_(Enchantments.f_44952_, 1); else item.m_41663_(Enchantments.f_44986_, 2); }
            else if (luck < 0.55f) { item.m_41663_(Enchantments.f_44988_, 3); item.m_41663_(Enchantments.f_44990_, 1); item.m_41663_(Enchantments.f_44989_, 1); }
            else { item.m_41663_(Enchantments.f_44988_, 2); item.m_41663_(Enchantments.f_44989_, 1); }
        } else if (caste == PiglinCaste.RED) {
            // For RED, a luck of 0.10 gives four enchantments, 0.40 gives three, and 0.80 gives
            // three at lower levels, so every RED bow is enchanted.
            if (luck < 0.25f) { item.m_41663_(Enchantments.f_44988_, 5); item.m_41663_(Enchantments.f_44990_, 1); item.m_41663_(Enchantments.f_44989_, 2); item.m_41663_(Enchantments.f_44986_, 3); }
            else if (luck < 0.60f) { item.m_41663_(Enchantments.f_44988_, 4); item.m_41663_(Enchantments.f_44990_, 1); item.m_41663_(Enchantments.f_44989_, 2); }
            else { item.m_41663_(Enchantments.f_44988_, 3); item.m_41663_(Enchantments.f_44990_, 1); item.m_41663_(Enchantments.f_44989_, 1); }
        }
        piglin.m_8061_(EquipmentSlot.MAINHAND, item);
    }
    
    /**
     * Brutes get an axe unless the registry key of their held item has m_135827_ equal to
     * "pillagers_gun". A held item with no registry key gives null here and is replaced like any
     * other. The gun path calls the shield roll with isRanged true, so the ranged-shield setting
     * can block it, and it sets no main-hand m_21409_ value.
     */
    public static void equipPiglinBruteWeapon(PiglinBrute brute, PiglinCaste caste) {
        ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(brute.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        // Brutes holding a gun from that mod keep it and only try for a shield
        if (itemKey != null && itemKey.m_135827_().equals("pillagers_gun")) { tryEquipShield(brute, true); return; }
        
        brute.m_8061_(EquipmentSlot.MAINHAND, getPiglinAxe(caste, brute.m_217043_()));
        // Only BRUTE_PURPLE gets 0.0. The shield roll below passes isRanged false, so the ranged
        // setting never blocks a shield for an axe brute.
        brute.m_21409_(EquipmentSlot.MAINHAND, caste == PiglinCaste.BRUTE_PURPLE ? 0.0f : 0.085F);
        tryEquipShield(brute, false);
    }

    /**
     * The weapon is chosen from the caste alone, not from what the zombified piglin holds.
     * BRUTE_PURPLE always takes the axe branch, so it never reaches getPiglinSword from here.
     */
    public static void equipZombifiedPiglinWeapon(ZombifiedPiglin zombie, PiglinCaste caste) {
        // Brute castes get axes, the rest swords
        boolean isAxe = (caste == PiglinCaste.BRUTE || caste == PiglinCaste.BRUTE_BROWN || caste == PiglinCaste.BRUTE_PURPLE);
        
        if (isAxe) {
            zombie.m_8061_(EquipmentSlot.MAINHAND, getPiglinAxe(caste, zombie.m_217043_()));
            zombie.m_21409_(EquipmentSlot.MAINHAND, caste == PiglinCaste.BRUTE_PURPLE ? 0.0f : 0.085F);
        } else {
            zombie.m_8061_(EquipmentSlot.MAINHAND, getPiglinSword(caste, zombie.m_217043_()));
            zombie.m_21409_(EquipmentSlot.MAINHAND, caste == PiglinCaste.RED ? 0.0f : 0.085F);
        }
        
        // Zombified piglins always roll for a shield as melee mobs, whatever they hold.
        tryEquipShield(zombie, false); 
    }
    
    /**
     * The guards run in order: mod loaded, not an m_6162_ Piglin or ZombifiedPiglin, empty
     * offhand, then the ranged setting. Only when all of them pass is the 0.12 roll drawn, so a
     * filled offhand or a blocked ranged mob uses no random values. An existing offhand item is
     * never replaced.
     */
    private static void tryEquipShield(LivingEntity entity, boolean isRanged) {
        if (!ModList.get().isLoaded("mobsuseshields")) return;
        
        if (entity instanceof Piglin piglin && piglin.m_6162_()) return;
        if (entity instanceof ZombifiedPiglin zombie && zombie.m_6162_()) return;

        if (entity.m_6844_(EquipmentSlot.OFFHAND).m_41619_()) {
            if (isRanged && !Config.getRangedPiglinsUseShields()) return; 
            
            if (entity.m_217043_().m_188501_() < 0.12f) {
                ItemStack shield = new ItemStack(Items.f_42740_);
                CompoundTag blockEntityTag = new CompoundTag();
                ListTag patterns = new ListTag();
                
                // One of three banner designs
                int bannerType = entity.m_217043_().m_188503_(3);
                
                if (bannerType == 0) {
                    blockEntityTag.m_128405_("Base", 15); 
                    addPattern(patterns, "bri", 10); addPattern(patterns, "bri", 14); addPattern(patterns, "bri", 15); addPattern(patterns, "mc", 4); addPattern(patterns, "pig", 15); addPattern(patterns, "bo", 4);
                } else if (bannerType == 1) {
                    blockEntityTag.m_128405_("Base", 14); 
                    addPattern(patterns, "gra", 1); addPattern(patterns, "cbo", 15); addPattern(patterns, "bo", 15); addPattern(patterns, "ss", 15); addPattern(patterns, "mr", 15); addPattern(patterns, "flo", 15); addPattern(patterns, "pig", 0); 
                } else {
                    blockEntityTag.m_128405_("Base", 15); 
                    addPattern(patterns, "cr", 14); addPattern(patterns, "gru", 1); addPattern(patterns, "ss", 15); addPattern(patterns, "dls", 15); addPattern(patterns, "pig", 4); addPattern(patterns, "cbo", 15); 
                }
                
                // Base and Patterns sit together in the "BlockEntityTag" compound on the shield's
                // tag, and the "IsPiglinShield" boolean is set beside it.
                blockEntityTag.m_128365_("Patterns", patterns);
                shield.m_41784_().m_128365_("BlockEntityTag", blockEntityTag);
                shield.m_41784_().m_128379_("IsPiglinShield", true);
                
                entity.m_8061_(EquipmentSlot.OFFHAND, shield);
                // The offhand m_21409_ value of 0.0 is set only when the entity is a Mob. Other
                // LivingEntity types just get the shield.
                if (entity instanceof Mob mob) {
                    mob.m_21409_(EquipmentSlot.OFFHAND, 0.0f);
                }
            }
        }
    }
    
    /**
     * Appends one compound holding the pattern string and the color int. Callers depend on the
     * append order, because the list keeps it.
     */
    private static void addPattern(ListTag list, String pattern, int color) {
        CompoundTag tag = new CompoundTag(); tag.m_128359_("Pattern", pattern); tag.m_128405_("Color", color); list.add(tag);
    }
    
    /**
     * The material depends only on the caste: RED and BRUTE_PURPLE get f_42393_, and every other
     * caste gets f_42430_. luck is drawn even for castes that match no branch, such as
     * BRUTE_BROWN, which get an unenchanted sword. For BLUE, a luck of 0.10 gives three
     * enchantments at levels 5, 2 and 2, 0.30 gives three at levels 4, 1 and 1, and 0.70 gives
     * two.
     */
    private static ItemStack getPiglinSword(PiglinCaste caste, RandomSource random) {
        ItemStack sword = new ItemStack(caste == PiglinCaste.RED || caste == PiglinCaste.BRUTE_PURPLE ? Items.f_42393_ : Items.f_42430_);
        float luck = random.m_188501_();
        
        // Sword enchantments grow stronger with caste
        if (caste == PiglinCaste.NORMAL || caste == PiglinCaste.BRUTE) {
            // Normal castes get a single level-one enchantment 40% of the time
            if (luck < 0.40f) {
                // The m_188499_ coin flip is drawn only when luck is under 0.40, after the luck
                // draw.
                if (random.m_188499_()) sword.m_41663_(Enchantments.f_44977_, 1);
                else sword.m_41663_(Enchantments.f_44981_, 1);
            }
        } else if (caste == PiglinCaste.BLACK) {
            if (luck < 0.15f) { sword.m_41663_(Enchantments.f_44977_, 3); sword.m_41663_(Enchantments.f_44981_, 1); sword.m_41663_(Enchantments.f_44980_, 1); }
            else if (luck < 0.50f) { sword.m_41663_(Enchantments.f_44977_, 2); sword.m_41663_(Enchantments.f_44981_, 1); }
            else { sword.m_41663_(Enchantments.f_44977_, 1); sword.m_41663_(Enchantments.f_44980_, 1); }
        } else if (caste == PiglinCaste.BLUE) {
            if (luck < 0.20f) { sword.m_41663_(Enchantments.f_44977_, 5); sword.m_41663_(Enchantments.f_44981_, 2); sword.m_41663_(Enchantments.f_44980_, 2); }
            else if (luck < 0.55f) { sword.m_41663_(Enchantments.f_44977_, 4); sword.m_41663_(Enchantments.f_44981_, 1); sword.m_41663_(Enchantments.f_44980_, 1); }
            else { sword.m_41663_(Enchantments.f_44977_, 3); sword.m_41663_(Enchantments.f_44980_, 1); }
        } else if (caste == PiglinCaste.RED) {
            // The top RED tier (luck under 0.25) is the only sword tier that adds f_44986_, and
            // every RED sword gets at least three enchantments.
            if (luck < 0.25f) { sword.m_41663_(Enchantments.f_44977_, 5); sword.m_41663_(Enchantments.f_44981_, 2); sword.m_41663_(Enchantments.f_44980_, 2); sword.m_41663_(Enchantments.f_44986_, 3); }
            else if (luck < 0.60f) { sword.m_41663_(Enchantments.f_44977_, 4); sword.m_41663_(Enchantments.f_44981_, 2); sword.m_41663_(Enchantments.f_44980_, 2); }
            else { sword.m_41663_(Enchantments.f_44977_, 3); sword.m_41663_(Enchantments.f_44981_, 1); sword.m_41663_(Enchantments.f_44980_, 2); }
        }
        return sword;
    }
    
    /**
     * Uses the same material split as getPiglinSword, but its tiers pair BLUE with BRUTE_BROWN and
     * RED with BRUTE_PURPLE. BLACK matches no branch and gets an unenchanted axe. For example, a
     * BRUTE_PURPLE luck of 0.50 lands in the middle RED tier, giving levels 4, 3 and 2.
     */
    private static ItemStack getPiglinAxe(PiglinCaste caste, RandomSource random) {
        ItemStack axe = new ItemStack(caste == PiglinCaste.RED || caste == PiglinCaste.BRUTE_PURPLE ? Items.f_42396_ : Items.f_42433_);
        float luck = random.m_188501_();
        
        // Axe enchantments grow stronger with caste
        if (caste == PiglinCaste.NORMAL || caste == PiglinCaste.BRUTE) {
            // Normal castes get a single level-one enchantment 40% of the time
            if (luck < 0.40f) {
                // The coin flip is drawn only when luck is under 0.40, so the other castes use one
                // random value in this method.
                if (random.m_188499_()) axe.m_41663_(Enchantments.f_44977_, 1);
                else axe.m_41663_(Enchantments.f_44980_, 1);
            }
        } else if (caste == PiglinCaste.BLUE || caste == PiglinCaste.BRUTE_BROWN) {
            if (luck < 0.25f) { axe.m_41663_(Enchantments.f_44977_, 4); axe.m_41663_(Enchantments.f_44980_, 2); axe.m_41663_(Enchantments.f_44981_, 2); }
            else if (luck < 0.60f) { axe.m_41663_(Enchantments.f_44977_, 3); axe.m_41663_(Enchantments.f_44980_, 1); axe.m_41663_(Enchantments.f_44981_, 1); }
            else { axe.m_41663_(Enchantments.f_44977_, 2); axe.m_41663_(Enchantments.f_44980_, 1); }
        } else if (caste == PiglinCaste.RED || caste == PiglinCaste.BRUTE_PURPLE) {
            if (luck < 0.25f) { axe.m_41663_(Enchantments.f_44977_, 5); axe.m_41663_(Enchantments.f_44980_, 3); axe.m_41663_(Enchantments.f_44981_, 2); }
            else if (luck < 0.60f) { axe.m_41663_(Enchantments.f_44977_, 4); axe.m_41663_(Enchantments.f_44980_, 3); axe.m_41663_(Enchantments.f_44981_, 2); }
            else { axe.m_41663_(Enchantments.f_44977_, 3); axe.m_41663_(Enchantments.f_44980_, 2); axe.m_41663_(Enchantments.f_44981_, 1); }
        }
        return axe;
    }
}
