// Stand-in for Minecraft's LayerDefinition (stubs/): a mesh to bake.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) { this.mesh = mesh; }

    /** create: the texture size is left unused, as the stand-in draws no texture onto boxes. */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) { return new LayerDefinition(mesh); }

    /** bakeRoot. */
    public ModelPart m_171564_() { return mesh.m_171576_().bake(); }
}
