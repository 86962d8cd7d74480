// Stand-in for Minecraft's ModelLayers (stubs/): the game's piglin layers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171206_ = of("piglin", "main");
    public static final ModelLayerLocation f_171158_ = of("piglin", "inner_armor");
    public static final ModelLayerLocation f_171159_ = of("piglin", "outer_armor");
    public static final ModelLayerLocation f_171231_ = of("zombified_piglin", "main");
    public static final ModelLayerLocation f_171232_ = of("zombified_piglin", "inner_armor");
    public static final ModelLayerLocation f_171233_ = of("zombified_piglin", "outer_armor");

    /**
     * Unlike the game's register, this records no layer and checks for no duplicates.
     */
    private static ModelLayerLocation of(String model, String layer) { return new ModelLayerLocation(new ResourceLocation(model), layer); }
}
