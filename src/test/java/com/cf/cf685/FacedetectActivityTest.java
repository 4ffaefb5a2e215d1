/*
 * Exercises the home screen: what it shows from stored settings, the toolbar grid with its three
 * entries, and the options menu. Settings live in two stores: MLGNowifi holds the last number, and
 * MLGwifi0 holds language, work mode and network values. Each home() call builds a new screen that
 * reads them at creation. Started screens are checked through the intent Robolectric records
 * rather than run.
 */
package com.cf.cf685;

import static com.cf.cf685.DeviceSupport.mountCard;
import static com.cf.cf685.DeviceSupport.prefs;
import static com.cf.cf685.DeviceSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacedetectActivityTest {
	private File card;

	@Before
	public void setUp() {
		card = mountCard();
	}

	private static FacedetectActivity home() {
		return start(FacedetectActivity.class, new Intent());
	}

	private static String toolbarLabel(FacedetectActivity home, int position) {
		GridView grid = (GridView) home.findViewById(R.id.GridView_toolbar);
		// Toolbar cells are maps whose label sits under "itemText".
		return (String) ((Map<?, ?>) grid.getAdapter().getItem(position)).get("itemText");
	}

	private static Intent clickToolbar(FacedetectActivity home, int position) {
		shadowOf((GridView) home.findViewById(R.id.GridView_toolbar)).performItemClick(position);
		// Gives null when the click started nothing, which is how a refused entry shows.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void opensWithTheLastNumberTheWorkModeAndTheLanguage() {
		FacedetectActivity home = home();
		assertEquals("13500000000", ((EditText) home.findViewById(R.id.login_phone)).getText().toString());
		// With nothing stored, the number is 13500000000, the work mode is tooth and the labels
		// are English.
		assertTrue(((RadioButton) home.findViewById(R.id.tooth)).isChecked());
		assertEquals("tooth", ((TextView) home.findViewById(R.id.tooth)).getText().toString());
		assertEquals("Register", toolbarLabel(home, 0));

		prefs("MLGNowifi").edit().putLong("No", 13600000001L).commit();
		// Written before the next home() so the new screen reads them: workmode 2 checks skin, and
		// languagetype 1 switches the labels to Chinese.
		prefs("MLGwifi0").edit().putInt("languagetype", 1).putInt("workmode", 2).commit();
		home = home();
		assertEquals("13600000001", ((EditText) home.findViewById(R.id.login_phone)).getText().toString());
		assertTrue(((RadioButton) home.findViewById(R.id.skin)).isChecked());
		assertEquals("牙科", ((TextView) home.findViewById(R.id.tooth)).getText().toString());
		assertEquals("登录", toolbarLabel(home, 2));
	}

	@Test
	public void choosingAWorkModeStoresIt() {
		home().findViewById(R.id.scalp).performClick();
		// A mode click is stored at once: scalp stores 1, and skin is 2 as the first test shows.
		assertEquals(1, prefs("MLGwifi0").getInt("workmode", 0));
	}

	@Test
	public void toolbarOpensRegisterAndConfig() {
		FacedetectActivity home = home();
		assertEquals(Register.class.getName(), clickToolbar(home, 0).getComponent().getClassName());
		// Register finishes home, so a new home is started for the Net check.
		assertTrue(home.isFinishing());
		assertEquals(Net.class.getName(), clickToolbar(home(), 1).getComponent().getClassName());
	}

	@Test
	public void enterOpensVideoForARegisteredNumber() {
		prefs("MLGwifi0").edit().putString("netip", "127.0.0.1").putInt("videotype", 2).commit();
		// A number counts as registered when its folder exists on the card.
		new File(card, "13600000001").mkdirs();
		FacedetectActivity home = home();
		((EditText) home.findViewById(R.id.login_phone)).setText("13600000001");
		Intent video = clickToolbar(home, 2);
		assertEquals(Video.class.getName(), video.getComponent().getClassName());
		assertEquals("127.0.0.1", video.getStringExtra("IP"));
		// The port is passed as the string "40003". CHANNELS carries the stored videotype and
		// CHANNEL carries the number, which is also stored as the last number.
		assertEquals("40003", video.getStringExtra("PORT"));
		assertEquals(2, video.getIntExtra("CHANNELS", -1));
		assertEquals(13600000001L, video.getLongExtra("CHANNEL", 0));
		assertEquals(13600000001L, prefs("MLGNowifi").getLong("No", 0));
	}

	@Test
	public void enterRefusesAnUnknownOrEmptyNumberAndAMissingCard() {
		FacedetectActivity home = home();
		// An unregistered number and an empty field both give the same toast and start nothing.
		for (String number : new String[] {"13699999999", ""}) {
			((EditText) home.findViewById(R.id.login_phone)).setText(number);
			assertNull(clickToolbar(home, 2));
			assertEquals("No User！please press ‘Register’ button", ShadowToast.getTextOfLatestToast());
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With the card unmounted, enter is refused with its own toast, even for the default
		// number.
		assertNull(clickToolbar(home(), 2));
		assertEquals("No SD card！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void optionsMenuOpensNetPlayDelAndExits() {
		FacedetectActivity home = home();
		shadowOf(home).clickMenuItem(FacedetectActivity.NET_ID);
		assertEquals(Net.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		shadowOf(home).clickMenuItem(FacedetectActivity.PLAY_ID);
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(Play.class.getName(), play.getComponent().getClassName());
		// Play and Del open the same Play screen, told apart by dellabel 0 or 1; userid is the
		// number in the field.
		assertEquals(0, play.getIntExtra("dellabel", -1));
		assertEquals(13500000000L, play.getLongExtra("userid", 0));
		shadowOf(home).clickMenuItem(FacedetectActivity.DEL_ID);
		assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("dellabel", -1));
		home = home();
		shadowOf(home).clickMenuItem(FacedetectActivity.EXIT_ID);
		assertTrue(home.isFinishing());
	}

	private static Menu optionsMenu() {
		FacedetectActivity home = home();
		// Opening the menu builds it so that its titles can be read.
		home.openOptionsMenu();
		return shadowOf(home).getOptionsMenu();
	}

	@Test
	public void optionsMenuLabelsFollowTheLanguage() {
		Menu menu = optionsMenu();
		assertEquals("Net", menu.findItem(FacedetectActivity.NET_ID).getTitle().toString());
		assertEquals("Exit", menu.findItem(FacedetectActivity.EXIT_ID).getTitle().toString());
		// Stored before optionsMenu builds a new screen, so the menu is made in Chinese.
		prefs("MLGwifi0").edit().putInt("languagetype", 1).commit();
		menu = optionsMenu();
		assertEquals("播放", menu.findItem(FacedetectActivity.PLAY_ID).getTitle().toString());
		assertEquals("删除", menu.findItem(FacedetectActivity.DEL_ID).getTitle().toString());
	}
}
