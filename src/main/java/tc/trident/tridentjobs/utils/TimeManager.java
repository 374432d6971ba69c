/*
 * Detects day changes and triggers the daily quest reset, keeping the last reset day in a synced
 * global variable named "reset-quest". On construction that stored day is read back, or today's
 * day is stored if none exists yet. A timer then compares the current day of year with it and, on
 * any difference, prepares quests and saves the new day.
 */
package tc.trident.tridentjobs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.bukkit.scheduler.BukkitRunnable;

import tc.trident.sync.TridentSync;
import tc.trident.tridentjobs.TridentJobsMain;

public class TimeManager {

    /**
     * Pattern "D" is the day of the year (1 to 366), so a change is noticed only as a different
     * number, including the year rollover back to 1.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("D", new Locale("tr", "TR"));
    int today;

    public TimeManager(){
        if(TridentSync.getInstance().getGlobalVariable("reset-quest") == null){
            TridentSync.getInstance().setGlobalVariable("reset-quest",getToday()+"");
            today = getToday();
        }
        else {
            today = Integer.parseInt(TridentSync.getInstance().getGlobalVariable("reset-quest"));
        }
            
            new BukkitRunnable() {
                @Override
                public void run() {
                    if(Integer.parseInt(dayFormat.format(new Date()))!=today){
                        TridentJobsMain.getQuestManager().prepareQuests();
                        today = Integer.parseInt(dayFormat.format(new Date()));
                        TridentSync.getInstance().setGlobalVariable("reset-quest", today +"");
                    }
                }
            }.runTaskTimerAsynchronously(TridentJobsMain.getInstance(),20L,20L);
    }

    public int getToday(){
        return Integer.parseInt(dayFormat.format(new Date()));
    }
}
