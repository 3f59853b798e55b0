// Stand-in for Minecraft's ChatHud (class_338): the mixin target.
package net.minecraft;

public class class_338 {
}
