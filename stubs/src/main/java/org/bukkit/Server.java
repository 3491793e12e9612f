// Stand-in for the Bukkit server API: the server with its host side (the plug-in, players, events, ticks)
// and its console, which reads one action a line from standard input.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final World world = new World();
	public JavaPlugin plugin;
	private File source;
	private long ticks;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = message -> System.out.println("[Console] " + ChatColor.stripColor(message));

	public Server() {
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Reaches players only; Bukkit's broadcast also reaches the console.
	 */
	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
	}

	/** Loads the plug-in from its jar (or classes folder) as its plugin.yml says. */
	public void load(File file) throws Exception {
		source = file;
		ClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand());
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void reload() {
		plugin.onDisable();
		pluginManager.clearPlugins();
		commands.clear();
		tasks.clear();
		try {
			load(source);
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	public void runTaskLater(Runnable task, long delay) {
		// Tasks are keyed by the Runnable, so scheduling the same one again replaces its due tick,
		// where Bukkit's scheduler would run it twice.
		tasks.put(task, ticks + delay);
	}

	public void tick() {
		ticks++;
		List<Runnable> due = new ArrayList<>();
		tasks.entrySet().removeIf(task -> task.getValue() <= ticks && due.add(task.getKey()));
		due.forEach(Runnable::run);
	}

	public Player join(String name, String... permissions) {
		Player player = new Player(name, world, permissions);
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void run(String line) {
		String[] words = line.split(" ");
		Player player = players.get(words[0]);
		if (words[0].equals("join")) {
			join(words[1], Arrays.copyOfRange(words, 2, words.length));
		} else if (words[0].equals("spawn")) {
			new Entity(EntityType.valueOf(words[1]), world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
		} else if (words[0].equals("look")) {
			System.out.println(world);
			if (words.length > 1) {
				look(players.get(words[1]));
			}
		} else if (line.startsWith("/")) {
			dispatch(console, line.substring(1));
		} else if (player == null) {
			throw new IllegalArgumentException("no player " + words[0]);
		} else if (words[1].startsWith("/")) {
			dispatch(player, line.substring(words[0].length() + 2));
		} else if (words[1].equals("click")) {
			click(player, Integer.parseInt(words[2]));
		} else if (words[1].equals("chat")) {
			chat(player, line.substring(words[0].length() + 6));
		}
	}

	private void dispatch(CommandSender sender, String text) {
		String[] words = text.split(" ");
		PluginCommand command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			// The executor's result is ignored; Bukkit sends the command's usage text when it
			// returns false.
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void click(Player player, int slot) {
		InventoryClickEvent event = new InventoryClickEvent(player, player.open, slot);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			// An uncancelled click just empties the slot, where Bukkit would move the item to the
			// cursor.
			player.open.setItem(slot, null);
		}
	}

	private void chat(Player player, String text) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			broadcastMessage("<" + player.getName() + "> " + text);
		}
	}

	private void look(Player player) {
		List<Player> unseenBy = new ArrayList<>();
		for (Player other : players.values()) {
			if (other.hidden.contains(player)) {
				unseenBy.add(other);
			}
		}
		System.out.println(player + ": " + player.gameMode + ", flight " + player.allowFlight + ", flying " + player.flying + ", health "
				+ player.health + ", food " + player.food + ", effects " + player.effects.keySet() + ", unseen by " + unseenBy);
		System.out.println(player.getInventory() + "\n" + player.getInventory().armor);
	}

	/** The console: java org.bukkit.Server PLUGIN.jar, then one action a line; stop (or end of input) stops the server. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File(args[0]));
		ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
		ticker.scheduleAtFixedRate(() -> {
			synchronized (server) {
				server.tick();
			}
		}, 50, 50, TimeUnit.MILLISECONDS);
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			synchronized (server) {
				try {
					server.run(line);
				} catch (RuntimeException ex) {
					System.out.println("Error: " + ex);
				}
			}
		}
		ticker.shutdown();
	}
}
