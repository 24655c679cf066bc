/*
 * Runs a phone prototype of a dinner-organizing app as one Mobile Processing MIDlet, with every
 * screen painted by one method and driven by one key handler. setup builds the Phone, sets the
 * colors, and then loads every image and font into fields. On each frame, draw calls drawMenu.
 * drawMenu reads the shared sezione and mode fields, the focus indexes and the flags, paints the
 * current screen, and ends with the bottom bar and the counter updates. keyPressed only sets the
 * flags that fill an arrow while its key is held, and keyReleased clears them and makes every move
 * between sections, modes and list entries. Users, profiles and messages come from fixed strings
 * in the constructor and in drawMenu.
 */
import javax.microedition.lcdui.Canvas;
import processing.core.PFont;
import processing.core.PImage;
import processing.core.PMIDlet;
import processing.phone.Phone;

public class whats_cookin extends PMIDlet {

	/* IMMAGINI */
	PImage bg_DEFAULT, bg_pulsanti;
	/**
	 * One full-screen background per cuisine, chosen by menuCuisineFocus 0 to 4 in the order
	 * Italian, Chinese, Japanese, Mexican, Greek.
	 */
	PImage bg_ORGANIZZAcuisineIta, bg_ORGANIZZAcuisineChi, bg_ORGANIZZAcuisineJap, bg_ORGANIZZAcuisineMex, bg_ORGANIZZAcuisineGre;
	/**
	 * SPLASHlogo sits under the splash grid. photos is one horizontal strip that drawPhoto cuts
	 * into photoWidth-wide tiles.
	 */
	PImage SPLASHlogo, photos;
	Freccina freccinaSuCuisine, freccinaGiuCuisine, freccinaSuTasks, freccinaGiuTasks, freccinaSuGuests, freccinaGiuGuests, freccinaSuUserslist, freccinaGiuUserslist, freccinaSxProfile, freccinaDxProfile;
	/**
	 * Icons drawn inside the three ORGANIZE slots. The six guests images show 3 to 8 guests and
	 * are picked by menuGuestFocus 0 to 5.
	 */
	PImage ORGANIZZAcuisineIta, ORGANIZZAcuisineChi, ORGANIZZAcuisineJap, ORGANIZZAcuisineMex, ORGANIZZAcuisineGre, ORGANIZZAtasksHost, ORGANIZZAtasksCook, ORGANIZZAtasksShop, ORGANIZZAtasksClean, ORGANIZZAguests3, ORGANIZZAguests4, ORGANIZZAguests5, ORGANIZZAguests6, ORGANIZZAguests7, ORGANIZZAguests8, ORGANIZZApopup;
	PImage SCELTAwc, SCELTAgallery, SCELTAuser, SCELTAsearch, SCELTAlogo;
	/**
	 * Parts of a guest-list row. The _40 background marks the selected row, and the task and M/F
	 * icons are picked from UtentiTasks and UtentiGender at the same index.
	 */
	PImage USERSLIST_bg_20, USERSLIST_bg_40, USERSLIST_host, USERSLIST_cook, USERSLIST_shop, USERSLIST_clean, USERSLIST_m, USERSLIST_f;
	PImage PROFILEPuccio, PROFILEElvezia, PROFILEArtemisia, PROFILEGiuliano, PROFILEValeria, PROFILE_quadratino_20, PROFILE_quadratino_40, PROFILE_quadrato_20, PROFILE_quadrato_40, PROFILE_qualities, PROFILE_qualities_page, PROFILE_invite, PROFILE_photo, PROFILE_popup, PROFILE_friends, PROFILE_friends_page, PROFILE_ban, PROFILE_pm, PROFILE_popup_pm;
	/**
	 * The _off variants draw the unfocused buttons in the invite-message popup, and the plain ones
	 * draw the focused button.
	 */
	PImage MYPROFILE_edit, MYPROFILE_no_invite, MYPROFILE_button_lungo, MYPROFILE_button_lungo_off, MYPROFILE_button_corto, MYPROFILE_button_corto_off;
	/**
	 * Gallery backgrounds are picked by focusPhoto 0 to 4. pictures00 to pictures02 are picked by
	 * focusPicture 0 to 2.
	 */
	PImage PHOTOS_italian, PHOTOS_chinese, PHOTOS_japanese, PHOTOS_mexican, PHOTOS_greek, PHOTOS_piu;
	PImage pictures00, pictures01, pictures02;

	
	/**
	 * Slot frames for the main menu and ORGANIZE. The _40 versions mark the focused slot and the
	 * _20 versions the others. quadratinoSelected is laid over a slot the user has already moved
	 * away from.
	 */
	PImage quadratone_20, quadratone_40, quadratino_20, quadratino_40, quadratinoSelected, popup_pulsanteAttivo, popup_pulsanteDisattivo;

	/**
	 * Each font is a face loaded with its own colors in loadFonts, so drawMenu changes text color
	 * by switching font, not by setting a fill.
	 */
	PFont TrebuchetMS_13, TrebuchetMS_16, TrebuchetMS_16_giallo, TrebuchetMS_16_bold_giallo, TrebuchetMS_16_bold_rosso, TrebuchetMS_16_bold, TrebuchetMS_16_bold_chiaro, TrebuchetMS_18, TrebuchetMS_24, TrebuchetMS_24_bold, TrebuchetMS_24_bold_rosso; // creo un oggetto font
	/**
	 * Set with color() in setup. As int fields they hold 0 until then, which is why setup calls
	 * loadFonts only after assigning them.
	 */
	int bianco, arancione, arancioneChiaro, rosso, giallo;
	/**
	 * Scratch strings that drawMenu rebuilds on every frame for the popup and profile sentences.
	 */
	String testoTasks, testoCuisine;
	
	Phone myPhone;

	/* VARIABILI */

	/* Sezioni in cui posso stare */
	int MENU_PRINCIPALE;
	/**
	 * sezione holds one of these section numbers. The constructor gives them the values 0 to 7,
	 * with the splash at 0 and the main menu at 1.
	 */
	int SPLASH_SCREEN;
	int SEZIONE_ORGANIZZA_CENA;
	int SEZIONE_FOTOGALLERY;
	int SEZIONE_MY_PROFILE;
	int SEZIONE_USERS_PROFILES;
	int SEZIONE_USERSLIST;
	int SEZIONE_SEARCH_USER;

	/* Modalita per il menu principale */
	int MODE_WC;
	int MODE_GALLERY;
	int MODE_USER;
	int MODE_SEARCH;

	/* Modalita per il menu ORGANIZZA CENA */
	int MODE_CUISINE;
	int MODE_TASKS;
	int MODE_GUESTS;
	int MODE_RESULTS;
	int MODE_USERSLIST;

	/* Menu di companello di un utente */
	int MODE_QUALITIES;
	int MODE_INVITE;
	int MODE_PHOTO;
	int MODE_FRIENDS;
	int MODE_BAN;
	int MODE_INVITE_POPUP;
	int MODE_BAN_POPUP;
	int MODE_QUALITIES_PAGE;
	int MODE_FRIENDS_PAGE;

	/* Menu dell MY PROFILE page */
	int MODE_MESSAGES;
	int MODE_MY_PHOTOS;
	int MODE_SET_INVITES;
	int MODE_EDIT;
	int MODE_VIEW_MESSAGES;
	
	/* Menu dell PHOTOGALLERY page */
	int MODE_PHOTOMENU;
	int MODE_PICTURES;

	/**
	 * titolo is set by drawMenu for the current section and then drawn by draw after drawMenu
	 * returns. commento holds the gallery and search hint text.
	 */
	String titolo, testoPopup, commento;
	/**
	 * frameCounter drives the blinking carets and the gallery comments, and animationCounter
	 * drives the splash; drawMenu adds one to both on each frame. drawPhoto's parameters x, y and
	 * whichPhoto hide these fields of the same names. photoWidth is the strip tile width.
	 */
	int frameCounter, animationCounter, whichPhoto, x, y, photoWidth; // per la splash page
	/**
	 * True while the user accepts invitations. FIRE on the third My profile button flips it, and
	 * the screen swaps both the label and the icon.
	 */
	boolean settaInviti;

	/* Per l'utente inviate: */
	int vengoDa;
	/**
	 * A premo flag is true from keyPressed to keyReleased of an arrow key and makes that arrow
	 * drawn filled. The select flags mark ORGANIZE slots the user has moved away from with LEFT or
	 * RIGHT. buttonPopup true means the Yes button of a popup has focus.
	 */
	boolean premoSuCuisine, premoGiuCuisine, premoSuTasks, premoGiuTasks, premoSuGuests, premoGiuGuests, premoSuUserlist, premoGiuUserlist, premoSxProfile, premoDxProfile, selectCuisine, selectTasks, selectGuests, buttonPopup;
	/**
	 * buttonPopupProfile is the focused button of the invite message: 0 Accept, 1 Decline, 2 Go to
	 * her profile. utenteSelezionato indexes Utenti and is kept between 0 and 3 by keyReleased.
	 * startElenco is the first index the guest-list loop draws.
	 */
	int buttonPopupProfile, utenteSelezionato, startElenco;
	/**
	 * Name of the profile on screen. drawMenu compares it with == against literals to pick the
	 * photo and details, and against utenteInvitato.
	 */
	String PROFILEselected;
	/**
	 * Task of the shown profile, 0 host, 1 cook, 2 shop, 3 clean. drawMenu sets it from
	 * PROFILEselected.
	 */
	int PROFILETasks;
	/**
	 * User last invited or accepted. When it equals PROFILEselected, the profile offers Send PM
	 * instead of Invite, and its popup turns into a message box.
	 */
	String utenteInvitato;
	/**
	 * Message shown in the viewer, 0 to 2. The same number indexes Utenti for the sender, so 0 is
	 * Puccio, 1 Elvezia and 2 Artemisia, matching the texts drawMenu shows.
	 */
	int leggiMessaggio;

	/**
	 * Parallel arrays: index i of Utenti, UtentiGender and UtentiTasks describe the same user.
	 */
	String[] Utenti;
	String[] UtentiGender;
	String[] UtentiTasks;
	/**
	 * Per-user profile lines. Index 0 is the name, and drawMenu prints indexes 1 to 3 under the
	 * name, 16 px apart.
	 */
	String[] Puccio;
	String[] Elvezia;
	String[] Artemisia;
	String[] Giuliano;
	String[] Valeria;

	/**
	 * The current screen is the pair (sezione, mode). Mode numbers repeat across sections, so mode
	 * 0 means MODE_WC, MODE_CUISINE, MODE_QUALITIES, MODE_MESSAGES or MODE_PHOTOMENU depending on
	 * sezione. Several back moves change only sezione and rely on this.
	 */
	int sezione, mode;

	/**
	 * Focus indexes. Cuisine 0 to 4, tasks 0 to 3, gallery category 0 to 4 and picture 0 to 2 wrap
	 * around at both ends; guests 0 to 5 clamp.
	 */
	int menuCuisineFocus, menuTasksFocus, menuGuestFocus, focusPhoto, focusPicture;

	/**
	 * Sets only plain values, namely the section and mode numbers and the starting state. Colors,
	 * images, fonts and the Phone are created in setup.
	 */
	public whats_cookin() {

		MENU_PRINCIPALE = 1;
		SPLASH_SCREEN = 0;
		SEZIONE_ORGANIZZA_CENA = 2;
		SEZIONE_FOTOGALLERY = 3;
		SEZIONE_MY_PROFILE = 4;
		SEZIONE_USERS_PROFILES = 5;
		SEZIONE_USERSLIST = 6;
		SEZIONE_SEARCH_USER = 7;

		/* Modalita per il menu principale */
		MODE_WC = 0;
		MODE_GALLERY = 1;
		MODE_USER = 2;
		MODE_SEARCH = 3;

		/* Modalita per il menu ORGANIZZA CENA */
		MODE_CUISINE = 0;
		MODE_TASKS = 1;
		MODE_GUESTS = 2;
		MODE_RESULTS = 3;
		MODE_USERSLIST = 4;

		/* Menu di companello di un utente */
		MODE_QUALITIES = 0;
		MODE_INVITE = 1;
		MODE_PHOTO = 2;
		MODE_FRIENDS = 3;
		MODE_BAN = 4;
		MODE_INVITE_POPUP = 5;
		MODE_BAN_POPUP = 6;
		MODE_QUALITIES_PAGE = 7;
		MODE_FRIENDS_PAGE = 8;

		/* Menu dell MY PROFILE page */
		MODE_MESSAGES = 0;
		MODE_MY_PHOTOS = 1;
		MODE_SET_INVITES = 2;
		MODE_EDIT = 3;
		MODE_VIEW_MESSAGES = 4;
		
		/* Menu dell PHOTOGALLERY page */
		MODE_PHOTOMENU = 0;
		MODE_PICTURES = 1;
		
		animationCounter = 0;
		whichPhoto = 0;
		x = 0;
		y = 0;
		settaInviti = true;

		/* Per l'utente inviate: */
		vengoDa = SEZIONE_USERSLIST;
		premoSuCuisine = false;
		premoGiuCuisine = false;
		premoSuTasks = false;
		premoGiuTasks = false;
		premoSuGuests = false;
		premoGiuGuests = false;
		premoSuUserlist = false;
		premoGiuUserlist = false;
		premoSxProfile = false;
		premoDxProfile = false;
		selectCuisine = false;
		selectTasks = false;
		selectGuests = false;
		// Popups open with Yes focused, and the keyReleased exits from a popup set this back to
		// true.
		buttonPopup = true;
		buttonPopupProfile = 0;
		utenteSelezionato = 0;
		startElenco = 0;
		// The message viewer opens on message 2, the acceptance from Artemisia.
		leggiMessaggio = 2;
		// Pera at index 4 has no profile array or picture. The guest list shows only indexes 0 to
		// 3.
		Utenti = new String[] { "Puccio", "Elvezia", "Artemisia", "Giuliano", "Pera", "Valeria" };
		UtentiGender = new String[] { "M", "F", "F", "M", "M", "F" };
		UtentiTasks = new String[] { "Cook", "Clean", "Host", "Shop", "Shop", "Cook" };
		Puccio = new String[] { "Puccio", "22 | Male", "Ca' Foscari", "Castello" };
		Elvezia = new String[] { "Elvezia", "24 | Female", "IUAV", "Dorsoduro" };
		Artemisia = new String[] { "Artemisia", "23 | Female", "IUAV", "Castello" };
		Giuliano = new String[] { "Giuliano", "27 | Male", "Ca' Foscari", "Cannaregio" };
		Valeria = new String[] { "Valeria", "24 | Female", "IUAV", "San Polo" };
		// The app starts on the splash, which is left with FIRE and reached again with -6 from the
		// main menu.
		sezione = SPLASH_SCREEN;
		mode = MODE_CUISINE;

		menuCuisineFocus = 0;
		menuTasksFocus = 0;
		menuGuestFocus = 0;
		focusPhoto = 0;
		focusPicture = 0;
		// Width in pixels of one tile of the photos strip, and also the column step of the splash
		// grid (0, 65, 130, 195).
		photoWidth = 65;

	}

	/**
	 * Loads every image once into fields. drawMenu only draws these fields, so a new picture needs
	 * both a field and a line here.
	 */
	public void loadImages() {
		bg_DEFAULT = loadImage("bg.png");
		bg_pulsanti = loadImage("bg_pulsanti.png");
		bg_ORGANIZZAcuisineIta = loadImage("bg_ORGANIZE_italian.png");
		bg_ORGANIZZAcuisineChi = loadImage("bg_ORGANIZE_chinese.png");
		bg_ORGANIZZAcuisineJap = loadImage("bg_ORGANIZE_japanese.png");
		bg_ORGANIZZAcuisineMex = loadImage("bg_ORGANIZE_mexican.png");
		bg_ORGANIZZAcuisineGre = loadImage("bg_ORGANIZE_greek.png");

		ORGANIZZAcuisineIta = loadImage("ORGANIZE_cuisine_italian.png");
		ORGANIZZAcuisineChi = loadImage("ORGANIZE_cuisine_chinese.png");
		ORGANIZZAcuisineJap = loadImage("ORGANIZE_cuisine_japanese.png");
		ORGANIZZAcuisineMex = loadImage("ORGANIZE_cuisine_mexican.png");
		ORGANIZZAcuisineGre = loadImage("ORGANIZE_cuisine_greek.png");
		ORGANIZZAtasksHost = loadImage("ORGANIZE_tasks_host.png");
		ORGANIZZAtasksCook = loadImage("ORGANIZE_tasks_cook.png");
		ORGANIZZAtasksShop = loadImage("ORGANIZE_tasks_shop.png");
		ORGANIZZAtasksClean = loadImage("ORGANIZE_tasks_clean.png");
		ORGANIZZAguests3 = loadImage("ORGANIZE_guests_3.png");
		ORGANIZZAguests4 = loadImage("ORGANIZE_guests_4.png");
		ORGANIZZAguests5 = loadImage("ORGANIZE_guests_5.png");
		ORGANIZZAguests6 = loadImage("ORGANIZE_guests_6.png");
		ORGANIZZAguests7 = loadImage("ORGANIZE_guests_7.png");
		ORGANIZZAguests8 = loadImage("ORGANIZE_guests_8.png");
		ORGANIZZApopup = loadImage("ORGANIZE_popup.png");

		SCELTAwc = loadImage("SCELTA_wc.png");
		SCELTAgallery = loadImage("SCELTA_gallery.png");
		SCELTAuser = loadImage("SCELTA_user.png");
		SCELTAsearch = loadImage("SCELTA_search.png");
		// Loads the same file as ORGANIZZAcuisineGre.
		SCELTAlogo = loadImage("ORGANIZE_cuisine_greek.png");

		quadratone_20 = loadImage("quadratone_bianco_20.png");
		quadratone_40 = loadImage("quadratone_bianco_40.png");
		quadratino_20 = loadImage("quadratino_bianco_20.png");
		quadratino_40 = loadImage("quadratino_bianco_40.png");
		quadratinoSelected = loadImage("quadratino_bianco_traccia.png");
		popup_pulsanteAttivo = loadImage("popup_pulsante_attivo.png");
		popup_pulsanteDisattivo = loadImage("popup_pulsante_disattivo.png");

		USERSLIST_bg_20 = loadImage("USERSLIST_bg_20.png");
		USERSLIST_bg_40 = loadImage("USERSLIST_bg_40.png");
		USERSLIST_host = loadImage("USERSLIST_host.png");
		USERSLIST_cook = loadImage("USERSLIST_cook.png");
		USERSLIST_shop = loadImage("USERSLIST_shop.png");
		USERSLIST_clean = loadImage("USERSLIST_clean.png");
		USERSLIST_m = loadImage("USERSLIST_m.png");
		USERSLIST_f = loadImage("USERSLIST_f.png");

		PROFILEPuccio = loadImage("PROFILE_puccio.jpg");
		PROFILEArtemisia = loadImage("PROFILE_artemisia.png");
		PROFILEElvezia = loadImage("PROFILE_elvezia.jpg");
		PROFILEGiuliano = loadImage("PROFILE_giuliano.png");
		PROFILEValeria = loadImage("PROFILE_valeria.png");

		PROFILE_qualities = loadImage("PROFILE_qualities.png");
		PROFILE_quadratino_40 = loadImage("PROFILE_quadratino_40.png");
		PROFILE_quadratino_20 = loadImage("PROFILE_quadratino_20.png");
		PROFILE_quadrato_40 = loadImage("PROFILE_quadrato_40.png");
		PROFILE_quadrato_20 = loadImage("PROFILE_quadrato_20.png");
		PROFILE_invite = loadImage("PROFILE_invite.png");
		PROFILE_photo = loadImage("PROFILE_photo.png");
		PROFILE_friends = loadImage("PROFILE_friends.png");
		PROFILE_ban = loadImage("PROFILE_ban.png");
		PROFILE_pm = loadImage("PROFILE_pm.png");
		PROFILE_popup_pm = loadImage("PROFILE_popup_pm.png");
		PROFILE_popup = loadImage("PROFILE_popup.png");
		PROFILE_qualities_page = loadImage("PROFILE_qualities_page.png");
		PROFILE_friends_page = loadImage("PROFILE_friends_page.png");

		MYPROFILE_edit = loadImage("MYPROFILE_edit.png");
		MYPROFILE_no_invite = loadImage("MYPROFILE_no_invite.png");
		MYPROFILE_button_lungo = loadImage("MYPROFILE_button_lungo.png");
		MYPROFILE_button_lungo_off = loadImage("MYPROFILE_button_lungo_off.png");
		MYPROFILE_button_corto = loadImage("MYPROFILE_button_corto.png");
		MYPROFILE_button_corto_off = loadImage("MYPROFILE_button_corto_off.png");
		
		PHOTOS_italian = loadImage("PHOTOS_italian.png");
		PHOTOS_chinese = loadImage("PHOTOS_chinese.png");
		PHOTOS_japanese = loadImage("PHOTOS_japanese.png");
		PHOTOS_mexican = loadImage("PHOTOS_mexican.png");
		PHOTOS_greek = loadImage("PHOTOS_greek.png");
		PHOTOS_piu = loadImage("PHOTOS_+.png");
		// Three gallery pictures, matching focusPicture wrapping at 2 in keyReleased.
		pictures00 = loadImage("pictures00.jpg");
		pictures01 = loadImage("pictures01.jpg");
		pictures02 = loadImage("pictures02.jpg");
		
		/* SPLASH PAGE */

		SPLASHlogo = loadImage("SPLASH_logo.png");
		// The strip must hold at least 13 tiles, because the splash uses tile index 12, which
		// spans pixels 780 to 844 at photoWidth 65.
		photos = loadImage("strisciaperspalsh.png");

	}

	/**
	 * Each font is loaded with a text color and a second color, and the same .mvlw file is loaded
	 * several times for different color pairs. The color fields must already be set, so this runs
	 * after the color() calls in setup.
	 */
	public void loadFonts() {
		TrebuchetMS_13 = loadFont("TrebuchetMS_13.mvlw", bianco); // asego le proprieta al font
		TrebuchetMS_16 = loadFont("TrebuchetMS_16.mvlw", bianco, arancione);
		TrebuchetMS_16_giallo = loadFont("TrebuchetMS_16.mvlw", giallo, arancione);
		TrebuchetMS_16_bold = loadFont("TrebuchetMS_16_bold.mvlw", bianco, arancione);
		TrebuchetMS_16_bold_giallo = loadFont("TrebuchetMS_16_bold.mvlw", giallo, arancione);
		TrebuchetMS_16_bold_rosso = loadFont("TrebuchetMS_16_bold.mvlw", rosso, arancioneChiaro);
		TrebuchetMS_16_bold_chiaro = loadFont("TrebuchetMS_16_bold.mvlw", bianco, arancioneChiaro);
		TrebuchetMS_18 = loadFont("TrebuchetMS_18.mvlw", bianco, arancione);
		TrebuchetMS_24 = loadFont("TrebuchetMS_24.mvlw", bianco, arancione);
		TrebuchetMS_24_bold = loadFont("TrebuchetMS_24_bold.mvlw", bianco, arancione);
		TrebuchetMS_24_bold_rosso = loadFont("TrebuchetMS_24_bold.mvlw", rosso, arancioneChiaro);
	}

	/**
	 * Runs once before the first frame. Drawing and key handling depend on everything it creates.
	 */
	public void setup() {

		// Switches the canvas to full screen before any image is drawn.
		myPhone = new Phone(this);
		myPhone.fullscreen();

		// The colors are assigned before loadFonts, which passes them into the fonts.
		bianco = color(255, 255, 255);
		arancione = color(255, 135, 0);
		arancioneChiaro = color(255, 189, 52);
		rosso = color(234, 46, 58);
		giallo = color(255, 206, 64);

		loadImages();
		loadFonts();

	}

	/**
	 * Paints one frame. drawMenu sets titolo for the current section, and the title is then drawn
	 * last, in a 145 by 70 box at 80,66, on top of everything drawMenu painted, including the
	 * bottom bar.
	 */
	public void draw() {

		drawMenu(sezione, mode, menuCuisineFocus, menuTasksFocus, menuGuestFocus);
		
		textFont(TrebuchetMS_24_bold); 
		textAlign(5);
		text(titolo, 80, 66, 145, 70); 
	}

	/**
	 * Repaints the whole screen: first the default background, then the block for sectionId, and
	 * last the bottom bar and counters. The section tests are separate ifs, but sezione holds one
	 * value, so one section block runs. The three Id parameters are the cuisine, task and guest
	 * focus indexes passed in by draw; the rest of the state comes from fields.
	 */
	public void drawMenu(int sectionId, int modeId,
			int cuisineId, int tasksId, int guestsId) {

		// Drawing the background first is what erases the previous frame, since no other step
		// clears the screen.
		image(bg_DEFAULT, 0, 0); // disegno lo sfondo di default

		textFont(TrebuchetMS_13); 
		textAlign(0);

		if (sectionId == SPLASH_SCREEN) {
			/* Disegno l'effettino di animazione della striscia di foto! */
			image(SPLASHlogo, 60, 230);
			// The splash repeats every 150 frames through five layouts of 30 frames each, so each
			// layout shows for 1.25 s at 24 fps. Example: animationCounter 200 gives 200 % 150 =
			// 50, which falls in [30, 60), so the second layout is drawn.
			if (animationCounter % 150 >= 0
					&& animationCounter % 150 < 1 * 30) {
				// Each layout is a 4 by 3 grid, with columns at x 0, 65, 130 and 195 and rows at y
				// 20, 85 and 150. The first argument picks which strip tile goes in that cell.
				drawPhoto(0, 0, 20);
				drawPhoto(1, 65, 20);
				drawPhoto(2, 130, 20);
				drawPhoto(3, 195, 20);
				drawPhoto(4, 0, 85);
				drawPhoto(5, 65, 85);
				drawPhoto(6, 130, 85);
				drawPhoto(7, 195, 85);
				drawPhoto(8, 0, 150);
				drawPhoto(9, 65, 150);
				drawPhoto(10, 130, 150);
				drawPhoto(11, 195, 150);
			} else if (animationCounter % 150 >= 1 * 30
					&& animationCounter % 150 < 2 * 30) {
				drawPhoto(12, 0, 20);
				drawPhoto(11, 65, 20);
				drawPhoto(10, 130, 20);
				drawPhoto(9, 195, 20);
				drawPhoto(8, 0, 85);
				drawPhoto(7, 65, 85);
				drawPhoto(6, 130, 85);
				drawPhoto(5, 195, 85);
				drawPhoto(4, 0, 150);
				drawPhoto(3, 65, 150);
				drawPhoto(2, 130, 150);
				drawPhoto(1, 195, 150);
			} else if (animationCounter % 150 >= 2 * 30
					&& animationCounter % 150 < 3 * 30) {
				drawPhoto(12, 0, 20);
				drawPhoto(4, 65, 20);
				drawPhoto(10, 130, 20);
				drawPhoto(7, 195, 20);
				drawPhoto(8, 0, 85);
				drawPhoto(1, 65, 85);
				drawPhoto(6, 130, 85);
				drawPhoto(5, 195, 85);
				drawPhoto(4, 0, 150);
				drawPhoto(3, 65, 150);
				drawPhoto(2, 130, 150);
				drawPhoto(0, 195, 150);
			} else if (animationCounter % 150 >= 3 * 30
					&& animationCounter % 150 < 4 * 30) {
				drawPhoto(10, 0, 20);
				drawPhoto(1, 65, 20);
				drawPhoto(4, 130, 20);
				drawPhoto(7, 195, 20);
				drawPhoto(11, 0, 85);
				drawPhoto(2, 65, 85);
				drawPhoto(5, 130, 85);
				drawPhoto(8, 195, 85);
				drawPhoto(12, 0, 150);
				drawPhoto(3, 65, 150);
				drawPhoto(6, 130, 150);
				drawPhoto(9, 195, 150);
			} else if (animationCounter % 150 >= 4 * 30
					&& animationCounter % 150 < 5 * 30) {
				drawPhoto(3, 0, 20);
				drawPhoto(4, 65, 20);
				drawPhoto(5, 130, 20);
				drawPhoto(6, 195, 20);
				drawPhoto(1, 0, 85);
				drawPhoto(3, 65, 85);
				drawPhoto(8, 130, 85);
				drawPhoto(0, 195, 85);
				drawPhoto(12, 0, 150);
				drawPhoto(10, 65, 150);
				drawPhoto(2, 130, 150);
				drawPhoto(9, 195, 150);
			}
		}

		/* MENU PRINCIPALE */
		if (sectionId == MENU_PRINCIPALE) {
			// The main menu has an empty title.
			titolo = ""; // vuoto
			// The focused tile gets the _40 frame and the others the _20 frame. Below, only the
			// focused tile's caption is written.
			if (modeId == MODE_WC)
				image(quadratone_40, 80, 60); // stampo quadrato 40
			else
				image(quadratone_20, 80, 60); // stampo quadrato 20
			if (modeId == MODE_GALLERY)
				image(quadratino_40, 20, 180); // stampo quadrato 40
			else
				image(quadratino_20, 20, 180); // stampo quadrato 20
			if (modeId == MODE_USER)
				image(quadratino_40, 90, 180); // stampo quadrato 40
			else
				image(quadratino_20, 90, 180); // stampo quadrato 20
			if (modeId == MODE_SEARCH)
				image(quadratino_40, 160, 180); // stampo quadrato 40
			else
				image(quadratino_20, 160, 180); // stampo quadrato 20
			image(SCELTAwc, 85, 75); // stampo il logo WC
			image(SCELTAgallery, 25, 186); // stampo il logo GALLERY
			image(SCELTAuser, 100, 186); // stampo il logo USER
			image(SCELTAsearch, 169, 183); // stampo il logo SEARCH
			if (modeId == MODE_WC)
				text("I'm starving!", 124, 162); // scrivo su tracce di quadrati - wc
			if (modeId == MODE_GALLERY)
				text("See the photos!", 64, 252); // scrivo su tracce di quadrati - galleria
			if (modeId == MODE_USER)
				text("See your guests!", 115, 252); // scrivo su tracce di quadrati - user
			if (modeId == MODE_SEARCH)
				text("Search other guests!", 157, 252); // scrivo su tracce di quadrati - search
		}

		/* SEZIONE ORGANIZZA LA CENA */
		if (sectionId == SEZIONE_ORGANIZZA_CENA) {
			titolo = "What's for dinner?";
			// The background follows the cuisine focus even while the tasks or guests slot is
			// focused.
			if (cuisineId == 0)
				image(bg_ORGANIZZAcuisineIta, 0, 0);
			else if (cuisineId == 1)
				image(bg_ORGANIZZAcuisineChi, 0, 0);
			else if (cuisineId == 2)
				image(bg_ORGANIZZAcuisineJap, 0, 0);
			else if (cuisineId == 3)
				image(bg_ORGANIZZAcuisineMex, 0, 0);
			else if (cuisineId == 4)
				image(bg_ORGANIZZAcuisineGre, 0, 0);
			if (modeId == MODE_CUISINE)
				image(quadratino_40, 23, 152);
			else
				image(quadratino_20, 23, 152);
			if (modeId == MODE_TASKS)
				image(quadratino_40, 93, 152);
			else
				image(quadratino_20, 93, 152);
			if (modeId == MODE_GUESTS)
				image(quadratino_40, 161, 152);
			else
				image(quadratino_20, 161, 152);
			// Slots already left with LEFT or RIGHT get an extra outline over their frame.
			if (selectCuisine)
				image(quadratinoSelected, 23, 152);
			if (selectTasks)
				image(quadratinoSelected, 93, 152);
			if (selectGuests)
				image(quadratinoSelected, 161, 152);
			// Arrows go above (y 142) and below (y 213) each slot. A premo flag set by keyPressed
			// fills the arrow of the key being held.
			freccinaSuCuisine = new Freccina(1, 44, 142, premoSuCuisine);
			freccinaGiuCuisine = new Freccina(0, 44, 213, premoGiuCuisine);
			freccinaSuTasks = new Freccina(1, 114, 142, premoSuTasks);
			freccinaGiuTasks = new Freccina(0, 114, 213, premoGiuTasks);
			freccinaSuGuests = new Freccina(1, 183, 142, premoSuGuests);
			freccinaGiuGuests = new Freccina(0, 183, 213, premoGiuGuests);
			if (cuisineId == 0) // italian
				image(ORGANIZZAcuisineIta, 27, 156);
			else if (cuisineId == 1) // chinese
				image(ORGANIZZAcuisineChi, 27, 156);
			else if (cuisineId == 2) // japanese
				image(ORGANIZZAcuisineJap, 26, 155);
			else if (cuisineId == 3) // mexican
				image(ORGANIZZAcuisineMex, 27, 156);
			else if (cuisineId == 4) // greek
				image(ORGANIZZAcuisineGre, 27, 162);
			if (tasksId == 0)
				image(ORGANIZZAtasksHost, 97, 156);
			else if (tasksId == 1)
				image(ORGANIZZAtasksCook, 97, 156);
			else if (tasksId == 2)
				image(ORGANIZZAtasksShop, 97, 156);
			else if (tasksId == 3)
				image(ORGANIZZAtasksClean, 97, 156);
			// guestsId 0 to 5 shows the 3 to 8 guest icons. The 7-guest icon is drawn one pixel
			// higher.
			if (guestsId == 0)
				image(ORGANIZZAguests3, 167, 159);
			else if (guestsId == 1)
				image(ORGANIZZAguests4, 167, 159);
			else if (guestsId == 2)
				image(ORGANIZZAguests5, 167, 159);
			else if (guestsId == 3)
				image(ORGANIZZAguests6, 167, 159);
			else if (guestsId == 4)
				image(ORGANIZZAguests7, 167, 158);
			else if (guestsId == 5)
				image(ORGANIZZAguests8, 167, 159);
			textFont(TrebuchetMS_13); 
			textAlign(0);
			// Only the focused slot shows its caption, at y 240 under the slot.
			if (modeId == MODE_CUISINE) {
				if (cuisineId == 0) // italian
					text("Italian", 50, 240);
				else if (cuisineId == 1) // chinese
					text("Chinese", 50, 240);
				else if (cuisineId == 2) // japanese
					text("Japanese", 50, 240);
				else if (cuisineId == 3) // mexican
					text("Mexican", 50, 240);
				else if (cuisineId == 4) // greek
					text("Greek", 50, 240);
			}
			if (modeId == MODE_TASKS) {
				if (tasksId == 0) // host
					text("Hosting", 120, 240);
				else if (tasksId == 1) // cook
					text("Cooking", 120, 240);
				else if (tasksId == 2) // shop
					text("Shopping", 120, 240);
				else if (tasksId == 3) // clean
					text("Cleaning", 120, 240);
			}
			if (modeId == MODE_GUESTS) {
				if (guestsId == 0) // 3 guests
					text("3 Guests", 187, 240);
				else if (guestsId == 1) // 4 guests
					text("4 Guests", 187, 240);
				else if (guestsId == 2) // 5 guests
					text("5 Guests", 187, 240);
				else if (guestsId == 3) // 6 guests
					text("6 Guests", 187, 240);
				else if (guestsId == 4) // 7 guests
					text("7 Guests", 187, 240);
				else if (guestsId == 5) // 8 guests
					text("8 Guests", 187, 240);
			}
			// The results popup covers the slots. Yes is at x 110 and No at 160, and the two
			// button images swap with buttonPopup, so exactly one shows as active.
			if (modeId == MODE_RESULTS) {
				image(ORGANIZZApopup, 20, 140);
				if (buttonPopup)
					image(popup_pulsanteAttivo, 110, 230);
				else
					image(popup_pulsanteDisattivo, 110, 230);
				if (buttonPopup)
					image(popup_pulsanteDisattivo, 160, 230);
				else
					image(popup_pulsanteAttivo, 160, 230);
				textAlign(2);
				textFont(TrebuchetMS_16);
				if (cuisineId == 0)
					testoCuisine = "an italian ";
				if (cuisineId == 1)
					testoCuisine = "a chinese ";
				if (cuisineId == 2)
					testoCuisine = "a japanese ";
				if (cuisineId == 3)
					testoCuisine = "a mexican ";
				if (cuisineId == 4)
					testoCuisine = "a greek ";
				if (tasksId == 0)
					testoTasks = "host ";
				if (tasksId == 1)
					testoTasks = "cook ";
				if (tasksId == 2)
					testoTasks = "shop for ";
				if (tasksId == 3)
					testoTasks = "clean after ";
				// Example: cuisineId 0, tasksId 2 and guestsId 3 give "So... tonight you're gonna
				// shop for an italian dinner for 6?". The parentheses add 3 before the join;
				// without them the result would read "dinner for 33".
				testoPopup = "So... tonight you're gonna " + testoTasks + testoCuisine + "dinner for " + (guestsId + 3) + '?';
				// The text wraps inside a 170 by 120 box starting at 35,155.
				text(testoPopup, 35, 155, 170, 120);
				textFont(TrebuchetMS_16_bold);
				text("Yes", 117, 248);
				text("No", 170, 248);
			}
		}

		/* LISTA DEGLI UTENTI */
		if (sectionId == SEZIONE_USERSLIST) {
			titolo = "Choose your guests!";
			// The list arrows sit above the first row and below the last.
			freccinaSuUserslist = new Freccina(1, 114, 136, premoSuUserlist);
			freccinaGiuUserslist = new Freccina(0, 114, 269, premoGiuUserlist);
			textFont(TrebuchetMS_16_bold_chiaro);
			textAlign(2);
			print(startElenco);
			// Row i is drawn at y 146 + 31·i, so index 3 lands at 239. The loop stops at index 3,
			// the same upper bound keyReleased keeps utenteSelezionato under.
			for (int i = startElenco; i <= 3; i++) {
				if (utenteSelezionato == i)
					image(USERSLIST_bg_40, 23, 146 + 31 * i);
				else
					image(USERSLIST_bg_20, 23, 146 + 31 * i);
				// The == tests match because the arrays and the compared values are string
				// literals, which Java interns into shared objects. A string built at runtime with
				// equal text would not match.
				if (UtentiTasks[i] == "Host")
					image(USERSLIST_host, 185, 146 + 31 * i);
				if (UtentiTasks[i] == "Cook")
					image(USERSLIST_cook, 185, 146 + 31 * i);
				if (UtentiTasks[i] == "Shop")
					image(USERSLIST_shop, 185, 146 + 31 * i);
				if (UtentiTasks[i] == "Clean")
					image(USERSLIST_clean, 185, 146 + 31 * i);
				if (UtentiGender[i] == "M")
					image(USERSLIST_m, 25, 147 + 31 * i);
				if (UtentiGender[i] == "F")
					image(USERSLIST_f, 25, 147 + 31 * i);
				// Names are drawn at x 65, to the right of the gender icon at x 25.
				text(Utenti[i], 65, 164 + 31 * i);
			}
			
		}

		/* USERS PROFILE PAGE */
		if (sectionId == SEZIONE_USERS_PROFILES) {
			titolo = "";
			textAlign(2);
			// The friends page replaces the profile view: no photo, name or buttons are drawn in
			// this mode.
			if (modeId == MODE_FRIENDS_PAGE) {
				textFont(TrebuchetMS_13);
				image(PROFILE_friends_page, 0, 0);
				text("You have 3 friends in common with " + PROFILEselected + "!", 124, 180,
						100, 100);
			} else {
				// The qualities page skips the buttons and the sentence. Its rows are added below,
				// and the photo and name block still runs.
				if (modeId == MODE_QUALITIES_PAGE) {
				} else {
					if (modeId == MODE_QUALITIES)
						image(PROFILE_quadratino_40, 120, 109);
					else
						image(PROFILE_quadratino_20, 120, 109);
					if (modeId == MODE_INVITE)
						image(PROFILE_quadrato_40, 20, 160);
					else
						image(PROFILE_quadrato_20, 20, 160);
					if (modeId == MODE_PHOTO)
						image(PROFILE_quadrato_40, 70, 160);
					else
						image(PROFILE_quadrato_20, 70, 160);
					if (modeId == MODE_FRIENDS)
						image(PROFILE_quadrato_40, 120, 160);
					else
						image(PROFILE_quadrato_20, 120, 160);
					if (modeId == MODE_BAN)
						image(PROFILE_quadrato_40, 170, 160);
					else
						image(PROFILE_quadrato_20, 170, 160);
					textAlign(0);
					textFont(TrebuchetMS_13);
					if (modeId == MODE_QUALITIES)
						text("Qualities", 181, 140);
					if (modeId == MODE_INVITE) {
						// utenteInvitato and PROFILEselected are only ever assigned elements of
						// Utenti, so == matches when both name the same user.
						if (utenteInvitato == PROFILEselected)
							text("Send PM", 40, 220);
						else
							text("Invite", 40, 220);
					}
					if (modeId == MODE_PHOTO)
						text("Photos", 90, 220);
					if (modeId == MODE_FRIENDS)
						text("Friends", 141, 220);
					if (modeId == MODE_BAN)
						text("Report", 191, 220);
					image(PROFILE_qualities, 122, 112);
					if (utenteInvitato == PROFILEselected)
						image(PROFILE_pm, 24, 163);
					else
						image(PROFILE_invite, 23, 168);
					image(PROFILE_photo, 73, 164);
					image(PROFILE_friends, 124, 163);
					image(PROFILE_ban, 174, 163);
					if (cuisineId == 0)
						testoCuisine = "an italian ";
					if (cuisineId == 1)
						testoCuisine = "a chinese ";
					if (cuisineId == 2)
						testoCuisine = "a japanese ";
					if (cuisineId == 3)
						testoCuisine = "a mexican ";
					if (cuisineId == 4)
						testoCuisine = "a greek ";
					// PROFILETasks is read here but assigned further down in this method, so the
					// task icon and sentence use the value set by the previous frame.
					if (PROFILETasks == 0) {
						testoTasks = "host ";
						image(USERSLIST_host, 20, 240);
					}
					if (PROFILETasks == 1) {
						testoTasks = "cook ";
						image(USERSLIST_cook, 20, 240);
					}
					if (PROFILETasks == 2) {
						testoTasks = "shop for ";
						image(USERSLIST_shop, 20, 240);
					}
					if (PROFILETasks == 3) {
						testoTasks = "clean after ";
						image(USERSLIST_clean, 20, 240);
					}
					textFont(TrebuchetMS_13);
					textAlign(2);
					// Example for Puccio, with PROFILETasks 1, cuisineId 0 and guestsId 3:
					// "Puccio's gonna cook an italian dinner for 6."
					text(PROFILEselected + "'s gonna " + testoTasks + testoCuisine + "dinner for " + (guestsId + 3) + '.', 48, 240,
							170, 120);
				}
				// Reads the field mode. draw passes that same field in as modeId, so both hold the
				// same value.
				if (mode == MODE_QUALITIES_PAGE) {
					textFont(TrebuchetMS_13);
					textAlign(2);
					image(PROFILE_qualities_page, 120, 170);
					text("Cooking skills", 30, 182);
					text("Tidiness", 30, 205);
					text("Friendliness", 30, 228);
					text("Organization", 30, 251);
				}
				textAlign(2);
				if (PROFILEselected == "Puccio") {
					image(PROFILEPuccio, 20, 45);
					textFont(TrebuchetMS_16_bold);
					text("Puccio", 120, 57);
					textFont(TrebuchetMS_16);
					for (int i = 1; i <= 3; i++)
						text(Puccio[i], 120, 57 + 16 * i);
					PROFILETasks = 1;
				}
				if (PROFILEselected == "Giuliano") {
					image(PROFILEGiuliano, 20, 45);
					textFont(TrebuchetMS_16_bold);
					text("Giuliano", 120, 57);
					textFont(TrebuchetMS_16);
					for (int i = 1; i <= 3; i++)
						text(Giuliano[i], 120, 57 + 16 * i);
					PROFILETasks = 2;
				}
				if (PROFILEselected == "Artemisia") {
					image(PROFILEArtemisia, 20, 45);
					textFont(TrebuchetMS_16_bold);
					text("Artemisia", 120, 57);
					textFont(TrebuchetMS_16);
					for (int i = 1; i <= 3; i++)
						text(Artemisia[i], 120, 57 + 16 * i);
					PROFILETasks = 0;
				}
				if (PROFILEselected == "Elvezia") {
					image(PROFILEElvezia, 20, 45);
					textFont(TrebuchetMS_16_bold);
					text("Elvezia", 120, 57);
					textFont(TrebuchetMS_16);
					for (int i = 1; i <= 3; i++)
						text(Elvezia[i], 120, 57 + 16 * i);
					PROFILETasks = 3;
				}

				if (modeId == MODE_INVITE_POPUP) {
					// A user not yet invited gets a Yes/No question. Once invited, the user gets
					// the message box with a blinking caret instead, and keyReleased closes either
					// one with the same keys.
					if (utenteInvitato != PROFILEselected) {
						image(PROFILE_popup, 20, 150);
						if (buttonPopup)
							image(popup_pulsanteAttivo, 110, 230);
						else
							image(popup_pulsanteDisattivo, 110, 230);
						if (buttonPopup)
							image(popup_pulsanteDisattivo, 160, 230);
						else
							image(popup_pulsanteAttivo, 160, 230);
						textAlign(2);
						textFont(TrebuchetMS_16);
						testoPopup = "Wanna invite " + PROFILEselected + " for dinner tonight?";
						text(testoPopup, 35, 165, 170, 120);
						textFont(TrebuchetMS_16_bold);
						text("Yes", 117, 248);
						text("No", 170, 248);
					} else {
						image(PROFILE_popup_pm, 20, 154);
						stroke(0);
						// The caret is hidden for frames 0 to 14 of every 30 and shown for frames
						// 15 to 29, so it changes about every 0.6 s at 24 fps.
						if (frameCounter % 30 >= 0
								&& frameCounter % 30 < 15) {
							noStroke();
						} else
							strokeWeight(1);
						println(frameCounter % 30);
						line(26, 160, 26, 172);
					}

				}
				// The report popup uses the same Yes/No layout. In keyReleased, both answers only
				// close it.
				if (modeId == MODE_BAN_POPUP) { // bad behaviour popup
					image(PROFILE_popup, 20, 150);
					if (buttonPopup)
						image(popup_pulsanteAttivo, 110, 230);
					else
						image(popup_pulsanteDisattivo, 110, 230);
					if (buttonPopup)
						image(popup_pulsanteDisattivo, 160, 230);
					else
						image(popup_pulsanteAttivo, 160, 230);
					textAlign(2);
					textFont(TrebuchetMS_16);
					testoPopup = "Do you want to report " + PROFILEselected + " for bad behaviour?";
					text(testoPopup, 35, 165, 170, 120);
					textFont(TrebuchetMS_16_bold);
					text("Yes", 117, 248);
					text("No", 170, 248);
				}
			}
		}

		/* PROFILE PAGE */
		if (sectionId == SEZIONE_MY_PROFILE) {
			titolo = "";
			textAlign(2);
			textFont(TrebuchetMS_16_bold_giallo);
			text("My profile", 120, 57);
			if (modeId == MODE_MESSAGES)
				image(PROFILE_quadrato_40, 20, 160);
			else
				image(PROFILE_quadrato_20, 20, 160);
			if (modeId == MODE_MY_PHOTOS)
				image(PROFILE_quadrato_40, 70, 160);
			else
				image(PROFILE_quadrato_20, 70, 160);
			if (modeId == MODE_SET_INVITES)
				image(PROFILE_quadrato_40, 120, 160);
			else
				image(PROFILE_quadrato_20, 120, 160);
			if (modeId == MODE_EDIT)
				image(PROFILE_quadrato_40, 170, 160);
			else
				image(PROFILE_quadrato_20, 170, 160);
			textAlign(0);
			textFont(TrebuchetMS_13);
			if (modeId == MODE_MESSAGES)
				text("Messages", 40, 220);
			if (modeId == MODE_MY_PHOTOS)
				text("Photos", 90, 220);
			if (modeId == MODE_SET_INVITES) {
				if (settaInviti)
					text("Stop invites", 141, 220);
				else
					text("Get invites", 141, 220);
			}
			if (modeId == MODE_EDIT)
				text("Edit", 191, 220);
			// The unread count, the task sentence and the Valeria details are fixed text for the
			// user's own profile.
			image(PROFILE_pm, 24, 166);
			textFont(TrebuchetMS_24_bold_rosso);
			text("3", 52, 180);
			image(PROFILE_photo, 73, 163);
			if (settaInviti)
				image(PROFILE_invite, 123, 168);
			else
				image(MYPROFILE_no_invite, 123, 164);
			image(MYPROFILE_edit, 174, 163);
			image(USERSLIST_clean, 20, 240);
			textFont(TrebuchetMS_13);
			textAlign(2);
			text("You're gonna clean after an italian dinner for 6.", 48, 240, 170, 120);
			textAlign(2);
			image(PROFILEValeria, 20, 45);
			textFont(TrebuchetMS_16_bold);
			text("Valeria", 120, 88);
			textFont(TrebuchetMS_16);
			for (int i = 1; i <= 3; i++)
				text(Valeria[i], 120, 88 + 16 * i);
			// leggiMessaggio 2 is an acceptance with one button, 1 is an invite with three buttons
			// focused by buttonPopupProfile, and 0 is a private message with one button. The side
			// arrows show that LEFT and RIGHT page between them.
			if (modeId == MODE_VIEW_MESSAGES) {
				freccinaSxProfile = new Freccina(2, 10, 205, premoSxProfile);
				freccinaDxProfile = new Freccina(3, 220, 205, premoDxProfile);
				if (leggiMessaggio == 2) {
					image(PROFILE_popup, 20, 150);
					textAlign(2);
					textFont(TrebuchetMS_16);
					text("Artemisia has accepted your invite to an italian dinner for 6.", 35, 165, 170, 120);
					image(MYPROFILE_button_lungo, 47, 235);
					textFont(TrebuchetMS_16_bold);
					text("Go to her profile", 55, 253);
				}
				if (leggiMessaggio == 1) {
					image(PROFILE_popup, 20, 150);
					textAlign(2);
					textFont(TrebuchetMS_16);
					text("Elvezia has invited you to a greek dinner for 5.", 35, 165, 175, 120);
					textFont(TrebuchetMS_16_bold);
					// Each button shows its on image only when buttonPopupProfile points at it.
					if (buttonPopupProfile == 0)
						image(MYPROFILE_button_corto, 46, 205);
					else
						image(MYPROFILE_button_corto_off, 46, 205);
					text("Accept", 54, 223);
					if (buttonPopupProfile == 1)
						image(MYPROFILE_button_corto, 120, 205);
					else
						image(MYPROFILE_button_corto_off, 120, 205);
					text("Decline", 127, 223);
					if (buttonPopupProfile == 2)
						image(MYPROFILE_button_lungo, 47, 235);
					else
						image(MYPROFILE_button_lungo_off, 47, 235);
					text("Go to her profile", 55, 253);
				}
				if (leggiMessaggio == 0) {
					image(PROFILE_popup, 20, 150);
					textAlign(2);
					textFont(TrebuchetMS_13);
					text("From Puccio:", 30, 160, 170, 120);
					textAlign(2);
					textFont(TrebuchetMS_16);
					text("Oh Valeriotta, ma ti fidi ad invitare Pera?", 35, 175, 170, 120);
					image(MYPROFILE_button_lungo, 47, 235);
					textFont(TrebuchetMS_16_bold);
					text("Go to his profile", 55, 253);
				}
			}
		}

		/* PHOTOGALLERY SECTION */
		if (sectionId == SEZIONE_FOTOGALLERY) { 			
			// Reads the field mode, which holds the same value as modeId. titolo is cleared and
			// the gallery heading is drawn here instead, at 80,46.
			if (mode == MODE_PHOTOMENU) { 
				titolo = "";
				if (focusPhoto == 0)
					image(PHOTOS_italian, 0, 0);
				if (focusPhoto == 1)
					image(PHOTOS_chinese, 0, 0);
				if (focusPhoto == 2)
					image(PHOTOS_japanese, 0, 0);
				if (focusPhoto == 3)
					image(PHOTOS_mexican, 0, 0);
				if (focusPhoto == 4)
					image(PHOTOS_greek, 0, 0);
				textFont(TrebuchetMS_24_bold); 
				textAlign(5);
				text("Photogallery", 80, 46, 145, 70); // scrivo con il font nuovo
			}
			

			// titolo is left as the photo menu set it, so the picture view has no title.
			if (mode == MODE_PICTURES) { 
				if (focusPicture == 0)
					image(pictures00, 45, 80);
				if (focusPicture == 1)
					image(pictures01, 45, 80);
				if (focusPicture == 2)
					image(pictures02, 45, 80);
				image(MYPROFILE_button_corto, 125, 45);
				textFont(TrebuchetMS_16_bold);
				text("Details", 160, 63);
				stroke(arancioneChiaro);
				strokeWeight(1);
				noFill();
				// An outlined, unfilled box holding the rotating comment, with the add icon beside
				// it.
				rect(25, 240, 155, 25);
				image(PHOTOS_piu, 185, 239);
				// The comment changes every 100 frames in a 300-frame cycle, about 4.2 s each at
				// 24 fps.
				if (frameCounter % 300 >= 0
						&& frameCounter % 300 < 100)
					commento = "What a cool cook ;)";
				else if (frameCounter % 300 >= 100
						&& frameCounter % 300 < 200)
					commento = "Wonderful dinner X3";
				else if (frameCounter % 300 >= 200
						&& frameCounter % 300 < 300)
					commento = "The food was so good *_*";
				textFont(TrebuchetMS_13);
				textAlign(2);
				text(commento, 28, 258);
			}
			// The side arrows are drawn in both gallery modes, and LEFT and RIGHT change
			// focusPhoto or focusPicture.
			freccinaSxProfile = new Freccina(2, 25, 160, premoSxProfile);
			freccinaDxProfile = new Freccina(3, 205, 160, premoDxProfile);
		}

		/* SEARCH GUESTS SECTION */
		if (sectionId == SEZIONE_SEARCH_USER) { // ricerca di utenti
			// A fixed hint and an input box with a blinking caret, timed like the message caret.
			// No typed text is read anywhere.
			titolo = "Search other guests!";
			commento = "Write a guest's name to see his/her profile page.";
			textFont(TrebuchetMS_13);
			textAlign(2);
			text(commento, 25, 160, 170, 70); // scrivo con il font nuovo
			stroke(arancione);
			strokeWeight(1);
			fill(giallo);
			rect(25, 190, 190, 25);
			stroke(0);
			if (frameCounter % 30 >= 0
					&& frameCounter % 30 < 15) {
				noStroke();
			} else
				strokeWeight(1);
			line(29, 194, 29, 212);
		}
		/* aggiungo la barra sotto */
		image(bg_pulsanti, 0, 0);
		textAlign(0);
		textFont(TrebuchetMS_16_bold);
		text("Menu", 204, 311);
		// Sets the target to 24 frames per second on every frame. The splash, caret and comment
		// timings above are counted in frames at this rate.
		framerate(24);
		// Both counters grow by one per frame. Only their remainders are used, to pick a phase.
		frameCounter++;
		animationCounter++;

	}

	/**
	 * Copies tile whichPhoto of the strip to x,y: a slice photoWidth wide at offset
	 * photoWidth·whichPhoto, with the strip's full height. Example: whichPhoto 3 takes columns 195
	 * to 259.
	 */
	public void drawPhoto(int whichPhoto, int x, int y) { /*
								 * dessino il pezzo di fotografia,
								 * scelto tramite numero intero,
								 * alla posizione scelta (x,y)
								 */
		image(photos, photoWidth * whichPhoto, 0, photoWidth, photos.height, x, y);

	}

	/**
	 * Constructing a Freccina draws one arrow at once, so drawMenu builds a new one every frame
	 * for each visible arrow. direzioneFreccina is 1 for up, 0 for down, 2 for left and 3 for
	 * right. premuta true fills the triangle, which is how a held key shows.
	 */
	class Freccina { /*
					 * servono per muoversi con le freccette sopra e sotto la
					 * striscia
					 */
		Freccina(int direzioneFreccina, int x, int y, boolean premuta) {
			// The outline is always white, and only the fill depends on premuta.
			stroke(bianco);
			if (premuta) {
				strokeWeight(1);
				fill(bianco);
			} else {
				strokeWeight(1);
				noFill();
			}
			// Every arrow fits a 10 by 5 box (up, down) or a 5 by 10 box (left, right) with its
			// corner at x,y. Up puts the tip at x+5,y and the base at y+5.
			if (direzioneFreccina == 1)
				triangle(x + 5, y, x, y + 5, x + 10, y + 5);
			if (direzioneFreccina == 0)
				triangle(x + 5, y + 5, x, y, x + 10, y);
			if (direzioneFreccina == 2)
				triangle(x, y + 5, x + 5, y, x + 5, y + 10);
			if (direzioneFreccina == 3)
				triangle(x, y, x + 5, y + 5, x, y + 10);
		}
	}

	/* codici tasti: 1 su, 6 giu, 2 sinistra, 5 destra, 8 centrale, -6 e -7 tasti funzione */
	public void keyPressed() {
		// Only sets flags, and only on screens that draw arrows. Every state change waits for
		// keyReleased, which clears the same flag for that key.
		if (sezione == SEZIONE_ORGANIZZA_CENA) {
			if (mode == MODE_CUISINE) {
				if (keyCode == Canvas.DOWN)
					premoGiuCuisine = true;
				if (keyCode == Canvas.UP)
					premoSuCuisine = true;
			}
			if (mode == MODE_TASKS) {
				if (keyCode == Canvas.DOWN)
					premoGiuTasks = true;
				if (keyCode == Canvas.UP)
					premoSuTasks = true;
			}
			if (mode == MODE_GUESTS) {
				if (keyCode == Canvas.DOWN)
					premoGiuGuests = true;
				if (keyCode == Canvas.UP)
					premoSuGuests = true;
			}
		}
		if (sezione == SEZIONE_USERSLIST) {
			if (keyCode == Canvas.DOWN)
				premoGiuUserlist = true;
			if (keyCode == Canvas.UP)
				premoSuUserlist = true;
		}
		// My profile and the gallery share the same two flags, because only one screen shows at a
		// time.
		if (sezione == SEZIONE_MY_PROFILE) {
			if (keyCode == Canvas.LEFT)
				premoSxProfile = true;
			if (keyCode == Canvas.RIGHT)
				premoDxProfile = true;
		}
		if (sezione == SEZIONE_FOTOGALLERY) {
			if (keyCode == Canvas.LEFT)
				premoSxProfile = true;
			if (keyCode == Canvas.RIGHT)
				premoDxProfile = true;
		}

	}

	/**
	 * Makes every navigation move when a key is released. Sections are tested in order, and a
	 * sezione or mode set early in the method is seen by the later tests in the same call, which
	 * is why most mode blocks end in return.
	 */
	public void keyReleased() {
		// On the splash only FIRE does anything, and the return stops other keys from reaching the
		// menu block.
		if (sezione == SPLASH_SCREEN) {
			if (keyCode == Canvas.FIRE) {
				sezione = MENU_PRINCIPALE;
				mode = MODE_WC;
			}
			return;
		}
		if (sezione == MENU_PRINCIPALE) {
			// -6 leaves mode unchanged, and the mode block below still runs, but none of its keys
			// match -6.
			if (keyCode == -6)
				sezione = SPLASH_SCREEN;
			if (mode == MODE_WC) {
				// RIGHT cycles WC, Gallery, User, Search and back to WC; LEFT goes the other way.
				if (keyCode == Canvas.RIGHT)
					mode = MODE_GALLERY;
				if (keyCode == Canvas.LEFT)
					mode = MODE_SEARCH;
				if (keyCode == Canvas.FIRE) {
					mode = MODE_CUISINE;
					sezione = SEZIONE_ORGANIZZA_CENA;
				}
				// Returning here keeps the section blocks below from also handling this key.
				// Pressing FIRE sets sezione to SEZIONE_ORGANIZZA_CENA with mode MODE_CUISINE.
				// Without the return, that block would see the same FIRE and jump straight to
				// MODE_RESULTS. Every return in this method guards against the same thing.
				return;
			}
			if (mode == MODE_GALLERY) {
				if (keyCode == Canvas.LEFT)
					mode = MODE_WC;
				if (keyCode == Canvas.RIGHT)
					mode = MODE_USER;
				if (keyCode == Canvas.FIRE) {
					sezione = SEZIONE_FOTOGALLERY;
					mode = MODE_PHOTOMENU;
				}
				return;
			}
			if (mode == MODE_USER) {
				if (keyCode == Canvas.LEFT)
					mode = MODE_GALLERY;
				if (keyCode == Canvas.RIGHT)
					mode = MODE_SEARCH;
				if (keyCode == Canvas.FIRE) {
					mode = MODE_MESSAGES;
					sezione = SEZIONE_MY_PROFILE;
					// Records My profile as the origin, so back from a profile opened from a
					// message returns there.
					vengoDa = SEZIONE_MY_PROFILE;
				}
				return;
			}
			if (mode == MODE_SEARCH) {
				if (keyCode == Canvas.LEFT)
					mode = MODE_USER;
				if (keyCode == Canvas.RIGHT)
					mode = MODE_WC;
				if (keyCode == Canvas.FIRE) {
					// The search screen reads no mode. The 0 stored here equals MODE_WC, which the
					// menu shows when search goes back.
					mode = MODE_CUISINE;
					sezione = SEZIONE_SEARCH_USER;
				}
				return;
			}
		}
		if (sezione == SEZIONE_ORGANIZZA_CENA) {
			// -7 goes to the main menu from every section except the splash and the menu.
			// Afterward, the block for mode 0 in the same section sees -7 and matches none of its
			// keys.
			if (keyCode == -7) {
				sezione = MENU_PRINCIPALE;
				mode = MODE_WC;
			}
			if (mode == MODE_CUISINE) {
				if (keyCode == Canvas.DOWN) {
					premoGiuCuisine = false;
					// Cuisine focus wraps: DOWN from 4 gives 0, and UP from 0 gives 4.
					if (menuCuisineFocus >= 4)
						menuCuisineFocus = 0;
					else
						menuCuisineFocus++;
				}
				if (keyCode == Canvas.UP) {
					premoSuCuisine = false;
					if (menuCuisineFocus <= 0)
						menuCuisineFocus = 4;
					else
						menuCuisineFocus--;
				}
				// Moving right marks the cuisine slot as visited, and it keeps the outline from
				// then on.
				if (keyCode == Canvas.RIGHT) {
					mode = MODE_TASKS;
					selectCuisine = true;
				}
				if (keyCode == Canvas.FIRE)
					mode = MODE_RESULTS;
				// Only sezione changes. mode stays MODE_CUISINE, which equals MODE_WC, so the menu
				// opens on the WC tile.
				if (keyCode == -6)
					sezione = MENU_PRINCIPALE;
				return;
			}
			if (mode == MODE_TASKS) {
				if (keyCode == Canvas.DOWN) {
					premoGiuTasks = false;
					// Task focus wraps between 0 and 3 in the same way as cuisine.
					if (menuTasksFocus >= 3)
						menuTasksFocus = 0;
					else
						menuTasksFocus++;
				}
				if (keyCode == Canvas.UP) {
					premoSuTasks = false;
					if (menuTasksFocus <= 0)
						menuTasksFocus = 3;
					else
						menuTasksFocus--;
				}
				if (keyCode == Canvas.LEFT) {
					mode = MODE_CUISINE;
					selectTasks = true;
				}
				if (keyCode == Canvas.RIGHT) {
					mode = MODE_GUESTS;
					selectTasks = true;
				}
				if (keyCode == Canvas.FIRE)
					mode = MODE_RESULTS;
				if (keyCode == -6) {
					sezione = MENU_PRINCIPALE;
					mode = MODE_WC;
				}
				return;
			}
			// The guest count clamps at 0 and 5 instead of wrapping. Here DOWN lowers the index
			// and UP raises it, the opposite of the cuisine and task lists.
			if (mode == MODE_GUESTS) {
				if (keyCode == Canvas.DOWN) {
					premoGiuGuests = false;
					if (menuGuestFocus <= 0)
						menuGuestFocus = 0;
					else
						menuGuestFocus--;
				}
				if (keyCode == Canvas.UP) {
					premoSuGuests = false;
					if (menuGuestFocus >= 5)
						menuGuestFocus = 5;
					else
						menuGuestFocus++;
				}
				if (keyCode == Canvas.LEFT) {
					mode = MODE_TASKS;
					selectGuests = true;
				}
				if (keyCode == Canvas.FIRE)
					mode = MODE_RESULTS;
				if (keyCode == -6) {
					sezione = MENU_PRINCIPALE;
					mode = MODE_WC;
				}
				return;
			}
			// buttonPopup true means Yes has focus. The true block is tested before the false one,
			// so a key that flips the flag is tested again in the false block. That stays harmless
			// only while RIGHT and LEFT remain different keys. Every way out but Menu leaves
			// buttonPopup true, so the next popup opens on Yes.
			if (mode == MODE_RESULTS) {
				if (buttonPopup) {
					if (keyCode == Canvas.RIGHT)
						buttonPopup = false;
					if (keyCode == Canvas.FIRE) {
						// Yes opens the guest list with the first row selected. The three focus
						// indexes keep their values for the profile sentence.
						sezione = SEZIONE_USERSLIST;
						mode = MODE_USERSLIST;
						utenteSelezionato = 0;
					}
				}
				if (!buttonPopup) {
					if (keyCode == Canvas.LEFT)
						buttonPopup = true;
					if (keyCode == Canvas.FIRE) {
						// No and -6 close the popup back to the cuisine slot and reset the focus
						// to Yes.
						mode = MODE_CUISINE;
						buttonPopup = true;
					}
				}
				if (keyCode == -6) {
					mode = MODE_CUISINE;
					buttonPopup = true;
				}
				return;
			}
		}

		if (sezione == SEZIONE_USERSLIST) {
			if (keyCode == -7) {
				sezione = MENU_PRINCIPALE;
				mode = MODE_WC;
			}
			if (keyCode == Canvas.DOWN) {
				premoGiuUserlist = false;
				// Selection clamps at 0 and 3, the rows the list draws, so pressing past either
				// end does nothing.
				if (utenteSelezionato >= 3)
					utenteSelezionato = 3;
				else
					utenteSelezionato++;
				print(startElenco);
			}
			if (keyCode == Canvas.UP) {
				premoSuUserlist = false;
				if (utenteSelezionato <= 0)
					utenteSelezionato = 0;
				else
					utenteSelezionato--;
			}
			if (keyCode == Canvas.FIRE) {
				// The chosen name becomes PROFILEselected, and the profile opens with its Invite
				// button focused.
				PROFILEselected = Utenti[utenteSelezionato];
				sezione = SEZIONE_USERS_PROFILES;
				// Marks the list as origin, so back returns to it.
				vengoDa = SEZIONE_USERSLIST;
				mode = MODE_INVITE;
			}
			// Back returns to ORGANIZE on the cuisine slot, and the previous cuisine, task and
			// guest choices stay in place.
			if (keyCode == -6) {
				mode = MODE_CUISINE;
				sezione = SEZIONE_ORGANIZZA_CENA;
			}
			return;
		}

		if (sezione == SEZIONE_USERS_PROFILES) {
			if (keyCode == -7) {
				sezione = MENU_PRINCIPALE;
				mode = MODE_WC;
			}
			if (mode == MODE_INVITE) {
				if (keyCode == Canvas.LEFT)
					mode = MODE_QUALITIES;
				if (keyCode == Canvas.RIGHT)
					mode = MODE_PHOTO;
				// The else pairs with the inner if, so the list is reached only on -6 when the
				// profile was not opened from My profile.
				if (keyCode == -6)
					if (vengoDa == SEZIONE_MY_PROFILE) {
						sezione = SEZIONE_MY_PROFILE;
						mode = MODE_MESSAGES;
					} else
						sezione = SEZIONE_USERSLIST;
				if (keyCode == Canvas.FIRE) {
					mode = MODE_INVITE_POPUP;
					return;
				}
				return;
			}
			if (mode == MODE_PHOTO) {
				if (keyCode == Canvas.LEFT)
					mode = MODE_INVITE;
				if (keyCode == Canvas.RIGHT)
					mode = MODE_FRIENDS;
				if (keyCode == -6) {
					if (vengoDa == SEZIONE_MY_PROFILE) {
						sezione = SEZIONE_MY_PROFILE;
						mode = MODE_MESSAGES;
					} else
						sezione = SEZIONE_USERSLIST;
				}
				return;
			}
			if (mode == MODE_FRIENDS) {
				if (keyCode == Canvas.LEFT)
					mode = MODE_PHOTO;
				if (keyCode == Canvas.RIGHT)
					mode = MODE_BAN;
				if (keyCode == -6) {
					if (vengoDa == SEZIONE_MY_PROFILE) {
						sezione = SEZIONE_MY_PROFILE;
						mode = MODE_MESSAGES;
					} else
						sezione = SEZIONE_USERSLIST;
				}
				if (keyCode == Canvas.FIRE)
					mode = MODE_FRIENDS_PAGE;
				return;
			}
			if (mode == MODE_BAN) {
				if (keyCode == Canvas.LEFT)
					mode = MODE_FRIENDS;
				if (keyCode == Canvas.RIGHT)
					mode = MODE_QUALITIES;
				if (keyCode == -6) {
					if (vengoDa == SEZIONE_MY_PROFILE) {
						sezione = SEZIONE_MY_PROFILE;
						mode = MODE_MESSAGES;
					} else
						sezione = SEZIONE_USERSLIST;
				}
				if (keyCode == Canvas.FIRE)
					mode = MODE_BAN_POPUP;
				return;
			}
			// RIGHT cycles Qualities, Invite, Photos, Friends, Report and back to Qualities; LEFT
			// goes the other way.
			if (mode == MODE_QUALITIES) {
				if (keyCode == Canvas.LEFT)
					mode = MODE_BAN;
				if (keyCode == Canvas.RIGHT)
					mode = MODE_INVITE;
				if (keyCode == -6) {
					if (vengoDa == SEZIONE_MY_PROFILE) {
						sezione = SEZIONE_MY_PROFILE;
						mode = MODE_MESSAGES;
					} else
						sezione = SEZIONE_USERSLIST;
				}
				if (keyCode == Canvas.FIRE)
					mode = MODE_QUALITIES_PAGE;
				return;
			}
			// Yes stores PROFILEselected as invited. From then on the button shows Send PM, FIRE
			// opens the message box, and these same keys close it.
			if (mode == MODE_INVITE_POPUP) {
				if (buttonPopup) {
					if (keyCode == Canvas.RIGHT)
						buttonPopup = false;
					if (keyCode == Canvas.FIRE) {
						mode = MODE_INVITE;
						utenteInvitato = PROFILEselected;
					}
				}
				if (!buttonPopup) {
					if (keyCode == Canvas.LEFT)
						buttonPopup = true;
					if (keyCode == Canvas.FIRE) {
						mode = MODE_INVITE;
						buttonPopup = true;
					}
				}
				if (keyCode == -6) {
					mode = MODE_INVITE;
					buttonPopup = true;
				}
				return;
			}
			// FIRE or -6 closes the page back onto the button that opened it.
			if (mode == MODE_QUALITIES_PAGE) {
				if (keyCode == -6)
					mode = MODE_QUALITIES;
				if (keyCode == Canvas.FIRE)
					mode = MODE_QUALITIES;
				return;
			}
			if (mode == MODE_FRIENDS_PAGE) {
				if (keyCode == -6)
					mode = MODE_FRIENDS;
				if (keyCode == Canvas.FIRE)
					mode = MODE_FRIENDS;
				return;
			}
			// Yes and No both return to the Report button, and no answer is stored.
			if (mode == MODE_BAN_POPUP) {
				if (buttonPopup) {
					if (keyCode == Canvas.RIGHT)
						buttonPopup = false;
					if (keyCode == Canvas.FIRE)
						mode = MODE_BAN;
				}
				if (!buttonPopup) {
					if (keyCode == Canvas.LEFT)
						buttonPopup = true;
					if (keyCode == Canvas.FIRE) {
						mode = MODE_BAN;
						buttonPopup = true;
					}
				}
				if (keyCode == -6) {
					mode = MODE_BAN;
					buttonPopup = true;
				}
				return;
			}

		}

		// The arrow flags are cleared first for every mode, including modes that draw no arrows.
		if (sezione == SEZIONE_MY_PROFILE) {
			if (keyCode == Canvas.LEFT)
				premoSxProfile = false;
			if (keyCode == Canvas.RIGHT)
				premoDxProfile = false;
			if (keyCode == -7) {
				sezione = MENU_PRINCIPALE;
				mode = MODE_WC;
			}
			// RIGHT cycles Messages, Photos, Set invites, Edit and back to Messages; LEFT goes the
			// other way.
			if (mode == MODE_MESSAGES) {
				if (keyCode == Canvas.LEFT)
					mode = MODE_EDIT;
				if (keyCode == Canvas.RIGHT)
					mode = MODE_MY_PHOTOS;
				if (keyCode == -6) {
					sezione = MENU_PRINCIPALE;
					mode = MODE_WC;
				}
				if (keyCode == Canvas.FIRE)
					mode = MODE_VIEW_MESSAGES;
				return;
			}
			if (mode == MODE_MY_PHOTOS) {
				if (keyCode == Canvas.LEFT)
					mode = MODE_MESSAGES;
				if (keyCode == Canvas.RIGHT)
					mode = MODE_SET_INVITES;
				if (keyCode == -6) {
					sezione = MENU_PRINCIPALE;
					mode = MODE_WC;
				}
				return;
			}
			if (mode == MODE_SET_INVITES) {
				if (keyCode == Canvas.LEFT)
					mode = MODE_MY_PHOTOS;
				if (keyCode == Canvas.RIGHT)
					mode = MODE_EDIT;
				if (keyCode == -6) {
					sezione = MENU_PRINCIPALE;
					mode = MODE_WC;
				}
				// FIRE flips settaInviti, which swaps both the label and the icon of this button.
				if (keyCode == Canvas.FIRE) {
					if (settaInviti)
						settaInviti = false;
					else
						settaInviti = true;
				}
				return;
			}
			if (mode == MODE_EDIT) {
				if (keyCode == Canvas.LEFT)
					mode = MODE_SET_INVITES;
				if (keyCode == Canvas.RIGHT)
					mode = MODE_MESSAGES;
				if (keyCode == -6) {
					sezione = MENU_PRINCIPALE;
					mode = MODE_WC;
				}
				return;
			}
			if (mode == MODE_VIEW_MESSAGES) {
				if (keyCode == Canvas.RIGHT) {
					// leggiMessaggio wraps within 0 to 2 in both directions.
					if (leggiMessaggio >= 2)
						leggiMessaggio = 0;
					else
						leggiMessaggio++;
					premoDxProfile = false;
				}
				if (keyCode == Canvas.LEFT) {
					if (leggiMessaggio <= 0)
						leggiMessaggio = 2;
					else
						leggiMessaggio--;
					premoSxProfile = false;
				}
				if (keyCode == Canvas.FIRE) {
					// On the invite message, Accept stores Utenti[1] as invited, so Elvezia's
					// profile then offers Send PM. Decline only closes the viewer, and the third
					// button opens her profile.
					if (leggiMessaggio == 1) {
						if (buttonPopupProfile == 0) {
							mode = MODE_MESSAGES;
							utenteInvitato = Utenti[leggiMessaggio];
						}
						if (buttonPopupProfile == 1)
							mode = MODE_MESSAGES;
						if (buttonPopupProfile == 2) {
							// vengoDa still holds SEZIONE_MY_PROFILE from entering My profile, so
							// back from this profile returns here.
							sezione = SEZIONE_USERS_PROFILES;
							mode = MODE_INVITE;
							utenteSelezionato = leggiMessaggio;
							PROFILEselected = Utenti[leggiMessaggio];
						}
					} else {
						// Messages 0 and 2 have one button, so FIRE opens the sender's profile:
						// Utenti[0] is Puccio and Utenti[2] is Artemisia.
						sezione = SEZIONE_USERS_PROFILES;
						mode = MODE_INVITE;
						utenteSelezionato = leggiMessaggio;
						PROFILEselected = Utenti[leggiMessaggio];
					}
				}
				if (keyCode == -6)
					mode = MODE_MESSAGES;
				// UP and DOWN move among the three buttons only on message 1. buttonPopupProfile
				// keeps its value when the user pages to another message.
				if (leggiMessaggio == 1) {
					if (keyCode == Canvas.UP) {
						if (buttonPopupProfile <= 0)
							buttonPopupProfile = 2;
						else
							buttonPopupProfile--;
					}
					if (keyCode == Canvas.DOWN) {
						if (buttonPopupProfile >= 2)
							buttonPopupProfile = 0;
						else
							buttonPopupProfile++;
					}
				}
				return;
			}
		}
		
		if (sezione == SEZIONE_FOTOGALLERY) {
			if (keyCode == -7) {
				sezione = MENU_PRINCIPALE;
				mode = MODE_WC;
			}
			if (mode == MODE_PHOTOMENU) {
				if (keyCode == Canvas.RIGHT) {
					// Category focus wraps within 0 to 4 and picks the background drawn by
					// drawMenu.
					if (focusPhoto >= 4)
						focusPhoto = 0;
					else
						focusPhoto++;
					premoDxProfile = false;
				}
				if (keyCode == Canvas.LEFT) {
					if (focusPhoto <= 0)
						focusPhoto = 4;
					else
						focusPhoto--;
					premoSxProfile = false;
				}
				// There is no return after this block, so the MODE_PICTURES block below runs on
				// the same key. It only reacts to RIGHT, LEFT and -6, so FIRE just switches mode.
				if (keyCode == Canvas.FIRE)
					mode = MODE_PICTURES;
				if (keyCode == -6)
					sezione = MENU_PRINCIPALE;
			}
			if (mode == MODE_PICTURES) {
				if (keyCode == Canvas.RIGHT) {
					// Picture focus wraps within 0 to 2. It keeps its value between visits, so the
					// gallery reopens on the last picture.
					if (focusPicture >= 2)
						focusPicture = 0;
					else
						focusPicture++;
					premoDxProfile = false;
				}
				if (keyCode == Canvas.LEFT) {
					if (focusPicture <= 0)
						focusPicture = 2;
					else
						focusPicture--;
					premoSxProfile = false;
				}
				// Back from a picture returns to the category view with the same focusPhoto.
				if (keyCode == -6)
					mode = MODE_PHOTOMENU;
			}
		}

		if (sezione == SEZIONE_SEARCH_USER) { // ricerca di utenti
			if (keyCode == -7) {
				sezione = MENU_PRINCIPALE;
				mode = MODE_WC;
			}
			// mode is still the 0 set by FIRE in the menu, so the menu reopens on the WC tile.
			if (keyCode == -6)
				sezione = MENU_PRINCIPALE;
		}
	}

}
