/*
 * Stand-in Paper server, not the real one (see README): it loads one plugin jar the way Paper does
 * and runs its commands, event handlers and tasks; the console drives its ticks.
 */
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * One object answers as the server, plugin manager and scheduler, and it holds one loaded plugin
 * with that plugin's commands, event handlers and tasks.
 */
public class StandinServer implements Server, PluginManager, BukkitScheduler {
    private final Consumer<String> out;
    private final File pluginsFolder;
    final List<World> worlds = new ArrayList<>();
    /** Everyone who has joined, by lower-case name; getPlayer only finds those online. */
    final Map<String, StandinPlayer> players = new LinkedHashMap<>();
    private final Console console = new Console(this);
    final StandinEntity.Dragon dragon;
    /** The plugin's commands by name and alias. */
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Object> permissionDefaults = new HashMap<>();
    private final List<Registration> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private JavaPlugin plugin;
    private Logger logger;
    private String pluginTitle;

    public StandinServer(Consumer<String> out, File pluginsFolder) {
        this.out = out;
        this.pluginsFolder = pluginsFolder;
        for (String name : List.of("world", "world_nether", "world_the_end")) {
            worlds.add(new StandinWorld(this, name));
        }
        dragon = new StandinEntity.Dragon(this, world("world_the_end").spawn());
        Bukkit.setServer(this);
    }

    public Console console() {
        return console;
    }

    /** Loads a plugin jar (or classes folder) from its plugin.yml as Paper does, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(Path jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        pluginTitle = name + " v" + description.get("version");
        ((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of())).forEach((label, properties) -> {
            PluginCommand command = new PluginCommand(label);
            commands.put(label.toLowerCase(), command);
            Object aliases = properties == null ? List.of() : properties.getOrDefault("aliases", List.of());
            for (Object alias : aliases instanceof List<?> list ? list : List.of(aliases)) {
                commands.put(alias.toString().toLowerCase(), command);
            }
        });
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of()))
                .forEach((permission, properties) -> permissionDefaults.put(permission, properties.get("default")));

        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                console.sendMessage("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin = Class.forName((String) description.get("main"), true, loader).asSubclass(JavaPlugin.class)
                .getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, name), commands, logger);
        logger.info("Enabling " + pluginTitle);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        logger.info("Disabling " + pluginTitle);
        // Paper cancels a plugin's tasks and unregisters its listeners when it disables the
        // plugin, but this stop only calls onDisable, so both stay in place.
        guard("disabling " + pluginTitle, plugin::onDisable);
    }

    /** No player is ever added to a bar here, so removeAll has none to take off. */
    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        return () -> {
        };
    }

    @Override
    public Player getPlayer(UUID id) {
        return getOnlinePlayers().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact name, in any case, is found here, whereas Bukkit's getPlayer(String) also
        // falls back to the closest online name that starts with the given text.
        StandinPlayer player = players.get(name.toLowerCase());
        return player != null && player.online ? player : null;
    }

    @Override
    public List<StandinPlayer> getOnlinePlayers() {
        return players.values().stream().filter(player -> player.online).toList();
    }

    /** Sends the message to every online player and the console. */
    @Override
    public int broadcastMessage(String message) {
        List<StandinPlayer> online = getOnlinePlayers();
        online.forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return online.size() + 1;
    }

    @Override
    public List<World> getWorlds() {
        return worlds;
    }

    StandinWorld world(String name) {
        return (StandinWorld) worlds.stream().filter(world -> world.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no world " + name));
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    /** Takes each public @EventHandler method of the listener that has one parameter, the event. */
    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            // The handler's ignoreCancelled setting is not read, so a cancelled event still
            // reaches handlers that ask Bukkit to skip it; only public methods are found here,
            // while Bukkit also takes the listener class's own non-public ones.
            if (handler != null && method.getParameterCount() == 1) {
                handlers.add(new Registration(handler.priority(), listener, method));
            }
        }
        handlers.sort(Comparator.comparing(Registration::priority));
    }

    /** Calls every handler that takes the event, lowest priority first; false when it was cancelled. */
    boolean call(Object event) {
        for (Registration handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                guard("passing " + event.getClass().getSimpleName(), () -> handler.method().invoke(handler.listener(), event));
            }
        }
        return !(event instanceof Cancellable cancellable && cancellable.isCancelled());
    }

    @Override
    public BukkitTask runTaskTimer(Plugin owner, Runnable body, long delay, long period) {
        // A period of 0 makes a one-shot task in tick, whereas Bukkit's runTaskTimer treats 0 as
        // every tick; the owner plugin is ignored.
        Task task = new Task(body, currentTick + delay, period);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTaskLater(Plugin owner, Runnable body, long delay) {
        return runTaskTimer(owner, body, delay, 0);
    }

    /** Each tick runs the tasks that are due, in the order they were scheduled. */
    void tick(long count) {
        for (long i = 0; i < count; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.next > currentTick || !tasks.contains(task)) continue;
                if (task.period > 0) {
                    task.next = currentTick + task.period;
                } else {
                    tasks.remove(task);
                }
                guard("running a task", task.body::run);
            }
        }
    }

    /** Runs a command line, as typed after the slash, for the sender. */
    void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: /" + words[0]);
            return;
        }
        guard("running /" + line, () -> command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length)));
    }

    /** Follows the default that plugin.yml gives the permission; an undeclared one is for ops. */
    boolean permitted(String permission, boolean op) {
        return switch (String.valueOf(permissionDefaults.get(permission)).toLowerCase()) {
            case "true" -> true;
            case "false" -> false;
            // Only the spelling "not op" grants non-ops here; Bukkit also reads "notop" and "!op"
            // that way, but those fall through to op in this stub.
            case "not op" -> !op;
            default -> op;
        };
    }

    /** What reached someone, with their name. */
    void print(String who, String text) {
        out.accept("[" + who + "] " + text);
    }

    /** What happened in a world. */
    void report(String text) {
        out.accept("* " + text);
    }

    /** As Paper does, an exception in the plugin is logged and the server goes on. */
    private void guard(String what, Action action) {
        try {
            action.run();
        } catch (Exception e) {
            console.sendMessage("Error " + what + ": " + (e instanceof InvocationTargetException ? e.getCause() : e));
        }
    }

    private interface Action {
        void run() throws Exception;
    }

    private record Registration(EventPriority priority, Listener listener, Method method) {
    }

    private final class Task implements BukkitTask {
        private final Runnable body;
        private final long period;
        private long next;

        Task(Runnable body, long next, long period) {
            this.body = body;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            tasks.remove(this);
        }
    }
}
