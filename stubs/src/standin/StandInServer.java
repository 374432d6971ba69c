// Stand-in for a Minecraft (Spigot 1.16.5) server, a host program not had here: it enables the plugins found as plugin.yml on the class path, dispatches events and commands, runs tasks on ticks, and prints what players would see.
package standin;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

import tc.trident.sync.TridentSync;

public class StandInServer implements PluginManager, BukkitScheduler, ServicesManager, ConsoleCommandSender {

    /** The plugins that the stand-ins in stubs/ stand for, counted as present when a plugin.yml depends on them. */
    private static final Set<String> STAND_INS = Set.of("PlaceholderAPI", "HolographicDisplays", "Vault", "LuckPerms", "TridentSync", "TridentMobs", "TridentBazaar");

    public final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final LuckPerms luckPerms = new LuckPerms();
    public final Economy economy = new Economy();
    private final Map<String, StandInWorld> worlds = new HashMap<>();
    private final List<Registration> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private record Registration(EventPriority priority, Listener listener, Method method) {
    }

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long next;

        private Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    public StandInServer(File folder) throws Exception {
        Bukkit.server = this;
        HologramsAPI.SHOWN.clear();
        new TridentSync(new File(folder, "plugins/TridentSync"));
        luckPerms.register();
        commands.put("lp", new PluginCommand("lp"));
        commands.get("lp").setExecutor(luckPerms);
        List<YamlConfiguration> pending = new ArrayList<>();
        for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                pending.add(YamlConfiguration.loadConfiguration(reader));
            }
        }
        Set<String> enabled = new HashSet<>(STAND_INS);
        while (!pending.isEmpty()) {
            // Orders plugins by depend alone; softdepend and loadbefore, which Bukkit also uses to
            // decide load order, are ignored here.
            YamlConfiguration description = pending.stream().filter(d -> enabled.containsAll(d.getStringList("depend"))).findFirst()
                    .orElseThrow(() -> new IllegalStateException("Missing dependencies of " + pending.get(0).getString("name")));
            pending.remove(description);
            String name = description.getString("name");
            say("[Server] Enabling " + name + " v" + description.getString("version"));
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
            plugin.init(name, new File(folder, "plugins/" + name));
            ConfigurationSection declared = description.getConfigurationSection("commands");
            for (String command : declared == null ? Set.<String>of() : declared.getKeys(false)) {
                commands.put(command, new PluginCommand(command));
            }
            // Bukkit calls onLoad on every plugin before enabling any of them; this loop never
            // calls onLoad.
            plugin.onEnable();
            enabled.add(name);
        }
        say("[Server] Done: " + String.join(", ", commands.keySet()) + " commands ready");
    }

    public static void say(String line) {
        System.out.println(line.replaceAll("§.", ""));
    }

    public static Logger logger(String name) {
        return new Logger(name, null) {
            @Override
            public void info(String message) {
                say("[" + name + "] " + message);
            }
        };
    }

    public static String describe(ItemStack item) {
        StringBuilder text = new StringBuilder(item.getType() + " x" + item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.getDisplayName() != null) {
            text.append(" \"").append(meta.getDisplayName()).append('"');
        }
        if (meta != null && !meta.getLore().isEmpty()) {
            text.append(' ').append(meta.getLore());
        }
        if (meta != null && ((Damageable) meta).hasDamage()) {
            text.append(" damage ").append(((Damageable) meta).getDamage());
        }
        return text.append(item.tags.isEmpty() ? "" : " nbt" + item.tags).toString();
    }

    public StandInWorld world(String name) {
        return worlds.computeIfAbsent(name, StandInWorld::new);
    }

    public StandInPlayer join(String name, String world) {
        StandInPlayer player = new StandInPlayer(name, new Location(world(world), 0.5, 64, 0.5));
        players.put(name, player);
        say("[Server] " + name + " joined " + world);
        return player;
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        say("[Server] " + sender.getName() + " issued server command: /" + commandLine);
        try {
            // A false result is returned as it is, without sending the command's usage text from
            // plugin.yml, which Bukkit sends to the sender in that case.
            return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            report("/" + commandLine, e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    private static void report(String what, Throwable error) {
        say("[Server] Error in " + what + ": " + error);
        error.printStackTrace();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null) {
                method.setAccessible(true);
                // The annotation's ignoreCancelled is dropped, so callEvent hands cancelled events
                // to every matching handler, unlike Bukkit, which skips handlers marked
                // ignoreCancelled for a cancelled event.
                handlers.add(new Registration(annotation.priority(), listener, method));
            }
        }
        handlers.sort(Comparator.comparing(Registration::priority));
    }

    @Override
    public void callEvent(Event event) {
        for (Registration handler : List.copyOf(handlers)) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    report(event.getClass().getSimpleName(), e.getCause());
                }
            }
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // Runs on the same tick loop and thread as the other tasks, unlike Bukkit, which runs an
        // asynchronous task off the main server thread.
        return runTaskTimer(plugin, task, delay, period);
    }

    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : List.copyOf(tasks)) {
                if (task.next > currentTick) {
                    continue;
                }
                if (task.period <= 0) {
                    tasks.remove(task);
                } else {
                    task.next += task.period;
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    report("a task", e);
                }
            }
        }
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return service == Economy.class ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
    }

    @Override
    public void sendMessage(String message) {
        say("[Console] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
