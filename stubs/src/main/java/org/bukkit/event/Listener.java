// Stand-in for the server's API: a class that listens to events.
package org.bukkit.event;

public interface Listener {
}
