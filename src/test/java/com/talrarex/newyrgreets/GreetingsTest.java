/*
 * Drives the greetings screens end to end under Robolectric against a local HTTP search server
 * that serves four generated JPEGs from a temporary folder. Each test gets a fresh folder and
 * server from setUp, and the search address preference points at that server, so searches, result
 * grids, slide pages and downloads all reach real bytes. Background work is queued by Host and
 * runs only at each Host.runTasks call, which is why every step that loads or downloads is
 * followed by one. Result grids are checked through urls, which cuts each item's download URL down
 * to its last path segment.
 */
package com.talrarex.newyrgreets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.talrarex.picvidshare.R;

import net.oblenex.trimmer.view.Host;
import net.oblenex.trimmer.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import searchserver.SearchServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GreetingsTest {

	/**
	 * Started fresh for each test and stopped in tearDown; its bound port is read back whenever a
	 * URL is built.
	 */
	private HttpServer server;
	/**
	 * Temporary folder holding the served images; downloads are compared byte for byte against its
	 * files.
	 */
	private File images;

	@Before
	public void setUp() throws Exception {
		Host.mount();
		images = Files.createTempDirectory("greets").toFile();
		// Two of the four names contain "new-year", so a "new year" search must return exactly
		// those two; the name with spaces checks how spaces travel into result URLs.
		for (String name : new String[] { "new-year-1.jpg", "new-year-2.jpg", "merry christmas images.jpg", "birthday.jpg" }) {
			// Host.jpeg writes a small real JPEG into mounted storage, and that file is copied so
			// the served bytes are known exactly.
			Files.copy(Host.jpeg("src/" + name, 16, 12).toPath(), new File(images, name).toPath());
		}
		// Port 0 lets the socket layer pick a free port, which is why the URLs below ask the
		// server for its port instead of fixing one.
		server = SearchServer.start(images, 0);
		// The address holds an encoded character, as a typed one may.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("search_url",
				"http://127.0.0.1:" + server.getAddress().getPort() + SearchServer.SEARCH_PATH.replace("images", "%69mages")).commit();
	}

	@After
	public void tearDown() {
		// A zero delay stops the server at once so the next test can start its own.
		server.stop(0);
	}

	/**
	 * Collects file names from a grid in adapter order; the greedy pattern strips everything up to
	 * the last slash, so a URL ending in /images/new-year-1.jpg yields new-year-1.jpg.
	 */
	private static ArrayList<String> urls(GridView grid) {
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			urls.add(((ImageUrlDetailClass) grid.getAdapter().getItem(i)).getDownloadURL().replaceAll(".*/", ""));
		}
		return urls;
	}

	@Test
	public void searchShowsTheMatchingImagesOnly() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button_greets).performClick();
		// The tab activity is built from the intent the main screen actually started, so it sees
		// whatever extras the button put there.
		GreetsTabActivity greets = Robolectric.buildActivity(GreetsTabActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The search field and button are looked up after switching to the second tab, so they
		// come from that tab's screen.
		greets.getSupportActionBar().setSelectedNavigationItem(1);
		Host.runTasks();
		((EditText) greets.findViewById(R.id.txtViewSearch)).setText("new year");
		greets.findViewById(R.id.btnSearch).performClick();
		// The search runs as a queued task; without this call the grid would still be empty when
		// read.
		Host.runTasks();
		GridView grid = (GridView) greets.findViewById(R.id.image_grid_view);
		// Order matters: the two matches must come back in this order, and the christmas and
		// birthday files must be absent.
		assertArrayEquals(new String[] { "new-year-1.jpg", "new-year-2.jpg" }, urls(grid).toArray());
	}

	@Test
	public void topGreetingOpensItsResultsAndTheSlidesDownload() throws Exception {
		GreetsTabActivity greets = Robolectric.buildActivity(GreetsTabActivity.class).setup().get();
		// The first row of the top-greetings list carries the text the results screen receives as
		// its GreetText extra.
		ListView top = (ListView) greets.findViewById(android.R.id.list);
		top.performItemClick(null, 0, 0);
		Intent results = shadowOf(greets).getNextStartedActivity();
		assertEquals("merry christmas images", results.getStringExtra("GreetText"));
		GoogleSearchAPIActivity search = Robolectric.buildActivity(GoogleSearchAPIActivity.class, results).setup().get();
		Host.runTasks();
		GridView grid = (GridView) search.findViewById(R.id.image_grid_view);
		// The space in the greeting reaches the result URL as %20, so the listed name differs from
		// the file name on disk.
		assertEquals("[merry%20christmas%20images.jpg]", urls(grid).toString());

		grid.performItemClick(null, 0, 0);
		Intent slides = shadowOf(search).getNextStartedActivity();
		assertEquals(PhotoSlides.class.getName(), slides.getComponent().getClassName());
		PhotoSlides photoSlides = Robolectric.buildActivity(PhotoSlides.class, slides).setup().get();
		Host.runTasks();
		// The slides open at index 0 because the first grid item was tapped.
		assertEquals(0, ((ViewPager) photoSlides.findViewById(R.id.pager)).getCurrentItem());
		shadowOf(photoSlides).clickMenuItem(R.id.item_photo_down);
		Host.runTasks();
		// Host.file creates the parent folders, so the parent of a child path is the download
		// folder, present even when empty, which keeps listFiles from returning null.
		File[] downloads = Host.file("WhatsAppShare/Download/x").getParentFile().listFiles();
		assertEquals(1, downloads.length);
		// The saved file must match the served one byte for byte, not merely exist.
		assertArrayEquals(Files.readAllBytes(new File(images, "merry christmas images.jpg").toPath()), Files.readAllBytes(downloads[0].toPath()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The second option of the dialog shown after downloading starts another screen with the
		// saved file's path.
		shadowOf(dialog).clickOnItem(1);
		assertEquals(downloads[0].getAbsolutePath(), shadowOf(photoSlides).getNextStartedActivity().getStringExtra("ImgePath"));
	}

	@Test
	public void greetingScreensComeBackWhenRecreated() throws Exception {
		// The system re-creates the tabs from their saved state, as after the process was killed.
		ActivityController<GreetsTabActivity> tabs = Robolectric.buildActivity(GreetsTabActivity.class).setup();
		// Selecting the second tab before saving puts that tab into the saved state.
		tabs.get().getSupportActionBar().setSelectedNavigationItem(1);
		Bundle state = new Bundle();
		tabs.saveInstanceState(state);
		GreetsTabActivity restored = Robolectric.buildActivity(GreetsTabActivity.class).setup(state).get();
		// Reselecting the same tab on the restored activity checks that its screen is not added on
		// top of the one the restore brought back.
		restored.getSupportActionBar().setSelectedNavigationItem(1);
		Host.runTasks();
		// A single child under the content root means the restored and reselected tab did not
		// leave two screens stacked.
		assertEquals(1, ((ViewGroup) restored.findViewById(android.R.id.content)).getChildCount());

		// The retained search works on the activity that holds it now.
		ActivityController<GoogleSearchAPIActivity> search = Robolectric.buildActivity(GoogleSearchAPIActivity.class,
				new Intent().putExtra("GreetText", "new year")).setup();
		Host.runTasks();
		// Recreating between the two task drains checks that the search results and its dialog
		// land on the new instance.
		search.recreate();
		Host.runTasks();
		// The latest dialog's context wraps the new activity, so the dialog was not left attached
		// to the destroyed one.
		assertSame(search.get(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		GridView grid = (GridView) search.get().findViewById(R.id.image_grid_view);
		assertEquals("[new-year-1.jpg, new-year-2.jpg]", urls(grid).toString());

		// Position 1 is new-year-2.jpg, which the byte comparison at the end confirms was the file
		// downloaded.
		grid.performItemClick(null, 1, 1);
		ActivityController<PhotoSlides> slides = Robolectric.buildActivity(PhotoSlides.class,
				shadowOf(search.get()).getNextStartedActivity()).setup();
		// The slides screen is also recreated before its queued work runs, so its download must
		// still use the tapped image.
		slides.recreate();
		Host.runTasks();
		shadowOf(slides.get()).clickMenuItem(R.id.item_photo_down);
		Host.runTasks();
		File[] downloads = Host.file("WhatsAppShare/Download/x").getParentFile().listFiles();
		assertArrayEquals(Files.readAllBytes(new File(images, "new-year-2.jpg").toPath()), Files.readAllBytes(downloads[0].toPath()));
	}

	@Test
	public void failedDownloadSaysSoAndKeepsNoFile() {
		ImageUrlDetailClass missing = new ImageUrlDetailClass();
		// The served folder has no such file, so the request fails.
		missing.setDownloadURL("http://127.0.0.1:" + server.getAddress().getPort() + "/images/missing.jpg");
		ArrayList<ImageUrlDetailClass> list = new ArrayList<ImageUrlDetailClass>();
		list.add(missing);
		PhotoSlides slides = Robolectric.buildActivity(PhotoSlides.class,
				new Intent().putExtra("PhotoListArray", list).putExtra("Selected_Position", "0")).setup().get();
		Host.runTasks();
		shadowOf(slides).clickMenuItem(R.id.item_photo_down);
		Host.runTasks();
		assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
		// A failed download must leave the download folder empty rather than keep a partial file.
		assertEquals(0, Host.file("WhatsAppShare/Download/x").getParentFile().listFiles().length);
	}

	@Test
	public void noNetworkSaysSo() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the greetings button must refuse to go on.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button_greets).performClick();
		assertEquals("No internet access", ShadowToast.getTextOfLatestToast());
		// Nothing is started, so the toast is the only response.
		assertTrue(shadowOf(main).getNextStartedActivity() == null);
	}
}
