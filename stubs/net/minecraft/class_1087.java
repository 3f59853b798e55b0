// Stand-in for Minecraft's BakedModel (class_1087): holds its particle sprite.
package net.minecraft;

public record class_1087(class_1058 sprite) {
    public class_1058 method_4711() {
        return sprite;
    }
}
