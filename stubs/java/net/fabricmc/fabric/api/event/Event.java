// Stand-in for Fabric API's event: the handlers registered, in order. The launcher clears every event
// when it starts a fresh client.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private static final List<Event<?>> ALL = new ArrayList<>();
    private final List<T> handlers = new ArrayList<>();

    public Event() { ALL.add(this); }

    public void register(T handler) { handlers.add(handler); }

    public List<T> handlers() { return handlers; }

    public static void clearAll() { ALL.forEach(e -> e.handlers.clear()); }
}
