/*
 * Tests the online ranking pages against a local GameServer. The server is seeded with three
 * scores, and its URL is written to the shared preferences before each test. openTab builds a
 * Ranking activity, takes the intent of one of its tabs and builds HighScoresFromServer as that
 * tab's child. It then waits for the loading dialog to close. The test reads the HTML last loaded
 * into the page's WebView, the button images, and the name dialog shown when a score is sent.
 */
package com.gardanix.androidgames.treasurehunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ellalor.game.treasure_hunter.R;
import com.gardanix.androidgames.stubs.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HighScoresFromServerTest
{
	private GameServer server;
	private Ranking ranking;
	
	@Before
	public void startServer() throws Exception
	{
		// Ann, Bob and Cid are added in that order with 30, 50 and 40. Best first is therefore
		// Bob, Cid, Ann, and latest first is Cid, Bob, Ann.
		useServer(new GameServer(Const.PRIVATE_KEY, "20250101"));
		server.add("Ann", 30);
		server.add("Bob", 50);
		server.add("Cid", 40);
	}
	
	@After
	public void stopServer()
	{
		server.stop();
	}
	
	private void useServer(GameServer gameServer)
	{
		server = gameServer;
		// The pages fetch from the URL stored under Settings.SERVER_URL. commit writes it
		// synchronously, before any activity is built.
		RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFS_NAME, 0).edit()
				.putString(Settings.SERVER_URL, server.getUrl()).commit();
	}
	
	/** Opens the ranking as the menu does (with the score extras when sending) and builds the tab's activity. */
	private HighScoresFromServer openTab(String tag, boolean showDialog)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ranking.class)
				.putExtra(Const.SHOW_DIALOG, showDialog).putExtra("score", 77);
		ranking = Robolectric.buildActivity(Ranking.class, intent).setup().get();
		Intent tab = shadowOf(shadowOf(ranking.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		ActivityController<HighScoresFromServer> controller = Robolectric.buildActivity(HighScoresFromServer.class, tab);
		// The parent is set before setup, so the home and back buttons on the page finish the
		// Ranking activity.
		shadowOf(controller.get()).setParent(ranking);
		HighScoresFromServer page = controller.setup().get();
		waitLoaded();
		return page;
	}
	
	private void waitLoaded()
	{
		// The loop polls up to 500 times, sleeping 10 ms each time so the background load can
		// progress, and then idles the main looper to run posted work. That allows about 5 s in
		// total before the assertion fails with the dialog still showing.
		for (int i = 0; i < 500 && Utils.LoadData.dialog.isShowing(); i++)
		{
			try { Thread.sleep(10); } catch (InterruptedException e) { }
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(Utils.LoadData.dialog.isShowing());
	}
	
	private static String html(HighScoresFromServer page)
	{
		return shadowOf((WebView) page.findViewById(R.id.web_view_high_score)).getLastLoadDataWithBaseURL().data;
	}
	
	private static void assertInOrder(String text, String... names)
	{
		for (int i = 1; i < names.length; i++)
			assertTrue(names[i - 1] + " before " + names[i], text.indexOf(names[i - 1]) >= 0 && text.indexOf(names[i - 1]) < text.indexOf(names[i]));
	}
	
	private static int image(HighScoresFromServer page, int id)
	{
		// Returns the drawable resource id the button currently shows, which shows whether the
		// grey image was set.
		return shadowOf(((ImageButton) page.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
	
	private static Dialog typeName(String name)
	{
		// Takes the dialog shown most recently, the name prompt, types the name and presses OK.
		// The dialog is returned so a caller can check whether it closed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edittext_playername)).setText(name);
		dialog.findViewById(R.id.button_ok).performClick();
		return dialog;
	}
	
	@Test
	public void topScoresPageListsTheServersScoresBestFirst()
	{
		assertInOrder(html(openTab("Score Ranking", false)), "Bob", "Cid", "Ann");
	}
	
	@Test
	public void lastVisitPageListsTheLatestFirst()
	{
		assertInOrder(html(openTab("Last Visit", false)), "Cid", "Bob", "Ann");
	}
	
	@Test
	public void nextAndPreviousPageThroughGreyAtTheEnds()
	{
		// Nine more scores, 4 to 12, all sit below the seeded ones. Player5 and Player4, the
		// lowest two, land on the next and last page, without Bob.
		for (int i = 4; i <= 12; i++)
			server.add("Player" + i, i);
		HighScoresFromServer page = openTab("Score Ranking", false);
		assertEquals(R.drawable.previous_gray, image(page, R.id.button_previous));
		assertEquals(R.drawable.next, image(page, R.id.button_next));
		
		page.findViewById(R.id.button_next).performClick();
		waitLoaded();
		assertInOrder(html(page), "Player5", "Player4");
		assertFalse(html(page).contains("Bob"));
		assertEquals(R.drawable.previous, image(page, R.id.button_previous));
		assertEquals(R.drawable.next_gray, image(page, R.id.button_next));
		// On the last page the next button is both greyed and disabled.
		assertFalse(page.findViewById(R.id.button_next).isEnabled());
		
		page.findViewById(R.id.button_previous).performClick();
		waitLoaded();
		assertTrue(html(page).contains("Bob"));
		assertEquals(R.drawable.previous_gray, image(page, R.id.button_previous));
	}
	
	@Test
	public void homeClosesTheRanking()
	{
		openTab("Score Ranking", false).findViewById(R.id.button_home).performClick();
		assertTrue(ranking.isFinishing());
	}
	
	@Test
	public void serverDownGivesTheFailurePageWhoseBackClosesTheRanking()
	{
		// With the server down, loading fails and the page shows the failure view holding
		// R.id.back.
		server.stop();
		HighScoresFromServer page = openTab("Score Ranking", false);
		page.findViewById(R.id.back).performClick();
		assertTrue(ranking.isFinishing());
	}
	
	@Test
	public void scoreSentWithANameAppearsOnThePage()
	{
		HighScoresFromServer page = openTab("Score Ranking", true);
		assertFalse(typeName("Zoe").isShowing());
		waitLoaded();
		// Zoe's 77 ranks above Bob's 50, so Zoe, the score and then Bob appear in that order.
		assertInOrder(html(page), "Zoe", "77", "Bob");
	}
	
	@Test
	public void emptyNameIsRefused()
	{
		openTab("Score Ranking", true);
		// A name made only of spaces is not accepted, and the dialog stays open.
		assertTrue(typeName("  ").isShowing());
	}
	
	@Test
	public void encryptionScoreFollowsItsExample()
	{
		assertEquals("EwCuA42531FxDvB", Utils.encryptionScore("12345", "ABCDEF", "uvwx"));
	}
	
	@Test
	public void dateTagShorterThanSixIsRefused() throws Exception
	{
		server.stop();
		// A new server is created with a five-character tag. Sending then fails, and the failure
		// view's back button appears.
		useServer(new GameServer(Const.PRIVATE_KEY, "ABCDE"));
		HighScoresFromServer page = openTab("Score Ranking", true);
		typeName("Zoe");
		waitLoaded();
		assertNotNull(page.findViewById(R.id.back));
	}
}
