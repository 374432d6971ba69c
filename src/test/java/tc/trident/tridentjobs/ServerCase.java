/*
 * Base class for the job tests. It captures System.out into log for each test and prints it only
 * when a test fails. boot writes the plugin's config and the TridentSync data into the temp
 * folder, starts a new Console and joins Ali. The remaining helpers read and write Ali's sync data
 * and query the world, placeholders and chat, so they need boot to have run first.
 */
package tc.trident.tridentjobs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.extension.TestWatcher;
import org.junit.jupiter.api.io.TempDir;
import standin.Console;
import standin.StandInPlayer;
import tc.trident.sync.TridentSync;

/** Boots the stand-in server with the plugin in a temp folder; the server's log is shown only when a test fails. */
abstract class ServerCase {
    /**
     * The real stdout, kept because quiet replaces System.out before each test.
     */
    static final PrintStream OUT = System.out;
    static final int TODAY = LocalDate.now().getDayOfYear();
    final ByteArrayOutputStream log = new ByteArrayOutputStream();
    @TempDir
    File dir;
    Console c;
    StandInPlayer p;

    @RegisterExtension
    final TestWatcher dump = new TestWatcher() {
        @Override
        public void testFailed(ExtensionContext context, Throwable cause) {
            OUT.println(log.toString(UTF_8));
        }
    };

    @BeforeEach
    void quiet() {
        // Autoflush is on so no log lines are lost if a test fails mid-run.
        System.setOut(new PrintStream(log, true, UTF_8));
    }

    @AfterEach
    void loud() {
        System.setOut(OUT);
    }

    void write(String file, String text) throws IOException {
        File f = new File(dir, "plugins/" + file);
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
    }

    /** Every chance of the shipped config set to {@code chance}, TridentSync data given as "key=value" lines; Ali joins. */
    void boot(int chance, String... data) throws Exception {
        String config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8);
        // A line such as "smelt: N" becomes "smelt: 100" for boot(100); all four keys get the same
        // value.
        write("TridentJobs/config.yml", config.replaceAll("(chance|smelt|bonemeal|double-exp): \\d+", "$1: " + chance));
        // Each entry is one "key=value" line, such as "global.miner-quest=0" or
        // "player.Ali.repair=…".
        write("TridentSync/data.properties", String.join("\n", data));
        // Each call builds a new server, so a test can boot twice with changed files.
        c = new Console(dir);
        p = c.server.join("Ali", "world");
    }

    void run(String... lines) {
        Arrays.stream(lines).forEach(c::run);
    }

    /**
     * Tests rely on a key that was never set coming back as null.
     */
    String data(String key) {
        return TridentSync.getInstance().getPlayerManager().getPlayerData("Ali").getPlayerData(key);
    }

    void set(String key, Object value) {
        TridentSync.getInstance().getPlayerManager().getPlayerData("Ali").setPlayerData(key, "" + value);
    }

    /**
     * Parsing fails if the job's xp was never set.
     */
    double exp(String job) {
        return Double.parseDouble(data(job + "-exp"));
    }

    String global(String key) {
        return TridentSync.getInstance().getGlobalVariable(key);
    }

    String papi(String text) {
        return PlaceholderAPI.setPlaceholders(p, text);
    }

    boolean cancelled(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    Material type(int x, int y, int z) {
        return c.server.world("world").getBlockAt(x, y, z).getType();
    }

    ItemStack slot(int i) {
        return p.getInventory().getItem(i);
    }

    /**
     * True only when one single line contains every part.
     */
    boolean saw(String... parts) {
        return p.seen.stream().anyMatch(line -> Arrays.stream(parts).allMatch(line::contains));
    }

    void assertSaw(String... parts) {
        assertTrue(saw(parts), () -> "not seen: " + Arrays.toString(parts) + " in " + p.seen);
    }
}
