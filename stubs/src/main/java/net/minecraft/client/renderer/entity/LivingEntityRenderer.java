// Stand-in for Minecraft's LivingEntityRenderer (stubs/): sets up its model, draws it with the
// entity's texture, then each layer.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    private static final int FULL_BRIGHT = 15728880;
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    protected LivingEntityRenderer(M model) { this.f_115290_ = model; }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); }

    @Override
    public M m_7200_() { return f_115290_; }

    @Override
    public void render(T entity, float netHeadYaw, float headPitch, PoseStack poseStack, MultiBufferSource buffers) {
        poseStack.m_85836_();
        float ageInTicks = entity.f_19797_;
        // Limb swing is always 0 here; the game takes it from the entity's walk.
        f_115290_.m_6973_(entity, 0, 0, ageInTicks, netHeadYaw, headPitch);
        // Fixed full light; the game uses the packed light passed to render.
        f_115290_.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))), FULL_BRIGHT, OverlayTexture.f_118083_, 1, 1, 1, 1);
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(poseStack, buffers, FULL_BRIGHT, entity, 0, 0, 0, ageInTicks, netHeadYaw, headPitch);
        }
        poseStack.m_85849_();
    }
}
