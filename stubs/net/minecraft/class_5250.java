// Stand-in for Minecraft's MutableText (class_5250): content, colour and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_5250 implements class_2561 {
    /** The loaded language: translation key to a format with %s for each argument. */
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    private final String key;
    private final String literal;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    class_5250(String key, String literal, Object... args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(key, literal, args);
        copy.formatting = formatting;
        copy.siblings.addAll(siblings);
        return copy;
    }

    private String content() {
        if (key == null) {
            return literal;
        }
        String format = TRANSLATIONS.get(key);
        if (format == null) {
            return key;
        }
        Object[] plain = Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : a).toArray();
        // Here String.format throws when the format wants more arguments than were given, while
        // Minecraft's translatable text shows the raw format instead and accepts only %s-style
        // placeholders.
        return String.format(format, plain);
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(content());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    /** The string with each coloured run marked, as chat would show it. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(formatting == null ? "" : "[" + formatting + "]").append(content());
        siblings.forEach(out::append);
        return out.toString();
    }
}
