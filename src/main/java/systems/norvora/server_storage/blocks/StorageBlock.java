/*
 * Defines the storage block players right-click to browse the connected chests, and registers it
 * together with its block entity type. Polymer shows the block to clients as a textured full
 * block. onUse runs for every block use in the world. On a normal click it opens a StorageScreen.
 * When the player sneaks holding a class_1802.field_8360 item, it rescans the network and writes
 * an item listing into that book.
 */
package systems.norvora.server_storage.blocks;

import eu.pb4.polymer.blocks.api.BlockModelType;
import eu.pb4.polymer.blocks.api.PolymerBlockModel;
import eu.pb4.polymer.blocks.api.PolymerBlockResourceUtils;
import eu.pb4.polymer.blocks.api.PolymerTexturedBlock;
import eu.pb4.polymer.core.api.block.PolymerBlockUtils;

import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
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
import systems.norvora.server_storage.blockentities.StorageBlockEntity;
import systems.norvora.server_storage.lib.Util;
import systems.norvora.server_storage.screens.StorageScreen;

public class StorageBlock extends class_2248 implements PolymerTexturedBlock, class_2343 {
    private final class_2680 polymerBlockState;

    public StorageBlock(class_4970.class_2251 settings, BlockModelType type, String modelId) {
        super(settings);
        // The client-side state is requested once per block instance and returned for every server
        // state.
        this.polymerBlockState = PolymerBlockResourceUtils.requestBlock(type, PolymerBlockModel.of(ServerStorage.id(modelId)));
    }

    @Override
    public class_2680 getPolymerBlockState(class_2680 state) {
        return this.polymerBlockState;
    }

    /**
     * STORAGE_BLOCK must be set before the block entity type is built from it, and
     * StorageBlockItem.register reads the same field, so this must run first.
     */
    public static void register() {
        class_2960 id = ServerStorage.id("storage");
        // Create an instance of our block
        ServerStorage.STORAGE_BLOCK = class_2378.method_10230(class_7923.field_41175,
                id,
                new StorageBlock(
                        class_4970.class_2251.method_9630(class_2246.field_10446),
                        BlockModelType.FULL_BLOCK,
                        "storage"
                ));

        // Register the click event for our block
        UseBlockCallback.EVENT.register(StorageBlock::onUse);

        // The block entity type is bound to STORAGE_BLOCK alone, so only this block creates
        // StorageBlockEntity instances.
        ServerStorage.STORAGE_BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181, ServerStorage.id("storage"), class_2591.class_2592.method_20528(StorageBlockEntity::new, ServerStorage.STORAGE_BLOCK).method_11034(null));
        PolymerBlockUtils.registerBlockEntity(ServerStorage.STORAGE_BLOCK_ENTITY);
    }

    /**
     * The callback fires for every block use, so any block that is not a StorageBlock is passed on
     * and other handlers still run.
     */
    private static class_1269 onUse(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        // Get the position of the block
        class_2338 pos = hitResult.method_17777();

        // Get the block in the world
        class_2680 state = world.method_8320(pos);
        class_2248 block = state.method_26204();

        // Check if our block is used
        if (block instanceof StorageBlock) {
            // Only act on the server side and for players that are not spectating
            if (world.field_9236 || player.method_7325()) {
                // The click is consumed on the client or by spectators without doing anything.
                return class_1269.field_5812;
            }
            if (!player.method_5715()) {
                // The cast to class_3222 holds because client-side calls returned above.
                StorageScreen storageScreen = new StorageScreen((class_3222) player, pos, null);
                storageScreen.open();
            } else {
                if (player.method_5998(hand).method_7909() != class_1802.field_8360) {
                    // Sneaking with any other item passes, so the normal interaction happens.
                    return class_1269.field_5811;
                }
                class_1799 book = player.method_5998(hand);
                StorageBlockEntity storageBlockEntity = (StorageBlockEntity) world.method_8321(pos);
                assert storageBlockEntity != null;
                // The rescan means the listing reflects current contents even if no query has
                // built a snapshot yet.
                storageBlockEntity.rescanChests();
                List<class_9262<class_2561>> generatedContent = Util.generateBookContent(storageBlockEntity.chests.inventory);
                // Stores the listing in the held stack's book-content component, titled Item
                // Listing and signed with the player's name.
                book.method_57379(class_9334.field_49606,
                        new class_9302(
                                class_9262.method_57137("Item Listing"),
                                player.method_7334().getName(),
                                0,
                                generatedContent,
                                false
                        ));
            }
        } else {
            // The block is not a storage block
            return class_1269.field_5811;
        }

        return class_1269.field_5812;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each placed block gets its own entity holding that block's view settings and snapshot.
        return new StorageBlockEntity(pos, state);
    }
}
