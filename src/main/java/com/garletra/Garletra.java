package com.garletra;

import com.garletra.capability.PiglinVariantCapability;
import com.garletra.network.ModNetwork;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * The class Forge constructs to start the mod: registers the config and the network messages;
 * the capability is registered when Forge asks for it.
 */
@Mod("garletra")
@Mod.EventBusSubscriber(modid = "garletra", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Garletra {

    public Garletra() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        ModNetwork.register();
    }

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(PiglinVariantCapability.class);
    }
}
