/*
 * Exercises the match flow through console lines: the /mh start countdown, the hunters' freeze and
 * grace period, the /hunt compass for hunters, the diamond-bought distance tracker for runners,
 * and lightning sabotage paid for with points. Time advances only through tick lines, and 20 ticks
 * make a second. Each check reads what that one run call printed, or the plugin's public maps and
 * lists.
 */
package com.belritra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class MatchTest extends ServerTest {
    /**
     * Shared start of a tracker compass in show output; each use appends the target location, and
     * EventTest reuses it.
     */
    static final String COMPASS = "COMPASS x1 named §c§lManhunt Tracker Compass pointing at ";

    @Test
    void startCountsDownFreezesHuntersUntilTheGracePeriodEndsAndStopEndsTheGame() {
        setUpMatch();
        List<String> three = List.of("[alice] title: §6§l3 | SimplyManhunt Engine...", "[bob] title: §6§l3 | SimplyManhunt Engine...");
        // Titles 3, 2 and 1 appear at ticks 1, 21 and 41 after start, and the game starts at tick
        // 61, the figure startMatch relies on.
        assertEquals(three, run("console /mh start", "tick 1"));
        assertEquals(List.of(), run("tick 19"));
        assertEquals("[alice] title: §6§l2 | SimplyManhunt Engine...", run("tick 1").get(0));
        assertEquals("[alice] title: §6§l1 | SimplyManhunt Engine...", run("tick 20").get(0));
        List<String> started = run("tick 20");
        assertTrue(plugin.gameStarted);
        String title = " title: " + text("game_started_title") + " | " + text("game_started_sub");
        assertTrue(started.contains("[alice]" + title) && started.contains("[bob]" + title));
        // The hunter gets slowness 255 for 600 ticks and a compass aimed at the runner's start
        // point.
        assertTrue(show("bob").endsWith("effects [slowness 255 for 600 ticks], inventory [" + COMPASS + "world 0.0 64.0 0.0]"));
        // A second start during a game prints nothing.
        assertEquals(List.of(), run("console /mh start", "tick 599"));
        // Grace ends at tick 600 and the slowness is taken off.
        assertTrue(run("tick 1").contains("[console] " + text("grace_ended")));
        assertTrue(show("bob").contains("effects [],"));
        assertTrue(run("console /mh stop").contains("[console] " + msg("game_stopped")));
        assertTrue(run("console /mh status").contains("[console] §eGame Status: §cNOT STARTED"));
    }

    @Test
    void huntGivesHuntersACompassOnTheRunnerOrWhereTheRunnerEnteredTheirWorld() {
        // With no runner, /hunt only answers no_runner; later the two given compasses are replaced
        // by one tracker compass.
        run("join bob", "give bob COMPASS 2");
        assertEquals(List.of("[bob] " + msg("no_runner")), run("bob /hunt"));
        setUpMatch();
        assertEquals(List.of("[bob] " + msg("compass_given")), run("tp alice world 5 64 7", "bob /hunt"));
        assertTrue(show("bob").endsWith("inventory [" + COMPASS + "world 5.0 64.0 7.0]"));
        // With nether tracking on, a hunter in another dimension gets a compass aimed at where the
        // runner entered it (1 70 2), not at its later spot.
        run("tp alice world_nether 1 70 2", "tp alice world_nether 40 70 40", "bob /hunt");
        assertTrue(show("bob").endsWith("inventory [" + COMPASS + "world_nether 1.0 70.0 2.0]"));
        // Once in the same dimension, the compass aims at the runner's live position.
        run("tp bob world_nether 0 64 0", "bob /hunt");
        assertTrue(show("bob").endsWith("inventory [" + COMPASS + "world_nether 40.0 70.0 40.0]"));
        // With nether tracking off, an overworld hunter's compass still aims at the runner's live
        // nether position.
        run("console /mh toggle nether false", "tp bob world 0 64 0", "tp alice world_nether 8 70 8", "bob /hunt");
        assertTrue(show("bob").endsWith("inventory [" + COMPASS + "world_nether 8.0 70.0 8.0]"));
    }

    @Test
    void runnersBuyTheHunterDistanceTrackerWithFiveDiamonds() {
        setUpMatch();
        startMatch();
        // Four diamonds split over two stacks are short of five, so nothing is taken.
        run("give alice DIAMOND 3", "give alice DIAMOND 1");
        assertEquals(List.of("[alice] " + msg("tracker_need_diamonds")), run("alice /hunt"));
        assertTrue(show("alice").endsWith("inventory [DIAMOND x3, DIAMOND x1]"));
        // With six diamonds, five are taken across stacks and one remains.
        run("give alice DIAMOND 2");
        assertEquals(List.of("[alice] " + msg("tracker_buy_success")), run("alice /hunt"));
        assertTrue(show("alice").endsWith("inventory [DIAMOND x1]"));
        // An expiry 90.5 s ahead shows as 90, and a hunter at 3 64 4 from the runner's 0 64 0 is 5
        // blocks away (3-4-5).
        plugin.trackerExpiry.put(id("alice"), System.currentTimeMillis() + 90_500);
        run("tp bob world 3 64 4");
        assertEquals(List.of("[alice] action bar: " + String.format(text("tracker_actionbar"), 5, 90)), run("tick 20"));
        // A hunter in another world gives no action bar.
        assertEquals(List.of(), run("tp bob world_nether 3 64 4", "tick 20"));
        // An expired entry is removed on the next second and prints nothing.
        plugin.trackerExpiry.put(id("alice"), System.currentTimeMillis() - 1);
        assertEquals(List.of(), run("tp bob world 3 64 4", "tick 20"));
        assertFalse(plugin.trackerExpiry.containsKey(id("alice")));
        run("console /mh toggle diamondtracker false", "give alice DIAMOND 5");
        assertEquals(List.of("[alice] " + msg("tracker_disabled")), run("alice /hunt"));
    }

    @Test
    void onlineHuntersEarnTwoPointsASecondAndSpendTenOnLightning() {
        setUpMatch();
        // The second hunter goes offline before start, so it earns nothing.
        run("join carol", "console /mh hunter carol", "quit carol");
        startMatch();
        // 80 ticks are 4 seconds, so 8 points: too few, since lightning costs 10.
        assertEquals(List.of("[bob] " + String.format(msg("need_points"), 8)), run("tick 80", "bob /hunt sabotage"));
        assertEquals(0, plugin.hunterPoints.get(plugin.hunterUUIDs.get(1)));
        // 20 more ticks give 10 points, but a runner in another dimension blocks the strike and
        // the points are kept.
        run("tick 20", "tp alice world_nether 0 64 0");
        assertEquals(List.of("[bob] " + msg("no_runner_dimension")), run("bob /hunt sabotage"));
        assertEquals(10, plugin.hunterPoints.get(id("bob")));
        // In the same dimension, lightning hits the runner's spot, the console gets the broadcast
        // and all 10 points are spent.
        List<String> strike = run("tp bob world_nether 5 64 5", "bob /hunt sabotage");
        assertEquals("* lightning strikes world_nether 0.0 64.0 0.0", strike.get(0));
        assertTrue(strike.contains("[console] " + String.format(msg("sabotage_broadcast"), "bob")));
        assertEquals(0, plugin.hunterPoints.get(id("bob")));
        assertEquals(List.of("[alice] " + msg("only_hunters")), run("alice /hunt sabotage"));
        // With sabotage off, even a hunter is refused.
        run("console /mh toggle sabotage false");
        assertEquals(List.of("[bob] " + msg("sabotage_disabled")), run("bob /hunt sabotage"));
    }
}
