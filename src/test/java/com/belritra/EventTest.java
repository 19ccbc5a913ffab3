/*
 * Drives the plugin's event handlers through console lines and checks what they print. It covers
 * hits and arrows on the dragon, compass drops and chest clicks, the compass after a respawn,
 * blocked spawns, deaths in and outside a game, the end-of-match summary and piglin barters. Each
 * test first calls setUpMatch to get one runner and one hunter. Most then call startMatch, so the
 * rules that hold only during a game apply. Every comparison reads only the lines printed by that
 * one run call.
 */
package com.belritra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class EventTest extends ServerTest {
    /**
     * Separator that frames the console summary: it comes first, again after the title, and last.
     */
    static final String LINE = "§6§l========================================";

    @Test
    void onlyRunnersCanHurtTheDragon() {
        setUpMatch();
        run("join carol");
        // A hunter's hit is cancelled and the hunter is sent dragon_protect.
        assertEquals(List.of("[bob] " + text("dragon_protect"), "* bob's hit on the dragon was cancelled"), run("hit bob dragon"));
        // The player who joined here is neither runner nor hunter, and that hit is cancelled too,
        // so only runners get through; get(1) picks the cancel line.
        assertEquals("* carol's hit on the dragon was cancelled", run("hit carol dragon").get(1));
        assertEquals(List.of("* alice's hit on the dragon landed"), run("hit alice dragon"));
        // An arrow is judged by its shooter, so a hunter's arrow is stopped like a melee hit.
        assertEquals(List.of("[bob] " + text("dragon_protect"), "* bob's arrow at the dragon was cancelled"), run("shoot bob dragon"));
        assertEquals(List.of("* alice's arrow at the dragon landed"), run("shoot alice dragon"));
    }

    @Test
    void huntersCanNeitherDropTheirCompassNorClickOneInAChest() {
        setUpMatch();
        // Both players hold a compass but only the hunter's is locked; the diamond shows the lock
        // goes by item type.
        run("give bob COMPASS 1", "give bob DIAMOND 1", "give alice COMPASS 1");
        // The cancelled drop leaves both stacks in the hunter's inventory.
        assertEquals(List.of("[bob] " + msg("compass_lock"), "* bob's drop of COMPASS x1 was cancelled"), run("drop bob COMPASS"));
        assertTrue(show("bob").endsWith("inventory [COMPASS x1, DIAMOND x1]"));
        // Clicking the compass in a chest is cancelled with no message, while the same click in
        // the player's own inventory passes.
        assertEquals(List.of("* bob's click on COMPASS x1 in chest was cancelled"), run("click bob chest COMPASS"));
        assertEquals(List.of("* bob's click on COMPASS x1 in own passed"), run("click bob own COMPASS"));
        assertEquals(List.of("* bob's click on DIAMOND x1 in chest passed"), run("click bob chest DIAMOND"));
        assertEquals(List.of("* bob dropped DIAMOND x1"), run("drop bob DIAMOND"));
        // A runner may both move and drop a compass, so the lock is for hunters only.
        assertEquals(List.of("* alice's click on COMPASS x1 in chest passed", "* alice dropped COMPASS x1"),
                run("click alice chest COMPASS", "drop alice COMPASS"));
    }

    @Test
    void aHunterHoldsAFreshCompassFiveTicksAfterRespawning() {
        setUpMatch();
        startMatch();
        // The runner waits at world 9 64 9 while the hunter dies in the nether; four ticks after
        // respawn the hunter is at world 0 64 0 with nothing.
        run("tp alice world 9 64 9", "tp bob world_nether 0 64 0", "die bob", "respawn bob", "tick 4");
        assertTrue(show("bob").startsWith("* bob in world 0.0 64.0 0.0,") && show("bob").endsWith("inventory []"));
        // The fifth tick hands over a compass aimed at the runner's spot.
        run("tick 1");
        assertTrue(show("bob").endsWith("inventory [" + MatchTest.COMPASS + "world 9.0 64.0 9.0]"));
    }

    @Test
    void piglinBrutesNeverSpawn() {
        // No match is set up here, so the brute block holds outside a game too.
        assertEquals(List.of("* piglin_brute at world_nether 1.0 2.0 3.0 was cancelled", "* piglin at world_nether 1.0 2.0 3.0 spawned"),
                run("spawn piglin_brute world_nether 1 2 3", "spawn piglin world_nether 1 2 3"));
    }

    @Test
    void deathsInAGameDropNoCompassCountHuntersAndEndWhenEveryRunnerHasDied() {
        setUpMatch();
        // A second runner keeps the game going after the first runner dies.
        run("join dan", "console /mh runner dan");
        startMatch();
        run("give bob STRING 2");
        // The hunter also holds the compass handed out at start, yet only the string drops, and
        // its death count becomes 1.
        assertEquals(List.of("* bob died and dropped [STRING x2]"), run("die bob"));
        assertEquals(1, plugin.deathCounts.get(id("bob")));
        // The dead runner stays in SURVIVAL through tick 9 and turns spectator at tick 10,
        // following the runner still alive.
        assertEquals(List.of("* alice died and dropped []"), run("die alice", "tick 9"));
        assertTrue(show("alice").contains("SURVIVAL"));
        run("tick 1");
        assertTrue(show("alice").contains("SPECTATOR, spectating dan,"));
        // The last runner's death ends the game: every player gets the hunters' win title and the
        // console gets the summary.
        List<String> end = run("die dan");
        assertTrue(end.contains("[bob] title: " + text("match_over") + " | " + String.format(text("match_winner"), "Hunters / Avcılar")));
        assertTrue(end.contains("[console] " + String.format(text("summary_result"), "Hunters / Avcılar")));
        assertFalse(plugin.gameStarted);
        assertTrue(show("bob").contains("SPECTATOR"));
        // After the end, ticks print nothing and that runner spectates nobody.
        assertTrue(run("tick 10").isEmpty() && show("dan").contains("SPECTATOR, spectating nobody,"));
    }

    @Test
    void theDragonsDeathInAGameSendsTheSummaryWithTheRunnersAsWinners() {
        setUpMatch();
        startMatch();
        run("tick 20", "die bob");
        // Moving startTime back 754 000 ms gives 754 s, which is 12 min 34 s, the duration checked
        // below.
        plugin.startTime = System.currentTimeMillis() - 754_000;
        List<String> end = run("kill dragon");
        assertTrue(end.contains("[alice] title: " + text("match_over") + " | " + String.format(text("match_winner"), "Runners / Runnerlar")));
        // Each console line loses its 10-character "[console] " tag; the hunter row holds 1 death
        // and 2 after 20 ticks of play.
        assertEquals(List.of(LINE, text("summary_title"), LINE, String.format(text("summary_result"), "Runners / Runnerlar"),
                String.format(text("summary_duration"), 12, 34), text("summary_hunter_stats"),
                String.format(text("summary_hunter_row"), "bob", 1, 2), LINE),
                end.stream().filter(line -> line.startsWith("[console] ")).map(line -> line.substring(10)).toList());
        assertFalse(plugin.gameStarted);
    }

    @Test
    void outsideAGameDeathsTheDragonAndBartersChangeNothing() {
        setUpMatch();
        run("give alice COMPASS 1");
        // Outside a game a runner's compass drops, and subList keeps just that first line.
        assertEquals(List.of("* alice died and dropped [COMPASS x1]"), run("die alice", "die bob", "tick 10").subList(0, 1));
        // No one is sent to spectator, and no death is recorded for either side.
        assertTrue(show("alice").contains("SURVIVAL") && plugin.deadRunners.isEmpty());
        assertEquals(0, plugin.deathCounts.get(id("bob")));
        assertEquals(List.of("* the Ender Dragon died"), run("kill dragon"));
        // With no game the barter gives the plain GRAVEL x8.
        assertEquals(List.of("* the piglin at world 1.0 64.0 1.0 bartered [GRAVEL x8]"), run("barter world 1 64 1"));
    }

    @Test
    void aRunnerNearABarterGetsPearlsAtThePearlChanceOrElseAnotherPrize() {
        setUpMatch();
        // At chance 100 a piglin offset 10 on x and z from the runner at world 0 64 0 still counts
        // as near and gives 2 to 5 pearls.
        run("console /mh chance 100");
        startMatch();
        assertTrue(run("barter world 10 64 -10").get(0).matches("\\* the piglin at world 10.0 64.0 -10.0 bartered \\[ENDER_PEARL x[2-5]]"));
        run("console /mh chance 0");
        Set<String> prizes = new HashSet<>();
        // Forty barters at chance 0 must each give one of three prizes and together show all
        // three.
        for (int i = 0; i < 40; i++) {
            String barter = run("barter world 3 64 3").get(0);
            assertTrue(barter.matches(".* bartered \\[(OBSIDIAN x[1-3]|POTION x1 of FIRE_RESISTANCE|STRING x[4-9])]"), barter);
            // The regex keeps only the prize's material name.
            prizes.add(barter.replaceAll(".*\\[(\\w+).*", "$1"));
        }
        assertEquals(Set.of("OBSIDIAN", "POTION", "STRING"), prizes);
        // An offset of 11 on x is out of range, so even in a game the plain barter returns.
        assertEquals(List.of("* the piglin at world 11.0 64.0 0.0 bartered [GRAVEL x8]"), run("barter world 11 64 0"));
    }
}
