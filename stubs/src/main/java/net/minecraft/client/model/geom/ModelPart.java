// Stand-in for Minecraft's ModelPart (stubs/): boxes and child parts under a pose; drawing one
// gives the corners of its boxes, in 1/16 blocks, moved and turned as the game does.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    /** Each box as min x, y, z and max x, y, z. */
    private final List<float[]> boxes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<float[]> boxes, Map<String, ModelPart> children) {
        this.boxes = boxes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    /** loadPose. */
    public void m_171322_(PartPose pose) {
        f_104200_ = pose.x(); f_104201_ = pose.y(); f_104202_ = pose.z();
        f_104203_ = pose.xRot(); f_104204_ = pose.yRot(); f_104205_ = pose.zRot();
    }

    /** copyFrom: takes the other part's pose. */
    public void m_104315_(ModelPart other) {
        m_171322_(new PartPose(other.f_104200_, other.f_104201_, other.f_104202_, other.f_104203_, other.f_104204_, other.f_104205_));
    }

    /** render. */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        poseStack.m_85836_();
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        poseStack.pose().rotateZYX(f_104205_, f_104204_, f_104203_);
        for (float[] box : boxes) {
            for (int corner = 0; corner < 8; corner++) {
                consumer.m_252986_(poseStack.pose(), box[(corner & 1) * 3] / 16.0F, box[1 + (corner >> 1 & 1) * 3] / 16.0F, box[2 + (corner >> 2 & 1) * 3] / 16.0F);
            }
        }
        children.values().forEach(child -> child.m_104306_(poseStack, consumer, light, overlay, r, g, b, a));
        poseStack.m_85849_();
    }
}
