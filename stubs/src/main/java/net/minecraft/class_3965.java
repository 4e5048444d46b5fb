package net.minecraft;

/**
 * Stand-in for Minecraft's BlockHitResult.
 */
public class class_3965 {
    private final class_2338 blockPos;

    /**
     * Keeps only blockPos, while Minecraft also stores the other three arguments.
     */
    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this.blockPos = blockPos;
    }

    public class_2338 method_17777() {
        return blockPos;
    }
}
