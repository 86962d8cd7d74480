package com.garletra.client.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * Piglin başına takılan kask katmanı modeli.
 *
 * 64x64 doku uzayında yalnızca {@code helmet} kısmını içerir; başla birlikte
 * hareket etmesi {@link #syncToParentHead} ile sağlanır.
 */
public class PiglinHelmetModel<T extends LivingEntity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart helmet;

    public PiglinHelmetModel(ModelPart root) {
        this.root = root;
        // The child name must match the "helmet" part defined in createLayer, or the lookup fails.
        this.helmet = root.m_171324_("helmet");
    }

    /**
     * Yalnızca {@code helmet} bloğu içeren, 64x64 dokulu bir LayerDefinition üretir.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The cube runs from x -6 to 6, y -9 to -1 and z -5 to 5, with UVs starting at (0, 1). A
        // -0.02 deformation pulls each face inward by 0.02.
        partdefinition.m_171599_(
                "helmet",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 1)
                        .m_171488_(-6.0f, -9.0f, -5.0f, 12.0f, 8.0f, 10.0f,
                                new CubeDeformation(-0.02f)),
                PartPose.f_171404_
        );

        // The texture size must match the helmet texture, or the UVs will stretch.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    /**
     * Animation setup is left empty, so callers must call syncToParentHead before rendering.
     * Otherwise the helmet keeps its default pose.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // Poz, syncToParentHead ile dışarıdan aktarılır.
    }

    /**
     * Kask parçasının pozunu ebeveyn Piglin kafa parçasından kopyalar.
     */
    public void syncToParentHead(ModelPart parentHead) {
        // A null head leaves the helmet at its previous pose.
        if (parentHead != null) {
            this.helmet.m_104315_(parentHead);
        }
    }
}
