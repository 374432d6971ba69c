/*
 * Carries a player's pending job experience gain through the Bukkit event system so listeners can
 * cancel it or change the amount before it is applied; the caller fires it with callEvent, then
 * checks isCancelled and reads getExpAmount to decide what to add to the stored experience.
 */
package tc.trident.tridentjobs.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import tc.trident.tridentjobs.TridentJobsMain;

public final class ExpGainEvent
extends Event
implements Cancellable
{
    /**
     * A single static list is shared by every instance; Bukkit needs getHandlers and the static
     * getHandlerList to return the same list to register and dispatch listeners for this event
     * type.
     */
    private static final HandlerList handlers = new HandlerList();
    /**
     * Starts false, so the gain goes through unless some listener cancels it.
     */
    private boolean cancelled = false;
    private Player player;
    private TridentJobsMain.JobType jobType;
    private double expAmount;

    public ExpGainEvent(Player player, TridentJobsMain.JobType jobType, double expAmount) {
        this.setPlayer(player);
        this.jobType = jobType;
        this.expAmount = expAmount;
    }

    public Player getPlayer() {
        return this.player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public double getExpAmount() {
        return this.expAmount;
    }

    public void setExpAmount(double amount) {
        this.expAmount = amount;
    }

    public TridentJobsMain.JobType getJobType() {
        return this.jobType;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
