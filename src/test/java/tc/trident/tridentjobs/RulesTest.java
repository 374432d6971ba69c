/*
 * Checks the numeric rules behind the jobs on a server booted through ServerCase. It covers level
 * thresholds and mastery ranks, how boost percentages combine, hunter double xp, quest star
 * multipliers and hand-ins spread over stacks, timber felling limits, the repair cooldown, and the
 * world and deactivated-job filters. Most tests seed xp directly in TridentSync and then read it
 * back through placeholders or the sync store.
 */
package tc.trident.tridentjobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.IntStream;
import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.junit.jupiter.api.Test;
import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;

/** The rules and branches the jobs rest on. */
class RulesTest extends ServerCase {

    @Test
    void levelAtAndAroundThresholdsAndMasteryRanks() throws Exception {
        boot(100);
        // Levels start at 100, 300 and 600: 99.9 is still level 0, 599.5 is still 2, and 5000
        // stays at the top level 3.
        double[] xp = {0, 99.9, 100, 299, 300, 599.5, 600, 5000};
        int[] level = {0, 0, 1, 1, 2, 2, 3, 3};
        for (int i = 0; i < xp.length; i++) {
            set("miner-exp", xp[i]);
            assertEquals("" + level[i], papi("%jobs_miner_level%"), "xp " + xp[i]);
        }
        set("miner-exp", 300);
        String mastery = "%jobs_mastery_rank% %jobs_mastery_level% %jobs_mastery_next_level%";
        // Mastery level is the sum of the job levels: miner 300 alone is 2, below the first rank
        // at 3.
        assertEquals("---- 2 3", papi(mastery));
        set("hunter-exp", 100);
        // Hunter 100 adds level 1, so 2 + 1 = 3 reaches the first rank, with the next at 6.
        assertEquals("&7Çırak Usta 3 6", papi(mastery));
        JobsTest.JOBS.forEach(job -> set(job + "-exp", 600));
        // All four jobs at 600 give 4 × 3 = 12, the top rank, with no next level.
        assertEquals("&b&lBüyük Usta 12 ----", papi(mastery));
    }

    @Test
    void boostPercentagesForCookieVipAndBoth() throws Exception {
        boot(100);
        // Four players each get their own boost set; each breaks a coal ore worth 10 base xp.
        List<String> names = List.of("Ali", "Bob", "Cem", "Dan");
        List<List<String>> boosts = List.of(List.of(), List.of("cookie"), List.of("vip"), List.of("cookie", "vip"));
        List<String> percent = List.of("---", "150", "125", "175");
        // Boosts add their percentages: cookie 50% gives 15, vip 25% gives 12.5, and both give 10
        // × 1.75 = 17.5 rather than 10 × 1.5 × 1.25.
        double[] xp = {10, 15, 12.5, 17.5};
        for (int i = 0; i < 4; i++) {
            String name = names.get(i);
            c.server.join(name, "world");
            boosts.get(i).forEach(b -> run("console lp user " + name + " permission set jobs.boosts." + b + " true"));
            // Each player breaks at x = i so the four ores never share a block.
            run("set world " + i + " 64 0 COAL_ORE", "break " + name + " " + i + " 64 0");
            String got = TridentSync.getInstance().getPlayerManager().getPlayerData(name).getPlayerData("miner-exp");
            assertEquals(xp[i], Double.parseDouble(got), name);
            assertEquals(percent.get(i), PlaceholderAPI.setPlaceholders(Bukkit.getPlayerExact(name), "%jobs_boost%"), name);
        }
    }

    @Test
    void hunterDoubleXpOnlyAtItsLevelAndMasteryTitle() throws Exception {
        boot(100);
        // At hunter 100 (level 1), the zombie's 20 is not doubled even with chance 100: 120.
        run("console meslek exp hunter Ali 100", "kill Ali ZOMBIE");
        assertEquals(120, exp("hunter"));
        // 280 + 20 = 300 reaches hunter level 2. With miner at level 1 the mastery total is 3, so
        // the title names the new rank.
        run("console meslek exp hunter Ali 280", "console meslek exp miner Ali 100", "kill Ali SPIDER");
        assertEquals(300, exp("hunter"));
        assertSaw("title: Yeni Ustalık: Çırak Usta / Maceracı seviyen 2 oldu!");
        // 570 is level 2, where double xp applies, and the skeleton adds 40 to make 610 (level 3).
        // The total of 4 reaches no new rank, so the title's rank part is empty.
        run("console meslek exp hunter Ali 570", "kill Ali SKELETON");
        assertEquals(610, exp("hunter"));
        assertSaw("title:  / Maceracı seviyen 3 oldu!");
    }

    @Test
    void questStarsMultipliersAndHandInAcrossStacks() throws Exception {
        boot(100, "global.miner-quest=0");
        // The vip permission adds one star and scales the quest by 1.5: 32 items become 48 and 100
        // xp becomes 150.
        run("console lp user Ali permission set jobs.vip true", "cmd Ali ustalik miner");
        assertSaw("slot 15: COAL x1 \"Madencilik Görevi ✰\"", "Teslim et: 48 adet, Ödül: 150 XP");
        // mvip shows two stars and scales by 2 (64 items, 200 xp), the same in both menus.
        run("console lp user Ali permission set jobs.mvip true", "cmd Ali gorevler");
        assertSaw("slot 10: COAL x1 \"Madencilik Görevi ✰✰\"", "Teslim et: 64 adet, Ödül: 200 XP");
        run("cmd Ali ustalik miner");
        assertSaw("slot 15: COAL x1 \"Madencilik Görevi ✰✰\"", "Teslim et: 64 adet, Ödül: 200 XP");
        run("give Ali STONE");
        // 70 coal spread over slots 2, 5 and 7 (20 + 20 + 30), with stone in slot 0.
        for (int[] stack : new int[][] {{2, 20}, {5, 20}, {7, 30}}) {
            p.getInventory().setItem(stack[0], new ItemStack(Material.COAL, stack[1]));
        }
        // The 64 coal are taken in slot order: 20 from slot 2, 20 from slot 5 and 24 from slot 7,
        // leaving 6. The stone is untouched.
        run("click Ali 15");
        assertEquals(200, exp("miner"));
        assertEquals(Material.STONE, slot(0).getType());
        assertNull(slot(2));
        assertNull(slot(5));
        assertEquals(6, slot(7).getAmount());
    }

    @Test
    void questClickWithoutEnoughAlikeItemsChangesNothing() throws Exception {
        boot(100, "global.hunter-quest=1");
        // The 64 bones carry damage 3, so they are not alike to the 15 plain bones and do not
        // count. This gives one failed click from the trainer menu plus four from the quest menu,
        // five in all.
        run("give Ali BONE 15", "give Ali BONE 64 3", "cmd Ali ustalik hunter", "click Ali 15", "cmd Ali gorevler");
        for (int slot = 10; slot <= 16; slot += 2) {
            run("click Ali " + slot);
        }
        assertEquals(5, p.seen.stream().filter("chat: [Meslek] Görev için yeterli eşyan yok!"::equals).count());
        assertEquals(5, p.seen.stream().filter("sound: ENTITY_VILLAGER_NO"::equals).count());
        // A failed hand-in takes no items, adds no xp and stamps no quest day.
        assertEquals(15, slot(0).getAmount());
        assertEquals(64, slot(1).getAmount());
        assertEquals(0, exp("hunter"));
        JobsTest.JOBS.forEach(job -> assertNull(data("last-" + job + "-quest"), job));
    }

    @Test
    void timberFellsUpToItsLimitSkippingPlacedLogsAndNotWhenSneaking() throws Exception {
        boot(0);
        // Three 9-high log columns are built: at x=0 z=0, next to it at z=-1, and apart at x=3.
        for (int y = 64; y <= 72; y++) {
            run("set world 0 " + y + " 0 OAK_LOG", "set world 0 " + y + " -1 OAK_LOG", "set world 3 " + y + " 0 OAK_LOG");
        }
        // Ali places a log at y=66 before breaking the base of the first column.
        run("console meslek exp lumber Ali 300", "place Ali 0 66 0 OAK_LOG", "break Ali 0 64 0");
        // Five logs fall (y 64, 65, 67, 68 and 69) at 10 xp each: 300 + 50. The placed log at 66,
        // the logs above 69 and the neighbouring column stay, as the pattern shows.
        assertEquals(350, exp("lumber"));
        StringBuilder logs = new StringBuilder();
        for (int z = 0; z >= -1; z--) {
            for (int y = 64; y <= 72; y++) {
                logs.append(type(0, y, z) == Material.AIR ? '.' : '#');
            }
            logs.append(' ');
        }
        assertEquals("..#...### ######### ", logs.toString());
        // While sneaking only the broken log falls: +10, and the log above stays.
        run("sneak Ali", "break Ali 3 64 0");
        assertEquals(360, exp("lumber"));
        assertEquals(Material.OAK_LOG, type(3, 65, 0));
        String config = Files.readString(new File(dir, "plugins/TridentJobs/config.yml").toPath());
        // The static TridentJobsMain.config is swapped for one with a timber limit of 40, without
        // a reboot.
        TridentJobsMain.config = YamlConfiguration.loadConfiguration(new StringReader(config.replace("timber: {amount: 10}", "timber: {amount: 40}")));
        for (int i = 0; i < 45; i++) {
            // 45 logs fill a 3×5×3 block: x = 10 + i % 3, y = 64 + i / 9, z = i / 3 % 3.
            run("set world " + (10 + i % 3) + " " + (64 + i / 9) + " " + (i / 3 % 3) + " OAK_LOG");
        }
        run("sneak Ali", "console meslek exp lumber Ali 600");
        // Felling must finish within 10 seconds on this connected mass.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> run("break Ali 11 64 1"));
        // 600 + 41 logs × 10 = 1010: the broken log plus 40 more, leaving 45 − 41 = 4, as the next
        // line checks.
        assertEquals(1010, exp("lumber"));
        assertEquals(4, IntStream.range(0, 45).filter(i -> type(10 + i % 3, 64 + i / 9, i / 3 % 3) == Material.OAK_LOG).count());
    }

    @Test
    void repairCooldownShowsTimeLeftThenAllowsRepair() throws Exception {
        // A cooldown end 9,030,000 ms ahead is 2 h 30 min 30 s. The regex allows 00–29 seconds for
        // the time that passes before the message.
        boot(100, "player.Ali.repair=" + (System.currentTimeMillis() + 9_030_000));
        run("console lp user Ali permission set jobs.repair true", "give Ali IRON_SWORD 1 50", "cmd Ali tamir");
        assertTrue(p.seen.stream().anyMatch(l -> l.matches("chat: \\[Meslek\\] Tekrar tamir için 2 Sa 30 Dk [0-2]\\d Sn beklemelisin\\.")), p.seen::toString);
        assertEquals(50, ((Damageable) slot(0).getItemMeta()).getDamage());
        set("repair", System.currentTimeMillis() - 1);
        long before = System.currentTimeMillis();
        run("cmd Ali tamir");
        assertEquals(0, ((Damageable) slot(0).getItemMeta()).getDamage());
        long until = Long.parseLong(data("repair")) - before;
        // The new cooldown is one hour (3,600,000 ms) from the repair, with 10 seconds of slack.
        assertTrue(until >= 3_600_000 && until < 3_610_000, "" + until);
    }

    @Test
    void noXpOrPerksInOtherWorldsOrForDeactivatedJobs() throws Exception {
        boot(100);
        // Veli is in the nether, so nothing he does there may earn xp or money, or add drops
        // beyond the plain ones.
        Player veli = c.server.join("Veli", "nether");
        run("console meslek exp miner Veli 600", "console meslek exp hunter Veli 600",
                "set nether 0 64 0 IRON_ORE", "break Veli 0 64 0", "kill Veli ZOMBIE");
        PlayerData data = TridentSync.getInstance().getPlayerManager().getPlayerData("Veli");
        assertEquals(List.of("600", "600"), List.of(data.getPlayerData("miner-exp"), data.getPlayerData("hunter-exp")));
        assertEquals(0, c.server.economy.getBalance(veli));
        assertEquals(List.of(Material.IRON_ORE, Material.ROTTEN_FLESH), c.server.world("nether").drops.stream().map(ItemStack::getType).toList());
        // sync.yml names the jobs world and deactivates hunter; the reboot then starts a fresh
        // server with this file.
        write("TridentJobs/sync.yml", "world: world\ndeactive-jobs: [hunter]\n");
        boot(100);
        run("console meslek exp hunter Ali 600", "kill Ali ZOMBIE");
        assertEquals(600, exp("hunter"));
        assertEquals(0, c.server.economy.getBalance(p));
        // A deactivated hunter keeps 600 xp and earns no money, and the zombie drops only its
        // single rotten flesh.
        assertEquals(List.of(Material.ROTTEN_FLESH), c.server.world("world").drops.stream().map(ItemStack::getType).toList());
    }
}
