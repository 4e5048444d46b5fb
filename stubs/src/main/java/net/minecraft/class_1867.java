package net.minecraft;

/**
 * Stand-in for Minecraft's ShapelessRecipe: these ingredients in any arrangement make the result.
 */
public class class_1867 implements class_3955 {
    private final class_1799 result;
    private final class_2371<class_1856> ingredients;

    public class_1867(class_1799 result, class_2371<class_1856> ingredients) {
        this.result = result;
        this.ingredients = ingredients;
    }

    public class_2371<class_1856> method_8117() {
        return ingredients;
    }

    public class_1799 method_8110(class_7225.class_7874 registries) {
        return result;
    }
}
