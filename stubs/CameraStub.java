/*
 * Stand-in for the Wi-Fi camera (a device, not rebuilt here): it serves the live view that the
 * app's Video screen reads. Each client gets the given BMP files in turn, over and over, until it
 * goes; each frame is a 4-byte big-endian length and then the bytes of one BMP file.
 *
 * Run: java stubs/CameraStub.java PORT FILE.bmp...   (the app's port is 40003)
 */
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CameraStub {
	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: java stubs/CameraStub.java PORT FILE.bmp...");
			System.exit(2);
		}
		List<byte[]> frames = new ArrayList<byte[]>();
		for (int i = 1; i < args.length; i++) frames.add(Files.readAllBytes(Paths.get(args[i])));
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 5, InetAddress.getLoopbackAddress())) {
			System.out.println("camera on 127.0.0.1:" + server.getLocalPort() + ", " + frames.size() + " frame(s)");
			while (true) {
				Socket client = server.accept();
				new Thread(() -> serve(client, frames)).start();
			}
		}
	}

	private static void serve(Socket client, List<byte[]> frames) {
		try (Socket c = client) {
			DataOutputStream out = new DataOutputStream(c.getOutputStream());
			for (int i = 0; ; i = (i + 1) % frames.size()) {
				out.writeInt(frames.get(i).length);
				out.write(frames.get(i));
				out.flush();
				Thread.sleep(100);
			}
		} catch (IOException | InterruptedException e) {
			System.out.println("client gone: " + client.getRemoteSocketAddress());
		}
	}
}
