/*
 * Drives the plugin end to end by feeding text lines to the test Server and comparing what it
 * prints. start sends System.out into out, builds a Server on the temp folder, which loads the
 * plugin and its config.yml there, and grants Op every permission. run clears out before its
 * lines, so a result holds only their output. Calling start again in a test makes a second server
 * on the same folder, which acts as a restart that rereads the saved config.
 */
package com.VelreMex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TpSignTest {
    @TempDir
    File folder;
    Server server;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out, true));
        server = new Server(folder);
        // Steve never gets a permission, so his lines hit the refusals.
        server.run("Op perm *");
    }

    String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString();
    }

    String config() throws Exception {
        return new String(Files.readAllBytes(new File(folder, "RazTPSigns/config.yml").toPath()));
    }

    @Test
    void enableFalseSwitchesThePluginOff() throws Exception {
        // SnakeYAML's default dump puts the innermost map inline.
        assertEquals("RazTPSigns: {enable: true}\n", config());
        Files.write(new File(folder, "RazTPSigns/config.yml").toPath(), "RazTPSigns:\n  enable: false\n".getBytes());
        // Restart so the plugin reads enable: false; the sign then keeps its raw text, [tp] and
        // home padded to four lines, instead of becoming a [Teleport] sign.
        start();
        assertEquals("1 64 1: SIGN_POST [tp]|home||\n", run("Op sign 1 64 1 [tp]|home"));
    }

    @Test
    void versionCommandAnswersAPlayerOnly() throws Exception {
        assertEquals("[Op] RazTPSigns 1.0 is Enable!\n[Op] RazTPSigns was created by Kestrel!\n[console] /RazTPSigns\n",
                run("Op /raztpsigns", "/RazTPSigns"));
    }

    @Test
    void placeSavesANewPlaceWithPermission() throws Exception {
        assertEquals("[Steve]  You don't have permissions to create places!\n[Op] The place was created!\n"
                + "[Op] The place already exists!\n", run("Steve /place home", "Op /place home", "Op /place home"));
    }

    @Test
    void placeRemoveDeletesASavedPlace() throws Exception {
        run("Op /place home");
        // Each reply follows the place name, which is printed with no newline.
        assertEquals("home[console] The place was removed!\nhome[console] The place not found!\n",
                run("/place_remove home", "/place_remove home"));
        assertEquals("RazTPSigns:\n  enable: true\n  places: {}\n", config());
    }

    @Test
    void tpSignNeedsPermissionAndAKnownPlace() throws Exception {
        run("Op /place my_home");
        // The refused, unknown and nameless signs are cancelled and stay AIR; the valid one is
        // rewritten, with my_home shown as my home.
        assertEquals("[Steve] You don't have permissions to create a teleport signs!\n1 64 1: AIR\n[Op] The place not found!\n"
                + "1 64 1: AIR\n[Op] The place not found!\n1 64 1: AIR\n1 64 1: SIGN_POST [Teleport]|my home||\n",
                run("Steve sign 1 64 1 [tp]|my_home", "Op sign 1 64 1 [tp]|nowhere", "Op sign 1 64 1 [tp]", "Op sign 1 64 1 [tp]|my_home"));
    }

    @Test
    void clickingATeleportSignMovesAPlayerWithPermissionToItsPlace() throws Exception {
        server.getPlayer("Op").teleport(new Location(server.getWorld("world"), 0, 64, 5, 90, 30));
        run("Op /place spawn");
        // getWorld knows only world, and the click below on this nether place's sign expects not
        // found.
        server.getPlayer("Op").teleport(new Location(new World("nether"), 1, 64, 5, 0, 0));
        run("Op /place nether");
        // Restart, so the places come back from the saved config.
        start();
        run("Op sign 1 64 1 [tp]|spawn", "Op sign 2 64 1 [tp]|nether");
        // Op lands on the saved spawn exactly; after place_remove, the same sign reports not
        // found.
        assertEquals("[Steve] you don't have permissions to teleport with signs!\nOp is at world 0.0 64.0 5.0 yaw 90.0 pitch 30.0\n"
                + "[Op] The place not found!\nspawn[console] The place was removed!\n[Op] The place not found!\n",
                run("Steve click 1 64 1", "Op click 1 64 1", "Op click 2 64 1", "/place_remove spawn", "Op click 1 64 1"));
    }

    @Test
    void breakingATeleportSignNeedsPermission() throws Exception {
        run("Op /place home", "Op sign 1 64 1 [tp]|home");
        assertEquals("[Steve] you don't have permissions to remove teleport signs!\n1 64 1: SIGN_POST [Teleport]|home||\n1 64 1: AIR\n",
                run("Steve break 1 64 1", "Op break 1 64 1"));
    }
}
