// Stand-in (see README): part of the 1.8.8 server that runs CloudSkyWars here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handlers are the @EventHandler methods of any visibility, called in the order registered for
 * the events of exactly their parameter's class (each of these events has a handler list of its
 * own on Bukkit, so a PlayerMoveEvent handler gets no PlayerTeleportEvent); one that throws is
 * logged and the others still run.
 */
public final class CraftPluginManager implements PluginManager {
	private final Logger logger;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();
	final Services services = new Services();

	CraftPluginManager(Logger logger) {
		this.logger = logger;
	}

	private static final class Handler {
		final Listener listener;
		final Method method;
		final Plugin plugin;
		final boolean ignoreCancelled;

		Handler(Listener listener, Method method, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.plugin = plugin;
			this.ignoreCancelled = method.getAnnotation(EventHandler.class).ignoreCancelled();
		}
	}

	void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName().toLowerCase(), plugin);
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name.toLowerCase());
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Nothing checks that the plugin is enabled here; Bukkit throws
		// IllegalPluginAccessException when a disabled plugin registers a listener.
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.getAnnotation(EventHandler.class) != null && method.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				// EventPriority is ignored, so handlers run in the order they were registered;
				// Bukkit runs LOWEST first and MONITOR last.
				handlers.add(new Handler(listener, method, plugin));
			}
		}
	}

	@Override
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (handler.method.getParameterTypes()[0] != event.getClass() || !handler.plugin.isEnabled()) {
				continue;
			}
			if (handler.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException ex) {
				logger.severe("Could not pass event " + event.getEventName() + " to " + handler.plugin.getName() + ": "
						+ ex.getCause());
				ex.getCause().printStackTrace();
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		if (plugin instanceof JavaPlugin && plugin.isEnabled()) {
			((CraftServer) plugin.getServer()).disable((JavaPlugin) plugin);
		}
	}

	public static final class Services implements ServicesManager {
		private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new LinkedHashMap<Class<?>, RegisteredServiceProvider<?>>();

		<T> void register(Class<T> service, T provider, Plugin plugin) {
			// Only one provider is kept per service, and a later one replaces the earlier, with no
			// ServicePriority; Bukkit keeps every registration and returns the highest-priority
			// one.
			providers.put(service, new RegisteredServiceProvider<T>(service, provider, plugin));
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
			return (RegisteredServiceProvider<T>) providers.get(service);
		}
	}
}
