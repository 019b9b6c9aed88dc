// Stands in for the Paper API.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import net.kyori.adventure.text.Component;

public class Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();
    private Component prefix = Component.empty(), suffix = Component.empty();

    Team(Scoreboard scoreboard, String name) { this.scoreboard = scoreboard; this.name = name; }

    public String getName()                 { return name; }
    public Set<String> getEntries()         { return Set.copyOf(entries); }
    public boolean hasEntry(String entry)   { return entries.contains(entry); }
    /**
     * An entry already in another team stays there too, unlike Bukkit, which takes it out of its
     * old team.
     */
    public void addEntry(String entry)      { entries.add(entry); }
    public boolean removeEntry(String entry) { return entries.remove(entry); }
    public Component prefix()               { return prefix; }
    public void prefix(Component prefix)    { this.prefix = prefix; }
    public void suffix(Component suffix)    { this.suffix = suffix; }
    public void unregister()                { scoreboard.teams.remove(name); }
}
