// Stand-in for the Minecraft server's console and its players' hands (a host program, not had here): one line a step, from which every job of the plugin can be played.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFertilizeEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

import tc.trident.sync.demirci.events.PlayerDemirciUseEvent;
import tc.trident.tridentbazaar.events.CreateBazaarEvent;
import tc.trident.tridentmobs.events.CrateOpenerOpenEvent;

public class Console {

    private static final String HELP = """
            join <player> [world]                 a player joins (default world: world)
            cmd <player> <command> [args]         a player runs a command
            console <command> [args]              the console runs a command
            set <world> <x> <y> <z> <MATERIAL> [age]   sets a block (a crop's age: 7 is ripe, 3 for beetroot)
            break <player> <x> <y> <z>            the player breaks a block of their world
            place <player> <x> <y> <z> <MATERIAL> the player places a block
            bonemeal <player> <x> <y> <z>         the player bone-meals a crop
            kill <player> <ZOMBIE|SKELETON|SPIDER|CREEPER|COW>   the player kills a mob
            give <player> <MATERIAL> [amount] [damage]   gives an item
            hold <player> <slot>                  the player holds hotbar slot 0-8 in the main hand
            use <player>                          the player right-clicks with the item in the main hand
            click <player> <slot>                 the player clicks a slot of the open menu
            sneak <player>                        toggles sneaking
            smithing|bazaar|crate <player>        the player opens the smithing table, creates a bazaar, opens the crate opener
            piston <world> <x> <y> <z> <NORTH|EAST|SOUTH|WEST|UP|DOWN>   a piston there pushes the blocks in front
            tick <n>                              advances n ticks (20 a second)
            money <player>                        shows the player's money
            inv <player>                          shows the player's inventory
            papi <player> <text>                  fills in the placeholders of the text
            stop                                  stops the server""";

    public final StandInServer server;

    public Console(File folder) throws Exception {
        server = new StandInServer(folder);
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File(args.length > 0 ? args[0] : "run"));
        StandInServer.say("[Server] Type help for the console lines.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank() && !line.startsWith("#")) {
                if (System.console() == null) {
                    StandInServer.say("> " + line);
                }
                console.run(line);
            }
        }
    }

    public void run(String line) {
        String[] a = line.trim().split(" +");
        try {
            switch (a[0]) {
                case "help" -> StandInServer.say(HELP);
                case "join" -> server.join(a[1], a.length > 2 ? a[2] : "world");
                case "cmd" -> server.dispatch(player(a[1]), line.trim().split(" +", 3)[2]);
                case "console" -> server.dispatch(server, line.trim().split(" +", 2)[1]);
                case "set" -> {
                    StandInBlock block = server.world(a[1]).getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
                    block.setType(Material.valueOf(a[5]));
                    block.setAge(a.length > 6 ? Integer.parseInt(a[6]) : 0);
                }
                case "break" -> breakBlock(player(a[1]), block(a));
                case "place" -> {
                    StandInBlock block = block(a);
                    block.setType(Material.valueOf(a[5]));
                    if (call(new BlockPlaceEvent(block, player(a[1])), a[1] + " places " + a[5])) {
                        block.setType(Material.AIR);
                    }
                }
                case "bonemeal" -> {
                    StandInBlock block = block(a);
                    if (!call(new BlockFertilizeEvent(block), a[1] + " bone-meals " + block.getType())) {
                        // Ripens the crop fully in one use; in Minecraft bone meal adds only a
                        // random few growth stages, so one use often leaves a crop unripe.
                        block.setAge(block.getMaximumAge());
                    }
                }
                case "kill" -> kill(player(a[1]), EntityType.valueOf(a[2]));
                case "give" -> give(player(a[1]), Material.valueOf(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1, a.length > 4 ? Integer.parseInt(a[4]) : 0);
                case "hold" -> ((StandInInventory) player(a[1]).getInventory()).heldSlot = Integer.parseInt(a[2]);
                case "use" -> call(new PlayerInteractEvent(player(a[1]), Action.RIGHT_CLICK_AIR), a[1] + " right-clicks with " + player(a[1]).getInventory().getItemInMainHand().getType());
                case "click" -> {
                    StandInPlayer player = player(a[1]);
                    call(new InventoryClickEvent(player, player.getOpenInventory().getTopInventory(), Integer.parseInt(a[2]), InventoryAction.PICKUP_ALL), a[1] + " clicks slot " + a[2]);
                }
                case "sneak" -> StandInServer.say("[" + a[1] + "] sneaking: " + (player(a[1]).sneaking = !player(a[1]).sneaking));
                case "smithing" -> call(new PlayerDemirciUseEvent(player(a[1])), a[1] + " opens the smithing table");
                case "bazaar" -> call(new CreateBazaarEvent(player(a[1])), a[1] + " creates a bazaar");
                case "crate" -> call(new CrateOpenerOpenEvent(player(a[1])), a[1] + " opens the crate opener");
                case "piston" -> piston(server.world(a[1]).getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])), BlockFace.valueOf(a[5]));
                case "tick" -> {
                    server.tick(Long.parseLong(a[1]));
                    StandInServer.say("[Server] " + a[1] + " ticks passed");
                }
                case "money" -> StandInServer.say("[Vault] " + a[1] + ": " + server.economy.getBalance(player(a[1])));
                case "inv" -> {
                    ItemStack[] items = player(a[1]).getInventory().getContents();
                    for (int slot = 0; slot < items.length; slot++) {
                        if (items[slot] != null) {
                            StandInServer.say("[" + a[1] + "] slot " + slot + ": " + StandInServer.describe(items[slot]));
                        }
                    }
                }
                case "papi" -> StandInServer.say("[PlaceholderAPI] " + PlaceholderAPI.setPlaceholders(player(a[1]), line.trim().split(" +", 3)[2]));
                default -> StandInServer.say("Unknown line; type help");
            }
        } catch (RuntimeException e) {
            StandInServer.say("[Console] Could not run \"" + line + "\": " + e);
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = server.players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " (join first)");
        }
        return player;
    }

    private StandInBlock block(String[] a) {
        return ((StandInWorld) player(a[1]).getWorld()).getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
    }

    /** Says what happens, fires the event and says if it was cancelled; returns whether it was. */
    private static boolean call(Event event, String what) {
        StandInServer.say("[Server] " + what);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            StandInServer.say("[Server] cancelled: " + what);
        }
        return event.isCancelled();
    }

    private void breakBlock(StandInPlayer player, StandInBlock block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        if (!call(event, player.getName() + " breaks " + block.getType() + " at " + block.getLocation().getBlockX() + "," + block.getLocation().getBlockY() + "," + block.getLocation().getBlockZ())) {
            if (event.isDropItems()) {
                block.breakNaturally();
            }
            block.setType(Material.AIR);
        }
    }

    private void kill(StandInPlayer player, EntityType type) {
        StandInEntity mob = new StandInEntity(type, player.getLocation());
        mob.killer = player;
        // One fixed item per mob here, with cows giving only beef; in Minecraft drops vary in
        // number, cows also drop leather and skeletons also drop arrows.
        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(switch (type) {
            case ZOMBIE -> Material.ROTTEN_FLESH;
            case SKELETON -> Material.BONE;
            case SPIDER -> Material.STRING;
            case CREEPER -> Material.GUNPOWDER;
            default -> Material.BEEF;
        })));
        call(new EntityDeathEvent(mob, drops), player.getName() + " kills a " + type);
        drops.forEach(drop -> mob.getWorld().dropItem(mob.getLocation(), drop));
    }

    private static void give(StandInPlayer player, Material type, int amount, int damage) {
        ItemStack item = new ItemStack(type, amount);
        ItemMeta meta = item.getItemMeta();
        ((Damageable) meta).setDamage(damage);
        item.setItemMeta(meta);
        player.getInventory().addItem(item).values().forEach(rest -> player.getWorld().dropItem(player.getLocation(), rest));
        StandInServer.say("[Server] gave " + player.getName() + " " + StandInServer.describe(item));
    }

    private static void piston(StandInBlock piston, BlockFace face) {
        piston.setType(Material.PISTON);
        List<Block> pushed = new ArrayList<>();
        // Collects at most 12 blocks and pushes them even if more follow, overwriting the next
        // block. In Minecraft a piston facing more than 12 movable blocks, or an immovable one
        // like obsidian, does not extend.
        for (Block next = piston.getRelative(face); next.getType() != Material.AIR && pushed.size() < 12; next = next.getRelative(face)) {
            pushed.add(next);
        }
        if (!call(new BlockPistonExtendEvent(pushed), "a piston pushes " + pushed.size() + " blocks " + face)) {
            for (int i = pushed.size() - 1; i >= 0; i--) {
                pushed.get(i).getRelative(face).setType(pushed.get(i).getType());
                pushed.get(i).setType(Material.AIR);
            }
        }
    }
}
