/*
 * Base class for blocks that record, for each of the six faces, whether the neighbour there is
 * another ConnectedBlock, has a class_1263 block entity, or neither. method_9515 registers the six
 * enum properties, and setDefaultState() sets them all to NONE. Both method_9567 and method_9612
 * recompute them through updateBlockState(), which writes the result of updateState() back at the
 * block's position. Subclasses add their own properties by calling super in method_9515, so the
 * six face properties are present in every subclass state.
 */
package systems.norvora.server_storage.blocks;

import eu.pb4.polymer.core.api.block.SimplePolymerBlock;

import net.minecraft.class_1263;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_4970;

import systems.norvora.server_storage.lib.ConnectionType;

public class ConnectedBlock extends SimplePolymerBlock {
  public static final class_2754<ConnectionType> NORTH = class_2754.method_11850("north", ConnectionType.class);
  public static final class_2754<ConnectionType> SOUTH = class_2754.method_11850("south", ConnectionType.class);
  public static final class_2754<ConnectionType> WEST = class_2754.method_11850("west", ConnectionType.class);
  public static final class_2754<ConnectionType> EAST = class_2754.method_11850("east", ConnectionType.class);
  public static final class_2754<ConnectionType> UP = class_2754.method_11850("up", ConnectionType.class);
  public static final class_2754<ConnectionType> DOWN = class_2754.method_11850("down", ConnectionType.class);

  /**
   * Each register() calls this right after registering the block. It passes method_9590 a state
   * built from method_9595().method_11664() with all six faces NONE, replacing any default a
   * subclass constructor passed to method_9590 before.
   */
  public void setDefaultState() {
    method_9590(method_9595().method_11664()
        .method_11657(NORTH, ConnectionType.NONE)
        .method_11657(SOUTH, ConnectionType.NONE)
        .method_11657(WEST, ConnectionType.NONE)
        .method_11657(EAST, ConnectionType.NONE)
        .method_11657(UP, ConnectionType.NONE)
        .method_11657(DOWN, ConnectionType.NONE));
  }

  public ConnectedBlock(class_4970.class_2251 settings, class_2248 polymerBlock) {
    super(settings, polymerBlock);
  }

  @Override
  public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer,
      class_1799 itemStack) {
    super.method_9567(world, pos, state, placer, itemStack);
    updateBlockState(world, pos, state);
  }

  @Override
  protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    builder.method_11667(NORTH, SOUTH, WEST, EAST, UP, DOWN);
  }

  public void updateBlockState(class_1937 world, class_2338 pos, class_2680 state) {
    // The incoming state only carries over the non-face properties, such as FACING in subclasses,
    // because updateState overwrites all six face values before the write.
    world.method_8652(pos, updateState(state, world, pos), 2);
  }

  @Override
  public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 block, class_2338 fromPos,
      boolean notify) {
    updateBlockState(world, pos, state);
    super.method_9612(state, world, pos, block, fromPos, notify);
  }

  private class_2680 updateState(class_2680 state, class_1937 world, class_2338 pos) {
    for (class_2350 direction : class_2350.values()) {
      class_2338 neighborPos = pos.method_10093(direction);
      class_2680 neighborState = world.method_8320(neighborPos);
      // A ConnectedBlock neighbour takes precedence over an inventory. A neighbour that is a
      // ConnectedBlock and also has a class_1263 block entity becomes BUS. A class_1263 block
      // entity on any other block gives INVENTORY, and anything else gives NONE.
      boolean isConnectedToBus = neighborState.method_26204() instanceof ConnectedBlock;
      class_2586 blockEntity = world.method_8321(neighborPos);
      boolean isConnectedToInventory = blockEntity instanceof class_1263;
      ConnectionType connectionType = ConnectionType.NONE;
      if (isConnectedToBus) {
        connectionType = ConnectionType.BUS;
      } else if (isConnectedToInventory) {
        connectionType = ConnectionType.INVENTORY;
      }
      // state is reassigned on each pass, so the six property changes accumulate into the single
      // state returned.
      state = state.method_11657(getPropertyForDirection(direction), connectionType);
    }
    return state;
  }

  // Method to get the correct property for each direction
  public static class_2754<ConnectionType> getPropertyForDirection(class_2350 direction) {
    // The switch covers all six direction constants, so each face maps to exactly one property
    // without a default branch.
    return switch (direction) {
      case field_11043 -> NORTH;
      case field_11035 -> SOUTH;
      case field_11039 -> WEST;
      case field_11034 -> EAST;
      case field_11036 -> UP;
      case field_11033 -> DOWN;
    };
  }
}
