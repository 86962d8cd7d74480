// Stand-in for Minecraft's VertexConsumer (stubs/): takes the vertices of what is drawn.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    /** vertex: a point in the pose's space. */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f point = pose.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(point.x, point.y, point.z);
    }
}
