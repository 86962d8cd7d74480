// Stand-in for Minecraft's RenderType (stubs/): a texture, read from assets/<namespace>/<path> on
// the class path; a missing texture is reported and drawn without an image.
package net.minecraft.client.renderer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final ResourceLocation texture;
    private final BufferedImage image;

    private RenderType(ResourceLocation texture) {
        this.texture = texture;
        try (InputStream in = RenderType.class.getClassLoader().getResourceAsStream("assets/" + texture.m_135827_() + "/" + texture.m_135815_())) {
            this.image = in == null ? null : ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (image == null) System.err.println("Missing texture: " + texture);
    }

    /** entityCutoutNoCull. */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType(texture); }

    public ResourceLocation texture() { return texture; }
    public BufferedImage image() { return image; }
}
