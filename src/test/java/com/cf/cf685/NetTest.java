/*
 * Checks the network settings screen: it shows the values stored in MLGwifi0, stores each radio
 * choice as soon as it is clicked, stores the IP through its button, and returns home on Back.
 */
package com.cf.cf685;

import static com.cf.cf685.DeviceSupport.prefs;
import static com.cf.cf685.DeviceSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
	private static Net storedAndOpened() {
		// Values must be stored before start because the screen reads them on creation.
		prefs("MLGwifi0").edit().putString("netip", "127.0.0.1").putInt("videotype", 2).putInt("formattype", 0)
				.putInt("languagetype", 1).putInt("resolution", 1).commit();
		return start(Net.class, new Intent());
	}

	private static void assertShowsTheStoredSettings(Net net) {
		assertEquals("127.0.0.1", ((EditText) net.findViewById(R.id.edittext2)).getText().toString());
		// The expected radios follow the stored ints: videotype 2 is Low, formattype 0 is NTSC,
		// languagetype 1 is Chinese and resolution 1 is VGA.
		for (int id : new int[] {R.id.Low, R.id.NTSC, R.id.Chinese, R.id.VGA})
			assertTrue(((RadioButton) net.findViewById(id)).isChecked());
	}

	@Test
	public void opensWithTheStoredSettings() {
		assertShowsTheStoredSettings(storedAndOpened());
	}

	/**
	 * The next test repeats the check under a landscape 1280×800 dp configuration, so the layout
	 * resolved for it must hold the same ids.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void opensWithTheStoredSettingsOnAWideScreen() {
		assertShowsTheStoredSettings(storedAndOpened());
	}

	@Test
	public void choicesAreStoredAtOnceAndTheButtonStoresTheIp() {
		Net net = start(Net.class, new Intent());
		net.findViewById(R.id.Mid).performClick();
		net.findViewById(R.id.NTSC).performClick();
		net.findViewById(R.id.Chinese).performClick();
		net.findViewById(R.id.VGA).performClick();
		// Mid stores videotype 1; the other clicks match the mapping above.
		assertEquals(1, prefs("MLGwifi0").getInt("videotype", -1));
		assertEquals(0, prefs("MLGwifi0").getInt("formattype", -1));
		assertEquals(1, prefs("MLGwifi0").getInt("languagetype", -1));
		assertEquals(1, prefs("MLGwifi0").getInt("resolution", -1));
		((EditText) net.findViewById(R.id.edittext2)).setText("127.0.0.1");
		net.findViewById(R.id.button1).performClick();
		// The typed IP reaches the store through button1.
		assertEquals("127.0.0.1", prefs("MLGwifi0").getString("netip", null));
		net.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(FacedetectActivity.class.getName(), shadowOf(net).getNextStartedActivity().getComponent().getClassName());
		assertTrue(net.isFinishing());
	}
}
