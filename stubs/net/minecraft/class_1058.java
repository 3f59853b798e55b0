// Stand-in for Minecraft's Sprite (class_1058): named after the model it belongs to.
package net.minecraft;

public record class_1058(String name) {
    @Override
    public String toString() {
        return name;
    }
}
