package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import eu.pb4.polymer.resourcepack.api.PolymerResourcePackUtils;
import eu.pb4.sgui.api.gui.AnvilInputGui;
import eu.pb4.sgui.api.gui.SimpleGui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1750;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1867;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_8786;
import net.minecraft.class_9290;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/**
 * Stand-in for Minecraft's dedicated server. It bootstraps the stand-in game, loads each mod
 * whose fabric.mod.json is on the class path as Fabric does (calling its main entrypoints), creates one world and one player,
 * then runs the player's commands, one a line, from standard input (the README lists them).
 * After each command it prints what changed and the open screen.
 */
public class Main {
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = server.method_30002();
    public final class_3222 player;
    private final PrintStream out;
    /** Mods are loaded once a process, as Fabric does; each new server shares them. */
    private static boolean modsLoaded;

    public static void main(String[] args) throws IOException {
        Main main = new Main(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            main.run(line);
        }
    }

    public Main(PrintStream out) {
        this.out = out;
        // As in vanilla, the crafting table and the chest take any planks (the planks tag).
        class_1856 planks = class_1856.method_8091(class_1802.field_8118, class_1802.field_8113);
        // Only these three crafting recipes are added, while a real server loads all vanilla
        // recipes from its data packs.
        addRecipe("oak_planks", new class_1799(class_1802.field_8118, 4), class_1856.method_8091(class_1802.field_8583));
        addRecipe("crafting_table", new class_1799(class_1802.field_8465), Collections.nCopies(4, planks).toArray(class_1856[]::new));
        addRecipe("chest", new class_1799(class_1802.field_8106), Collections.nCopies(8, planks).toArray(class_1856[]::new));
        if (!modsLoaded) {
            modsLoaded = true;
            loadMods();
        }
        // The UUID hashes the bare name, whereas an offline-mode server hashes "OfflinePlayer:"
        // followed by the name.
        player = new class_3222(server, world, new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player"));
    }

    private void addRecipe(String id, class_1799 result, class_1856... ingredients) {
        class_2371<class_1856> list = class_2371.method_10211();
        list.addAll(List.of(ingredients));
        server.method_3772().add(new class_8786<>(class_2960.method_60655("minecraft", id), new class_1867(result, list)));
    }

    private void loadMods() {
        try {
            for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (var stream = url.openStream()) {
                    String mod = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
                    // Only the main entrypoint list is run, found by a regular expression, while
                    // Fabric Loader on a dedicated server also runs the server entrypoints after
                    // the main ones.
                    Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[([^\\]]*)]").matcher(mod);
                    Matcher entrypoints = Pattern.compile("\"([^\"]+)\"").matcher(main.find() ? main.group(1) : "");
                    while (entrypoints.find()) {
                        ((ModInitializer) Class.forName(entrypoints.group(1)).getConstructor().newInstance()).onInitialize();
                    }
                    out.println("loaded mod " + field(mod, "id") + " " + field(mod, "version"));
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load mods", e);
        }
        for (class_5321<class_1761> tab : List.of(class_7706.field_40197, class_7706.field_41062)) {
            FabricItemGroupEntries entries = new FabricItemGroupEntries();
            ItemGroupEvents.modifyEntriesEvent(tab).invoker().modifyEntries(entries);
            out.println("creative tab " + tab.method_29177().method_12832() + ": " + entries.items);
        }
        for (class_2960 model : PolymerResourcePackUtils.MODELS) {
            if (Main.class.getClassLoader().getResource("assets/" + model.method_12836() + "/models/" + model.method_12832() + ".json") == null) {
                out.println("missing model: " + model);
            }
        }
        out.println("resource pack: " + PolymerResourcePackUtils.MODELS.size() + " models from " + PolymerResourcePackUtils.MOD_ASSETS
                + (PolymerResourcePackUtils.isRequired() ? ", required" : ""));
    }

    private static String field(String json, String name) {
        Matcher value = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return value.find() ? value.group(1) : "?";
    }

    /** Runs one command line and prints what it changed and the open screen. */
    public void run(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        out.println("> " + line);
        List<class_1799> before = inventoryAndCursor();
        try {
            execute(line.split("\\s+"));
        } catch (RuntimeException e) {
            out.println("error: " + e.getMessage());
        }
        List<class_1799> after = inventoryAndCursor();
        for (int i = 0; i < after.size(); i++) {
            if (!class_1799.method_31577(before.get(i), after.get(i)) || before.get(i).method_7947() != after.get(i).method_7947()) {
                out.println((i < 36 ? "inventory " + i : "cursor") + ": " + describe(after.get(i)));
            }
        }
        world.drops.forEach(stack -> out.println("dropped: " + describe(stack)));
        world.drops.clear();
        player.sounds.forEach(sound -> out.println("sound: " + sound));
        player.sounds.clear();
        if (player.screenFactory != null) {
            out.println("screen \"" + player.screenFactory.method_5476().getString() + "\"");
            printSlots(player.field_7512.field_7761.stream().map(slot -> slot.method_7677()).toList());
        }
    }

    private List<class_1799> inventoryAndCursor() {
        List<class_1799> stacks = new ArrayList<>(player.method_31548().field_7547.stream().map(class_1799::method_7972).toList());
        stacks.add(player.field_7512.method_34255().method_7972());
        return stacks;
    }

    private void execute(String[] args) {
        switch (args[0]) {
            case "give" -> {
                class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(args[1]));
                if (item == null || item == class_1802.field_8162) {
                    throw new IllegalArgumentException("unknown item " + args[1]);
                }
                class_1799 stack = new class_1799(item, args.length > 2 ? Integer.parseInt(args[2]) : 1);
                player.method_31548().method_7394(stack);
                // Any leftover is only reported here, while the game's give command drops it at
                // the player.
                if (!stack.method_7960()) {
                    out.println("inventory full: " + stack.method_7947() + " left over");
                }
            }
            case "hold" -> {
                int slot = Integer.parseInt(args[1]);
                if (slot < 0 || slot > 8) {
                    throw new IllegalArgumentException("hotbar slots are 0-8");
                }
                player.method_31548().field_7545 = slot;
            }
            case "place" -> place(pos(args), args[4], args.length > 5 ? args[5] : "north");
            case "break" -> {
                class_2338 pos = pos(args);
                if (world.method_8320(pos).method_26204() == class_2246.field_10124) {
                    throw new IllegalArgumentException("there is no block there");
                }
                // The block is broken through the world alone, so none of the hooks, tool checks
                // or break events of a player breaking it run.
                world.method_22352(pos, true);
            }
            case "use" -> {
                player.method_5660(args.length > 4 && args[4].equals("sneak"));
                class_3965 hit = new class_3965(new class_243(0, 0, 0), class_2350.field_11036, pos(args), false);
                class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, hit);
                // Here sneaking skips the block's own use whatever the hands hold, and a held
                // item's use on the block is never tried, while in Minecraft sneaking only skips
                // it when a hand holds something.
                if (result == class_1269.field_5811 && !player.method_5715()) {
                    result = world.method_8320(hit.method_17777()).method_55781(world, player, hit);
                }
                player.method_5660(false);
                out.println(result == class_1269.field_5811 ? "nothing happens" : "used");
            }
            case "click" -> click(Integer.parseInt(args[1]), args.length > 2 ? args[2] : "left");
            case "cursor" -> {
                if (!player.field_7512.method_34255().method_7960()) {
                    throw new IllegalArgumentException("the cursor already holds a stack");
                }
                player.field_7512.method_34254(player.method_31548().method_5441(Integer.parseInt(args[1])));
            }
            case "type" -> {
                if (!(player.field_7512 instanceof SimpleGui.VirtualScreenHandler handler && handler.getGui() instanceof AnvilInputGui anvil)) {
                    throw new IllegalArgumentException("no text input is open");
                }
                anvil.input(String.join(" ", List.of(args).subList(1, args.length)));
            }
            case "close" -> {
                if (player.screenFactory == null) {
                    throw new IllegalArgumentException("no screen is open");
                }
                player.method_7346();
            }
            case "tick" -> {
                for (int i = 0; i < (args.length > 1 ? Integer.parseInt(args[1]) : 1); i++) {
                    world.method_18471();
                }
            }
            case "inv" -> {
                out.println("holding hotbar slot " + player.method_31548().field_7545);
                printSlots(inventoryAndCursor().subList(0, 36));
                out.println("cursor: " + describe(player.field_7512.method_34255()));
            }
            case "look" -> look(pos(args));
            case "save" -> save();
            default -> throw new IllegalArgumentException("unknown command " + args[0]);
        }
    }

    private static class_2338 pos(String[] args) {
        if (args.length < 4) {
            throw new IllegalArgumentException("expected x y z");
        }
        return new class_2338(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
    }

    /** Places a block as a player standing there and facing that way would. */
    private void place(class_2338 pos, String id, String facing) {
        class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60654(id));
        if (block == null || block == class_2246.field_10124) {
            throw new IllegalArgumentException("unknown block " + id);
        }
        if (world.method_8320(pos).method_26204() != class_2246.field_10124) {
            throw new IllegalArgumentException("there is a block there already");
        }
        int yaw = List.of("south", "west", "north", "east").indexOf(facing);
        if (yaw < 0) {
            throw new IllegalArgumentException("facing must be north, south, east or west");
        }
        player.method_36456(yaw * 90);
        // Unlike placing a held block item, nothing is taken from the inventory, no can-place
        // check runs and no place sound plays.
        class_1799 stack = new class_1799(block);
        class_2680 state = block.method_9605(new class_1750(player, class_1268.field_5808, stack,
                new class_3965(new class_243(0, 0, 0), class_2350.field_11036, pos, false)));
        world.method_8652(pos, state, 11);
        block.method_9567(world, pos, world.method_8320(pos), player, stack);
        look(pos);
    }

    private void click(int slot, String kind) {
        class_1703 handler = player.field_7512;
        if (player.screenFactory == null) {
            throw new IllegalArgumentException("no screen is open");
        }
        if (slot < 0 || slot >= handler.field_7761.size()) {
            throw new IllegalArgumentException("the screen has slots 0-" + (handler.field_7761.size() - 1));
        }
        int kindIndex = List.of("left", "right", "shift-left", "shift-right").indexOf(kind);
        if (kindIndex < 0) {
            throw new IllegalArgumentException("a click is left, right, shift-left or shift-right");
        }
        handler.method_7593(slot, kindIndex % 2, kindIndex < 2 ? class_1713.field_7790 : class_1713.field_7794, player);
    }

    private void look(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        StringBuilder line = new StringBuilder(pos + ": " + class_7923.field_41175.method_10221(state.method_26204()));
        for (Map.Entry<class_2769<?>, Comparable<?>> entry : state.method_11656().entrySet()) {
            line.append(' ').append(entry.getKey().method_11899()).append('=').append(valueName(entry.getKey(), entry.getValue()));
        }
        out.println(line);
        if (world.method_8321(pos) instanceof class_1263 inventory) {
            List<class_1799> stacks = new ArrayList<>();
            for (int i = 0; i < inventory.method_5439(); i++) {
                stacks.add(inventory.method_5438(i));
            }
            printSlots(stacks);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(class_2769<T> property, Comparable<?> value) {
        return property.method_11901((T) value);
    }

    /** Writes every block entity to NBT and reads it into a new one, as a restart does. */
    private void save() {
        if (player.screenFactory != null) {
            player.method_7346();
        }
        List<class_2586> blockEntities = world.blockEntities();
        for (class_2586 blockEntity : blockEntities) {
            class_2487 nbt = blockEntity.method_38244(server.method_30611());
            class_2586 loaded = blockEntity.method_11017().method_11032(blockEntity.method_11016(), blockEntity.method_11010());
            loaded.method_58690(nbt, server.method_30611());
            world.method_8438(loaded);
        }
        out.println("saved and reloaded " + blockEntities.size() + " block entities");
    }

    private void printSlots(List<class_1799> stacks) {
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).method_7960()) {
                out.println("  " + i + ": " + describe(stacks.get(i)));
            }
        }
    }

    private static String describe(class_1799 stack) {
        if (stack.method_7960()) {
            return "empty";
        }
        StringBuilder text = new StringBuilder(stack.method_7947() + " x " + stack.method_7909());
        class_2561 name = stack.method_57824(class_9334.field_49631);
        if (name != null) {
            text.append(" \"").append(name.getString()).append('"');
        }
        for (class_2561 lore : stack.method_57825(class_9334.field_49632, class_9290.field_49340).comp_2400()) {
            text.append("\n      ").append(lore.getString());
        }
        class_9302 book = stack.method_57824(class_9334.field_49606);
        if (book != null) {
            text.append("\n      book \"").append(book.comp_2419().comp_2425()).append("\" by ").append(book.comp_2420());
            for (int page = 0; page < book.comp_2422().size(); page++) {
                text.append("\n      page ").append(page + 1).append(":");
                for (String pageLine : book.comp_2422().get(page).comp_2425().getString().split("\n")) {
                    text.append("\n        ").append(pageLine);
                }
            }
        }
        return text.toString();
    }
}
