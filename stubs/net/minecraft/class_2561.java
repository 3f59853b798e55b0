// Stand-in for Minecraft's Text (class_2561): literal or translatable text.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43471(String key) {
        return new class_5250(key, null);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, null, args);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(null, literal);
    }

    /** The plain string, translated through the language the host loaded. */
    String getString();

    class_5250 method_27661();
}
