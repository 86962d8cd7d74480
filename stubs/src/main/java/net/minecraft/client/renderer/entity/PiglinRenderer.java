// Stand-in for Minecraft's PiglinRenderer (stubs/): the piglin model baked from the main layer and
// the game's texture for each piglin kind. The game's armor layer, which takes the inner and outer
// layers, is left out: the stand-in draws no armor.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.PiglinModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class PiglinRenderer extends LivingEntityRenderer<Mob, PiglinModel<Mob>> {
    private static final Map<EntityType<?>, ResourceLocation> TEXTURES = Map.of(
            EntityType.f_20511_, new ResourceLocation("textures/entity/piglin/piglin.png"),
            EntityType.f_20512_, new ResourceLocation("textures/entity/piglin/piglin_brute.png"),
            EntityType.f_20531_, new ResourceLocation("textures/entity/piglin/zombified_piglin.png"));

    public PiglinRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer, ModelLayerLocation innerArmor,
            ModelLayerLocation outerArmor, boolean noRightEar) {
        super(new PiglinModel<>(context.m_174023_(layer)));
    }

    @Override
    public ResourceLocation m_5478_(Mob entity) { return TEXTURES.get(entity.m_6095_()); }
}
