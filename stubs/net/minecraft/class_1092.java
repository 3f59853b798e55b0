// Stand-in for Minecraft's BakedModelManager (class_1092): a model for any identifier.
package net.minecraft;

public class class_1092 {
    public class_1087 method_4742(class_1091 model) {
        return new class_1087(new class_1058(model.toString()));
    }
}
