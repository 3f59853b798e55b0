// Stand-in for Minecraft's RegistryEntry (class_6880): the tags its value is in.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_6880<T> {
    public final Set<class_6862<T>> tags = new HashSet<>();

    public boolean method_40220(class_6862<T> tag) {
        return tags.contains(tag);
    }
}
