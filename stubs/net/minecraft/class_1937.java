// Stand-in for Minecraft's World (class_1937): one light level, time, weather and biome for the whole world.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    public int blockLight;
    public int skyLight = 15;
    public long timeOfDay = 6000;
    public long time = 6000;
    public float rain;
    public float thunder;
    public final class_6880<class_1959> biome = new class_6880<>();

    public int method_8314(class_1944 type, class_2338 pos) {
        return type == class_1944.field_9282 ? blockLight : skyLight;
    }

    /** Sky darkening from the sun's height and the weather, 0 at a clear noon to 11 at midnight. */
    public int method_8594() {
        double sun = 0.5 + 2 * Math.max(-0.25, Math.min(0.25, Math.cos(method_30274(1f) * 2 * Math.PI)));
        double lit = sun * (1 - rain * 5 / 16.0) * (1 - thunder * 5 / 16.0);
        return (int) ((1 - lit) * 11);
    }

    public long method_8532() {
        return timeOfDay;
    }

    public long method_8510() {
        return time;
    }

    public int method_30273() {
        return (int) (timeOfDay / 24000L % 8L);
    }

    /** The sun's angle as a fraction of a turn: 0 at noon, 0.5 at midnight. */
    public float method_30274(float delta) {
        double turn = timeOfDay / 24000.0 - 0.25;
        return (float) (turn - Math.floor(turn));
    }

    public float method_8430(float delta) {
        return rain;
    }

    public float method_8478(float delta) {
        return thunder;
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biome;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.method_5829().intersects(box) && predicate.test(e)).toList();
    }
}
