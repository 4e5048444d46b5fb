package systems.norvora.server_storage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.server.Main;

/**
 * A new stand-in server, driven by the commands a player types.
 */
class Session {
    /**
     * Everything the server prints lands here; run resets it so each call returns only its own
     * output.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final Main server = new Main(new PrintStream(printed, true, StandardCharsets.UTF_8));

    /** Runs the commands and returns what the server printed for them. */
    String run(String... commands) {
        printed.reset();
        for (String command : commands) {
            server.run(command);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    <T extends class_2586> T blockEntity(int x, int y, int z) {
        // Unchecked: the caller's type must match the block entity at that position, or the cast
        // fails where the result is used.
        return (T) server.world.method_8321(new class_2338(x, y, z));
    }

    /** A drive container at 0 64 0 holding the drives, then a bus connector and a terminal east of it. */
    static Session withTerminal(String... drives) {
        Session session = new Session();
        // The three blocks sit in a row from x 0 to x 2, with the connector between container and
        // terminal.
        session.run("place 0 64 0 serverstorage:drive_container", "place 1 64 0 serverstorage:bus_connector",
                "place 2 64 0 serverstorage:storage", "use 0 64 0");
        for (String drive : drives) {
            // Drives go in one at a time through the container screen opened above.
            session.run("give serverstorage:" + drive, "click 32 shift-left");
        }
        session.run("close");
        return session;
    }

    /** The last screen printed: its title line and the slot lines below it. */
    static String lastScreen(String printed) {
        // Throws if no screen was printed, since lastIndexOf then gives -1.
        return printed.substring(printed.lastIndexOf("screen \""));
    }
}
