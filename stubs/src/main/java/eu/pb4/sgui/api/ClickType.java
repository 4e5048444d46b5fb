/*
 * Four values only; sgui's ClickType also has middle, drop, number-key and drag clicks.
 */
package eu.pb4.sgui.api;

/**
 * Stand-in for sgui's ClickType: the four mouse clicks.
 */
public enum ClickType {
    MOUSE_LEFT(true, false, false),
    MOUSE_RIGHT(false, true, false),
    MOUSE_LEFT_SHIFT(true, false, true),
    MOUSE_RIGHT_SHIFT(false, true, true);

    public final boolean isLeft;
    public final boolean isRight;
    public final boolean shift;

    ClickType(boolean isLeft, boolean isRight, boolean shift) {
        this.isLeft = isLeft;
        this.isRight = isRight;
        this.shift = shift;
    }
}
