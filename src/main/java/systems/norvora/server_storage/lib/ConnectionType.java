package systems.norvora.server_storage.lib;

import net.minecraft.class_3542;

/**
 * What a side of a connected block touches: nothing, another connected block, or an inventory.
 */
public enum ConnectionType implements class_3542 {
    NONE("none"),
    BUS("bus"),
    INVENTORY("inventory");

    private final String name;

    ConnectionType(String name) {
        this.name = name;
    }

    /**
     * The lowercase name used in block state text, as in "west=bus" or "south=inventory".
     */
    @Override
    public String method_15434() {
        return name;
    }
}
