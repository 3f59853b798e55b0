// Stand-in for Minecraft's DrawContext (class_332): prints each draw call on a line.
package net.minecraft;

public class class_332 {
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    /**
     * The shadow flag is ignored and nothing is returned, while Minecraft's drawText draws the
     * shadow and returns an int.
     */
    public void method_51433(class_327 font, String text, int x, int y, int colour, boolean shadow) {
        System.out.printf("draw text \"%s\" at %d,%d colour %08x%n", text, x, y, colour);
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int colour, boolean shadow) {
        method_51433(font, text.getString(), x, y, colour, shadow);
    }

    public void method_25298(int x, int y, int z, int w, int h, class_1058 sprite) {
        System.out.printf("draw sprite %s at %d,%d size %dx%d%n", sprite, x, y, w, h);
    }

    public void method_25293(class_2960 texture, int x, int y, int w, int h, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        System.out.printf("draw texture %s at %d,%d size %dx%d from %.0f,%.0f %dx%d of %dx%d%n", texture, x, y, w, h,
                u, v, regionWidth, regionHeight, textureWidth, textureHeight);
    }

    /**
     * Corners print as passed, while Minecraft swaps them so that either order fills the same
     * area.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int colour) {
        System.out.printf("draw fill %d,%d to %d,%d colour %08x%n", x1, y1, x2, y2, colour);
    }

    public void method_51452() {
        System.out.println("draw flush");
    }
}
