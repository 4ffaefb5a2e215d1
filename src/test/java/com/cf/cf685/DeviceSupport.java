package com.cf.cf685;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** What the tests need of the device: the mounted card, settings, pictures, started screens. */
final class DeviceSupport {
	/** Mounts the card, as a device has it, and returns its root. */
	static File mountCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return Environment.getExternalStorageDirectory();
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen that activity asked for last, as Android would. */
	static <T extends Activity> T startNext(Activity activity, Class<T> screen) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (!screen.getName().equals(next.getComponent().getClassName()))
			throw new AssertionError("started " + next.getComponent());
		return start(screen, next);
	}

	/** A 24-bit BMP picture of the given size. */
	static byte[] bmp(int width, int height) {
		int row = (width * 3 + 3) & ~3;
		ByteBuffer b = ByteBuffer.allocate(54 + row * height).order(ByteOrder.LITTLE_ENDIAN);
		b.put((byte) 'B').put((byte) 'M').putInt(b.capacity()).putInt(0).putInt(54);
		b.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24);
		b.putInt(0).putInt(row * height).putInt(2835).putInt(2835).putInt(0).putInt(0);
		return b.array();
	}

	static File writeBmp(File file, int width, int height) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bmp(width, height));
		}
		return file;
	}

	/** Runs the main looper until done says so, for at most ten seconds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!done.getAsBoolean()) throw new AssertionError("timed out");
	}
}
