/*
 * On the client-only mod event bus, registers a helmet model layer built by
 * PiglinHelmetModel.createLayer under garletra:piglin_helmet, plus renderers for three entity
 * types.
 */
package com.garletra.client;

import com.garletra.client.model.PiglinHelmetModel;
import com.garletra.client.renderer.VariantPiglinRenderer;
import com.garletra.client.renderer.VariantZombifiedPiglinRenderer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mod events for the physical client side: model layers and entity renderers registration.
 */
@Mod.EventBusSubscriber(modid = "garletra", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    /**
     * onRegisterLayers registers a definition under this location, and any code baking the helmet
     * model must use this same location.
     */
    public static final ModelLayerLocation PIGLIN_HELMET_LAYER = new ModelLayerLocation(
            new ResourceLocation("garletra", "piglin_helmet"), "main");

    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(PIGLIN_HELMET_LAYER, PiglinHelmetModel::createLayer);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Two entity types share VariantPiglinRenderer and the third gets
        // VariantZombifiedPiglinRenderer. Each constructor reference is called with the renderer
        // context when renderers are created.
        event.registerEntityRenderer(EntityType.f_20511_, VariantPiglinRenderer::new);
        event.registerEntityRenderer(EntityType.f_20512_, VariantPiglinRenderer::new);
        event.registerEntityRenderer(EntityType.f_20531_, VariantZombifiedPiglinRenderer::new);
    }
}
