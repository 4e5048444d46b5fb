/*
 * Defines the inventory interface, a ConnectedBlock with FACING and a ticking
 * InventoryInterfaceBlockEntity configured through a settings screen. When onUse's checks pass, it
 * reindexes the entity's drives, fills a SettingsScreen with three buttons (direction,
 * input/output mode, filter) via loadSettings, and opens it. The direction and mode buttons change
 * the block entity, rebuild all three buttons so their labels match, and call updateDisplays. The
 * filter button instead calls doSearch or opens a SearchScreen. register() follows the same order
 * as the drive container: block, global use callback, default state, then the block entity type
 * bound to the stored block.
 */
package systems.norvora.server_storage.blocks;

import eu.pb4.polymer.blocks.api.BlockModelType;
import eu.pb4.polymer.blocks.api.PolymerBlockModel;
import eu.pb4.polymer.blocks.api.PolymerBlockResourceUtils;
import eu.pb4.polymer.blocks.api.PolymerTexturedBlock;
import eu.pb4.polymer.core.api.block.PolymerBlockUtils;
import eu.pb4.sgui.api.ClickType;
import eu.pb4.sgui.api.elements.GuiElementBuilder;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1713;
import net.minecraft.class_1750;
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
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

import systems.norvora.server_storage.ServerStorage;
import systems.norvora.server_storage.blockentities.InventoryInterfaceBlockEntity;
import systems.norvora.server_storage.lib.PagedGui;
import systems.norvora.server_storage.screens.SearchScreen;
import systems.norvora.server_storage.screens.SettingsScreen;

public class InventoryInterfaceBlock extends ConnectedBlock
    implements PolymerTexturedBlock, class_2343 {
  final class_2960 identifier;

  // This property is used to determine the direction the block is facing,
  // so the item can place the block in the correct direction.
  public static final class_2753 FACING = class_2318.field_10927;
  private final class_2680 polymerBlockState;

  public InventoryInterfaceBlock(class_4970.class_2251 settings, class_2960 id) {
    super(settings, class_2246.field_10179);
    this.identifier = id;
    // Overwritten once register() calls setDefaultState(), whose state is built independently of
    // this one.
    this.method_9590(this.method_9564().method_11657(FACING, class_2350.field_11043));
    this.polymerBlockState = PolymerBlockResourceUtils.requestBlock(BlockModelType.FULL_BLOCK,
        PolymerBlockModel.of(id.method_45136("block/" + id.method_12832())));
  }

  public class_2680 method_9605(class_1750 ctx) {
    // Only FACING is set here; face connections are computed after placement by method_9567.
    return this.method_9564()
        .method_11657(FACING, ctx.method_8042().method_10153());
  }

  @Override
  protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    super.method_9515(builder);
    // Appends FACING after the six face properties that super registered.
    builder.method_11667(FACING);
  }

  @Override
  public class_2680 getPolymerBlockState(class_2680 state) {
    return polymerBlockState;
  }

  // Register the block
  public static void register() {
    class_2960 id = ServerStorage.id("inventory_interface");
    ServerStorage.INVENTORY_INTERFACE_BLOCK = class_2378.method_10230(
        class_7923.field_41175,
        id,
        new InventoryInterfaceBlock(class_4970.class_2251.method_9630(class_2246.field_10446), id));
    // The callback is global, so onUse runs for every block use and filters by block type itself.
    UseBlockCallback.EVENT.register(InventoryInterfaceBlock::onUse);
    ServerStorage.INVENTORY_INTERFACE_BLOCK.setDefaultState();
    // Must follow the assignment above, since the type builder reads INVENTORY_INTERFACE_BLOCK
    // from the static field.
    ServerStorage.INVENTORY_INTERFACE_BLOCK_ENTITY = class_2378.method_10230(
        class_7923.field_41181, id,
        class_2591.class_2592.method_20528(InventoryInterfaceBlockEntity::new,
            ServerStorage.INVENTORY_INTERFACE_BLOCK)
            .method_11034(null));
    PolymerBlockUtils.registerBlockEntity(ServerStorage.INVENTORY_INTERFACE_BLOCK_ENTITY);
  }

  static private void loadSettings(SettingsScreen settingsScreen, InventoryInterfaceBlockEntity blockEntity) {
    // Clearing first lets each button callback call loadSettings again to rebuild the screen
    // without duplicate entries. Buttons are always added in the order direction, mode, filter.
    settingsScreen.clearSettings();

    GuiElementBuilder builder = new GuiElementBuilder(class_1802.field_8575);
    // The switch covers all six directions. blockEntity.direction must be non-null, since a switch
    // on a null enum throws NullPointerException.
    String directionName = switch (blockEntity.direction) {
      case field_11043 -> "gui.serverstorage.direction_north";
      case field_11035 -> "gui.serverstorage.direction_south";
      case field_11039 -> "gui.serverstorage.direction_west";
      case field_11034 -> "gui.serverstorage.direction_east";
      case field_11036 -> "gui.serverstorage.direction_up";
      case field_11033 -> "gui.serverstorage.direction_down";
    };
    builder.setName(class_2561.method_43471(directionName).method_27692(class_124.field_1068)).hideDefaultTooltip().noDefaults();
    // A second switch with the same six cases picks the skull-owner string, so the icon and the
    // name always follow the same direction.
    String directionSkull = switch (blockEntity.direction) {
      case field_11043 -> "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZGEyMjFlNGY5NmJlZTYyNjE3NTIzOTZhMzI2NWZmYTRkZWRmOGZmNDgzOWFiZDE0ZjQ5ZWRlZTFlNTMwOTIifX19";
      case field_11035 -> "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZDcxMDEzODQxNjUyODg4OTgxNTU0OGI0NjIzZDI4ZDg2YmJiYWU1NjE5ZDY5Y2Q5ZGJjNWFkNmI0Mzc0NCJ9fX0=";
      case field_11039 -> "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvODBjOTQ4M2Y1MWQxMjY3NDMyZTBmMmYzYmFhOGNkOTNlNjViNWVhYzc0ODJiMjdkYmNjZWJhZmI3MjE3NDhiIn19fQ==";
      case field_11034 -> "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWFlZWY4OGUyYzkyOGI0NjZjNmVkNWRlYWE0ZTE5NzVhOTQzNmMyYjFiNDk4ZjlmN2NiZjkyYTliNTk5YTYifX19";
      case field_11036 -> "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZDY5OTFkY2JhMjVlYWUyNDNlYjVjZWI4MzI1ZjRhYjc4ZjlmMTQxMjdjMzgyZjZjZDQyYzRjNzgwNDJkNGI1In19fQ==";
      case field_11033 -> "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZmE2NjE0MTlkZTQ5ZmY0YTJjOTdiMjdmODY4MDE0ZmJkYWViOGRkN2Y0MzkyNzc3ODMwYjI3MTRjYWFmZDFmIn19fQ==";
    };

    settingsScreen.addSetting(PagedGui.DisplayElement.of(builder.setSkullOwner(directionSkull).setCallback(
        (int index, ClickType type, class_1713 actionType) -> {
          PagedGui.playClickSound(settingsScreen.getPlayer());
          // The screen is rebuilt after nextDirection() because the name and icon were fixed when
          // this builder ran.
          blockEntity.nextDirection();
          loadSettings(settingsScreen, blockEntity);
          blockEntity.updateDisplays();
        })));

    settingsScreen.addSetting(PagedGui.DisplayElement.of(new GuiElementBuilder(class_1802.field_8575)
        .setName(
            (blockEntity.isOutput ? class_2561.method_43471("gui.serverstorage.mode_output").method_27692(class_124.field_1068)
                : class_2561.method_43471("gui.serverstorage.mode_input").method_27692(class_124.field_1068)))
        .hideDefaultTooltip()
        .noDefaults()
        .setSkullOwner(
            blockEntity.isOutput
                ? "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvY2JiMWQxN2NlYmM1ZjBlY2M5ODdiODBlZmMwM2UzMmVjYjFjYjQwZGJjNWJjZTJmYWYzZTYwNTQyYTQwIn19fQ=="
                : "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWM5OWRmYjI3MDRlMWJkNmU3ZmFjZmI0M2IzZTZmYmFiYWYxNmViYzdlMWZhYjA3NDE3YTZjNDY0ZTFkIn19fQ==")
        .setCallback(
            (int index, ClickType type, class_1713 actionType) -> {
              PagedGui.playClickSound(settingsScreen.getPlayer());
              // Flips the mode in place; two clicks restore the original value.
              blockEntity.isOutput = !blockEntity.isOutput;
              loadSettings(settingsScreen, blockEntity);
              blockEntity.updateDisplays();
            })));
    String queryNow = blockEntity.query;
    // Null, empty and "*" all show the literal label "Filter not set". For example, query "*"
    // gives that label, while query "iron" is shown as iron.
    if (queryNow == null || queryNow.isEmpty())
      queryNow = "Filter not set";
    if (queryNow.equals("*"))
      queryNow = "Filter not set";

    settingsScreen.addSetting(PagedGui.DisplayElement.of(new GuiElementBuilder(class_1802.field_8575)
        .setName(class_2561.method_43470(queryNow).method_27692(class_124.field_1068))
        .hideDefaultTooltip().noDefaults()
        .setSkullOwner(
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmM4ZWExZjUxZjI1M2ZmNTE0MmNhMTFhZTQ1MTkzYTRhZDhjM2FiNWU5YzZlZWM4YmE3YTRmY2I3YmFjNDAifX19")
        .setCallback(
            (int index, ClickType type, class_1713 actionType) -> {
              PagedGui.playClickSound(settingsScreen.getPlayer());
              // A right click calls doSearch with an empty string. A left click opens a
              // SearchScreen given this settings screen and an empty string. Other click types
              // only play the sound, and this button never rebuilds the screen.
              if (type.isRight) {
                blockEntity.doSearch("");
              } else if (type.isLeft) {
                SearchScreen searchScreen = new SearchScreen(settingsScreen, "");
                searchScreen.open();
              }
            })));
  }

  private static class_1269 onUse(class_1657 playerEntity, class_1937 world, class_1268 hand,
      class_3965 hitResult) {
    class_2338 pos = hitResult.method_17777();
    class_2680 state = world.method_8320(pos);
    class_2248 block = state.method_26204();

    if (block instanceof InventoryInterfaceBlock) {
      // Unlike the drive container, the block entity is checked before world.field_9236. A missing
      // entity yields field_5811, and a present one yields field_5812 whatever world.field_9236
      // is.
      if (world.method_8321(pos) instanceof InventoryInterfaceBlockEntity blockEntity) {
        if (!world.field_9236) {
          if (!playerEntity.method_7325()) {
            // The cast requires every player that reaches this point to be a class_3222, which is
            // the type SettingsScreen takes.
            class_3222 player = (class_3222) playerEntity;
            // With method_5715() true, returns field_5811 without opening anything.
            if (player.method_5715()) {
              return class_1269.field_5811;
            }

            SettingsScreen settingsScreen = new SettingsScreen(player, blockEntity);
            // Reindexing runs on every open, before loadSettings reads the entity and before the
            // screen is displayed and opened.
            blockEntity.reindexDrives();
            loadSettings(settingsScreen, blockEntity);

            settingsScreen.updateDisplay();
            settingsScreen.open();
          }
        }
        return class_1269.field_5812;

      }
    }
    return class_1269.field_5811;
  }

  // The block needs to tick
  @Override
  public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state,
      class_2591<T> type) {
    // A ticker is returned only for a class_3218 world and this block's own entity type; otherwise
    // null, so no tick runs.
    return world instanceof class_3218 && type == ServerStorage.INVENTORY_INTERFACE_BLOCK_ENTITY
        ? InventoryInterfaceBlockEntity::tick
        : null;
  }

  @Nullable
  @Override
  public class_2586 method_10123(class_2338 pos, class_2680 state) {
    // Each placed interface gets its own new block entity built from its position and state.
    return new InventoryInterfaceBlockEntity(pos, state);
  }
}
