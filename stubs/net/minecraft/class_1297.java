// Stand-in for Minecraft's Entity (class_1297): position, size, facing and world.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    public final class_1937 world;
    public UUID uuid = UUID.randomUUID();
    public double x;
    public double y;
    public double z;
    public float width = 0.6f;
    public float height = 1.8f;
    public float eyeHeight = 1.62f;
    /** Degrees; yaw 0 faces +z, pitch 90 faces down. */
    public float yaw;
    public float pitch;
    public boolean alive = true;
    public boolean submerged;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public boolean method_5805() {
        return alive;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * This and the facing below ignore the tick delta, which Minecraft uses to blend the previous
     * tick's position and rotation with the current ones.
     */
    public class_243 method_5836(float delta) {
        return new class_243(x, y + eyeHeight, z);
    }

    public class_243 method_5828(float delta) {
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        return new class_243(Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad),
                Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public boolean method_5869() {
        return submerged;
    }
}
