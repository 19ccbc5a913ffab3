package com.belritra;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

/** Loads and enables the plugin from plugin.yml in the stand-in server, as the start command does. */
abstract class ServerTest {
    @TempDir
    File plugins;
    final List<String> out = new ArrayList<>();
    StandinServer server;
    BelriTra plugin;

    @BeforeEach
    void enable() throws Exception {
        server = new StandinServer(out::add, plugins);
        plugin = (BelriTra) server.load(Path.of("target/classes"));
    }

    @AfterEach
    void disable() {
        server.stop();
        assertTrue(out.stream().noneMatch(line -> line.startsWith("[console] Error")), String.join("\n", out));
    }

    /** Runs console lines and returns what they printed. */
    List<String> run(String... lines) {
        int from = out.size();
        for (String line : lines) {
            server.console().run(line);
        }
        return new ArrayList<>(out.subList(from, out.size()));
    }

    String show(String name) {
        return run("show " + name).get(0);
    }

    UUID id(String name) {
        return server.getPlayer(name).getUniqueId();
    }

    static String text(String key) {
        return LanguageManager.getMsg(key, "en");
    }

    static String msg(String key) {
        return text("prefix") + text(key);
    }

    /** Runner alice and hunter bob online, and every setting /mh start needs, all toggles on. */
    void setUpMatch() {
        run("join alice", "join bob", "console /mh runner alice", "console /mh hunter bob", "console /mh chance 15",
                "console /mh border 1000", "console /mh toggle nether true", "console /mh toggle sabotage true",
                "console /mh toggle diamondtracker true");
    }

    /** The countdown's fourth run, 61 ticks after /mh start, starts the game. */
    void startMatch() {
        run("console /mh start", "tick 61");
    }
}
