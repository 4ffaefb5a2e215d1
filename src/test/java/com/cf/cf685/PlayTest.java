/*
 * Drives Play as the home menu starts it, against two BMPs in the folder of the default number:
 * a.bmp at 8×6 and b.bmp at 20×10. Play mode shows a picture and keeps it, while Del mode deletes
 * the clicked one and relists.
 */
package com.cf.cf685;

import static com.cf.cf685.DeviceSupport.mountCard;
import static com.cf.cf685.DeviceSupport.start;
import static com.cf.cf685.DeviceSupport.startNext;
import static com.cf.cf685.DeviceSupport.writeBmp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private File first;
	private File second;

	@Before
	public void setUp() throws Exception {
		File card = mountCard();
		first = writeBmp(new File(card, "13500000000/a.bmp"), 8, 6);
		second = writeBmp(new File(card, "13500000000/b.bmp"), 20, 10);
	}

	private static Play fromHomeMenu(int item) {
		FacedetectActivity home = start(FacedetectActivity.class, new Intent());
		shadowOf(home).clickMenuItem(item);
		// Starting the intent that home recorded means the test uses the extras the home screen
		// actually sends, dellabel and userid, rather than hand-made ones.
		return startNext(home, Play.class);
	}

	@Test
	public void playListsTheUsersPicturesAndShowsTheChosenOne() {
		Play play = fromHomeMenu(FacedetectActivity.PLAY_ID);
		assertEquals(first.getParent(), ((TextView) play.findViewById(R.id.mPath)).getText().toString());
		ListView list = (ListView) play.findViewById(R.id.ListView_catalog);
		assertEquals(2, list.getAdapter().getCount());
		// Rows are sorted, so position 1 is b.bmp, and its width of 20 shows that the right file
		// was decoded.
		shadowOf(list).performItemClick(1);
		ImageView picture = (ImageView) play.findViewById(R.id.mypicture);
		assertEquals(20, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		assertTrue(second.exists());
	}

	@Test
	public void delDeletesTheChosenPictureAndListsTheOther() {
		Play del = fromHomeMenu(FacedetectActivity.DEL_ID);
		ListView list = (ListView) del.findViewById(R.id.ListView_catalog);
		// Position 0 is a.bmp. After the delete, the list is rebuilt with b.bmp alone at position
		// 0.
		shadowOf(list).performItemClick(0);
		assertFalse(first.exists());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("b.bmp", list.getAdapter().getItem(0));
	}
}
