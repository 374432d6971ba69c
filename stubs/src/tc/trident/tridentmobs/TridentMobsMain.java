// Stand-in for the maker's TridentMobs plugin (never fetched): its config, of which the boost cookie's time in minutes is read.
package tc.trident.tridentmobs;

import java.io.StringReader;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class TridentMobsMain {

    public static FileConfiguration config = YamlConfiguration.loadConfiguration(new StringReader("cookie:\n  time: 30\n"));
}
