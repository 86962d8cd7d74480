// Stand-in for Minecraft's MultiBufferSource (stubs/), with a Recorder that keeps each draw: its
// render type and the vertices drawn into it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class Recorder implements MultiBufferSource {
        public final List<Draw> draws = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            Draw draw = new Draw(type, new ArrayList<>());
            draws.add(draw);
            return draw;
        }
    }

    record Draw(RenderType type, List<Vector3f> vertices) implements VertexConsumer {
        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            vertices.add(new Vector3f((float) x, (float) y, (float) z));
            return this;
        }
    }
}
