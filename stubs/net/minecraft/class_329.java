// Stand-in for Minecraft's InGameHud (class_329): the mixin target.
package net.minecraft;

public class class_329 {
}
