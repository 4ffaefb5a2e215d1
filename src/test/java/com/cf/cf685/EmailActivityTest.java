/*
 * Checks the e-mail screen under Robolectric: the fields it fills from the starting intent and its
 * defaults, the label language taken from the MLGwifi0 settings, picking an attachment through the
 * file dialog, and the send and back actions. Each test starts a fresh EmailActivity with a
 * receiver extra.
 */
package com.cf.cf685;

import static com.cf.cf685.DeviceSupport.mountCard;
import static com.cf.cf685.DeviceSupport.prefs;
import static com.cf.cf685.DeviceSupport.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {
	private File card;

	@Before
	public void setUp() {
		// The card must read as mounted so that the file dialog lists the card root as its
		// starting folder.
		card = mountCard();
	}

	private static EmailActivity email() {
		return start(EmailActivity.class, new Intent().putExtra("sendto", "li@example.com"));
	}

	private static String field(EmailActivity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Each dialog row is a map, and the shown name sits under "name".
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("name"));
		return names;
	}

	@Test
	public void opensWithTheReceiverAndTheLanguageLayout() {
		EmailActivity screen = email();
		assertEquals("li@example.com", field(screen, R.id.sendto));
		assertEquals("hello", field(screen, R.id.emailsubject));
		assertEquals("bmp file", field(screen, R.id.emailbody));
		assertEquals("Send", ((Button) screen.findViewById(R.id.sendtobtn)).getText().toString());
		// The language is read when a screen is created, so only the screen started after this
		// write shows the Chinese label.
		prefs("MLGwifi0").edit().putInt("languagetype", 1).commit();
		assertEquals("发送", ((Button) email().findViewById(R.id.sendtobtn)).getText().toString());
	}

	@Test
	public void fileButtonPicksABmpByWalkingTheFolders() throws Exception {
		File picture = DeviceSupport.writeBmp(new File(card, "13500000000/face.bmp"), 4, 4);
		DeviceSupport.writeBmp(new File(card, "top.bmp"), 4, 4);
		new File(card, "note.txt").createNewFile();
		EmailActivity screen = email();
		screen.findViewById(R.id.emailfilebtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("打开文件", shadowOf(dialog).getTitle().toString());
		ListView list = (ListView) shadowOf(dialog).getView();
		// note.txt is left out because its extension is not in the dialog's suffix list. The
		// folder comes before top.bmp because folders follow the two fixed rows.
		assertEquals(List.of("/", "..", "13500000000", "top.bmp"), names(list));
		// Position 2 is the first row after "/" and "..". Here it is the folder, which the click
		// opens; inside the folder it is face.bmp, whose path then lands in the attachment field
		// and closes the dialog.
		shadowOf(list).performItemClick(2);
		assertEquals(List.of("/", "..", "face.bmp"), names(list));
		shadowOf(list).performItemClick(2);
		assertEquals(picture.getAbsolutePath(), field(screen, R.id.emailfile));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sendHandsTheMailToTheMailClientAndBackGoesToRegister() {
		EmailActivity screen = email();
		((EditText) screen.findViewById(R.id.emailfile)).setText("/sdcard/13500000000/face.bmp");
		screen.findViewById(R.id.sendtobtn).performClick();
		// The mail is not started directly: the started intent carries it under EXTRA_INTENT.
		Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] {"li@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("bmp file", mail.getStringExtra(Intent.EXTRA_TEXT));
		// The attachment path is sent as a file: URI.
		assertEquals(Uri.parse("file:///sdcard/13500000000/face.bmp"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Register.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
