// Stand-in for Minecraft's MinecraftClient (class_310): the client's state; the newest one is the instance.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    public final class_1092 bakedModelManager = new class_1092();
    public final class_9779 renderTickCounter = new class_9779();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** The camera follows the player. */
    public class_1297 method_1560() {
        return field_1724;
    }

    public class_1092 method_1554() {
        return bakedModelManager;
    }

    public class_9779 method_60646() {
        return renderTickCounter;
    }
}
