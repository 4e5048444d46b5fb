package eu.pb4.sgui.api.gui;

import eu.pb4.sgui.api.ClickType;
import eu.pb4.sgui.api.elements.GuiElementInterface;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for sgui's SimpleGui: a server-side screen of elements. Without manipulatePlayerSlots
 * the player's own 36 slots follow the screen's slots and work as usual, unless locked; a
 * shift-click there offers the stack to insertItem.
 */
public class SimpleGui implements SlotGuiInterface {
    protected final class_3222 player;
    private final class_3917<?> type;
    private final boolean manipulatePlayerSlots;
    private final GuiElementInterface[] elements;
    private final class_1277 shown;
    private class_2561 title = class_2561.method_43470("");
    private boolean lockPlayerInventory;
    @Nullable
    private class_1703 handler;

    public SimpleGui(class_3917<?> type, class_3222 player, boolean manipulatePlayerSlots) {
        this.type = type;
        this.player = player;
        this.manipulatePlayerSlots = manipulatePlayerSlots;
        this.elements = new GuiElementInterface[type.size() + (manipulatePlayerSlots ? 36 : 0)];
        this.shown = new class_1277(elements.length);
    }

    public void setSlot(int index, GuiElementInterface element) {
        elements[index] = element;
        shown.method_54454().set(index, element.getItemStack());
    }

    public void clearSlot(int index) {
        elements[index] = null;
        shown.method_54454().set(index, class_1799.field_8037);
    }

    @Nullable
    public GuiElementInterface getSlot(int index) {
        return index >= 0 && index < elements.length ? elements[index] : null;
    }

    public int getVirtualSize() {
        return elements.length;
    }

    public void setTitle(class_2561 title) {
        this.title = title;
    }

    public class_2561 getTitle() {
        return title;
    }

    public class_3222 getPlayer() {
        return player;
    }

    public boolean getLockPlayerInventory() {
        return lockPlayerInventory;
    }

    public void setLockPlayerInventory(boolean lockPlayerInventory) {
        this.lockPlayerInventory = lockPlayerInventory;
    }

    public boolean isOpen() {
        return handler != null && player.field_7512 == handler;
    }

    public boolean open() {
        if (isOpen()) {
            return false;
        }
        player.method_17355(new class_3908() {
            public class_2561 method_5476() {
                return title;
            }

            public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
                return handler = new VirtualScreenHandler(syncId);
            }
        });
        onOpen();
        return isOpen();
    }

    public void close() {
        if (isOpen()) {
            player.method_7346();
        }
    }

    public void onOpen() {
    }

    public void onClose() {
    }

    public boolean click(int index, ClickType type, class_1713 action) {
        GuiElementInterface element = getSlot(index);
        if (element != null && element.getGuiCallback() != null) {
            element.getGuiCallback().click(index, type, action, this);
        }
        return onClick(index, type, action, element);
    }

    /** The screen's own slots hold elements, which take no items. */
    public boolean insertItem(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        // Always false here; sgui guis can also hold redirected real slots that accept items, and
        // this stub has none.
        return false;
    }

    /** The screen handler of an open gui. */
    public class VirtualScreenHandler extends class_1703 {
        VirtualScreenHandler(int syncId) {
            super(type, syncId);
            for (int i = 0; i < elements.length; i++) {
                method_7621(new class_1735(shown, i, 0, 0));
            }
            for (int i = 0; i < (manipulatePlayerSlots ? 0 : 36); i++) {
                method_7621(new class_1735(player.method_31548(), (i + 9) % 36, 0, 0));
            }
        }

        public SimpleGui getGui() {
            return SimpleGui.this;
        }

        public boolean method_7597(class_1657 player) {
            return true;
        }

        @Override
        public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
            if (slotIndex < elements.length) {
                boolean shift = actionType == class_1713.field_7794;
                // Any button other than 0 becomes a right click here, whereas sgui also reports
                // middle, number-key, drop and drag clicks.
                click(slotIndex, button == 0 ? (shift ? ClickType.MOUSE_LEFT_SHIFT : ClickType.MOUSE_LEFT)
                        : (shift ? ClickType.MOUSE_RIGHT_SHIFT : ClickType.MOUSE_RIGHT), actionType);
            } else if (!lockPlayerInventory) {
                super.method_7593(slotIndex, button, actionType, player);
            }
        }

        public class_1799 method_7601(class_1657 player, int slot) {
            insertItem(field_7761.get(slot).method_7677(), 0, elements.length, false);
            return class_1799.field_8037;
        }

        @Override
        public void method_7595(class_1657 player) {
            super.method_7595(player);
            onClose();
        }
    }
}
