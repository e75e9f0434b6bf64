// Stand-in for the servers the app talks to: one HTTP server on 127.0.0.1:80 holding the app's backend
// (/v360/iovsaas), the KaoLa FM open API (/v1/), the e-daijia API (/customer/), the weather service (/service)
// and the files they point at (/files/: uploads, pages, pictures, update APKs).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer {
	/** Uploaded files by name under /files/. */
	static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private static HttpServer server;

	public static synchronized void start() {
		if (server != null)
			return;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/v360/iovsaas", new AppBackend());
		server.createContext("/v1/", new KaolaApi());
		server.createContext("/customer/", new EdaijiaApi());
		server.createContext("/service", new WeatherApi());
		server.createContext("/files/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				serveFile(ex, ex.getRequestURI().getPath().substring(7));
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}
		}));
		// started from a daemon thread, so that the server's dispatcher thread is a daemon too and the JVM can end
		Thread starter = new Thread() {
			public void run() {
				server.start();
			}
		};
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stand-in server on http://127.0.0.1:80, demo account 13800000000 / 123456");
		Thread.currentThread().join();
	}

	/** An uploaded file, a seeded page, or a picture / APK made from the name. */
	static void serveFile(HttpExchange ex, String name) throws IOException {
		byte[] data = files.get(name);
		String page = AppBackend.page(name);
		if (data != null)
			ServiceIo.send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", data);
		else if (page != null)
			ServiceIo.send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
		else if (name.endsWith(".png") || name.endsWith(".jpg"))
			ServiceIo.send(ex, 200, "image/png", picture(name));
		else if (name.endsWith(".apk"))
			ServiceIo.send(ex, 200, "application/vnd.android.package-archive", apk(name));
		else
			ServiceIo.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	/** A 120x120 picture whose colour follows the name. */
	private static byte[] picture(String name) throws IOException {
		// Any .png or .jpg name that was never uploaded and has no seeded page gets this made-up
		// checkerboard, coloured by the name's hash, instead of a stored picture.
		BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		for (int x = 0; x < 120; x++)
			for (int y = 0; y < 120; y++)
				img.setRGB(x, y, (x / 20 + y / 20) % 2 == 0 ? rgb : 0xffffff);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** The update package: a zip naming its version. */
	static byte[] apk(String name) throws IOException {
		// The package holds only version.txt with the requested name, so unlike a real APK it has
		// no manifest or signature and Android cannot install it.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(name.getBytes(StandardCharsets.UTF_8));
		zip.close();
		return out.toByteArray();
	}
}
