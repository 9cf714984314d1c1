// Stand-in for the Bukkit 1.12 API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Entry<Listener, Method>> handlers = new ArrayList<>();

	/** Each public @EventHandler method handles the type of its one parameter. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods are found, while Bukkit also registers non-public handlers declared
		// in the class.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(new SimpleEntry<>(listener, method));
		}
	}

	public void unregisterEvents(Listener listener) {
		handlers.removeIf(h -> h.getKey() == listener);
	}

	/** Runs the handlers registered when the event comes, in priority order; one that throws is logged. */
	public <T extends Event> T callEvent(T event) {
		List<Entry<Listener, Method>> now = new ArrayList<>(handlers);
		now.sort(Comparator.comparing(h -> h.getValue().getAnnotation(EventHandler.class).priority()));
		for (Entry<Listener, Method> h : now) {
			if (!h.getValue().getParameterTypes()[0].isInstance(event)) continue;
			try {
				h.getValue().invoke(h.getKey(), event);
			} catch (InvocationTargetException e) {
				Bukkit.getLogger().severe("Could not pass " + event.getClass().getSimpleName() + " to " + h.getKey().getClass().getName() + ": " + e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return event;
	}
}
