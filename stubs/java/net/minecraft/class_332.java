/*
 * Stand-in for Minecraft's DrawContext (not part of the mod): paints fills, borders, texts and
 * textures from the class path onto an image, in GUI coordinates through the matrix stack.
 */
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_332 {
    private static final Map<class_2960, BufferedImage> TEXTURES = new HashMap<>();
    private final Graphics2D graphics;
    private final int scale;
    private final class_4587 matrices = new class_4587();

    public class_332(BufferedImage image, int scale) {
        this.graphics = image.createGraphics();
        this.scale = scale;
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public class_4587 method_51448() { return matrices; }

    private Graphics2D g() {
        AffineTransform t = AffineTransform.getScaleInstance(scale, scale);
        t.concatenate(matrices.peek());
        graphics.setTransform(t);
        return graphics;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Graphics2D g = g();
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return textRenderer.draw(g(), text, x, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.getWidth(text) / 2, y, color);
    }

    /** Draws the region (u, v, regionWidth, regionHeight) of a texture of the given size into (x, y, width, height). */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth,
            int regionHeight, int textureWidth, int textureHeight) {
        BufferedImage image = texture(texture);
        double sx = image.getWidth() / (double) textureWidth, sy = image.getHeight() / (double) textureHeight;
        Graphics2D g = g();
        // Only the alpha of the shader colour applies here; Minecraft also tints the texture by
        // the colour's red, green and blue.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, RenderSystem.getShaderColor()[3]));
        g.drawImage(image, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy),
                (int) ((u + regionWidth) * sx), (int) ((v + regionHeight) * sy), null);
        g.setComposite(AlphaComposite.SrcOver);
    }

    /** A texture from the class path; a missing one is the game's magenta and black squares. */
    private static synchronized BufferedImage texture(class_2960 id) {
        return TEXTURES.computeIfAbsent(id, k -> {
            try (InputStream in = class_332.class.getClassLoader().getResourceAsStream("assets/" + k.getNamespace() + "/" + k.method_12832())) {
                if (in != null) return ImageIO.read(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // The missing texture here is a 2x2 image, where Minecraft's is 16x16 with 8x8
            // squares.
            BufferedImage missing = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
            missing.setRGB(0, 0, 0xFFF800F8);
            missing.setRGB(1, 1, 0xFFF800F8);
            missing.setRGB(1, 0, 0xFF000000);
            missing.setRGB(0, 1, 0xFF000000);
            return missing;
        });
    }
}
