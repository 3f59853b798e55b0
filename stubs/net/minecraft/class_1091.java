// Stand-in for Minecraft's ModelIdentifier (class_1091): an id and a variant.
package net.minecraft;

public record class_1091(class_2960 id, String variant) {
    @Override
    public String toString() {
        return id + "#" + variant;
    }
}
