// Stand-in for Minecraft's RenderTickCounter (class_9779): the frame's tick delta.
package net.minecraft;

public class class_9779 {
    public float tickDelta = 1f;

    public float method_60637(boolean ignoreFreeze) {
        return tickDelta;
    }
}
