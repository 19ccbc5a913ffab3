/*
 * Checks the setup commands, as given from the console and by a player. It covers the enable and
 * disable logs, the help language, the op gate, lang, the runner and hunter lists, chance, border,
 * toggle, status, and start's report of missing settings. Each test starts from a freshly enabled
 * plugin whose plugins folder is a temporary directory. Results are read from printed lines or
 * from the plugin's public fields.
 */
package com.belritra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class SetupCommandTest extends ServerTest {
    /**
     * Help header as the console sees it; the surrounding spaces are part of the compared text.
     */
    static final String ENGLISH_HELP = "[console]           §e§lSIMPLYMANHUNT COMMANDS          ";

    @Test
    void enablingLogsSavesTheConfigAndRegistersBothCommands() {
        // Enabling logs the version banner and writes config.yml under the plugin's own folder.
        assertTrue(out.contains("[console] [BelriTra] SimplyManhunt v3.8 - Strict Toggle True/False Verification Added!"));
        assertTrue(new File(plugins, "BelriTra/config.yml").isFile());
        // /belritra prints the same help as /mh.
        assertTrue(run("console /belritra").contains(ENGLISH_HELP));
        run("join bob");
        assertEquals(List.of("[bob] " + msg("no_runner")), run("bob /hunt"));
        // A command the plugin did not register gets the server's unknown-command line.
        assertEquals(List.of("[console] Unknown command: /nope"), run("console /nope"));
        // Stopping here lets the disable log line be checked inside the test.
        server.stop();
        assertTrue(out.contains("[console] [BelriTra] Disabling BelriTra v3.8"));
    }

    @Test
    void helpIsInTurkishAfterLangTrAndInEnglishOtherwise() {
        assertTrue(run("console /mh").contains(ENGLISH_HELP));
        // lang tr switches help to Turkish, while de is an accepted code whose help reads in
        // English.
        run("console /mh lang tr");
        assertTrue(run("console /mh help").contains("[console]           §e§lSIMPLYMANHUNT KOMUTLARI          "));
        run("console /mh lang de");
        assertTrue(run("console /mh help").contains(ENGLISH_HELP));
    }

    @Test
    void onlyOpsAndTheConsolePassThePermissionGate() {
        run("join bob");
        // A player without op is refused both help and a list change, so runnerUUIDs stays empty.
        assertEquals(List.of("[bob] " + msg("no_perm")), run("bob /mh help"));
        assertEquals(List.of("[bob] " + msg("no_perm")), run("bob /mh runner bob"));
        assertTrue(plugin.runnerUUIDs.isEmpty());
        // The same player sees help once made op.
        assertTrue(run("op bob", "bob /mh").contains("[bob]           §e§lSIMPLYMANHUNT COMMANDS          "));
        assertTrue(run("console /mh status").contains("[console] §eGame Status: §cNOT STARTED"));
    }

    @Test
    void langTakesFourCodesAndKeepsTheLanguageOnAnUnknownOne() {
        String trPrefix = LanguageManager.getMsg("prefix", "tr");
        // Codes ignore case: TR switches, and the reply is already in Turkish.
        assertEquals(List.of("[console] " + trPrefix + LanguageManager.getMsg("lang_changed", "tr")), run("console /mh lang TR"));
        // An unknown code gets invalid_lang and keeps tr.
        assertEquals(List.of("[console] " + trPrefix + LanguageManager.getMsg("invalid_lang", "tr")), run("console /mh lang es"));
        assertEquals("tr", plugin.currentLang);
        run("console /mh lang fr");
        assertEquals("fr", plugin.currentLang);
    }

    @Test
    void runnerAndHunterAddRemoveAndMoveThePlayerOffTheOtherList() {
        run("join bob");
        UUID bob = id("bob");
        run("console /mh runner bob");
        assertEquals(List.of(bob), plugin.runnerUUIDs);
        plugin.hunterPoints.put(bob, 7);
        plugin.deathCounts.put(bob, 2);
        // Moving a runner to hunters takes it off the runner list and resets its points and deaths
        // from 7 and 2 to 0.
        run("console /mh hunter bob");
        assertEquals(List.of(), plugin.runnerUUIDs);
        assertEquals(List.of(bob), plugin.hunterUUIDs);
        assertEquals(0, plugin.hunterPoints.get(bob));
        assertEquals(0, plugin.deathCounts.get(bob));
        // Naming a current hunter again removes it.
        assertEquals(List.of("[console] " + String.format(msg("hunter_removed"), "bob")), run("console /mh hunter bob"));
        // The first runner line adds and the second removes; the third printed line is that
        // removal reply.
        assertEquals(List.of("[console] " + String.format(msg("runner_removed"), "bob")), run("console /mh runner bob", "console /mh runner bob").subList(2, 3));
        assertEquals(List.of(), plugin.runnerUUIDs);
        run("quit bob");
        // An offline or unknown name gives player_not_found and changes neither list.
        assertEquals(List.of("[console] " + msg("player_not_found")), run("console /mh runner bob"));
        assertEquals(List.of("[console] " + msg("player_not_found")), run("console /mh hunter nobody"));
        assertTrue(plugin.runnerUUIDs.isEmpty() && plugin.hunterUUIDs.isEmpty());
    }

    @Test
    void chanceAndBorderTakeWholeNumbers() {
        run("console /mh chance 40");
        // chance 40 is kept as the fraction 0.4.
        assertEquals(0.4, plugin.pearlChance);
        // The border applies to all three worlds; the slice skips the command's own reply line.
        assertEquals(List.of("* world border 250.0", "* world_nether border 250.0", "* world_the_end border 250.0"),
                run("console /mh border 250", "worlds").subList(1, 4));
        // Text and decimals such as 1.5 give invalid_number and leave both the chance and the
        // border as they were.
        assertEquals(List.of("[console] " + msg("invalid_number")), run("console /mh chance ten"));
        assertEquals(List.of("[console] " + msg("invalid_number")), run("console /mh border 1.5"));
        assertEquals(0.4, plugin.pearlChance);
        assertEquals("* world border 250.0", run("worlds").get(0));
    }

    @Test
    void toggleSetsAModeOnlyToTrueOrFalse() {
        // TRUE counts as true regardless of case.
        run("console /mh toggle nether true", "console /mh toggle sabotage false", "console /mh toggle diamondtracker TRUE");
        assertEquals(List.of(true, false, true), List.of(plugin.netherTracking, plugin.sabotageMarket, plugin.diamondTracker));
        // A missing mode or value, a value other than true or false, or an unknown mode all print
        // toggle_usage, and the earlier true stays.
        for (String wrong : List.of("toggle", "toggle nether", "toggle nether yes", "toggle portal false")) {
            assertEquals(List.of("[console] " + msg("toggle_usage")), run("console /mh " + wrong));
        }
        assertEquals(true, plugin.netherTracking);
    }

    @Test
    void statusShowsEverySetting() {
        run("console /mh toggle sabotage true");
        // Only sabotage was set, so the other toggles read NONE, the 15% pearl chance carries a
        // Not Set mark and the border reads Not Set.
        assertEquals(List.of("[console] §a=== SimplyManhunt Config ===", "[console] §eLanguage (Dil): §fEN",
                "[console] §eNether Tracking: §c§lNONE", "[console] §eSabotage Market: §aTRUE",
                "[console] §eDiamond Tracker: §c§lNONE", "[console] §ePearl Chance: §b%15 §c(Not Set)",
                "[console] §eWorld Border: §cNot Set", "[console] §eGame Status: §cNOT STARTED"), run("console /mh status"));
    }

    @Test
    void startBeforeSetupListsWhatIsMissingAndStopWithoutAGameDoesNothing() {
        // With a runner and a chance set but no hunter, border or toggles, start prints a framed
        // list of the three missing settings, and 100 ticks later no countdown has run.
        run("join bob", "console /mh runner bob", "console /mh chance 10");
        assertEquals(List.of("[console] §6========================================", "[console] " + text("setup_error_title"),
                "[console] " + text("setup_error_hunter"), "[console] " + text("setup_error_border"),
                "[console] " + text("setup_error_toggle"), "[console] §6========================================"),
                run("console /mh start", "tick 100"));
        assertFalse(plugin.gameStarted);
        // stop with no game running prints nothing.
        assertEquals(List.of(), run("console /mh stop"));
    }
}
