/*
 * Tests the Video screen against a loopback server socket that plays the camera. One test sends a
 * single length-prefixed BMP frame, checks that the picture view shows it at its sent size, then
 * checks that Back closes the connection and starts FacedetectActivity. The other test checks the
 * toast for a refused connection.
 */
package com.cf.cf685;

import static com.cf.cf685.DeviceSupport.idleUntil;
import static com.cf.cf685.DeviceSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private static Video video(int port) {
		return start(Video.class, new Intent().putExtra("type", 1).putExtra("IP", "127.0.0.1")
				.putExtra("PORT", String.valueOf(port)).putExtra("width", 800).putExtra("high", 480));
	}

	@Test
	public void showsTheFrameTheCameraSendsAndBackClosesIt() throws Exception {
		// Port 0 lets the system pick a free port, and binding to loopback keeps the server local
		// to this machine.
		try (ServerSocket camera = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread sender = new Thread(() -> {
				try (Socket client = camera.accept()) {
					byte[] frame = DeviceSupport.bmp(64, 48);
					DataOutputStream out = new DataOutputStream(client.getOutputStream());
					out.writeInt(frame.length);
					out.write(frame);
					out.flush();
					// This drains input until the screen closes the socket, so the thread ends
					// only after Back.
					while (client.getInputStream().read() >= 0) { }
				} catch (Exception e) {
				}
			});
			sender.start();
			Video screen = video(camera.getLocalPort());
			ImageView picture = (ImageView) screen.findViewById(R.id.mypicture);
			// The width and high extras (800 and 480) size the view, not the frame.
			assertEquals(800, picture.getLayoutParams().width);
			assertEquals(480, picture.getLayoutParams().height);
			// The frame arrives from another thread, so this waits until a drawable is set.
			idleUntil(() -> picture.getDrawable() != null);
			Bitmap frame = ((BitmapDrawable) picture.getDrawable()).getBitmap();
			assertEquals(64, frame.getWidth());
			assertEquals(48, frame.getHeight());

			screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// The 10-second bound keeps a connection that never closes from hanging the test.
			sender.join(10000);
			assertTrue("the connection is closed", !sender.isAlive());
			assertEquals(FacedetectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aRefusedConnectionIsSaid() throws Exception {
		int port;
		// Binding and then closing frees a port with no listener, so the connection is refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = closed.getLocalPort();
		}
		video(port);
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Connect 127.0.0.1:" + port + " failed!", ShadowToast.getTextOfLatestToast());
	}
}
