// Stand-in for Vault's economy service (not served here): an in-memory economy registered with the server's ServicesManager.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

import standin.StandInServer;

public class Economy {

    private final Map<String, Double> balances = new HashMap<>();

    /**
     * Unlike Vault, returns no EconomyResponse.
     */
    public void depositPlayer(OfflinePlayer player, double amount) {
        balances.merge(player.getName(), amount, Double::sum);
        StandInServer.say("[Vault] " + player.getName() + " +" + amount + " (balance " + getBalance(player) + ")");
    }

    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getName(), 0d);
    }
}
