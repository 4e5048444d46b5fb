/*
 * Defines the bus connector, a ConnectedBlock with no block entity or use handler of its own.
 * Other ConnectedBlock instances see it as a BUS neighbour. register() creates it, stores it in
 * ServerStorage.BUS_CONNECTOR_BLOCK and then calls setDefaultState on the stored instance.
 */
package systems.norvora.server_storage.blocks;

import eu.pb4.polymer.blocks.api.BlockModelType;
import eu.pb4.polymer.blocks.api.PolymerBlockModel;
import eu.pb4.polymer.blocks.api.PolymerBlockResourceUtils;
import eu.pb4.polymer.blocks.api.PolymerTexturedBlock;

import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import systems.norvora.server_storage.ServerStorage;

public class BusConnectorBlock extends ConnectedBlock implements PolymerTexturedBlock {
  final class_2960 identifier;
  private final class_2680 polymerBlockState;

  public BusConnectorBlock(class_4970.class_2251 settings, class_2960 id) {
    super(settings, class_2246.field_10179);
    this.identifier = id;
    // The Polymer model state is requested once, in the constructor, from a model location built
    // from the id with a "block/" prefix, then cached for getPolymerBlockState.
    this.polymerBlockState = PolymerBlockResourceUtils.requestBlock(BlockModelType.FULL_BLOCK,
        PolymerBlockModel.of(id.method_45136("block/" + id.method_12832())));

  }

  @Override
  public class_2680 getPolymerBlockState(class_2680 state) {
    // Ignores the given state, so every combination of the six face values maps to the same
    // full-block model.
    return polymerBlockState;
  }

  // Register the block
  public static void register() {
    class_2960 id = ServerStorage.id("bus_connector");
    ServerStorage.BUS_CONNECTOR_BLOCK = class_2378.method_10230(
        class_7923.field_41175,
        id,
        new BusConnectorBlock(class_4970.class_2251.method_9630(class_2246.field_10446), id));
    ServerStorage.BUS_CONNECTOR_BLOCK.setDefaultState();
  }
}
