/*
 * Exercises the user registry screen against the JSON file mlgs2.txt on the mounted card. The file
 * holds a count and a User array whose entries have phone, name, email, weixin, male, address,
 * date and detail. The tests cover the default user written when the file is missing, choosing,
 * registering, saving, searching and deleting users, restoring defaults, and the call, e-mail and
 * login buttons. State is checked both in the file, read back through jsonreadwrite, and in the
 * screen's fields, spinner and toasts.
 */
package com.cf.cf685;

import static com.cf.cf685.DeviceSupport.mountCard;
import static com.cf.cf685.DeviceSupport.prefs;
import static com.cf.cf685.DeviceSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private File card;
	private File users;

	@Before
	public void setUp() {
		card = mountCard();
		users = new File(card, "mlgs2.txt");
	}

	private static Register register() {
		// Each call builds a new screen, which reads the file on creation.
		return start(Register.class, new Intent());
	}

	private void writeTwoUsers() throws IOException {
		try (FileWriter out = new FileWriter(users)) {
			// Two users: the default 13500000000, and a second one with every field set and male
			// "1".
			out.write("{\"count\":2,\"User\":["
					+ "{\"phone\":\"13500000000\",\"name\":\"test\",\"email\":\"\",\"weixin\":\"\",\"male\":\"0\",\"address\":\"\",\"date\":\"\",\"detail\":\"\"},"
					+ "{\"phone\":\"13600000001\",\"name\":\"Li\",\"email\":\"li@example.com\",\"weixin\":\"li1\",\"male\":\"1\",\"address\":\"Road 1\",\"date\":\"2026-01-02\",\"detail\":\"cheek\"}]}");
		}
	}

	private Register secondOfTwoUsersChosen() throws IOException {
		writeTwoUsers();
		Register screen = register();
		((Spinner) screen.findViewById(R.id.Spinner)).setSelection(1);
		// Idling the main looper lets the posted selection callback fill the fields.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private JSONObject saved() throws Exception {
		return new JSONObject(jsonreadwrite.readJson(users.getPath()));
	}

	private static String field(Register screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	private static void type(Register screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void pressYes() {
		// Presses the positive button of the latest dialog, then idles so that any work it posts
		// has run before the asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithTheDefaultUserWhenTheFileIsMissing() throws Exception {
		Register screen = register();
		// Starting with no file writes one that holds only the default user, named test.
		assertEquals("13500000000", saved().getJSONArray("User").getJSONObject(0).getString("phone"));
		Spinner spinner = (Spinner) screen.findViewById(R.id.Spinner);
		assertEquals(1, spinner.getCount());
		assertEquals("13500000000", spinner.getItemAtPosition(0));
		assertEquals("test", field(screen, R.id.uname));
	}

	@Test
	public void choosingAUserFillsTheFields() throws Exception {
		Register screen = secondOfTwoUsersChosen();
		assertEquals("13600000001", field(screen, R.id.phone));
		assertEquals("li@example.com", field(screen, R.id.email));
		assertEquals("cheek", field(screen, R.id.detail));
		// male "1" shows as the women button checked.
		assertTrue(((RadioButton) screen.findViewById(R.id.women)).isChecked());
	}

	@Test
	public void registerAddsAUserWithTheChosenGender() throws Exception {
		Register screen = register();
		type(screen, R.id.phone, "13600000001");
		type(screen, R.id.uname, "Li");
		type(screen, R.id.email, "li@example.com");
		screen.findViewById(R.id.women).performClick();
		screen.findViewById(R.id.registerbtn).performClick();
		JSONObject user = saved().getJSONArray("User").getJSONObject(1);
		assertEquals(2, saved().getInt("count"));
		assertEquals("13600000001", user.getString("phone"));
		assertEquals("Li", user.getString("name"));
		assertEquals("li@example.com", user.getString("email"));
		// Choosing women stores male "1". The new user is appended at index 1, and the spinner
		// grows to two.
		assertEquals("1", user.getString("male"));
		assertEquals(2, ((Spinner) screen.findViewById(R.id.Spinner)).getCount());
	}

	@Test
	public void registerNeedsPhoneAndName() throws Exception {
		Register screen = register();
		type(screen, R.id.phone, "");
		type(screen, R.id.uname, "Li");
		screen.findViewById(R.id.registerbtn).performClick();
		type(screen, R.id.phone, "13600000001");
		type(screen, R.id.uname, "");
		screen.findViewById(R.id.registerbtn).performClick();
		// Both clicks are refused, one for the empty phone and one for the empty name, so the file
		// still holds one user.
		assertEquals(1, saved().getInt("count"));
		assertEquals(1, ((Spinner) screen.findViewById(R.id.Spinner)).getCount());
	}

	@Test
	public void saveWritesTheEditedFieldsOverTheChosenUser() throws Exception {
		Register screen = secondOfTwoUsersChosen();
		type(screen, R.id.uname, "Li Ming");
		type(screen, R.id.email, "ming@example.com");
		screen.findViewById(R.id.savebtn).performClick();
		assertEquals(2, saved().getInt("count"));
		// Save changes only the chosen second user; the first keeps its name.
		assertEquals("test", saved().getJSONArray("User").getJSONObject(0).getString("name"));

		// A new screen searched by phone shows the edits, so they reached the file and were not
		// only kept on screen.
		screen = register();
		((EditText) screen.findViewById(R.id.phone)).setText("13600000001");
		screen.findViewById(R.id.searchbtn).performClick();
		assertEquals("Li Ming", field(screen, R.id.uname));
		assertEquals("ming@example.com", field(screen, R.id.email));
	}

	@Test
	public void deletingTheLastUserLeavesAnEmptyRegistryThatSaveLeavesAlone() throws Exception {
		Register screen = register();
		type(screen, R.id.phone, "13600000001");
		// Save writes the typed phone over the only user, the default one. The delete that follows
		// therefore removes an ordinary user and leaves count 0.
		screen.findViewById(R.id.savebtn).performClick();
		screen.findViewById(R.id.delbtn).performClick();
		pressYes();
		assertEquals(0, saved().getInt("count"));
		// With the User array empty, save adds no entry.
		screen.findViewById(R.id.savebtn).performClick();
		assertEquals(0, saved().getJSONArray("User").length());
	}

	@Test
	public void aRegistryThatCannotBeWrittenIsSaid() {
		// A folder at the file's path makes the write fail, which the screen reports with a toast.
		users.mkdirs();
		Register screen = register();
		type(screen, R.id.phone, "13600000001");
		type(screen, R.id.uname, "Li");
		screen.findViewById(R.id.registerbtn).performClick();
		assertEquals("save failed！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchFindsAUserByPhoneOrSaysNoUser() throws Exception {
		writeTwoUsers();
		Register screen = register();
		type(screen, R.id.phone, "13600000001");
		screen.findViewById(R.id.searchbtn).performClick();
		assertEquals("Li", field(screen, R.id.uname));
		type(screen, R.id.phone, "13699999999");
		screen.findViewById(R.id.searchbtn).performClick();
		// An unknown number gives a toast.
		assertEquals("No user!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteRemovesTheFolderAndTheEntryOfAUser() throws Exception {
		writeTwoUsers();
		// A user's folder with a picture in it must be removed along with the entry.
		File folder = DeviceSupport.writeBmp(new File(card, "13600000001/a.bmp"), 4, 4).getParentFile();
		Register screen = register();
		type(screen, R.id.phone, "13600000001");
		screen.findViewById(R.id.delbtn).performClick();
		pressYes();
		assertFalse(folder.exists());
		assertEquals(1, saved().getInt("count"));
		assertEquals("13500000000", saved().getJSONArray("User").getJSONObject(0).getString("phone"));
		assertEquals(1, ((Spinner) screen.findViewById(R.id.Spinner)).getCount());
	}

	@Test
	public void deleteRemovesTheEntryOfAUserWithoutAFolder() throws Exception {
		writeTwoUsers();
		Register screen = register();
		type(screen, R.id.phone, "13600000001");
		screen.findViewById(R.id.delbtn).performClick();
		pressYes();
		// A user with no folder is still deleted and reported as deleted successfully.
		assertEquals("delete user successful！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, saved().getInt("count"));
	}

	/**
	 * Deletes the typed number after confirming and checks the last toast; the same screen is
	 * reused across calls.
	 */
	private static void deleteAndSee(Register screen, String number, String toast) {
		type(screen, R.id.phone, number);
		screen.findViewById(R.id.delbtn).performClick();
		pressYes();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteRefusesTheDefaultUserAnUnknownOrEmptyNumberAndAMissingCard() throws Exception {
		writeTwoUsers();
		Register screen = register();
		// Each refusal is checked by its own toast. The default user cannot be deleted, unknown
		// and empty numbers are not found, and without a card nothing is removed, so count stays
		// 2.
		deleteAndSee(screen, "13500000000", "delete user invalid！");
		deleteAndSee(screen, "13699999999", "no user！");
		deleteAndSee(screen, "", "no user！");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		deleteAndSee(screen, "13600000001", "No SD card！");
		assertEquals(2, saved().getInt("count"));
	}

	@Test
	public void registerStillAddsWhenTheFileIsEmpty() throws Exception {
		// An empty file is not replaced by the default user: the registered user is the only
		// entry, at index 0.
		new FileWriter(users).close();
		Register screen = register();
		type(screen, R.id.phone, "13600000001");
		type(screen, R.id.uname, "Li");
		screen.findViewById(R.id.registerbtn).performClick();
		assertEquals(1, saved().getInt("count"));
		assertEquals("13600000001", saved().getJSONArray("User").getJSONObject(0).getString("phone"));
	}

	@Test
	public void loadDefaultDeletesTheFileAndGoesHome() {
		Register screen = register();
		screen.findViewById(R.id.loaddefaultbtn).performClick();
		pressYes();
		// Load default removes the file rather than rewriting it, then starts home and finishes.
		assertFalse(users.exists());
		assertEquals(FacedetectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void callEmailAndLoginHandTheFieldsOn() {
		Register screen = register();
		type(screen, R.id.phone, "13600000001");
		type(screen, R.id.email, "li@example.com");
		screen.findViewById(R.id.callbtn).performClick();
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Call dials the typed phone as a tel: URI with ACTION_CALL.
		assertEquals("tel:13600000001", call.getDataString());
		screen.findViewById(R.id.emailbtn).performClick();
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(EmailActivity.class.getName(), mail.getComponent().getClassName());
		// E-mail opens EmailActivity with the typed address as sendto.
		assertEquals("li@example.com", mail.getStringExtra("sendto"));
		screen.findViewById(R.id.loginbtn).performClick();
		Intent video = shadowOf(screen).getNextStartedActivity();
		assertEquals(Video.class.getName(), video.getComponent().getClassName());
		assertEquals(13600000001L, video.getLongExtra("CHANNEL", 0));
		assertEquals(13600000001L, prefs("MLGNowifi").getLong("No", 0));
		// Login makes the user's folder on the card, stores the number as the last one and opens
		// Video with it as CHANNEL.
		assertTrue(new File(card, "13600000001").isDirectory());
	}

	@Test
	public void loginRefusesAnEmptyNumberAndAMissingCard() {
		Register screen = register();
		type(screen, R.id.phone, "");
		screen.findViewById(R.id.loginbtn).performClick();
		// An empty number is refused with the same toast that search gives for an unknown user.
		assertEquals("No user!", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		type(screen, R.id.phone, "13600000001");
		screen.findViewById(R.id.loginbtn).performClick();
		assertEquals("No SD card！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// Neither refusal starts a screen or creates the folder.
		assertFalse(new File(card, "13600000001").exists());
	}

	@Test
	public void backGoesHome() {
		Register screen = register();
		// onKeyDown is called directly, as the screen would receive Back.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(FacedetectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
