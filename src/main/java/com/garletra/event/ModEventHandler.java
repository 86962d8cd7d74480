/*
 * Gives piglins, piglin brutes and zombified piglins a caste and helmet tier, stored in an
 * attached capability, turns them into armor and health modifiers, and pushes them to clients with
 * SyncPiglinVariantPacket. When one of these entities joins the level, onEntityJoinLevel either
 * rolls a new variant through assignPiglinVariantAndStats or reapplies the stored one through
 * applyPiglinStats, and onStartTracking repeats the sync for each player who starts tracking.
 * Conversion into a zombified piglin is a three-step handoff through two ThreadLocals: the Pre
 * handler saves the original and its equipment, the join handler copies caste, tier and gear onto
 * the new entity, and the Post handler clears them. The other handlers strip tagged items from
 * drops, keep the head slot empty for gold and netherite tiers, and every fifth f_19797_ value
 * stop gun wielders near their target and return piglin shields to the off hand.
 */
package com.garletra.event;

import com.garletra.Config;
import com.garletra.capability.PiglinVariantCapability;
import com.garletra.capability.PiglinVariantProvider;
import com.garletra.network.ModNetwork;
import com.garletra.network.SyncPiglinVariantPacket;
import com.garletra.util.PiglinWeaponHandler;
import com.garletra.variant.PiglinCaste;
import com.garletra.variant.PiglinHelmetTier;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingConversionEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "garletra", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEventHandler {

    /**
     * Each modifier gets its own fixed UUID so applyPiglinStats can remove exactly the modifier it
     * added earlier before adding a new one; a changed UUID would leave an old modifier stacked on
     * entities loaded from saves.
     */
    private static final UUID GOLD_ARMOR_UUID = UUID.fromString("a111c1bc-1234-4567-890a-abcdef012345");
    private static final UUID NETHERITE_ARMOR_UUID = UUID.fromString("b222c1bc-1234-4567-890a-abcdef012346");
    private static final UUID BLACK_HEALTH_UUID = UUID.fromString("c333c1bc-1234-4567-890a-abcdef012347");
    private static final UUID BLUE_HEALTH_UUID = UUID.fromString("d444c1bc-1234-4567-890a-abcdef012348");
    private static final UUID RED_HEALTH_UUID = UUID.fromString("e555c1bc-1234-4567-890a-abcdef012349");
    private static final UUID BRUTE_BROWN_HEALTH_UUID = UUID.fromString("0666c1bc-1234-4567-890a-abcdef012350");
    private static final UUID BRUTE_PURPLE_HEALTH_UUID = UUID.fromString("0777c1bc-1234-4567-890a-abcdef012351");

    // Carries the original piglin and its equipment from the conversion pre-event to the zombified entity joining the level
    private static final ThreadLocal<LivingEntity> CONVERTING_ORIGINAL = new ThreadLocal<>();
    /**
     * Indexed by EquipmentSlot ordinal, with one entry per slot, filled in onLivingConversionPre
     * and read in onEntityJoinLevel.
     */
    private static final ThreadLocal<ItemStack[]> CONVERTING_EQUIPMENT = new ThreadLocal<>();
    /**
     * Identifies the speed modifier that onLivingTick adds and removes, so the presence check
     * finds only that modifier and never adds it twice.
     */
    private static final UUID GUN_STOP_UUID = UUID.fromString("f888c1bc-1234-4567-890a-abcdef012352");

    /**
     * Adds the variant capability only to the three piglin kinds and only when it is not already
     * present, so a second attach event for the same entity does not register the same key twice.
     */
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if ((event.getObject() instanceof Piglin || event.getObject() instanceof PiglinBrute || event.getObject() instanceof ZombifiedPiglin)) {
            if (!event.getObject().getCapability(PiglinVariantProvider.PIGLIN_VARIANT).isPresent()) {
                event.addCapability(new ResourceLocation("garletra", "piglin_variant"), new PiglinVariantProvider());
            }
        }
    }

    /**
     * Runs before a piglin converts; it keeps a handle to the original and a per-slot snapshot of
     * its equipment, because the zombified entity joins the level before the Post event fires and
     * must read both from the ThreadLocals.
     */
    @SubscribeEvent
    public static void onLivingConversionPre(LivingConversionEvent.Pre event) {
        if (!event.getEntity().m_9236_().m_5776_() && event.getOutcome() == EntityType.f_20531_) {
            if (event.getEntity() instanceof Piglin || event.getEntity() instanceof PiglinBrute || event.getEntity() instanceof AbstractPiglin) {
                LivingEntity original = event.getEntity();
                CONVERTING_ORIGINAL.set(original);

                // Sized from EquipmentSlot.values() so every slot, armor included, has a place in
                // the array.
                ItemStack[] equipment = new ItemStack[EquipmentSlot.values().length];
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    equipment[slot.ordinal()] = original.m_6844_(slot).m_41777_();
                }
                CONVERTING_EQUIPMENT.set(equipment);
            }
        }
    }

    /**
     * HIGH priority runs this before normal-priority listeners on the same event, so they see the
     * entity with its caste, stats and gear already set.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!event.getLevel().m_5776_()) {
            if (event.getEntity() instanceof Piglin || event.getEntity() instanceof PiglinBrute || event.getEntity() instanceof ZombifiedPiglin) {
                LivingEntity entity = (LivingEntity) event.getEntity();

                if (entity instanceof PiglinBrute brute) {
                    // The gun roll happens only for newly spawned brutes, not ones loaded from
                    // disk, and only when the pillagers_gun mod is present.
                    if (!event.loadedFromDisk() && ModList.get().isLoaded("pillagers_gun")) {
                        // The GarletraGunChecked flag in persistent data makes the roll happen at
                        // most once per brute, even if it joins a level again.
                        if (!brute.getPersistentData().m_128471_("GarletraGunChecked")) {
                            brute.getPersistentData().m_128379_("GarletraGunChecked", true);
                            
                            // The brute's random roll is compared with Config.getBruteGunChance(),
                            // and on success one of the five names below is picked with an index
                            // from m_188503_(guns.length).
                            if (brute.m_217043_().m_188500_() < Config.getBruteGunChance()) {
                                String[] guns = {
                                    "pillagers_gun:pistol",
                                    "pillagers_gun:assault_rifle",
                                    "pillagers_gun:shotgun",
                                    "pillagers_gun:snipers_rifle",
                                    "pillagers_gun:bazooka"
                                };
                                String selectedGun = guns[brute.m_217043_().m_188503_(guns.length)];
                                
                                // A name that the registry does not resolve, or that resolves to
                                // Items.f_41852_, leaves the main hand unchanged.
                                Item gunItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(selectedGun));
                                if (gunItem != null && gunItem != Items.f_41852_) {
                                    ItemStack gunStack = new ItemStack(gunItem);
                                    // The other mod's GunItem.init is called by reflection as a
                                    // static method on the new stack; if the class or method
                                    // cannot be found or the call fails, the exception is dropped
                                    // and the stack is equipped as it is.
                                    try {
                                        Class<?> gunItemClass = Class.forName("com.scarasol.pillagers_gun.item.gun.GunItem");
                                        Method initMethod = gunItemClass.getMethod("init", ItemStack.class);
                                        initMethod.invoke(null, gunStack);
                                    } catch (Exception ignored) {}
                                    
                                    brute.m_8061_(EquipmentSlot.MAINHAND, gunStack);
                                }
                            }
                        }
                    }
                }

                // Both values are non-null only between a Pre conversion event and its Post event.
                LivingEntity convertingOriginal = CONVERTING_ORIGINAL.get();
                ItemStack[] convertingEquipment = CONVERTING_EQUIPMENT.get();

                // A zombified piglin joining while a conversion is pending takes this branch and
                // returns, so it is never rolled as a fresh spawn.
                if (entity instanceof ZombifiedPiglin zombified && convertingOriginal != null) {
                    // The IsConvertedPiglin flag makes the general path below treat this entity as
                    // already set up if it joins a level again.
                    zombified.getPersistentData().m_128379_("IsConvertedPiglin", true);

                    // The original is being removed, so its capabilities are revived just long
                    // enough to read caste and tier and are invalidated again after the copy.
                    convertingOriginal.reviveCaps();
                    convertingOriginal.getCapability(PiglinVariantProvider.PIGLIN_VARIANT).ifPresent(origCap -> {
                        zombified.getCapability(PiglinVariantProvider.PIGLIN_VARIANT).ifPresent(outCap -> {
                            PiglinCaste origCaste = origCap.getCaste();
                            PiglinCaste targetCaste;
                            // A converted brute keeps BRUTE_BROWN or BRUTE_PURPLE; any other caste
                            // on a brute, NORMAL included, becomes BRUTE, while non-brutes keep
                            // their caste as it is.
                            if (convertingOriginal instanceof PiglinBrute) {
                                targetCaste = (origCaste == PiglinCaste.BRUTE_BROWN) ? PiglinCaste.BRUTE_BROWN :
                                        (origCaste == PiglinCaste.BRUTE_PURPLE) ? PiglinCaste.BRUTE_PURPLE : PiglinCaste.BRUTE;
                            } else {
                                targetCaste = origCaste;
                            }

                            outCap.setCaste(targetCaste);
                            outCap.setHelmetTier(origCap.getHelmetTier());
                            outCap.setInitialized(true);

                            // Passing true heals the new entity to its full health after the
                            // health modifier is applied, unless it is a plain NORMAL or BRUTE
                            // with no helmet tier.
                            applyPiglinStats(zombified, outCap.getCaste(), outCap.getHelmetTier(), true);

                            if (convertingEquipment != null) {
                                for (EquipmentSlot slot : EquipmentSlot.values()) {
                                    ItemStack savedStack = convertingEquipment[slot.ordinal()];
                                    // The saved helmet is discarded for gold and netherite tiers,
                                    // matching applyPiglinStats, which keeps the head slot empty
                                    // for them.
                                    if (slot == EquipmentSlot.HEAD && (outCap.getHelmetTier() == PiglinHelmetTier.GOLD || outCap.getHelmetTier() == PiglinHelmetTier.NETHERITE)) {
                                        zombified.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
                                    } else {
                                        zombified.m_8061_(slot, savedStack.m_41777_());
                                    }

                                    // Values passed to m_21409_: main hand 0.0 for RED and
                                    // BRUTE_PURPLE and 0.085 for other castes, off hand 0.0, and
                                    // 0.05 for each armor slot.
                                    if (slot == EquipmentSlot.MAINHAND) {
                                        boolean isZeroDrop = (targetCaste == PiglinCaste.RED || targetCaste == PiglinCaste.BRUTE_PURPLE);
                                        zombified.m_21409_(slot, isZeroDrop ? 0.0F : 0.085F);
                                    } else if (slot == EquipmentSlot.OFFHAND) {
                                        zombified.m_21409_(slot, 0.0F);
                                    } else {
                                        zombified.m_21409_(slot, 0.05F);
                                    }
                                }
                            }

                            // Clients tracking the new entity receive its caste and tier ids at
                            // once; players who start tracking later get them from
                            // onStartTracking.
                            ModNetwork.sendToClientsTrackingEntity(new SyncPiglinVariantPacket(zombified.m_19879_(), outCap.getCaste().getId(), outCap.getHelmetTier().getId()), zombified);
                        });
                    });
                    convertingOriginal.invalidateCaps();
                    return;
                }

                // The general path for entities not created by a pending conversion.
                entity.getCapability(PiglinVariantProvider.PIGLIN_VARIANT).ifPresent(cap -> {
                    boolean isConverted = entity.getPersistentData().m_128471_("IsConvertedPiglin");
                    // && binds tighter than ||, so this rolls a variant when the capability is
                    // uninitialized and the entity was not converted, or when an unconverted brute
                    // still has the NORMAL caste, for example one whose stored caste was never
                    // given a brute caste. Everything else reapplies the stored variant without
                    // healing.
                    if (!cap.isInitialized() && !isConverted || (entity instanceof PiglinBrute && cap.getCaste() == PiglinCaste.NORMAL && !isConverted)) {
                        assignPiglinVariantAndStats(entity, cap, true);
                    } else {
                        applyPiglinStats(entity, cap.getCaste(), cap.getHelmetTier(), false);
                        ModNetwork.sendToClientsTrackingEntity(new SyncPiglinVariantPacket(entity.m_19879_(), cap.getCaste().getId(), cap.getHelmetTier().getId()), entity);
                    }
                });
            }
        }
    }

    /**
     * Sends the current caste and tier to the one player who starts tracking the entity, so
     * clients that arrive after the spawn-time broadcast still get the variant.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!event.getTarget().m_9236_().m_5776_()) {
            if (event.getTarget() instanceof Piglin || event.getTarget() instanceof PiglinBrute || event.getTarget() instanceof ZombifiedPiglin) {
                event.getTarget().getCapability(PiglinVariantProvider.PIGLIN_VARIANT).ifPresent(cap -> {
                    Player player = event.getEntity();
                    // ModNetwork.sendToPlayer takes a ServerPlayer, so a tracking player of any
                    // other type receives nothing.
                    if (player instanceof ServerPlayer serverPlayer) {
                        ModNetwork.sendToPlayer(new SyncPiglinVariantPacket(event.getTarget().m_19879_(), cap.getCaste().getId(), cap.getHelmetTier().getId()), serverPlayer);
                    }
                });
            }
        }
    }

    /**
     * The last step of the conversion handoff: it sets the converted flag again, then clears both
     * ThreadLocals so a later zombified piglin joining on this thread is not mistaken for a
     * conversion.
     */
    @SubscribeEvent
    public static void onLivingConversion(LivingConversionEvent.Post event) {
        if (!event.getEntity().m_9236_().m_5776_()) {
            LivingEntity outcome = event.getOutcome();
            if (outcome instanceof ZombifiedPiglin zombified) {
                zombified.getPersistentData().m_128379_("IsConvertedPiglin", true);
                CONVERTING_ORIGINAL.remove();
                CONVERTING_EQUIPMENT.remove();
            }
        }
    }

    /**
     * Applies to all three piglin kinds, whether or not they hold a variant.
     */
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof Piglin || event.getEntity() instanceof PiglinBrute || event.getEntity() instanceof ZombifiedPiglin) {
            // A drop is removed if it is one of the two listed items, or if its tag has
            // IsPiglinAmmo or IsPiglinShield set to true; the m_41782_ check comes first, so
            // m_41783_ is read only when it passes.
            event.getDrops().removeIf(itemEntity -> {
                ItemStack stack = itemEntity.m_32055_();
                if (stack.m_150930_(Items.f_42393_) || stack.m_150930_(Items.f_42396_)) {
                    return true;
                }
                if (stack.m_41782_()) {
                    return stack.m_41783_().m_128471_("IsPiglinAmmo") || stack.m_41783_().m_128471_("IsPiglinShield");
                }
                return false;
            });
        }
    }

    /**
     * Fires for any equipment change; only a non-empty stack put into the head slot of a gold or
     * netherite tier entity is undone, because the mod shows those helmets itself.
     */
    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (!event.getEntity().m_9236_().m_5776_()) {
            if (event.getSlot() == EquipmentSlot.HEAD && !event.getTo().m_41619_()) {
                if (event.getEntity() instanceof Piglin || event.getEntity() instanceof PiglinBrute || event.getEntity() instanceof ZombifiedPiglin) {
                    event.getEntity().getCapability(PiglinVariantProvider.PIGLIN_VARIANT).ifPresent(cap -> {
                        if (cap.getHelmetTier() == PiglinHelmetTier.GOLD || cap.getHelmetTier() == PiglinHelmetTier.NETHERITE) {
                            // Setting the head slot here raises another equipment change, but the
                            // new stack is ItemStack.f_41583_, so the m_41619_ check on
                            // event.getTo() ends that nested call.
                            event.getEntity().m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
                        }
                    });
                }
            }
        }
    }

    /**
     * Rolls a caste and helmet tier, stores them in the capability, applies stats, equips weapons
     * on initial spawn, and broadcasts the result. Both rolls are taken up front and compared with
     * cumulative thresholds in if/else chains, so the first threshold the roll falls under decides
     * the result.
     */
    private static void assignPiglinVariantAndStats(LivingEntity entity, PiglinVariantCapability cap, boolean initialSpawn) {
        Difficulty difficulty = entity.m_9236_().m_46791_();
        float casteRoll = entity.m_217043_().m_188501_();
        float helmetRoll = entity.m_217043_().m_188501_();

        PiglinCaste selectedCaste;
        PiglinHelmetTier selectedTier;

        // Brutes return early from this block and never reach the non-brute tables below.
        if (entity instanceof PiglinBrute) {
            selectedCaste = PiglinCaste.BRUTE;
            selectedTier = PiglinHelmetTier.NONE;
            // Example on HARD: a casteRoll of 0.30 fails < 0.20 but passes < 0.45, giving
            // BRUTE_BROWN, and a helmetRoll of 0.70 passes neither helmet check, so the tier stays
            // NONE. Any difficulty not listed keeps BRUTE with no helmet.
            if (difficulty == Difficulty.HARD) {
                if (casteRoll < 0.20f) selectedCaste = PiglinCaste.BRUTE_PURPLE;
                else if (casteRoll < 0.45f) selectedCaste = PiglinCaste.BRUTE_BROWN;
                if (helmetRoll < 0.25f) selectedTier = PiglinHelmetTier.NETHERITE;
                else if (helmetRoll < 0.60f) selectedTier = PiglinHelmetTier.GOLD;
            } else if (difficulty == Difficulty.NORMAL) {
                if (casteRoll < 0.10f) selectedCaste = PiglinCaste.BRUTE_PURPLE;
                else if (casteRoll < 0.30f) selectedCaste = PiglinCaste.BRUTE_BROWN;
                if (helmetRoll < 0.15f) selectedTier = PiglinHelmetTier.NETHERITE;
                else if (helmetRoll < 0.40f) selectedTier = PiglinHelmetTier.GOLD;
            } else if (difficulty == Difficulty.EASY) {
                if (casteRoll < 0.05f) selectedCaste = PiglinCaste.BRUTE_PURPLE;
                else if (casteRoll < 0.15f) selectedCaste = PiglinCaste.BRUTE_BROWN;
                if (helmetRoll < 0.08f) selectedTier = PiglinHelmetTier.NETHERITE;
                else if (helmetRoll < 0.20f) selectedTier = PiglinHelmetTier.GOLD;
            }
            cap.setCaste(selectedCaste);
            cap.setHelmetTier(selectedTier);
            cap.setInitialized(true);

            applyPiglinStats(entity, selectedCaste, selectedTier, initialSpawn);

            // The instanceof pattern only binds the brute variable here, because this block
            // already requires a PiglinBrute.
            if (initialSpawn && entity instanceof PiglinBrute brute) {
                PiglinWeaponHandler.equipPiglinBruteWeapon(brute, selectedCaste);
            }

            ModNetwork.sendToClientsTrackingEntity(new SyncPiglinVariantPacket(entity.m_19879_(), selectedCaste.getId(), selectedTier.getId()), entity);
            return;
        }

        // Defaults for ordinary and zombified piglins; any difficulty not listed below keeps
        // NORMAL with no helmet.
        selectedCaste = PiglinCaste.NORMAL;
        selectedTier = PiglinHelmetTier.NONE;

        // Zombified piglins that spawn directly use lower thresholds than ordinary piglins. On
        // HARD, for example, black needs casteRoll < 0.40 here but < 0.70 below.
        if (entity instanceof ZombifiedPiglin) {
            if (difficulty == Difficulty.HARD) {
                // Example on HARD: casteRoll 0.12 fails < 0.10 and passes < 0.25, giving BLUE;
                // casteRoll 0.50 passes none of the three checks and stays NORMAL.
                if (casteRoll < 0.10f) selectedCaste = PiglinCaste.RED;
                else if (casteRoll < 0.25f) selectedCaste = PiglinCaste.BLUE;
                else if (casteRoll < 0.40f) selectedCaste = PiglinCaste.BLACK;
                
                if (helmetRoll < 0.10f) selectedTier = PiglinHelmetTier.NETHERITE;
                else if (helmetRoll < 0.30f) selectedTier = PiglinHelmetTier.GOLD;
            } else if (difficulty == Difficulty.NORMAL) {
                if (casteRoll < 0.05f) selectedCaste = PiglinCaste.RED;
                else if (casteRoll < 0.15f) selectedCaste = PiglinCaste.BLUE;
                else if (casteRoll < 0.30f) selectedCaste = PiglinCaste.BLACK;
                
                if (helmetRoll < 0.05f) selectedTier = PiglinHelmetTier.NETHERITE;
                else if (helmetRoll < 0.20f) selectedTier = PiglinHelmetTier.GOLD;
            } else if (difficulty == Difficulty.EASY) {
                if (casteRoll < 0.02f) selectedCaste = PiglinCaste.RED;
                else if (casteRoll < 0.07f) selectedCaste = PiglinCaste.BLUE;
                else if (casteRoll < 0.17f) selectedCaste = PiglinCaste.BLACK;
                
                if (helmetRoll < 0.02f) selectedTier = PiglinHelmetTier.NETHERITE;
                else if (helmetRoll < 0.10f) selectedTier = PiglinHelmetTier.GOLD;
            }
        } else {
            // Ordinary piglins; on NORMAL difficulty, for example, a casteRoll of 0.45 fails <
            // 0.10 and < 0.30, passes < 0.60 and becomes BLACK.
            if (difficulty == Difficulty.HARD) {
                if (casteRoll < 0.20f) selectedCaste = PiglinCaste.RED;
                else if (casteRoll < 0.45f) selectedCaste = PiglinCaste.BLUE;
                else if (casteRoll < 0.70f) selectedCaste = PiglinCaste.BLACK;
                
                if (helmetRoll < 0.18f) selectedTier = PiglinHelmetTier.NETHERITE;
                else if (helmetRoll < 0.50f) selectedTier = PiglinHelmetTier.GOLD;
            } else if (difficulty == Difficulty.NORMAL) {
                if (casteRoll < 0.10f) selectedCaste = PiglinCaste.RED;
                else if (casteRoll < 0.30f) selectedCaste = PiglinCaste.BLUE;
                else if (casteRoll < 0.60f) selectedCaste = PiglinCaste.BLACK;
                
                if (helmetRoll < 0.08f) selectedTier = PiglinHelmetTier.NETHERITE;
                else if (helmetRoll < 0.30f) selectedTier = PiglinHelmetTier.GOLD;
            } else if (difficulty == Difficulty.EASY) {
                if (casteRoll < 0.05f) selectedCaste = PiglinCaste.RED;
                else if (casteRoll < 0.15f) selectedCaste = PiglinCaste.BLUE;
                else if (casteRoll < 0.35f) selectedCaste = PiglinCaste.BLACK;
                
                if (helmetRoll < 0.03f) selectedTier = PiglinHelmetTier.NETHERITE;
                else if (helmetRoll < 0.15f) selectedTier = PiglinHelmetTier.GOLD;
            }
        }

        cap.setCaste(selectedCaste);
        cap.setHelmetTier(selectedTier);
        cap.setInitialized(true);

        applyPiglinStats(entity, selectedCaste, selectedTier, initialSpawn);

        // Weapons are given only on initial spawn; a Piglin gets equipPiglinWeapon and a
        // ZombifiedPiglin gets equipZombifiedPiglinWeapon, both based on the selected caste.
        if (initialSpawn) {
            if (entity instanceof ZombifiedPiglin zombified) {
                PiglinWeaponHandler.equipZombifiedPiglinWeapon(zombified, selectedCaste);
            } else if (entity instanceof Piglin piglin) {
                PiglinWeaponHandler.equipPiglinWeapon(piglin, selectedCaste);
            }
        }

        ModNetwork.sendToClientsTrackingEntity(new SyncPiglinVariantPacket(entity.m_19879_(), selectedCaste.getId(), selectedTier.getId()), entity);
    }

    /**
     * Idempotent for a given caste and tier: every modifier this class may have added is removed
     * by UUID before the matching one is added again, so repeated calls on rejoin do not stack
     * bonuses.
     */
    private static void applyPiglinStats(LivingEntity entity, PiglinCaste caste, PiglinHelmetTier tier, boolean healToFull) {
        // Helmet tiers are rendered by the mod, so the real head slot is kept empty
        if (tier == PiglinHelmetTier.GOLD || tier == PiglinHelmetTier.NETHERITE) {
            entity.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        }

        AttributeInstance armorAttr = entity.m_21051_(Attributes.f_22284_);
        AttributeInstance healthAttr = entity.m_21051_(Attributes.f_22276_);

        if (armorAttr != null) {
            armorAttr.m_22120_(GOLD_ARMOR_UUID);
            armorAttr.m_22120_(NETHERITE_ARMOR_UUID);

            // A configured bonus of zero or less adds no armor modifier, so the tier has no armor
            // effect.
            if (tier == PiglinHelmetTier.GOLD && Config.getGoldArmorBonus() > 0) {
                armorAttr.m_22118_(new AttributeModifier(GOLD_ARMOR_UUID, "Gold piglin armor", Config.getGoldArmorBonus(), AttributeModifier.Operation.ADDITION));
            } else if (tier == PiglinHelmetTier.NETHERITE && Config.getNetheriteArmorBonus() > 0) {
                armorAttr.m_22118_(new AttributeModifier(NETHERITE_ARMOR_UUID, "Netherite piglin armor", Config.getNetheriteArmorBonus(), AttributeModifier.Operation.ADDITION));
            }
        }

        if (healthAttr != null) {
            healthAttr.m_22120_(BLACK_HEALTH_UUID);
            healthAttr.m_22120_(BLUE_HEALTH_UUID);
            healthAttr.m_22120_(RED_HEALTH_UUID);
            healthAttr.m_22120_(BRUTE_BROWN_HEALTH_UUID);
            healthAttr.m_22120_(BRUTE_PURPLE_HEALTH_UUID);

            // Defaults mean NORMAL, BRUTE and any caste not listed get no health modifier.
            double mult = 1.0;
            UUID modifierUUID = null;
            String name = "";

            if (caste == PiglinCaste.BLACK) {
                // Math.max clamps the configured multiplier to at least 1.0, so a value below 1
                // never lowers health; it just gives no modifier.
                mult = Math.max(1.0, Config.getBlackHealthMultiplier());
                modifierUUID = BLACK_HEALTH_UUID;
                name = "Black piglin health";
            } else if (caste == PiglinCaste.BLUE) {
                mult = Math.max(1.0, Config.getBlueHealthMultiplier());
                modifierUUID = BLUE_HEALTH_UUID;
                name = "Blue piglin health";
            } else if (caste == PiglinCaste.BRUTE_BROWN) {
                mult = Math.max(1.0, Config.getBruteBrownHealthMultiplier());
                modifierUUID = BRUTE_BROWN_HEALTH_UUID;
                name = "Brown piglin brute health";
            } else if (caste == PiglinCaste.RED) {
                mult = Math.max(1.0, Config.getRedHealthMultiplier());
                modifierUUID = RED_HEALTH_UUID;
                name = "Red piglin health";
            } else if (caste == PiglinCaste.BRUTE_PURPLE) {
                mult = Math.max(1.0, Config.getBrutePurpleHealthMultiplier());
                modifierUUID = BRUTE_PURPLE_HEALTH_UUID;
                name = "Purple piglin brute health";
            }

            if (mult > 1.0 && modifierUUID != null) {
                // MULTIPLY_BASE adds base times the amount, so mult minus one gives the whole
                // multiplier: with a base of 16 and a multiplier of 1.5 the amount is 0.5, and 16
                // + 16 × 0.5 = 24.
                healthAttr.m_22118_(new AttributeModifier(modifierUUID, name, mult - 1.0, AttributeModifier.Operation.MULTIPLY_BASE));
            }
        }

        // Healing runs when the caller asks for it, or when f_19797_ is at most 10 and m_21223_ is
        // below m_21233_, so an entity joining early gets the raised maximum filled in.
        if (healToFull || (entity.f_19797_ <= 10 && entity.m_21223_() < entity.m_21233_())) {
            // Plain NORMAL or BRUTE entities with no helmet tier are never healed here, because
            // they get no modifier that would change their maximum.
            if (!((caste == PiglinCaste.NORMAL || caste == PiglinCaste.BRUTE) && tier == PiglinHelmetTier.NONE)) {
                entity.m_21153_(entity.m_21233_());
            }
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Does nothing when m_5776_ on the entity's level is true.
        if (event.getEntity().m_9236_().m_5776_()) return;
        
        if (event.getEntity() instanceof Piglin || event.getEntity() instanceof PiglinBrute || event.getEntity() instanceof ZombifiedPiglin) {
            Mob mob = (Mob) event.getEntity();
            // The rest of the handler runs only when f_19797_ is a multiple of 5, for example 0,
            // 5, 10 and so on.
            if (mob.f_19797_ % 5 != 0) return;
            AttributeInstance speedAttr = mob.m_21051_(Attributes.f_22279_);
            if (speedAttr != null) {
                ItemStack mainHand = mob.m_21205_();
                ResourceLocation rl = ForgeRegistries.ITEMS.getKey(mainHand.m_41720_());
                // A weapon counts as a gun only when its registry namespace is pillagers_gun; an
                // item with no registry key is never a gun.
                boolean isGun = rl != null && rl.m_135827_().equals("pillagers_gun");
                
                // Gun wielders stand still while a visible target is within 8 blocks
                if (isGun) {
                    boolean shouldStop = false;
                    LivingEntity target = mob.m_5448_();
                    if (target != null) {
                        // The value is compared with 64.0, the square of 8, so no square root is
                        // taken.
                        double distSqr = mob.m_20280_(target);
                        if (distSqr <= 64.0 && mob.m_21574_().m_148306_(target)) {
                            shouldStop = true;
                        }
                    }
                    
                    if (shouldStop) {
                        if (speedAttr.m_22111_(GUN_STOP_UUID) == null) {
                            // MULTIPLY_TOTAL with -1.0 multiplies the final speed by 1 + (-1) = 0,
                            // stopping movement; the null check keeps a second copy from being
                            // added, which would throw on a duplicate UUID.
                            speedAttr.m_22118_(new AttributeModifier(GUN_STOP_UUID, "Gun stop", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
                        }
                        // Movement already in progress is stopped in the same step, since zero
                        // speed alone acts only on later movement.
                        mob.m_21573_().m_26573_();
                    } else {
                        if (speedAttr.m_22111_(GUN_STOP_UUID) != null) {
                            speedAttr.m_22120_(GUN_STOP_UUID);
                        }
                    }
                } else {
                    // Removing the modifier whenever no gun is held restores speed right after a
                    // piglin drops or swaps its gun.
                    if (speedAttr.m_22111_(GUN_STOP_UUID) != null) {
                        speedAttr.m_22120_(GUN_STOP_UUID);
                    }
                }
            }
            
            // Moves a piglin shield from the inventory back into an empty off hand
            if (event.getEntity() instanceof Piglin piglin) {
                ItemStack offHand = piglin.m_21120_(InteractionHand.OFF_HAND);
                // Runs only when the off hand is empty and the brain has no f_26336_ memory.
                if (offHand.m_41619_() && !piglin.m_6274_().m_21874_(MemoryModuleType.f_26336_)) {
                    SimpleContainer inv = piglin.m_35311_();
                    // Only the first inventory slot holding a stack tagged IsPiglinShield is used;
                    // the copy goes to the off hand, the slot is emptied so the shield is not
                    // duplicated, and the off-hand m_21409_ value is set to 0.0.
                    for (int i = 0; i < inv.m_6643_(); i++) {
                        ItemStack slot = inv.m_8020_(i);
                        if (!slot.m_41619_() && slot.m_41782_() && slot.m_41783_().m_128471_("IsPiglinShield")) {
                            piglin.m_21008_(InteractionHand.OFF_HAND, slot.m_41777_());
                            inv.m_6836_(i, ItemStack.f_41583_);
                            piglin.m_21409_(EquipmentSlot.OFFHAND, 0.0f);
                            break;
                        }
                    }
                }
            }
        }
    }
}
