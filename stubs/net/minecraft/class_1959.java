// Stand-in for Minecraft's Biome (class_1959): tags live on its registry entry.
package net.minecraft;

public class class_1959 {
}
