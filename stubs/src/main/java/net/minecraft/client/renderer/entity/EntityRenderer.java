// Stand-in for Minecraft's EntityRenderer (stubs/).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    public abstract ResourceLocation m_5478_(T entity);

    /** Draws the entity with its head turned by netHeadYaw and headPitch. */
    public abstract void render(T entity, float netHeadYaw, float headPitch, PoseStack poseStack, MultiBufferSource buffers);
}
