// Stand-in for Minecraft's ProjectileUtil (class_1675): the entity raycast.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {
    }

    /** The nearest entity whose box the segment crosses, within the squared distance, or null. */
    public static class_3966 method_18075(class_1297 source, class_243 start, class_243 end, class_238 box,
                                          Predicate<class_1297> predicate, double maxDistanceSquared) {
        double lengthSquared = Math.pow(end.x() - start.x(), 2) + Math.pow(end.y() - start.y(), 2)
                + Math.pow(end.z() - start.z(), 2);
        class_3966 nearest = null;
        double best = maxDistanceSquared;
        for (class_1297 entity : source.method_37908().method_8390(class_1297.class, box, predicate)) {
            double fraction = entity == source ? -1 : entity.method_5829().hit(start, end);
            double distanceSquared = fraction * fraction * lengthSquared;
            if (fraction >= 0 && distanceSquared < best) {
                best = distanceSquared;
                nearest = new class_3966(entity);
            }
        }
        return nearest;
    }
}
