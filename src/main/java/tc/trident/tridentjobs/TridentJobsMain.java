/*
 * Enables the job plugin: loads four YAML files from the data folder, takes the economy from the
 * registered Economy service, builds the player, quest, time and repair managers, and registers
 * three listeners, four command executors and a placeholder expansion. Everything is held in
 * static fields that other classes read through the static getters and public file fields, and
 * these stay null until onEnable has run.
 */
package tc.trident.tridentjobs;

import java.io.File;
import java.util.Locale;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import tc.trident.tridentjobs.cmds.AdminCommands;
import tc.trident.tridentjobs.cmds.BoostCommand;
import tc.trident.tridentjobs.cmds.MasteryCommands;
import tc.trident.tridentjobs.listener.AttributeListeners;
import tc.trident.tridentjobs.listener.ExpGainListeners;
import tc.trident.tridentjobs.listener.PlayerGeneralListeners;
import tc.trident.tridentjobs.menus.QuestMenu;
import tc.trident.tridentjobs.repair.RepairManager;
import tc.trident.tridentjobs.utils.JobPlaceholders;
import tc.trident.tridentjobs.utils.TimeManager;

public class TridentJobsMain extends JavaPlugin {

    public static FileConfiguration config;
    public static FileConfiguration quests;
    public static FileConfiguration messages;
    public static FileConfiguration sync;

    private static TridentJobsMain instance;
    private static PlayerManager playerManager;
    private static QuestManager questManager;
    private static TimeManager timeManager;
    private static RepairManager repairManager;
    private static Economy econ;

    /**
     * Jobs a player can level; each carries a display name with & colour codes that still need
     * translating, for example through Utils.addColors.
     */
    public enum JobType {
        MINER("&3&lMadencilik"),
        LUMBER("&6&lOdunculuk"),
        HUNTER("&4&lMaceracı"),
        FARMER("&2&lÇiftçilik");

        private final String name;

        JobType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Gives the lower-case constant name, not the display name, so HUNTER becomes hunter.
         * Locale.ROOT keeps this stable under a Turkish default locale, where MINER would
         * otherwise become mıner with a dotless i.
         */
        @Override
        public String toString() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    @Override
    public void onEnable() {
        instance = this;
        config = loadFile("config.yml");
        quests = loadFile("quests.yml");
        messages = loadFile("messages.yml");
        sync = loadFile("sync.yml");
        // Needs an Economy provider already registered with the services manager when this plugin
        // enables.
        econ = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();

        playerManager = new PlayerManager();
        questManager = new QuestManager();
        timeManager = new TimeManager();
        repairManager = new RepairManager();

        Bukkit.getPluginManager().registerEvents(new AttributeListeners(), this);
        Bukkit.getPluginManager().registerEvents(new ExpGainListeners(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerGeneralListeners(), this);
        getCommand("meslek").setExecutor(new AdminCommands());
        getCommand("boost").setExecutor(new BoostCommand());
        getCommand("ustalik").setExecutor(new MasteryCommands());
        // Only players get the quest menu; returning true even for the console keeps Bukkit from
        // printing the command's usage text.
        getCommand("gorevler").setExecutor((sender, command, label, args) -> {
            if (sender instanceof Player) {
                QuestMenu.openMenu((Player) sender);
            }
            return true;
        });
        new JobPlaceholders().register();
    }

    /**
     * With replace false the bundled copy is written only when the file is missing, so edits made
     * on the server survive restarts; the file is then read from disk, not from the jar.
     */
    private FileConfiguration loadFile(String name) {
        saveResource(name, false);
        return YamlConfiguration.loadConfiguration(new File(getDataFolder(), name));
    }

    public static TridentJobsMain getInstance() {
        return instance;
    }

    public static PlayerManager getPlayerManager() {
        return playerManager;
    }

    public static QuestManager getQuestManager() {
        return questManager;
    }

    public static TimeManager getTimeManager() {
        return timeManager;
    }

    public static RepairManager getRepairManager() {
        return repairManager;
    }

    public static Economy getEcon() {
        return econ;
    }
}
