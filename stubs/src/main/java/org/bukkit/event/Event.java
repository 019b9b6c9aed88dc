// Stands in for the Paper API.
package org.bukkit.event;

import org.bukkit.Bukkit;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled()                { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

    /** Calls the listeners; true when the event was not cancelled. */
    public boolean callEvent() {
        Bukkit.getPluginManager().callEvent(this);
        return !cancelled;
    }
}
