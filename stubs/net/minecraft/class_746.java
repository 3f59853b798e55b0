// Stand-in for Minecraft's ClientPlayerEntity (class_746): hands, inventory and connection.
package net.minecraft;

public class class_746 extends class_1297 {
    private static final int OFFHAND_SLOT = 40;

    public final class_1661 inventory = new class_1661();
    /** Null while the client has no connection to a server. */
    public class_634 field_3944;

    public class_746(class_1937 world) {
        super(world);
    }

    public class_1799 method_6047() {
        return inventory.method_5438(inventory.selectedSlot);
    }

    public class_1799 method_6079() {
        return inventory.method_5438(OFFHAND_SLOT);
    }

    public class_1661 method_31548() {
        return inventory;
    }
}
