package net.minecraft;

/**
 * Stand-in for Minecraft's ItemGroup, a creative inventory tab.
 */
public class class_1761 {
    /** What a tab's entries are added through. */
    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
