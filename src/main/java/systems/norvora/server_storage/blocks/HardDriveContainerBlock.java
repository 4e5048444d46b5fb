/*
 * Defines the drive container, a ConnectedBlock with a FACING property and a
 * HardDriveContainerBlockEntity at each position. register() creates the block, hooks a global use
 * callback and fixes the default state. It then registers the block entity type against the stored
 * block; that order matters because the type builder reads
 * ServerStorage.HARD_DRIVE_CONTAINER_BLOCK. Using the block passes its block entity to
 * method_17355, after first giving it a new StorageNetwork if it has none. method_9536 hands the
 * old and new state to class_1264.method_54291 before calling super.
 */
package systems.norvora.server_storage.blocks;

import eu.pb4.polymer.blocks.api.BlockModelType;
import eu.pb4.polymer.blocks.api.PolymerBlockModel;
import eu.pb4.polymer.blocks.api.PolymerBlockResourceUtils;
import eu.pb4.polymer.blocks.api.PolymerTexturedBlock;
import eu.pb4.polymer.core.api.block.PolymerBlockUtils;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2318;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_2960;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

import systems.norvora.server_storage.ServerStorage;
import systems.norvora.server_storage.blockentities.HardDriveContainerBlockEntity;
import systems.norvora.server_storage.lib.StorageNetwork;

public class HardDriveContainerBlock extends ConnectedBlock
    implements PolymerTexturedBlock, class_2343 {
  final class_2960 identifier;
  public static final class_2753 FACING = class_2318.field_10927;
  private final class_2680 polymerBlockState;

  public HardDriveContainerBlock(class_4970.class_2251 settings, class_2960 id) {
    super(settings, class_2246.field_10179);
    this.identifier = id;
    // This default is later replaced when register() calls setDefaultState(), which builds its
    // state without reference to this one.
    this.method_9590(this.method_9564().method_11657(FACING, class_2350.field_11043));
    this.polymerBlockState = PolymerBlockResourceUtils.requestBlock(BlockModelType.FULL_BLOCK,
        PolymerBlockModel.of(id.method_45136("block/" + id.method_12832())));
  }

  public class_2680 method_9605(class_1750 ctx) {
    // Starts from the default and sets only FACING; the six face properties are filled in
    // afterwards by method_9567 through updateBlockState.
    return this.method_9564()
        .method_11657(FACING, ctx.method_8042().method_10153());
  }

  @Override
  protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    // super adds the six face properties first, so FACING makes seven properties in all.
    super.method_9515(builder);
    builder.method_11667(FACING);
  }

  @Override
  public class_2680 getPolymerBlockState(class_2680 state) {
    return polymerBlockState;
  }

  // Register the block
  public static void register() {
    class_2960 id = ServerStorage.id("drive_container");
    ServerStorage.HARD_DRIVE_CONTAINER_BLOCK = class_2378.method_10230(
        class_7923.field_41175,
        id,
        new HardDriveContainerBlock(class_4970.class_2251.method_9630(class_2246.field_10446), id));
    // The callback is global and fires for every block use, which is why onUse checks the block
    // type; each further call to register() would add another handler.
    UseBlockCallback.EVENT.register(HardDriveContainerBlock::onUse);
    ServerStorage.HARD_DRIVE_CONTAINER_BLOCK.setDefaultState();
    ServerStorage.HARD_DRIVE_CONTAINER_BLOCK_ENTITY = class_2378.method_10230(
        class_7923.field_41181, id,
        class_2591.class_2592.method_20528(HardDriveContainerBlockEntity::new,
            ServerStorage.HARD_DRIVE_CONTAINER_BLOCK)
            .method_11034(null));
    PolymerBlockUtils.registerBlockEntity(ServerStorage.HARD_DRIVE_CONTAINER_BLOCK_ENTITY);
  }

  private static class_1269 onUse(class_1657 player, class_1937 world, class_1268 hand,
      class_3965 hitResult) {
    class_2338 pos = hitResult.method_17777();
    class_2680 state = world.method_8320(pos);
    class_2248 block = state.method_26204();

    // Any other block gets field_5811 from the last line. This block gets field_5812 even when
    // nothing is opened, for example when world.field_9236 is true or no matching block entity is
    // present.
    if (block instanceof HardDriveContainerBlock) {
      if (!world.field_9236) {
        if (!player.method_7325()) {
          // With player.method_5715() true, the handler returns field_5811 instead of opening the
          // block entity.
          if (player.method_5715()) {
            return class_1269.field_5811;
          }
          if (world.method_8321(pos) instanceof HardDriveContainerBlockEntity driveContainerBlockEntity) {
            // The network is created lazily on first use from this world and position, with false
            // and an empty string. This way the block entity has one before method_17355 receives
            // it.
            if (driveContainerBlockEntity.network == null) {
              driveContainerBlockEntity.network = new StorageNetwork(world, pos, false, "");
            }
            player.method_17355(driveContainerBlockEntity);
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
    return new HardDriveContainerBlockEntity(pos, state);
  }

  @Override
  protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState,
      boolean moved) {
    class_1264.method_54291(state, newState, world, pos);
    super.method_9536(state, world, pos, newState, moved);
  }

}
