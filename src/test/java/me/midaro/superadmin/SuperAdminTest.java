/*
 * Exercises the SuperAdmin plug-in end to end: each test loads the compiled plug-in through
 * plugin.yml, joins Steve, Alex and Mod, feeds command, click, chat and spawn lines to server.run,
 * and checks player state, messages and the world. Mod holds the vanish-see, global-mute chat and
 * clear-chat exempt permissions, so Mod is the player whom vanish, mute and clear chat must spare.
 */
package me.midaro.superadmin;

import static org.bukkit.potion.PotionEffectType.INVISIBILITY;
import static org.bukkit.potion.PotionEffectType.NIGHT_VISION;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;
import java.util.EnumSet;

import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.junit.Before;
import org.junit.Test;

/** Each test loads the plug-in into a fresh stand-in server from its plugin.yml, as the console does. */
public class SuperAdminTest {

	/**
	 * JUnit creates a new test instance for each test, so each test gets a new server and players,
	 * entities and world state never carry over.
	 */
	private final Server server = new Server();
	private SuperAdmin plugin;
	private Player steve, alex, mod;

	@Before
	public void start() throws Exception {
		// The main classes and plugin.yml must already be compiled into target/classes, or loading
		// fails before any test runs.
		server.load(new File("target/classes"));
		plugin = (SuperAdmin) server.plugin;
		steve = server.join("Steve");
		alex = server.join("Alex");
		mod = server.join("Mod", "superadmin.vanish.see", "superadmin.globalmute.chat", "superadmin.clearchat.exempt");
	}

	/** Steve clicks a slot of a newly opened Admin GUI; the click is cancelled, so the item stays. */
	private void click(int slot) {
		server.run("Steve /admingui");
		// The GUI is kept before clicking because a handler may open another inventory, as slot 13
		// opens a workbench, which replaces steve.open.
		Inventory gui = steve.open;
		server.run("Steve click " + slot);
		// An uncancelled click would empty the slot, so a remaining item proves the plug-in
		// cancelled the click.
		assertNotNull(gui.getItem(slot));
	}

	private static String last(Player player) {
		return ChatColor.stripColor(player.messages.get(player.messages.size() - 1));
	}

	@Test
	public void adminToggleOnThenOff() {
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD), helmet = new ItemStack(Material.DIAMOND_HELMET);
		steve.getInventory().setItem(0, sword);
		steve.getInventory().armor.setItem(3, helmet);
		server.run("Steve /admintoggle");
		assertEquals("You are now in admin mode!", last(steve));
		assertEquals(GameMode.CREATIVE, steve.gameMode);
		assertTrue(steve.allowFlight && steve.flying);
		assertEquals(EnumSet.of(NIGHT_VISION, INVISIBILITY), steve.effects.keySet());
		// Entering admin mode must stash items and armour, leaving both empty; toString prints
		// only the title when every slot is empty.
		assertEquals("Inventory", steve.getInventory().toString());
		assertEquals("Armour", steve.getInventory().armor.toString());
		// Alex lacks the see permission, so Steve is hidden from Alex but stays visible to Mod.
		assertTrue(alex.hidden.contains(steve));
		assertFalse(mod.hidden.contains(steve));
		assertEquals(Collections.singletonList("Steve"), plugin.vanish);
		alex.gameMode = GameMode.CREATIVE;
		// With Alex as a second admin, a later newcomer must have Steve hidden on joining, and
		// Steve's exit must leave Alex in the vanish list.
		server.run("Alex /admintoggle");
		assertTrue(server.join("Newcomer").hidden.contains(steve));

		server.run("Steve /admintoggle");
		assertEquals("You are no longer in admin mode!", last(steve));
		assertEquals(GameMode.SURVIVAL, steve.gameMode);
		assertTrue(steve.effects.isEmpty());
		assertSame(sword, steve.getInventory().getItem(0));
		assertSame(helmet, steve.getInventory().armor.getItem(3));
		assertFalse(alex.hidden.contains(steve));
		assertEquals(Collections.singletonList("Alex"), plugin.vanish);
	}

	@Test
	public void consoleIsRefused() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		server.run("/admintoggle");
		server.run("/admingui");
		System.setOut(out);
		String refusal = "[Console] Only players can use this command!\n";
		assertEquals(refusal + refusal, printed.toString());
	}

	@Test
	public void adminGuiHoldsEighteenNamedItems() {
		server.run("Steve /admingui");
		assertSame(plugin.i, steve.open);
		server.run("Alex /admingui");
		server.run("Steve click 0");
		assertEquals(GameMode.CREATIVE, steve.gameMode);
		assertTrue(steve.open.toString().startsWith("Admin GUI\n  0 DIAMOND Creative Mode\n  1 EMERALD Survival Mode"));
		for (int slot = 0; slot < 18; slot++) {
			// Item meta starts with an empty name, so any unnamed slot among the 18 fails here.
			assertFalse(plugin.i.getItem(slot).getItemMeta().displayName.isEmpty());
		}
	}

	@Test
	public void gameModeSlots() {
		// Players join in survival, so creative is checked first and slot 1 then has to switch
		// back for real.
		click(0);
		assertEquals(GameMode.CREATIVE, steve.gameMode);
		click(1);
		assertEquals(GameMode.SURVIVAL, steve.gameMode);
		assertEquals("Gamemode changed to survival", last(steve));
	}

	@Test
	public void healRestoresHealthAndFoodAndRemovesEffects() {
		steve.health = 3;
		steve.food = 2;
		steve.addPotionEffect(new PotionEffect(NIGHT_VISION, 100, 1));
		click(2);
		assertEquals(20, steve.health, 0);
		assertEquals(20, steve.food);
		assertTrue(steve.effects.isEmpty());
	}

	@Test
	public void timeSlots() {
		// Night comes first because the world starts at time 0, which is also what the day slot
		// sets.
		click(4);
		assertEquals(18000, server.world.time);
		click(3);
		assertEquals(0, server.world.time);
	}

	@Test
	public void adminSwordGoesIntoInventory() {
		click(5);
		assertEquals("DIAMOND_SWORD Admin Sword {DAMAGE_ALL=1000, DURABILITY=1000}", steve.getInventory().getItem(0).toString());
	}

	@Test
	public void sunnyWeather() {
		server.world.storm = true;
		click(6);
		assertFalse(server.world.storm);
	}

	@Test
	public void vanishOnAndOff() {
		click(7);
		assertTrue(steve.effects.containsKey(INVISIBILITY));
		assertTrue(alex.hidden.contains(steve));
		assertFalse(mod.hidden.contains(steve));
		assertEquals("You are now vanished", last(steve));
		click(7);
		assertFalse(steve.effects.containsKey(INVISIBILITY));
		assertFalse(alex.hidden.contains(steve));
		assertTrue(plugin.vanish.isEmpty());
	}

	@Test
	public void butcherRemovesHostileMobsWithinFiftyBlocks() {
		// Everyone stands at the origin: the zombie at exactly 50 blocks goes, so the range
		// includes 50; the creeper at 51 and the non-hostile pig stay.
		server.run("spawn ZOMBIE 50 0 0");
		server.run("spawn PIG 5 0 0");
		server.run("spawn CREEPER 0 51 0");
		click(8);
		assertEquals("[Steve, Alex, Mod, PIG 5.0 0.0 0.0, CREEPER 0.0 51.0 0.0]", server.world.entities.toString());
	}

	@Test
	public void globalMuteOnAndOff() {
		click(9);
		assertTrue(plugin.globalmute);
		assertEquals("Global mute has been enabled by Steve", last(alex));
		click(9);
		assertFalse(plugin.globalmute);
		assertEquals("Global mute is no longer enabled!", last(alex));
	}

	@Test
	public void chatDuringGlobalMute() {
		plugin.globalmute = true;
		server.run("Alex chat hi");
		assertEquals("You cannot talk while global mute is enabled!", last(alex));
		assertTrue(steve.messages.isEmpty());
		server.run("Mod chat hello");
		assertEquals("<Mod> hello", last(steve));
		plugin.globalmute = false;
		server.run("Alex chat hi");
		assertEquals("<Alex> hi", last(steve));
	}

	@Test
	public void clearChatSparesExemptPlayers() {
		click(10);
		// Each non-exempt player gets 250 blank lines; Mod gets none and a note instead.
		assertEquals(250, Collections.frequency(alex.messages, ""));
		assertEquals(Collections.frequency(mod.messages, ""), 0);
		assertTrue(mod.messages.contains(ChatColor.GREEN + "Your chat wasn't cleared :)"));
		assertEquals("The chat was cleared by Steve", last(alex));
	}

	@Test
	public void clearInventoryEmptiesItemsAndArmour() {
		steve.getInventory().setItem(4, new ItemStack(Material.DIAMOND));
		steve.getInventory().armor.setItem(0, new ItemStack(Material.DIAMOND_HELMET));
		click(11);
		assertEquals("Inventory", steve.getInventory().toString());
		assertEquals("Armour", steve.getInventory().armor.toString());
	}

	@Test
	public void killAllSparesPlayersFramesPaintingsAndArmourStands() {
		// The pig and zombie at 100 blocks are removed and the cow at 101 survives, so the kill
		// range includes 100.
		for (String type : new String[] { "PIG", "ZOMBIE", "ITEM_FRAME", "PAINTING", "ARMOR_STAND" }) {
			server.run("spawn " + type + " 100 0 0");
		}
		server.run("spawn COW 0 0 101");
		click(12);
		assertEquals("[Steve, Alex, Mod, ITEM_FRAME 100.0 0.0 0.0, PAINTING 100.0 0.0 0.0, ARMOR_STAND 100.0 0.0 0.0, COW 0.0 0.0 101.0]",
				server.world.entities.toString());
	}

	@Test
	public void workbenchOpens() {
		click(13);
		assertEquals("Workbench", steve.open.toString());
	}

	@Test
	public void peacefulAndTheDifficultyCycle() {
		click(14);
		assertEquals(Difficulty.PEACEFUL, server.world.difficulty);
		// Each slot 15 click steps to the next difficulty, wrapping from hard back to peaceful.
		for (Difficulty next : new Difficulty[] { Difficulty.EASY, Difficulty.NORMAL, Difficulty.HARD, Difficulty.PEACEFUL }) {
			click(15);
			assertEquals(next, server.world.difficulty);
		}
	}

	@Test
	public void nightVision() {
		click(16);
		assertEquals(EnumSet.of(NIGHT_VISION), steve.effects.keySet());
	}

	@Test
	public void reloadAfterTwoHundredTicks() {
		// The click schedules a reload 200 ticks later, the 10 seconds of the notice at 20 ticks a
		// second.
		click(17);
		assertEquals("[Server] Reloading in 10 seconds!", last(alex));
		// 199 ticks leave the old plug-in in place; the next one reloads and creates a new
		// instance.
		for (int tick = 1; tick < 200; tick++) {
			server.tick();
		}
		assertSame(plugin, server.plugin);
		server.tick();
		assertNotSame(plugin, server.plugin);
		assertEquals("[Server] Reloaded!", last(alex));
		server.run("Steve /admingui");
		// The GUI must come from the new instance, so the reload registered the command again.
		assertSame(((SuperAdmin) server.plugin).i, steve.open);
	}

	@Test
	public void clicksOutsideTheGuiOrOnEmptySlotsAreIgnored() {
		server.run("Steve /admingui");
		// Steve's own inventory is made the open one and given the creative item, so a matching
		// item outside the GUI must be ignored.
		steve.open = steve.getInventory();
		steve.open.setItem(0, plugin.creative);
		server.run("Steve click 0");
		server.run("Steve /admingui");
		steve.open.setItem(1, null);
		server.run("Steve click 1");
		assertEquals(GameMode.SURVIVAL, steve.gameMode);
		assertTrue(steve.messages.isEmpty());
	}
}
