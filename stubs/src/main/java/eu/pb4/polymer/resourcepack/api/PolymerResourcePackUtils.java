package eu.pb4.polymer.resourcepack.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2960;

/**
 * Stand-in for Polymer's PolymerResourcePackUtils: collects what goes into the resource pack.
 */
public final class PolymerResourcePackUtils {
    /**
     * MODELS and MOD_ASSETS are public lists only this stub has, recording each requested model
     * and mod id; Polymer's class exposes no such fields.
     */
    public static final List<class_2960> MODELS = new ArrayList<>();
    public static final List<String> MOD_ASSETS = new ArrayList<>();
    private static final Map<class_1792, Integer> LAST_VALUE = new HashMap<>();
    private static boolean required;

    /** Each model on one vanilla item gets the next custom model data value. */
    public static PolymerModelData requestModel(class_1792 vanillaItem, class_2960 modelPath) {
        int value = LAST_VALUE.merge(vanillaItem, 1, Integer::sum);
        MODELS.add(modelPath);
        return new PolymerModelData() {
            public class_1792 item() {
                return vanillaItem;
            }

            public int value() {
                return value;
            }

            public class_2960 modelPath() {
                return modelPath;
            }
        };
    }

    public static boolean addModAssets(String modId) {
        MOD_ASSETS.add(modId);
        return PolymerResourcePackUtils.class.getClassLoader().getResource("assets/" + modId) != null;
    }

    public static void markAsRequired() {
        required = true;
    }

    public static boolean isRequired() {
        return required;
    }
}
