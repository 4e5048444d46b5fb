package net.minecraft;

/**
 * Stand-in for Minecraft's Text. A translatable text reads as its key: the stand-in has no
 * language files.
 */
public interface class_2561 {
    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    static class_2561 method_30163(String text) {
        return method_43470(text);
    }
}
