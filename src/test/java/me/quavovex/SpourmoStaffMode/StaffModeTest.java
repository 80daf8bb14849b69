/*
 * Drives the plugin by feeding action lines to the stub server, capturing what it prints and
 * counting expected message fragments. The server and the plugin's static maps last for the whole
 * class, so each test first quits everyone and relies on quit handling to clear state.
 */
package me.quavovex.SpourmoStaffMode;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.*;

// Runs README actions on the stand-in, with nobody online at first.
public class StaffModeTest
{
	/**
	 * Start of each line a player receives from the plugin, with the configured prefix already
	 * colour-translated.
	 */
	static final String P = " sees: §8[§dStaff§8] §7";

	@BeforeClass
	public static void load() throws Exception
	{
		Bukkit.getServer().load();
	}

	@Before
	public void everyoneQuits()
	{
		// Iterates a copy because each quit removes the player from the live online map.
		for (Player player : new ArrayList<>(Bukkit.getOnlinePlayers())) run(player.getName() + " quit");
	}

	static String run(String lines)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try { for (String line : lines.split(", ")) Bukkit.getServer().act(line); } finally { System.setOut(out); }
		return bytes.toString();
	}

	// Each part is in out as often as it is named.
	static String has(String out, String... parts)
	{
		// Counts occurrences by how much the text shrinks: out "ab ab" with part "ab" gives (5 -
		// 1) / 2 = 2. A part named twice, like no in the first test, must appear exactly twice.
		for (String part : parts) assertEquals(out, Collections.frequency(Arrays.asList(parts), part), (out.length() - out.replace(part, "").length()) / part.length());
		return out;
	}

	@Test
	public void staffModeNeedsPermissionAndGivesInventoryBack()
	{
		String no = "G" + P + "You do not have permission to use this command.";
		// STONE must appear once: the first inv shows the kit, and the second shows the restored
		// stone.
		has(run("join M op, M give STONE, M /staffmode, M inv, M /staffmode, M inv, join G, G /staffmode, G /freeze M"), "M" + P + "Staff mode has been enabled.", "M" + P + "Staff mode has been disabled.", no, no, "STONE",
			"M holds:\n  0: PACKED_ICE §bFreeze\n  1: CHEST §bInspect Inventory\n  2: COMPASS §dRandom Teleport\n  3: BOOK §dOnline Players\n  4: PAPER §dAsk for Help\n  7: INK_SACK §aEnable Vanish\n");
	}

	@Test
	public void loadedPluginsFreezeCommandTogglesAndNeedsAnOnlineName()
	{
		String use = "F" + P + "Usage: /freeze <player>";
		has(run("join F op, join C, F /freeze C, F /freeze C, F /freeze, F /freeze Nobody"), "F" + P + "You have frozen C.", "C" + P + "You have been frozen by F.", "C" + P + "You have been unfrozen by F.", use, use);
	}

	@Test
	public void vanishToggleSwapsSlotSeven()
	{
		has(run("join V op, V /staffmode, V use 7, V inv, V use 7, V inv"), "/vanish on\nV holds:", "7: INK_SACK §cDisable Vanish", "/vanish off\nV holds:", "7: INK_SACK §aEnable Vanish");
	}

	@Test
	public void randomTeleportOnRightClickToAnotherPlayer()
	{
		run("join R op, join O, R /staffmode");
		Player r = Bukkit.getServer().getPlayer("R");
		Bukkit.getServer().callEvent(new PlayerInteractEvent(r, Action.LEFT_CLICK_AIR, Commands.rtp()));
		// R joined first, so it stands at x 0; a left click with the compass must not move it.
		assertEquals(0, r.getLocation().getBlockX());
		has(run("R use 2, O quit, R use 2"), "R is now at 10 64 0", "R" + P + "You successfully teleported to O.", "R" + P + "You are the only online player.");
	}

	@Test
	public void onlinePlayersListPagesPast53Players()
	{
		run("join P0 op, P0 /staffmode");
		// With P0 to P54 online, page one holds 53 heads in slots 0 to 52 and a barrier in 53 that
		// leads to page two, where P53 and P54 appear.
		for (int i = 1; i < 55; i++) run("join P" + i);
		has(run("P0 use 3, P0 click 53"), "P0 opened §dOnline Players\n  0: SKULL_ITEM §d§lP0 [§5* §dHealth: §720.0, §5* §dLevel: §70, §5* §dLocation: §7x: 0 §7y: 64 §7z: 0 World: world]\n", "  52: SKULL_ITEM §d§lP52 ", "  53: BARRIER §4Page: 2 ",
			"  0: SKULL_ITEM §d§lP53 ", "  1: SKULL_ITEM §d§lP54 ");
	}

	@Test
	public void headClickTeleportsAndOtherClicksAreCancelled()
	{
		// H, T and Q stand at x 0, 10 and 20. "is now at" counted once shows that clicking one's
		// own head in slot 0 doesn't teleport. Slot 2 still holds Q's head after Q quits.
		has(run("join H op, join T, join Q, H /staffmode, H use 3, H click 1, H click 0, H use 3, Q quit, H click 2"), "is now at", "H is now at 10 64 0", "H" + P + "You successfully teleported to T.",
			"H click 1: cancelled", "H click 0: cancelled", "H" + P + "This player isent online.", "H click 2: cancelled");
	}

	@Test
	public void helpToolTellsEveryStaffMember()
	{
		String asks = "A §7is asking for some help to spectate someone.";
		assertFalse(has(run("join A op, join S op, join N, A /staffmode, A use 4"), "A" + P + asks, "S" + P + asks).contains("N sees"));
	}

	@Test
	public void freezeToolTogglesOncePerRightClick()
	{
		// Each use with a target fires a main-hand and an off-hand event, yet each message must
		// appear once; slot 5 is empty and must not freeze.
		has(run("join W op, join X, W /staffmode, W use 0 X, W use 0 X, W use 5 X"), "W" + P + "You have frozen X.", "W" + P + "You have unfrozen X.");
	}

	@Test
	public void inspectToolRunsInvsee()
	{
		assertTrue(run("join I op, join J, I /staffmode, I use 1 J").contains("I issued server command: /invsee J"));
	}

	@Test
	public void frozenPlayersCannotMoveNorBeHurt()
	{
		String out = run("join K op, join Z, K /freeze Z, Z move, Z hurt, K hit Z, Z hit K");
		// ": cancelled" named three times means exactly three cancellations, so Z hitting the
		// unfrozen K goes through.
		has(out, "Z" + P + "You cannot move while frozen.", "Z move: cancelled", "Z hurt: cancelled", "K hit Z: cancelled", "K" + P + "You cannot attack Z while he is frozen.", ": cancelled", ": cancelled", ": cancelled");
	}

	@Test
	public void staffModeBlocksPickupAndDrop()
	{
		has(run("join D op, D pickup, D drop, D /staffmode, D pickup, D drop"), "D pickup: cancelled", "D drop: cancelled", "D" + P + "You cannot drop items while in staff mode.");
	}

	@Test
	public void quitEndsStaffModeAndTellsStaffOfFrozenPlayers()
	{
		String on = "E" + P + "Staff mode has been enabled.";
		// Enabled appearing twice shows the quit cleared E's stash, so the later toggle enables
		// instead of disabling.
		has(run("join E op, join U, E /freeze U, U quit, E /staffmode, E quit, join E op, E /staffmode"), "E" + P + "U §7has logged out while frozen.", "E" + P + "Staff mode has been disabled.", on, on);
	}
}
