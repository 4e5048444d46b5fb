/*
 * Implements a storage interface block. Using it opens a storage screen on its network.
 * Sneak-using it while holding class_1802.field_8360 instead writes a listing of the network's
 * items into that held stack's field_49606 component. register() adds the block and its block
 * entity type to the registries and hooks onUse into Fabric's global UseBlockCallback, so every
 * block use in the world passes through onUse. Each placed block keeps a FACING value, but
 * getPolymerBlockState gives clients one Polymer full-block state for every state.
 */
package systems.norvora.server_storage.blocks;

import eu.pb4.polymer.blocks.api.BlockModelType;
import eu.pb4.polymer.blocks.api.PolymerBlockModel;
import eu.pb4.polymer.blocks.api.PolymerBlockResourceUtils;
import eu.pb4.polymer.blocks.api.PolymerTexturedBlock;
import eu.pb4.polymer.core.api.block.PolymerBlockUtils;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2318;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

import systems.norvora.server_storage.ServerStorage;
import systems.norvora.server_storage.blockentities.StorageInterfaceBlockEntity;
import systems.norvora.server_storage.lib.StorageOperations;
import systems.norvora.server_storage.lib.Util;
import systems.norvora.server_storage.screens.StorageScreen;

public class StorageInterfaceBlock extends ConnectedBlock implements PolymerTexturedBlock, class_2343 {
    final class_2960 identifier;
    public static final class_2753 FACING = class_2318.field_10927;
    private final class_2680 polymerBlockState;

    public StorageInterfaceBlock(class_4970.class_2251 settings, class_2960 identifier) {
        super(settings, class_2246.field_10179);
        this.identifier = identifier;
        // The default state faces class_2350.field_11043; method_9605 replaces this for blocks
        // placed through a placement context.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
        // The model path is "block/" plus the identifier path, so the id that register builds from
        // "storage" requests a model at path "block/storage". The returned state is cached here
        // for getPolymerBlockState.
        this.polymerBlockState = PolymerBlockResourceUtils.requestBlock(BlockModelType.FULL_BLOCK, PolymerBlockModel.of(identifier.method_45136("block/"+identifier.method_12832())));
    }

    public class_2680 method_9605(class_1750 ctx) {
        // Faces the opposite of the direction the placement context reports through method_8042.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Keeps the properties ConnectedBlock declares and adds FACING. Without FACING, the
        // method_11657 calls in the constructor and in method_9605 would have no such property to
        // set.
        super.method_9515(builder);
        builder.method_11667(FACING);
    }

    /**
     * The state argument is ignored, so every facing shows clients the same block model.
     */
    public class_2680 getPolymerBlockState(class_2680 state) {
        return this.polymerBlockState;
    }

    public static void register() {
        var id = ServerStorage.id("storage");
        // The block must be registered before the block entity type below, because that type is
        // built from ServerStorage.STORAGE_INTERFACE_BLOCK; both registries use the same id.
        ServerStorage.STORAGE_INTERFACE_BLOCK = class_2378.method_10230(class_7923.field_41175, id, new StorageInterfaceBlock(class_4970.class_2251.method_9630(class_2246.field_10446), id));
        // The callback is global and fires for every block, so onUse has to filter for this block
        // itself.
        net.fabricmc.fabric.api.event.player.UseBlockCallback.EVENT.register(StorageInterfaceBlock::onUse);
        ServerStorage.STORAGE_INTERFACE_BLOCK.setDefaultState();
        ServerStorage.STORAGE_INTERFACE_BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181, id,
                class_2591.class_2592.method_20528(StorageInterfaceBlockEntity::new, ServerStorage.STORAGE_INTERFACE_BLOCK).method_11034(null));
        // Hands the block entity type to Polymer only after it is registered.
        PolymerBlockUtils.registerBlockEntity(ServerStorage.STORAGE_INTERFACE_BLOCK_ENTITY);
    }

    private static class_1269 onUse(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        class_2338 pos = hitResult.method_17777();
        class_2680 state = world.method_8320(pos);
        class_2248 block = state.method_26204();
        // A use on any other block returns field_5811 and has no side effects.
        if (block instanceof StorageInterfaceBlock) {
            // Nothing happens where world.field_9236 is true, or for a player whose method_7325 is
            // true; those paths still return field_5812.
            if (!world.field_9236) {
                if (!player.method_7325()) {
                    if (!player.method_5715()) {
                        // The screen is built for the clicked position, and updateDisplay fills it
                        // before open shows it.
                        StorageScreen storageScreen = new StorageScreen((class_3222) player, pos, null);
                        storageScreen.updateDisplay();
                        storageScreen.open();
                    } else if (player.method_5998(hand).method_7909() == class_1802.field_8360) {
                        class_1799 book = player.method_5998(hand);
                        StorageInterfaceBlockEntity storageInterfaceBlockEntity = (StorageInterfaceBlockEntity) world.method_8321(pos);
                        assert storageInterfaceBlockEntity != null;
                        // Index first, as the network is not saved and may be stale.
                        storageInterfaceBlockEntity.reindexDrives();
                        // The book lists every distinct key in the network map, because the simple
                        // inventory is sized to the map's entry count before
                        // Util.generateBookContent turns it into pages.
                        var itemStackMap = storageInterfaceBlockEntity.network.itemStackMap;
                        List<class_9262<class_2561>> generatedContent = Util.generateBookContent(StorageOperations.getSimpleInventory(itemStackMap.size(), itemStackMap, false));
                        // Replaces the held stack's field_49606 component with a new class_9302
                        // titled "Item Listing", with the player's profile name as author, 0 in
                        // the next slot and the generated pages.
                        book.method_57379(class_9334.field_49606, new class_9302(class_9262.method_57137("Item Listing"), player.method_7334().getName(), 0, generatedContent, false));
                    } else {
                        // A sneak-use holding anything else returns field_5811, the same result as
                        // for other blocks.
                        return class_1269.field_5811;
                    }
                }
            }
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new StorageInterfaceBlockEntity(pos, state);
    }
}
