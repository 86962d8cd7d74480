// Stand-in for Minecraft's CubeListBuilder (stubs/): the boxes of a part. Texture offsets are taken
// and left unused: the stand-in draws no texture onto boxes.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    final List<float[]> boxes = new ArrayList<>();

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) { return this; }

    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
        float g = deformation.grow();
        boxes.add(new float[] { x - g, y - g, z - g, x + width + g, y + height + g, z + depth + g });
        return this;
    }
}
