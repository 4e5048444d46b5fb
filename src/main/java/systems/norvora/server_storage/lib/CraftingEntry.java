/*
 * Pairs a class_1799 with a class_8786<class_3955> in two public final fields, set once by the
 * constructor.
 */
package systems.norvora.server_storage.lib;

import net.minecraft.class_1799;
import net.minecraft.class_3955;
import net.minecraft.class_8786;

public class CraftingEntry {
    public final class_1799 itemStack;
    public final class_8786<class_3955> recipeEntry;

    /**
     * Stores both references as given, without null checks or copies, so callers share the same
     * objects.
     */
    public CraftingEntry(class_1799 itemStack, class_8786<class_3955> recipeEntry) {
        this.itemStack = itemStack;
        this.recipeEntry = recipeEntry;
    }
}
