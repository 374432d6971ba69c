/*
 * Drives the jobs plugin end to end through ServerCase. Each test boots a fresh server with every
 * perk chance set to one value and with seeded TridentSync data, then replays player and console
 * actions as script lines through run. It then checks job xp, sync variables, placeholders,
 * balances, world drops, blocks and the lines Ali saw. boot must come first, because it creates
 * the server and the player that every helper reads. Console "meslek exp" sets a job's xp
 * outright, while "meslek give" adds to it: 300, then +50 and +5, gives 355.
 */
package tc.trident.tridentjobs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.junit.jupiter.api.Test;
import tc.trident.sync.TridentSync;
import tc.trident.sync.demirci.events.PlayerDemirciUseEvent;
import tc.trident.tridentbazaar.events.CreateBazaarEvent;
import tc.trident.tridentmobs.events.CrateOpenerOpenEvent;

/** One test per job. */
class JobsTest extends ServerCase {
    /**
     * Fixed order of the four jobs; every xp list compared against JOBS.stream().map(this::exp)
     * follows it, so index 0 is miner and index 2 is hunter.
     */
    static final List<String> JOBS = List.of("miner", "lumber", "hunter", "farmer");

    @Test
    void startRegistersCommandsAndChoosesQuests() throws Exception {
        // 5 is no quest id the plugin picks (0 or 1): it marks a value the plugin must keep or replace
        boot(100, "global.lumber-quest=5");
        // Each of the five command names must have an executor; the name is the failure message,
        // so a missing one is reported by name.
        for (String name : List.of("meslek", "boost", "ustalik", "gorevler", "tamir")) {
            assertNotNull(c.server.commands.get(name).getExecutor(), name);
        }
        assertEquals("5", global("lumber-quest"));
        for (String job : List.of("miner", "hunter", "farmer")) {
            // Each quest that was not preset must have been picked as 0 or 1.
            assertTrue(global(job + "-quest").matches("[01]"), job);
        }
        // reset-quest holds the day of the year on which quests were last picked, which the
        // day-change test relies on.
        assertEquals("" + TODAY, global("reset-quest"));
        assertEquals("0", papi("%jobs_miner_level%"));
    }

    @Test
    void workEarnsJobXpAndLevelsUp() throws Exception {
        // Chance 0 turns off every perk (chance, smelt, bonemeal, double-exp), so only base xp is
        // earned and no title can fire.
        boot(0);
        // Iron ore, an oak log, ripe wheat (age 7), unripe wheat (age 6) and a zombie, each broken
        // or killed once by Ali.
        run("set world 0 64 0 IRON_ORE", "break Ali 0 64 0", "set world 1 64 0 OAK_LOG", "break Ali 1 64 0",
                "set world 2 64 0 WHEAT 7", "break Ali 2 64 0", "set world 3 64 0 WHEAT 6", "break Ali 3 64 0",
                "kill Ali ZOMBIE");
        // The expected values are miner 10, lumber 10, hunter 20 and farmer 5, where the farmer's
        // 5 is the total from both wheat breaks.
        assertEquals(List.of(10.0, 10.0, 20.0, 5.0), JOBS.stream().map(this::exp).toList());
        assertFalse(saw("title"));
        // Setting each job to 95 puts it just under the level 1 threshold of 100, so one more
        // earning crosses it; for example, miner 95 + coal ore gives 105.
        run("console meslek exp miner Ali 95", "console meslek exp lumber Ali 95", "console meslek exp farmer Ali 95",
                "set world 0 64 0 COAL_ORE", "break Ali 0 64 0", "set world 1 64 0 OAK_LOG", "break Ali 1 64 0",
                "set world 2 64 0 WHEAT 7", "break Ali 2 64 0", "console meslek exp hunter Ali 95", "kill Ali ZOMBIE");
        assertEquals(105, exp("miner"));
        // Each job's title must appear once its xp passes 100; the hunter job is shown under its
        // own title name.
        for (String job : List.of("Madencilik", "Odunculuk", "Maceracı", "Çiftçilik")) {
            assertSaw("title: ", " / " + job + " seviyen 1 oldu!");
        }
        assertSaw("sound: ENTITY_PLAYER_LEVELUP");
    }

    @Test
    void levelPerksPayDropAndSmelt() throws Exception {
        // Chance 100 makes every perk fire, so drops, smelting and payouts are deterministic.
        boot(100);
        // Miner 600 is level 3, where breaking iron ore pays 50 and shows a hologram with the item
        // line and the payout line.
        run("console meslek exp miner Ali 600", "set world 0 64 0 IRON_ORE", "break Ali 0 64 0");
        assertEquals(50, c.server.economy.getBalance(p));
        assertEquals(1, HologramsAPI.SHOWN.size());
        assertTrue(HologramsAPI.SHOWN.get(0).get(0).startsWith("GOLD_NUGGET x1"));
        assertTrue(HologramsAPI.SHOWN.get(0).get(1).endsWith("+50 TL"));
        // The hologram must survive 59 ticks and be gone after the 60th.
        run("tick 59");
        assertEquals(1, HologramsAPI.SHOWN.size());
        run("tick 1");
        assertTrue(HologramsAPI.SHOWN.isEmpty());
        // Gold ore, ripe and unripe wheat at farmer 300 (level 2), and a zombie at hunter 300
        // together raise the balance from 50 to 140.
        run("set world 0 64 0 GOLD_ORE", "break Ali 0 64 0",
                "console meslek exp farmer Ali 300", "set world 1 64 0 WHEAT 7", "break Ali 1 64 0",
                "set world 1 64 0 WHEAT 6", "break Ali 1 64 0", "console meslek exp hunter Ali 300", "kill Ali ZOMBIE");
        assertEquals(140, c.server.economy.getBalance(p));
        // Drops are listed in break order: each ore is followed by its ingot, then come the wheat
        // drops and the two rotten flesh from the zombie.
        assertEquals(List.of(Material.IRON_ORE, Material.IRON_INGOT, Material.GOLD_ORE, Material.GOLD_INGOT,
                        Material.WHEAT, Material.BONE_MEAL, Material.WHEAT, Material.WHEAT_SEEDS, Material.ROTTEN_FLESH, Material.ROTTEN_FLESH),
                c.server.world("world").drops.stream().map(ItemStack::getType).toList());
    }

    @Test
    void featuresOpenOnlyAtTheirLevel() throws Exception {
        boot(100);
        // Every job is set to 0, 300 and 600 in turn (levels 0, 2 and 3); only 600 may open the
        // gated features.
        for (int xp : new int[] {0, 300, 600}) {
            for (String job : JOBS) {
                run("console meslek exp " + job + " Ali " + xp);
            }
            boolean open = xp == 600;
            // Below level 3 the plugin must cancel each feature event; at 600 it must let each one
            // through.
            assertEquals(!open, cancelled(new PlayerDemirciUseEvent(p)), "smithing " + xp);
            assertEquals(!open, cancelled(new CreateBazaarEvent(p)), "bazaar " + xp);
            assertEquals(!open, cancelled(new CrateOpenerOpenEvent(p)), "crate " + xp);
            // A piston placed below the level must not remain at 5,64,5.
            run("place Ali 5 64 5 PISTON");
            assertEquals(open, type(5, 64, 5) == Material.PISTON, "piston " + xp);
        }
        // The denial messages name the job that gates each feature: miner for the smithing
        // feature, farmer for the piston.
        assertSaw("chat: [Meslek] Demirciyi kullanmak için Madencilik seviyen yetersiz!");
        assertSaw("chat: [Meslek] Piston koymak için Çiftçilik seviyen yetersiz!");
    }

    @Test
    void placedAndBoneMealedBlocksEarnNothingAndPistonsKeepOre() throws Exception {
        boot(100);
        // Both jobs are at level 3 with chance 100, so any xp or money counted here would show.
        // The placed ore and the bone-mealed wheat must earn nothing, and the two pistons at x=4
        // face east into ore and stone.
        run("console meslek exp miner Ali 600", "console meslek exp farmer Ali 600",
                "place Ali 0 64 0 IRON_ORE", "break Ali 0 64 0",
                "set world 1 64 0 WHEAT", "bonemeal Ali 1 64 0", "break Ali 1 64 0",
                "set world 5 64 0 IRON_ORE", "piston world 4 64 0 EAST",
                "set world 5 64 5 STONE", "piston world 4 64 5 EAST");
        // The xp is unchanged from the 600 that was set.
        assertEquals(600, exp("miner"));
        assertEquals(600, exp("farmer"));
        assertEquals(0, c.server.economy.getBalance(p));
        // The ore stays put, while the stone is pushed one block east from x=5 to x=6.
        assertEquals(Material.IRON_ORE, type(5, 64, 0));
        assertEquals(Material.STONE, type(6, 64, 5));
    }

    @Test
    void boostCookieGrantsTimedBoost() throws Exception {
        boot(100);
        // A cookie carrying an unrelated tag goes in slot 0, so "meslek cookie" puts its two boost
        // cookies elsewhere and the first use eats the wrong cookie.
        ItemStack other = new ItemStack(Material.COOKIE);
        other.tags.add("other");
        p.getInventory().setItem(0, other);
        run("console meslek cookie Ali 2", "use Ali");
        // The tagged cookie gives no boost and is not consumed.
        assertFalse(c.server.luckPerms.has("Ali", "jobs.boosts.cookie"));
        assertEquals(1, slot(0).getAmount());
        // Slot 1 holds the two boost cookies; eating one grants the permission and leaves one.
        run("hold Ali 1", "use Ali");
        assertTrue(c.server.luckPerms.has("Ali", "jobs.boosts.cookie"));
        assertEquals(1, slot(1).getAmount());
        assertSaw("chat: [Meslek] Boost kurabiyesini yedin, meslek XP boostun başladı!");
        assertTrue(p.seen.contains("chat: Aktif Boostların:"));
        // The pattern accepts 29 minutes 5x seconds or exactly 30 minutes, leaving room for
        // seconds that pass during the test.
        assertTrue(p.seen.stream().anyMatch(l -> l.matches("chat: Boost Kurabiyesi - 50% - (29dk 5\\d|30dk 0)sn")));
        // A timed boost never shows the infinity mark.
        assertFalse(saw("∞"));
        // Eating the second cookie empties slot 1 and extends the remaining time to about 60
        // minutes.
        run("use Ali");
        assertNull(slot(1));
        assertTrue(p.seen.stream().anyMatch(l -> l.matches("chat: Boost Kurabiyesi - 50% - (59dk 5\\d|60dk 0)sn")));
    }

    @Test
    void boostCommandListsActiveBoosts() throws Exception {
        boot(100);
        // With no boosts the list is just the header and the "none" line.
        run("cmd Ali boost");
        assertEquals(List.of("chat: Aktif Boostların:", "chat: Yok"), p.seen);
        p.seen.clear();
        run("console lp user Ali permission set jobs.boosts.vip true", "cmd Ali boost");
        // The vip permission alone gives 25% with no expiry.
        assertEquals(List.of("chat: Aktif Boostların:", "chat: VIP - 25% - ∞"), p.seen);
    }

    @Test
    void masteryMenuClaimsReachedRank() throws Exception {
        boot(100);
        // Miner 600 gives a mastery level of 3, the first rank. Slot 10 holds that rank's prize
        // and can be claimed; slot 11 is the next one and stays locked.
        run("console meslek exp miner Ali 600", "cmd Ali ustalik");
        assertSaw("slot 4: NETHER_STAR", "Ustalık: Çırak Usta");
        assertSaw("slot 10: IRON_INGOT", "Durum: Alınabilir");
        assertSaw("slot 11: GOLD_INGOT", "Durum: Kilitli");
        // The locked slot is clicked first and must change nothing; then the claim records
        // last-prize 3 and grants the rank's group and the repair permission.
        run("click Ali 11", "click Ali 10");
        assertEquals("3", data("last-prize"));
        assertTrue(c.server.luckPerms.has("Ali", "group.mastery-cirak"));
        assertTrue(c.server.luckPerms.has("Ali", "jobs.repair"));
        assertSaw("chat: [Meslek] Çırak Usta ustalık ödülünü aldın!");
        p.seen.clear();
        // Reopening shows the prize as taken, and a second click must not grant it again.
        run("cmd Ali ustalik", "click Ali 10");
        assertSaw("slot 10: IRON_INGOT", "Durum: Alındı");
        assertFalse(saw("ödülünü aldın"));
    }

    @Test
    void trainerMenuShowsLevelAndTakesQuestItems() throws Exception {
        // Miner quest 0 is the coal quest: 32 coal for 100 xp.
        boot(100, "global.miner-quest=0");
        // 250 xp is level 1, with the next level at 300.
        run("console meslek exp miner Ali 250", "cmd Ali ustalik miner");
        assertSaw("slot 11: IRON_PICKAXE");
        assertSaw("slot 13: EXPERIENCE_BOTTLE", "Seviye: 1, XP: 250, Sonraki seviye: 300 XP");
        assertSaw("slot 15: COAL x1 \"Madencilik Görevi \"", "Teslim et: 32 adet, Ödül: 100 XP, Durum: Hazır");
        // The click takes 32 of the 40 coal, leaving 8, and adds 100 xp; 250 + 100 = 350 crosses
        // 300, so the level 2 title shows.
        run("give Ali COAL 40", "click Ali 15");
        assertEquals(8, slot(0).getAmount());
        assertEquals(350, exp("miner"));
        assertSaw("title:  / Madencilik seviyen 2 oldu!");
        // Finishing stamps today's day of the year and raises that job's quest points to 1.
        assertEquals("" + TODAY, data("last-miner-quest"));
        assertEquals("1", data("quest-miner-points"));
        assertSaw("chat: [Meslek] Madencilik görevini tamamladın!");
    }

    @Test
    void questMenuCompletesEachJobsQuest() throws Exception {
        // Quests are fixed as 0 or 1 so the items are known: coal, birch log, rotten flesh and
        // carrot, 32 of each.
        boot(100, "global.miner-quest=0", "global.lumber-quest=1", "global.hunter-quest=0", "global.farmer-quest=1");
        run("give Ali COAL 32", "give Ali BIRCH_LOG 32", "give Ali ROTTEN_FLESH 32", "give Ali CARROT 32", "cmd Ali gorevler");
        assertSaw("slot 12: BIRCH_LOG x1 \"Odunculuk Görevi \"", "32 adet", "120 XP", "Hazır");
        // The menu slots 10, 12, 14 and 16 follow JOBS order; the menu is reopened before each
        // click.
        for (int slot : new int[] {10, 12, 14, 16}) {
            run("cmd Ali gorevler", "click Ali " + slot);
        }
        // Quest 0 gives 100 xp and quest 1 gives 120.
        assertEquals(List.of(100.0, 120.0, 100.0, 120.0), JOBS.stream().map(this::exp).toList());
        // All 4 × 32 items were handed in, so every slot is empty.
        assertTrue(Arrays.stream(p.getInventory().getContents()).allMatch(Objects::isNull));
        run("cmd Ali gorevler");
        assertSaw("slot 16: CARROT", "Bitirilmiş");
        // quest_amount sums the per-job quest points: 4 jobs × 1.
        assertEquals("4", papi("%jobs_quest_amount%"));
    }

    @Test
    void adminCommand() throws Exception {
        // Presetting every quest to 5 proves the reload below replaced each one.
        boot(100, "global.miner-quest=5", "global.lumber-quest=5", "global.hunter-quest=5", "global.farmer-quest=5");
        // Without skyblocktc.admin the command prints nothing and sets no xp.
        run("cmd Ali meslek", "cmd Ali meslek exp lumber Ali 300");
        assertTrue(p.seen.isEmpty());
        assertNull(data("lumber-exp"));
        run("console lp user Ali permission set skyblocktc.admin true", "cmd Ali meslek", "cmd Ali meslek help");
        // The bare command and help together print 10 lines.
        assertEquals(10, p.seen.size());
        assertSaw("chat: /meslek give <meslek> <oyuncu> <miktar> - Meslek XP'si ekler");
        for (String job : JOBS) {
            // exp sets 300, then give adds 50 and 5, so each job ends at 355.
            run("cmd Ali meslek exp " + job + " Ali 300", "cmd Ali meslek give " + job + " Ali 50", "console meslek give " + job + " Ali 5");
        }
        run("cmd Ali meslek info Ali");
        assertEquals(List.of(355.0, 355.0, 355.0, 355.0), JOBS.stream().map(this::exp).toList());
        assertSaw("chat: [Meslek] +50 Odunculuk XP");
        // info shows 355.0 xp as level 2, since 300 ≤ 355 < 600.
        assertSaw("chat: Odunculuk: 355.0 xp, 2 lvl");
        run("cmd Ali meslek quests reload");
        for (String job : JOBS) {
            assertTrue(global(job + "-quest").matches("[01]"), job);
        }
        // 2304 stone is 36 stacks of 64, which fills the inventory, so the 3 cookies drop in the
        // world.
        run("give Ali STONE 2304", "cmd Ali meslek cookie Ali 3");
        assertEquals(Material.COOKIE, c.server.world("world").drops.get(0).getType());
        assertEquals(3, c.server.world("world").drops.get(0).getAmount());
        assertSaw("chat: [Meslek] Envanterin dolu, kurabiyeler ayağına bırakıldı.");
        // Veli never joined, so all seven commands fail. The four sent by Ali report in his chat,
        // and the three from the console go to the log.
        run("cmd Ali meslek info Veli", "cmd Ali meslek cookie Veli 1", "cmd Ali meslek exp miner Veli 1", "cmd Ali meslek give miner Veli 1",
                "console meslek cookie Veli 1", "console meslek exp miner Veli 1", "console meslek give miner Veli 1");
        assertEquals(4, p.seen.stream().filter("chat: [Meslek] Oyuncu bulunamadı!"::equals).count());
        // Splitting with limit -1 keeps trailing pieces, so the number of pieces minus one equals
        // the number of times the message appears.
        assertEquals(3, log.toString(UTF_8).split("\\[Console\\] \\[Meslek\\] Oyuncu bulunamadı!", -1).length - 1);
    }

    @Test
    void repairCommandRepairsHeldItem() throws Exception {
        boot(100);
        // The third give argument is damage: a pickaxe with damage 100 goes in slot 0 and stone in
        // slot 1. Without jobs.repair the command is refused.
        run("give Ali DIAMOND_PICKAXE 1 100", "give Ali STONE", "cmd Ali tamir");
        assertSaw("chat: [Meslek] Tamir yetkin yok!");
        assertEquals(100, ((Damageable) slot(0).getItemMeta()).getDamage());
        // With the permission granted, holding the stone must be refused as not repairable.
        run("console lp user Ali permission set jobs.repair true", "hold Ali 1", "cmd Ali tamir");
        assertSaw("chat: [Meslek] Elindeki eşya tamir edilemez!");
        run("hold Ali 0", "cmd Ali tamir");
        assertEquals(0, ((Damageable) slot(0).getItemMeta()).getDamage());
        assertSaw("chat: [Meslek] Eşyan tamir edildi!");
    }

    @Test
    void placeholders() throws Exception {
        // Quest points 2 + 3 give quest_amount 5. No xp means no rank ("----"), mastery level 0
        // with the next rank at 3, and no boost ("---").
        boot(100, "player.Ali.quest-miner-points=2", "player.Ali.quest-farmer-points=3");
        assertEquals("---- 0 3 --- 5", papi("%jobs_mastery_rank% %jobs_mastery_level% %jobs_mastery_next_level% %jobs_boost% %jobs_quest_amount%"));
        // Xp 50, 150, 350 and 700 fall in levels 0, 1, 2 and 3, with next thresholds of 100, 300
        // and 600; level 3 shows "----".
        List<String> xp = List.of("50", "150", "350", "700");
        List<String> want = List.of("0 50 100", "1 150 300", "2 350 600", "3 700 ----");
        // With shift 3, miner gets 700, lumber 50, hunter 150 and farmer 350, so the level mapping
        // is checked per job and not just by position.
        for (int shift : new int[] {0, 3}) {
            for (int i = 0; i < 4; i++) {
                set(JOBS.get(i) + "-exp", xp.get((i + shift) % 4));
            }
            for (int i = 0; i < 4; i++) {
                assertEquals(want.get((i + shift) % 4), papi("%jobs_J_level% %jobs_J_exp% %jobs_J_next_exp%".replace("J", JOBS.get(i))));
            }
        }
        // After shift 3 the levels sum to 3 + 0 + 1 + 2 = 6, the second rank, with the next rank
        // at 12.
        assertEquals("&eKalfa Usta 6 12", papi("%jobs_mastery_rank% %jobs_mastery_level% %jobs_mastery_next_level%"));
    }

    @Test
    void newQuestsWhenTheDayChangesAndTodaysQuestShowsFinished() throws Exception {
        // reset-quest 0 is a stale day, so the first check must pick new quests. Miner was
        // finished today and lumber yesterday.
        boot(100, "global.reset-quest=0", "global.miner-quest=5", "global.lumber-quest=5", "global.hunter-quest=5",
                "global.farmer-quest=5", "player.Ali.last-miner-quest=" + TODAY, "player.Ali.last-lumber-quest=" + (TODAY - 1));
        // Nothing changes through tick 19; the reset happens on the 20th tick.
        run("tick 19");
        assertEquals("5", global("miner-quest"));
        run("tick 1");
        assertEquals("" + TODAY, global("reset-quest"));
        for (String job : JOBS) {
            assertTrue(global(job + "-quest").matches("[01]"), job);
        }
        // The miner quest is forced to 0 after the reset so the coal hand-in below is known.
        TridentSync.getInstance().setGlobalVariable("miner-quest", "0");
        // 40 more ticks must not repick, since reset-quest is now today. The miner quest, done
        // today, shows as finished, and the click takes none of the 64 coal.
        run("tick 40", "give Ali COAL 64", "cmd Ali ustalik miner", "click Ali 15");
        assertEquals("0", global("miner-quest"));
        assertSaw("slot 15: COAL", "Durum: Bitirilmiş");
        assertEquals(64, slot(0).getAmount());
        // The lumber quest, last done yesterday, is ready again.
        run("cmd Ali ustalik lumber");
        assertSaw("slot 15: ", "Odunculuk Görevi", "Durum: Hazır");
    }
}
