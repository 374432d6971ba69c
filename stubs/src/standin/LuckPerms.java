// Stand-in for the LuckPerms plugin (not served here): the `lp user` commands grant what Player.hasPermission answers, and %luckperms_expiry_time_<permission>% tells the time left.
package standin;

import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LuckPerms extends PlaceholderExpansion implements CommandExecutor {

    /** "player permission" to the time it expires, in milliseconds. */
    private final Map<String, Long> expiries = new HashMap<>();

    public boolean has(String player, String permission) {
        return expiries.getOrDefault(player + " " + permission, 0L) > System.currentTimeMillis();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length < 5 || !args[0].equals("user")) {
            sender.sendMessage("lp user <player> permission set <permission> | permission settemp <permission> true <n>min [accumulate] | parent add <group>");
            return true;
        }
        String key = args[1] + " " + (args[2].equals("parent") ? "group." : "") + args[4];
        switch (args[2] + " " + args[3]) {
            // The value after the permission is ignored, so set with false still grants it, unlike
            // LuckPerms, where false stores a negated node.
            case "permission set", "parent add" -> expiries.put(key, Long.MAX_VALUE);
            case "permission settemp" -> {
                boolean accumulate = args.length > 7 && args[7].equals("accumulate") && has(args[1], args[4]);
                long start = accumulate ? expiries.get(key) : System.currentTimeMillis();
                // Only the digits count, read as minutes, so 1h gives one minute, whereas
                // LuckPerms reads h, d and other units.
                expiries.put(key, start + Long.parseLong(args[6].replaceAll("\\D", "")) * 60_000);
            }
            default -> {
                sender.sendMessage("Unknown lp command: " + String.join(" ", args));
                return true;
            }
        }
        sender.sendMessage("[LuckPerms] " + String.join(" ", args));
        return true;
    }

    @Override
    public String getIdentifier() {
        return "luckperms";
    }

    @Override
    public String getAuthor() {
        return "stand-in";
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public String onPlaceholderRequest(Player player, String params) {
        Long expiry = expiries.get(player.getName() + " " + params.replaceFirst("^expiry_time_", ""));
        if (!params.startsWith("expiry_time_") || expiry == null || expiry == Long.MAX_VALUE) {
            return params.startsWith("expiry_time_") ? "" : null;
        }
        long seconds = Math.max(0, (expiry - System.currentTimeMillis()) / 1000);
        return (seconds >= 3600 ? seconds / 3600 + "h " : "") + seconds % 3600 / 60 + "m " + seconds % 60 + "s";
    }
}
