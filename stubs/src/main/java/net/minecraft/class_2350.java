package net.minecraft;

/**
 * Stand-in for Minecraft's Direction, with Minecraft's order and ids.
 */
public enum class_2350 implements class_3542 {
    field_11033("down", 1, 0, -1, 0),
    field_11036("up", 0, 0, 1, 0),
    field_11043("north", 3, 0, 0, -1),
    field_11035("south", 2, 0, 0, 1),
    field_11039("west", 5, -1, 0, 0),
    field_11034("east", 4, 1, 0, 0);

    private final String name;
    private final int opposite;
    private final int x;
    private final int y;
    private final int z;

    class_2350(String name, int opposite, int x, int y, int z) {
        this.name = name;
        this.opposite = opposite;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10146() {
        return ordinal();
    }

    public static class_2350 method_10143(int id) {
        return values()[Math.abs(id % 6)];
    }

    public class_2350 method_10153() {
        return values()[opposite];
    }

    public int method_10148() {
        return x;
    }

    public int method_10164() {
        return y;
    }

    public int method_10165() {
        return z;
    }

    public String method_15434() {
        return name;
    }
}
