/*
 * Stand-in Paper server, not the real one (see README): the console. It loads the plugin jar named
 * first, then carries out one action a line from standard input or the file named second.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.PiglinBarterEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Reads one action per line and turns it into a command dispatch or a Paper event sent through the
 * server's call. A true result from call counts as not cancelled, and the outcome is reported. A
 * failing action is reported to the console instead of ending the run. A line reading stop ends
 * the loop before the server stops.
 */
public class Console implements CommandSender {
    private final StandinServer server;

    Console(StandinServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandinServer server = new StandinServer(out::println, new File("plugins"));
        server.load(Path.of(args[0]));
        try (BufferedReader in = args.length > 1 ? Files.newBufferedReader(Path.of(args[1]))
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
                server.console().run(line);
            }
        }
        server.stop();
    }

    @Override
    public void sendMessage(String message) {
        server.print("console", message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    /** Carries out one line; blank lines and # lines are skipped. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) return;
        try {
            act(words, line);
        } catch (RuntimeException e) {
            sendMessage("Cannot do '" + line.trim() + "': " + e.getMessage());
        }
    }

    private void act(String[] words, String line) {
        if (words.length > 1 && words[1].startsWith("/")) {
            // Anything after the first slash is the command line, so "alice /spawn x" dispatches
            // "spawn x" as alice.
            server.dispatch(words[0].equals("console") ? this : player(words[0]), line.substring(line.indexOf('/') + 1));
            return;
        }
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "op" -> player(words[1]).op = true;
            case "quit" -> {
                player(words[1]).online = false;
                sendMessage(words[1] + " left the game");
            }
            case "tick" -> server.tick(Long.parseLong(words[1]));
            case "worlds" -> server.worlds.forEach(world -> server.report(world.getName() + " border " + world.getWorldBorder().getSize()));
            case "give" -> player(words[1]).inventory.addItem(new ItemStack(material(words[2]), Integer.parseInt(words[3])));
            case "tp" -> teleport(player(words[1]), location(words, 2));
            case "show" -> show(player(words[1]));
            case "die" -> die(player(words[1]));
            case "respawn" -> respawn(player(words[1]));
            case "hit" -> server.report(words[1] + "'s hit on the dragon "
                    + (server.call(new EntityDamageByEntityEvent(player(words[1]), dragon(words[2]))) ? "landed" : "was cancelled"));
            case "shoot" -> {
                StandinPlayer shooter = player(words[1]);
                server.report(words[1] + "'s arrow at the dragon " + (server.call(new EntityDamageByEntityEvent(
                        new StandinEntity.Arrow(server, shooter.getLocation(), shooter), dragon(words[2]))) ? "landed" : "was cancelled"));
            }
            case "kill" -> {
                server.call(new EntityDeathEvent(dragon(words[1]), new ArrayList<>()));
                server.report("the Ender Dragon died");
            }
            case "spawn" -> server.report(words[1] + " at " + location(words, 2)
                    + (server.call(new EntitySpawnEvent(EntityType.valueOf(words[1].toUpperCase()))) ? " spawned" : " was cancelled"));
            case "barter" -> barter(location(words, 1));
            case "drop" -> drop(player(words[1]), material(words[2]));
            case "open" -> player(words[1]).chest = new StandinInventory(InventoryType.CHEST);
            case "close" -> player(words[1]).chest = null;
            case "click" -> click(player(words[1]), words[2], material(words[3]), words.length > 4 && words[4].equals("shift"));
            default -> throw new IllegalArgumentException("no such action");
        }
    }

    private void join(String name) {
        // Players are kept under their lowercased name, so a rejoin reuses the same player with
        // its inventory and place.
        server.players.computeIfAbsent(name.toLowerCase(), key -> new StandinPlayer(server, name, server.world("world").spawn())).online = true;
        sendMessage(name + " joined the game");
    }

    private StandinPlayer player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return (StandinPlayer) player;
    }

    private StandinEntity.Dragon dragon(String word) {
        if (!word.equals("dragon")) throw new IllegalArgumentException("the dragon is the only creature here");
        return server.dragon;
    }

    private static Material material(String word) {
        return Material.valueOf(word.toUpperCase());
    }

    private Location location(String[] words, int at) {
        return new Location(server.world(words[at]), Double.parseDouble(words[at + 1]), Double.parseDouble(words[at + 2]),
                Double.parseDouble(words[at + 3]));
    }

    /** Moves the player; on arriving in another world, PlayerChangedWorldEvent follows. */
    private void teleport(StandinPlayer player, Location to) {
        boolean otherWorld = player.getWorld() != to.getWorld();
        player.location = to;
        if (otherWorld) server.call(new PlayerChangedWorldEvent(player));
    }

    private void show(StandinPlayer player) {
        server.report(player.getName() + " in " + player.getLocation() + ", " + player.gameMode + ", spectating "
                + Objects.toString(player.spectatorTarget, "nobody") + ", effects " + player.effects.values()
                + ", inventory " + player.inventory);
    }

    /** The inventory is the drops; what the listeners leave in them falls. */
    private void die(StandinPlayer player) {
        // The event gets a copy of the inventory, so listener changes to the drops never touch the
        // inventory, which is cleared whatever they do.
        List<ItemStack> drops = new ArrayList<>(player.inventory.items);
        server.call(new PlayerDeathEvent(player, drops));
        player.inventory.items.clear();
        server.report(player.getName() + " died and dropped " + drops);
    }

    private void respawn(StandinPlayer player) {
        server.call(new PlayerRespawnEvent(player));
        teleport(player, server.world("world").spawn());
    }

    /** A piglin there finishes a barter; the plain outcome is 8 gravel unless a listener changes it. */
    private void barter(Location at) {
        List<ItemStack> outcome = new ArrayList<>(List.of(new ItemStack(Material.GRAVEL, 8)));
        server.call(new PiglinBarterEvent(new StandinEntity.PiglinEntity(server, at), outcome));
        server.report("the piglin at " + at + " bartered " + outcome);
    }

    /** The stack leaves the inventory; when the drop is cancelled it goes back to its place. */
    private void drop(StandinPlayer player, Material material) {
        List<ItemStack> items = player.inventory.items;
        ItemStack stack = player.inventory.first(material);
        int slot = items.indexOf(stack);
        // The stack is put back at the index it came from, so a cancelled drop leaves the
        // inventory order as it was.
        items.remove(slot);
        if (server.call(new PlayerDropItemEvent(player, new StandinEntity.DroppedItem(server, player.getLocation(), stack)))) {
            server.report(player.getName() + " dropped " + stack);
        } else {
            items.add(slot, stack);
            server.report(player.getName() + "'s drop of " + stack + " was cancelled");
        }
    }

    /**
     * Clicks a stack in the player's own inventory, below the chest they have open or else their
     * crafting grid, or in a chest that holds one.
     */
    private void click(StandinPlayer player, String where, Material material, boolean shift) {
        StandinInventory clicked = player.inventory;
        StandinInventory top = player.chest != null ? player.chest : new StandinInventory(InventoryType.CRAFTING);
        if (where.equals("chest")) {
            // A chest click happens in a new chest holding just one stack of the material, not in
            // the chest the player has open.
            clicked = top = new StandinInventory(InventoryType.CHEST);
            clicked.addItem(new ItemStack(material));
        } else if (!where.equals("own")) {
            throw new IllegalArgumentException("click in own or chest");
        }
        ItemStack stack = clicked.first(material);
        server.report(player.getName() + (shift ? "'s shift-click on " : "'s click on ") + stack + " in " + where
                + (server.call(new InventoryClickEvent(player, top, clicked, stack, shift)) ? " passed" : " was cancelled"));
    }
}
