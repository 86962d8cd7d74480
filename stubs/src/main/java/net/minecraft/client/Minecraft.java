// Stand-in for Minecraft's client (stubs/): its level of client copies, the model layers (the
// game's piglin layers, with a head part, plus those registered), the renderers registered at
// start, and drawing. Server and integrated client share one thread here, so work for the client
// thread runs at once.
package net.minecraft.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class Minecraft {
    private static Minecraft instance;
    public Level f_91073_;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public Minecraft(IEventBus modBus, Level level) {
        instance = this;
        f_91073_ = level;
        MeshDefinition piglin = new MeshDefinition();
        // This stub builds only a head, a 10 by 8 by 8 box, for every piglin layer. Model code
        // that asks the root for another part, such as a body or an arm, gets
        // NoSuchElementException here, whereas the game's piglin mesh has those parts.
        piglin.m_171576_().m_171599_("head", CubeListBuilder.m_171558_().m_171488_(-5, -8, -4, 10, 8, 8, new CubeDeformation(0)), PartPose.f_171404_);
        Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();
        for (ModelLayerLocation layer : List.of(ModelLayers.f_171206_, ModelLayers.f_171158_, ModelLayers.f_171159_,
                ModelLayers.f_171231_, ModelLayers.f_171232_, ModelLayers.f_171233_)) {
            layers.put(layer, LayerDefinition.m_171565_(piglin, 64, 64));
        }
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers);
        providers.forEach((type, provider) -> renderers.put(type, provider.m_174009_(context)));
    }

    public static Minecraft m_91087_() { return instance; }

    public void execute(Runnable task) { task.run(); }

    public EntityRenderer<?> getRenderer(Entity entity) { return renderers.get(entity.m_6095_()); }

    @SuppressWarnings("unchecked")
    public void render(Entity entity, float netHeadYaw, float headPitch, PoseStack poseStack, MultiBufferSource buffers) {
        ((EntityRenderer<Entity>) getRenderer(entity)).render(entity, netHeadYaw, headPitch, poseStack, buffers);
    }
}
