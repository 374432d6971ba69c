// Stand-in for the Bukkit API 1.16.5 (not served here): only the members that the plugin, SmartInvs 1.2.7 and the stand-in server call.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_USE, BLOCK_NOTE_BLOCK_PLING, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO
}
