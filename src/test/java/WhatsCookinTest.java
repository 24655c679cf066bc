/*
 * Tests the whats_cookin sketch end to end by starting it in MicroEmulator's headless phone before
 * each test and destroying it after. Each test drives the app only through raw key codes sent to
 * the emulated display, which the PMIDlet canvas turns into game actions where it maps one. After
 * the keys, frame() waits until they are handled and a frame has drawn, so the test can read the
 * app's public fields. Reads and direct draw() calls lock the app, the same monitor that the draw
 * loop and the key handler hold.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Display;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import processing.core.PFont;
import processing.core.PImage;

/** Starts whats_cookin in MicroEmulator's headless phone for each test and presses its keys. */
public class WhatsCookinTest {
	/**
	 * Raw codes sent to the display; they are not game actions, which PMIDlet derives from them
	 * through canvas.getGameAction.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, BACK = -6, MENU = -7;
	whats_cookin app;

	@BeforeClass
	public static void headless() {
		// Must be set before AWT loads, so the emulator can run with no screen.
		System.setProperty("java.awt.headless", "true");
	}

	@Before
	public void start() throws Exception {
		// The in-memory record store keeps tests from sharing saved data, and the system class
		// loader makes the MIDlet the same whats_cookin class this test casts to.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "whats_cookin" });
		app = (whats_cookin) MIDletBridge.getCurrentMIDlet();
		// canvas is null until startApp creates it, and setup() runs only after the canvas is made
		// current, so this loop polls until startup has got that far.
		while (display().getCurrent() != app.canvas)
			Thread.sleep(5);
		// Waits for the first frame, so setup has finished before any test reads fields.
		frame();
	}

	@After
	public void stop() throws Exception {
		// PMIDlet.destroyApp clears its thread field, which ends the draw loop.
		MIDletBridge.getMIDletAccess().destroyApp(true);
	}

	DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/**
	 * Each key is pressed and released before the next; only one frame is awaited, after the whole
	 * sequence.
	 */
	void keys(int... codes) throws Exception {
		for (int code : codes) {
			display().keyPressed(code);
			display().keyReleased(code);
		}
		frame();
	}

	/** Waits until the phone has handled the keys sent so far and a frame has drawn after them. */
	void frame() throws Exception {
		CountDownLatch handled = new CountDownLatch(1);
		// The callback is queued behind the key events already sent, so the latch opens once they
		// have been handled.
		Display.getDisplay(app).callSerially(handled::countDown);
		assertTrue(handled.await(5, TimeUnit.SECONDS));
		int frame = frames();
		// Polls every 5 ms for frameCounter to move, failing after 5 s, so at least one draw() has
		// run on the new state.
		for (int waited = 0; frames() == frame; waited += 5) {
			assertTrue("no frame drawn", waited < 5000);
			Thread.sleep(5);
		}
	}

	int frames() {
		// Takes the draw loop's monitor, so the count is never read in the middle of a draw.
		synchronized (app) {
			return app.frameCounter;
		}
	}

	void at(int section, int mode) {
		assertEquals("section", section, app.sezione);
		assertEquals("mode", mode, app.mode);
	}

	/** Splash, main menu, dinner, summary, Yes: the guest list. */
	void toGuestList() throws Exception {
		keys(FIRE, FIRE, FIRE, FIRE);
		at(app.SEZIONE_USERSLIST, app.MODE_USERSLIST);
	}

	@Test
	public void startLoadsEveryImageAndFontAndDrawsAt24Fps() throws Exception {
		for (Field f : whats_cookin.class.getDeclaredFields())
			if (f.getType() == PImage.class || f.getType() == PFont.class)
				assertNotNull(f.getName(), f.get(app));
		// At 24 frames a second, 2 s gives 48 frames; the window of 43 to 50 allows for timing
		// jitter.
		int first = frames();
		Thread.sleep(2000);
		int count = frames() - first;
		assertTrue(count + " frames in 2 s", count >= 43 && count <= 50);
	}

	@Test
	public void splashOpensFirstAndOnlyFireLeavesIt() throws Exception {
		at(app.SPLASH_SCREEN, 0);
		// None of these keys leaves the splash screen.
		keys(LEFT, BACK, MENU);
		assertEquals(app.SPLASH_SCREEN, app.sezione);
		keys(FIRE);
		at(app.MENU_PRINCIPALE, app.MODE_WC);
		keys(BACK);
		assertEquals(app.SPLASH_SCREEN, app.sezione);
	}

	@Test
	public void mainMenuMovesRoundFourChoicesAndFireOpensEach() throws Exception {
		// The four choices wrap both ways: one RIGHT from dinner reaches the gallery, and three
		// more come back to dinner.
		keys(FIRE, RIGHT);
		assertEquals(app.MODE_GALLERY, app.mode);
		keys(RIGHT, RIGHT, RIGHT);
		assertEquals(app.MODE_WC, app.mode);
		keys(LEFT);
		assertEquals(app.MODE_SEARCH, app.mode);
		keys(LEFT, LEFT, LEFT);
		assertEquals(app.MODE_WC, app.mode);
		// Ordered by the number of RIGHTs taken from dinner; MENU first returns to the main menu
		// on dinner.
		int[] sections = { app.SEZIONE_ORGANIZZA_CENA, app.SEZIONE_FOTOGALLERY, app.SEZIONE_MY_PROFILE, app.SEZIONE_SEARCH_USER };
		for (int i = 0; i < 4; i++) {
			keys(MENU);
			for (int j = 0; j < i; j++)
				keys(RIGHT);
			keys(FIRE);
			assertEquals(sections[i], app.sezione);
		}
	}

	@Test
	public void dinnerColumnsWrapCuisineAndTaskAndStopGuests() throws Exception {
		// UP at cuisine 0 wraps to 4, so there are five cuisines, and DOWN counts upward.
		keys(FIRE, FIRE, UP);
		assertEquals(4, app.menuCuisineFocus);
		keys(DOWN);
		assertEquals(0, app.menuCuisineFocus);
		// The tasks column wraps too: UP from 0 gives 3, so there are four tasks.
		keys(RIGHT, UP);
		assertEquals(app.MODE_TASKS, app.mode);
		assertTrue(app.selectCuisine);
		assertEquals(3, app.menuTasksFocus);
		keys(DOWN);
		assertEquals(0, app.menuTasksFocus);
		// Guests do not wrap: DOWN at 0 stays at 0, and six UPs stop at 5.
		keys(RIGHT, DOWN);
		assertEquals(app.MODE_GUESTS, app.mode);
		assertEquals(0, app.menuGuestFocus);
		keys(UP, UP, UP, UP, UP, UP);
		assertEquals(5, app.menuGuestFocus);
		keys(LEFT);
		assertEquals(app.MODE_TASKS, app.mode);
		assertTrue(app.selectTasks && app.selectGuests);
		// Press and release are sent apart, so the pressed flag can be seen while the key is held;
		// one DOWN moves the task from 0 to 1.
		display().keyPressed(DOWN);
		frame();
		assertTrue(app.premoGiuTasks);
		display().keyReleased(DOWN);
		frame();
		assertFalse(app.premoGiuTasks);
		assertEquals(1, app.menuTasksFocus);
	}

	@Test
	public void backFromEveryDinnerColumnOpensMainMenuOnDinner() throws Exception {
		keys(FIRE, FIRE, BACK);
		at(app.MENU_PRINCIPALE, app.MODE_WC);
		keys(FIRE, RIGHT, BACK);
		at(app.MENU_PRINCIPALE, app.MODE_WC);
		keys(FIRE, RIGHT, RIGHT, BACK);
		at(app.MENU_PRINCIPALE, app.MODE_WC);
	}

	@Test
	public void summaryAsksAndOnlyYesOpensGuestList() throws Exception {
		// Two DOWNs each take cuisine and task to 2, and two UPs take the guest focus to 2; FIRE
		// opens the summary built from them.
		keys(FIRE, FIRE, DOWN, DOWN, RIGHT, DOWN, DOWN, RIGHT, UP, UP, FIRE);
		assertEquals("So... tonight you're gonna shop for a japanese dinner for 5?", app.testoPopup);
		// RIGHT then FIRE closes the popup without leaving dinner and leaves buttonPopup set.
		keys(RIGHT, FIRE);
		at(app.SEZIONE_ORGANIZZA_CENA, app.MODE_CUISINE);
		assertTrue(app.buttonPopup);
		keys(FIRE, BACK);
		at(app.SEZIONE_ORGANIZZA_CENA, app.MODE_CUISINE);
		// LEFT returns the choice to Yes, which opens the guest list on its first row.
		keys(FIRE, RIGHT, LEFT, FIRE);
		at(app.SEZIONE_USERSLIST, app.MODE_USERSLIST);
		assertEquals(0, app.utenteSelezionato);
	}

	@Test
	public void guestListSelectsFourRowsAndOpensProfile() throws Exception {
		toGuestList();
		// The list does not wrap: UP at row 0 stays, and four DOWNs stop at row 3.
		keys(UP);
		assertEquals(0, app.utenteSelezionato);
		keys(DOWN, DOWN, DOWN, DOWN);
		assertEquals(3, app.utenteSelezionato);
		keys(UP, FIRE);
		at(app.SEZIONE_USERS_PROFILES, app.MODE_INVITE);
		assertEquals("Artemisia", app.PROFILEselected);
		keys(BACK);
		assertEquals(app.SEZIONE_USERSLIST, app.sezione);
		keys(BACK);
		at(app.SEZIONE_ORGANIZZA_CENA, app.MODE_CUISINE);
	}

	@Test
	public void profileShowsTaskMovesRoundFiveSlotsAndBackFromEachReturnsToList() throws Exception {
		toGuestList();
		keys(FIRE);
		frame();
		assertEquals("Puccio", app.PROFILEselected);
		assertEquals("cook ", app.testoTasks);
		assertEquals("an italian ", app.testoCuisine);
		// Five RIGHTs walk every slot, and i % 5 makes the fifth one wrap to MODE_INVITE.
		int[] slots = { app.MODE_INVITE, app.MODE_PHOTO, app.MODE_FRIENDS, app.MODE_BAN, app.MODE_QUALITIES };
		for (int i = 1; i <= 5; i++) {
			keys(RIGHT);
			assertEquals(slots[i % 5], app.mode);
		}
		keys(LEFT);
		assertEquals(app.MODE_QUALITIES, app.mode);
		for (int i = 0; i < 5; i++) {
			// MENU, then FIRE three times reach the guest list again, and the fourth FIRE opens
			// row 0's profile.
			keys(MENU, FIRE, FIRE, FIRE, FIRE);
			for (int j = 0; j < i; j++)
				keys(RIGHT);
			keys(BACK);
			assertEquals(app.SEZIONE_USERSLIST, app.sezione);
		}
	}

	@Test
	public void qualitiesAndFriendsPagesOpenAndClose() throws Exception {
		toGuestList();
		keys(FIRE, LEFT, FIRE);
		assertEquals(app.MODE_QUALITIES_PAGE, app.mode);
		keys(FIRE);
		assertEquals(app.MODE_QUALITIES, app.mode);
		keys(FIRE, BACK);
		assertEquals(app.MODE_QUALITIES, app.mode);
		// Two LEFTs from qualities reach friends in the slot order.
		keys(LEFT, LEFT, FIRE);
		assertEquals(app.MODE_FRIENDS_PAGE, app.mode);
		keys(BACK);
		assertEquals(app.MODE_FRIENDS, app.mode);
		keys(FIRE, FIRE);
		assertEquals(app.MODE_FRIENDS, app.mode);
	}

	@Test
	public void inviteYesRecordsAndTurnsSlotIntoMessageBox() throws Exception {
		toGuestList();
		keys(FIRE, FIRE);
		assertEquals(app.MODE_INVITE_POPUP, app.mode);
		assertEquals("Wanna invite Puccio for dinner tonight?", app.testoPopup);
		keys(RIGHT, FIRE);
		assertEquals(app.MODE_INVITE, app.mode);
		// Closing with BACK records no invite.
		keys(FIRE, BACK);
		assertEquals(app.MODE_INVITE, app.mode);
		assertNull(app.utenteInvitato);
		keys(FIRE, FIRE);
		assertEquals(app.MODE_INVITE, app.mode);
		assertEquals("Puccio", app.utenteInvitato);
		keys(FIRE);
		assertEquals(app.MODE_INVITE_POPUP, app.mode);
		keys(BACK);
		assertEquals(app.MODE_INVITE, app.mode);
	}

	@Test
	public void reportAsksAndYesNoBackClose() throws Exception {
		toGuestList();
		// DOWN selects row 1, and two LEFTs from invite wrap round to the report slot.
		keys(DOWN, FIRE, LEFT, LEFT, FIRE);
		assertEquals(app.MODE_BAN_POPUP, app.mode);
		assertEquals("Do you want to report Elvezia for bad behaviour?", app.testoPopup);
		keys(FIRE);
		assertEquals(app.MODE_BAN, app.mode);
		keys(FIRE, RIGHT, FIRE);
		assertEquals(app.MODE_BAN, app.mode);
		assertTrue(app.buttonPopup);
		keys(FIRE, BACK);
		assertEquals(app.MODE_BAN, app.mode);
	}

	@Test
	public void myProfileMovesRoundFourSlotsAndTogglesInvites() throws Exception {
		keys(FIRE, RIGHT, RIGHT, FIRE);
		at(app.SEZIONE_MY_PROFILE, app.MODE_MESSAGES);
		keys(LEFT);
		assertEquals(app.MODE_EDIT, app.mode);
		// The arrow flags must be cleared once the keys are released.
		keys(RIGHT, RIGHT, RIGHT, FIRE);
		assertEquals(app.MODE_SET_INVITES, app.mode);
		assertFalse("arrow still shown as pressed", app.premoSxProfile || app.premoDxProfile);
		assertFalse(app.settaInviti);
		keys(FIRE);
		assertTrue(app.settaInviti);
		keys(BACK);
		at(app.MENU_PRINCIPALE, app.MODE_WC);
	}

	@Test
	public void messagesWrapAcceptDeclineAndOpenEachSendersProfile() throws Exception {
		// The viewer opens on message 2, and RIGHT wraps it to 0, so there are three messages.
		keys(FIRE, RIGHT, RIGHT, FIRE, FIRE);
		assertEquals(app.MODE_VIEW_MESSAGES, app.mode);
		assertEquals(2, app.leggiMessaggio);
		keys(RIGHT);
		assertEquals(0, app.leggiMessaggio);
		keys(LEFT, LEFT);
		assertEquals(1, app.leggiMessaggio);
		// DOWN then FIRE declines: the viewer closes and no invite is recorded.
		keys(DOWN, FIRE);
		assertEquals(app.MODE_MESSAGES, app.mode);
		assertNull(app.utenteInvitato);
		// Two UPs leave the choice at 2, and one DOWN from there then FIRE accepts, recording the
		// sender.
		keys(FIRE, UP, UP);
		assertEquals(2, app.buttonPopupProfile);
		keys(DOWN, FIRE);
		assertEquals(app.MODE_MESSAGES, app.mode);
		assertEquals("Elvezia", app.utenteInvitato);
		keys(FIRE, DOWN, DOWN, FIRE);
		at(app.SEZIONE_USERS_PROFILES, app.MODE_INVITE);
		assertEquals("Elvezia", app.PROFILEselected);
		keys(BACK);
		at(app.SEZIONE_MY_PROFILE, app.MODE_MESSAGES);
		// The viewer keeps its message: RIGHT from 1 shows message 2's sender.
		keys(FIRE, RIGHT, FIRE);
		assertEquals("Artemisia", app.PROFILEselected);
		keys(RIGHT, BACK, FIRE, RIGHT, FIRE);
		assertEquals("Puccio", app.PROFILEselected);
		keys(BACK, FIRE, BACK);
		at(app.SEZIONE_MY_PROFILE, app.MODE_MESSAGES);
	}

	@Test
	public void galleryWrapsCuisinesAndPicturesAndCommentsEvery100Frames() throws Exception {
		// The cuisine row wraps from 0 to 4, and the picture row from 0 to 2.
		keys(FIRE, RIGHT, FIRE, LEFT);
		at(app.SEZIONE_FOTOGALLERY, app.MODE_PHOTOMENU);
		assertEquals(4, app.focusPhoto);
		keys(RIGHT, FIRE, LEFT);
		assertEquals(0, app.focusPhoto);
		assertEquals(app.MODE_PICTURES, app.mode);
		assertEquals(2, app.focusPicture);
		keys(RIGHT);
		assertEquals(0, app.focusPicture);
		// Holding the app's monitor keeps the draw thread from running between setting the counter
		// and this draw().
		synchronized (app) {
			int[] frames = { 0, 99, 100, 199, 200, 299 };
			String[] comments = { "What a cool cook ;)", "Wonderful dinner X3", "The food was so good *_*" };
			for (int i = 0; i < frames.length; i++) {
				// Cleared so the assertion proves that this draw set the comment.
				app.commento = null;
				app.frameCounter = frames[i];
				app.draw();
				// Frames 0 to 99 give the first comment, 100 to 199 the second and 200 to 299 the
				// third, so i / 2 picks the expected one.
				assertEquals(comments[i / 2], app.commento);
			}
		}
		keys(BACK);
		at(app.SEZIONE_FOTOGALLERY, app.MODE_PHOTOMENU);
		keys(BACK);
		at(app.MENU_PRINCIPALE, app.MODE_WC);
	}

	@Test
	public void searchPromptsAndBackOrMenuLeaves() throws Exception {
		keys(FIRE, LEFT, FIRE);
		assertEquals(app.SEZIONE_SEARCH_USER, app.sezione);
		assertEquals("Search other guests!", app.titolo);
		assertEquals("Write a guest's name to see his/her profile page.", app.commento);
		keys(BACK);
		at(app.MENU_PRINCIPALE, app.MODE_WC);
		keys(LEFT, FIRE, MENU);
		at(app.MENU_PRINCIPALE, app.MODE_WC);
	}

	@Test
	public void menuOpensMainMenuOnDinnerFromEverySection() throws Exception {
		// Each path, taken from the main menu on dinner, reaches a different section or mode; MENU
		// then brings it back.
		int[][] paths = { { FIRE }, { FIRE, RIGHT }, { FIRE, RIGHT, RIGHT }, { FIRE, FIRE }, { FIRE, FIRE, FIRE },
				{ FIRE, FIRE, FIRE, FIRE }, { FIRE, FIRE, FIRE, FIRE, FIRE }, { FIRE, FIRE, FIRE, FIRE, LEFT, FIRE },
				{ RIGHT, FIRE }, { RIGHT, FIRE, FIRE }, { RIGHT, RIGHT, FIRE }, { RIGHT, RIGHT, FIRE, FIRE }, { LEFT, FIRE } };
		// Leaves the splash once, since MENU returns to the main menu and not to the splash.
		keys(FIRE);
		for (int[] path : paths) {
			keys(path);
			assertNotEquals(app.MENU_PRINCIPALE, app.sezione);
			keys(MENU);
			at(app.MENU_PRINCIPALE, app.MODE_WC);
		}
	}
}
