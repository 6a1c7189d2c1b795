/*
 * Each test gets a new server, plugin and JUnit temporary folder, so the plugin's start writes the
 * bundled config.yml anew; Steve then joins world and Alex joins world_nether, both without
 * permissions. Tests send console lines through run and read config.yml back from disk with
 * SnakeYAML, so they check what was saved, not just what the plugin holds in memory.
 */
package me.poma123.EggDrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plugin into the stand-in server, as its start does, and drives it with console lines.
 */
class EggDropsTest {

    @TempDir
    Path plugins;
    Path file;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Server server = new Server(new PrintStream(bytes, true, StandardCharsets.UTF_8));

    @BeforeEach
    void start() throws Exception {
        server.load(plugins.toFile());
        // The data folder is named after the plugin's name in plugin.yml.
        file = plugins.resolve("EggDropsDisabler/config.yml");
        run("join Steve world", "join Alex world_nether");
    }

    String run(String... lines) throws Exception {
        // Cleared first, so the result holds only this call's lines and not the joins from start.
        bytes.reset();
        for (String line : lines) server.handle(line);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    Map<String, Object> config() throws Exception {
        return new Yaml().load(Files.readString(file));
    }

    @Test
    void startWritesDefaultConfigAndRegistersListener() throws Exception {
        assertEquals(Map.of("enabled", true, "enabled-worlds", List.of("world")), config());
        assertEquals("Steve used EGG: cancelled\n", run("use Steve EGG"));
    }

    @Test
    void eggUseIsCancelledOnlyInListedWorlds() throws Exception {
        assertEquals("Steve used EGG: cancelled\nAlex used EGG: not cancelled\n", run("use Steve EGG", "use Alex EGG"));
    }

    @Test
    void bypassNonEggAndEmptyHandAreNotCancelled() throws Exception {
        // Admin holds edd.bypass, a snowball is not an egg, and a bare use passes a null item;
        // none of these may be cancelled.
        assertEquals("Admin used EGG: not cancelled\nSteve used SNOWBALL: not cancelled\nSteve used nothing: not cancelled\n",
                run("join Admin world edd.bypass", "use Admin EGG", "use Steve SNOWBALL", "use Steve"));
    }

    @Test
    void helpListsEddAddOnce() throws Exception {
        for (String line : List.of("edd", "edd help", "edd what")) {
            String out = run(line);
            // One heading splits the output into two pieces, so the count is 1; two headings would
            // give 2.
            assertEquals(1, out.split("Command HELP").length - 1, line);
            assertTrue(out.contains("§e/edd add <world>§7") && !out.contains("§e/add"), line);
        }
    }

    @Test
    void reloadMakesHandEditsAndLaterAddsCount() throws Exception {
        // Replaces the whole file by hand so that only world_nether is listed; the change shows
        // only after the reload.
        Files.writeString(file, "enabled: true\nenabled-worlds:\n- world_nether\n");
        assertTrue(run("edd reload").contains("Configuration reloaded!"));
        assertEquals("Steve used EGG: not cancelled\nAlex used EGG: cancelled\n", run("use Steve EGG", "use Alex EGG"));

        // The add must start from the reloaded list, so world is appended after world_nether, and
        // Bob, who joins world, is then cancelled.
        run("edd add world", "join Bob world");
        assertEquals(List.of("world_nether", "world"), config().get("enabled-worlds"));
        assertEquals("Bob used EGG: cancelled\n", run("use Bob EGG"));
    }

    @Test
    void versionAnswersPluginYmlVersionWithTitleForPlayers() throws Exception {
        // Admin holds edd.admin, so the answer goes to Admin first as a chat line and then as a
        // title, both with the version text 1.0.
        assertEquals("[Admin] §8[§eEggDropsDisabler§8] §7Plugin version: §e1.0\n[Admin title] §aPlugin version: | §e1.0\n",
                run("join Admin world edd.admin", "as Admin edd version"));
    }

    @Test
    void enableAndDisableChangeFlagOnDiskAndInListener() throws Exception {
        // Disabling must both save enabled: false and stop the listener cancelling, even in a
        // listed world.
        assertTrue(run("edd disable").contains("§cdisabled"));
        assertEquals(false, config().get("enabled"));
        assertEquals("Steve used EGG: not cancelled\n", run("use Steve EGG"));

        run("edd enable");
        assertEquals(true, config().get("enabled"));
        assertEquals("Steve used EGG: cancelled\n", run("use Steve EGG"));
    }

    @Test
    void enableWhenEnabledAndDisableWhenDisabledLeaveFileUntouched() throws Exception {
        for (String word : List.of("enable", "disable")) {
            // A marker line appended to the file survives only if the command does not save.
            Files.writeString(file, "# untouched\n", StandardOpenOption.APPEND);
            assertTrue(run("edd " + word).contains("already " + word + "d"));
            assertTrue(Files.readString(file).contains("# untouched"), word);
            // This disable saves and drops the marker, so the second round appends it again and,
            // starting from disabled, hits the already-disabled case.
            run("edd disable");
        }
    }

    @Test
    void addAndRemoveChangeWorldListOnDiskAndInListener() throws Exception {
        run("edd add world_nether");
        assertEquals(List.of("world", "world_nether"), config().get("enabled-worlds"));
        assertEquals("Alex used EGG: cancelled\n", run("use Alex EGG"));

        run("edd remove world");
        assertEquals(List.of("world_nether"), config().get("enabled-worlds"));
        assertEquals("Steve used EGG: not cancelled\n", run("use Steve EGG"));
    }

    @Test
    void addAndRemoveErrorsLeaveListUnchanged() throws Exception {
        assertTrue(run("edd add").contains("Please specify a world."));
        assertTrue(run("edd remove").contains("Please specify a world."));
        assertTrue(run("edd add world").contains("already in the enabled-worlds list!"));
        assertTrue(run("edd remove world_end").contains("isn't in the enabled-worlds list!"));
        assertEquals(List.of("world"), config().get("enabled-worlds"));
    }

    @Test
    void withoutEddAdminNothingChanges() throws Exception {
        // Steve joined without edd.admin, so the refusal goes to him and the list stays as it was.
        assertEquals("[Steve] §cYou don't have permission.\n", run("as Steve edd add world_nether"));
        assertEquals(List.of("world"), config().get("enabled-worlds"));
    }
}
