// Stand-in for Minecraft's Formatting (class_124): the text colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1061("red"), field_1060("green"), field_1065("gold"), field_1080("gray"), field_1068("white");

    private final String colourName;

    class_124(String colourName) {
        this.colourName = colourName;
    }

    @Override
    public String toString() {
        return colourName;
    }
}
