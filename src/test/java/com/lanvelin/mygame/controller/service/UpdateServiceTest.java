/*
 * Drives MygameUtilTool.showUpdatePrompt against a loopback HTTP server that records each
 * requested path and answers 404 only for paths starting with /missing. The download helper takes
 * the service intent that the prompt started and runs onHandleIntent directly on the test thread,
 * so the download, the tracking requests and the installer start are all finished when it returns.
 * Other tests cover the browser fallback when UpdateService is not declared and the toast for an
 * empty link.
 */
package com.lanvelin.mygame.controller.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.lanvelin.mygame.util.MygameUtilTool;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Synchronized because the server's handler thread adds paths while the test thread reads
	 * them.
	 */
	private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port; base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requested.add(path);
			byte[] body = "APK".getBytes();
			boolean found = !path.startsWith("/missing");
			// Length -1 sends the 404 with no body, and HttpURLConnection.getInputStream throws on
			// it in UpdateService.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			if (found) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		base = "http://localhost:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void download(String link) {
		// The tracking urls go in as /i, /r and /d, which the recorded order below matches to
		// iurl, rurl and durl.
		MygameUtilTool.showUpdatePrompt(1, base + link, "game", app, "com.game", base + "/i", base + "/r", base + "/d", null);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(UpdateService.class, started).create().get().onHandleIntent(started);
	}

	@Test
	public void downloadsTracksAndOpensInstaller() throws Exception {
		download("/game.apk");
		File apk = new File(app.getExternalFilesDir(null), "game.apk");
		assertEquals("APK", new String(Files.readAllBytes(apk.toPath())));
		// This follows onHandleIntent: rurl before the download, durl after it, and iurl after the
		// installer starts.
		assertEquals(Arrays.asList("/r", "/game.apk", "/d", "/i"), requested);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void failedDownloadOpensNothing() {
		download("/missing.apk");
		// The failed download stops handling before durl and iurl, so no installer activity
		// starts.
		assertEquals(Arrays.asList("/r", "/missing.apk"), requested);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void undeclaredServiceOpensLinkInBrowser() {
		// With the service removed from the package manager, the prompt is expected to open the
		// link in a browser and send each broadcast action instead.
		shadowOf(app.getPackageManager()).removeService(new ComponentName(app, UpdateService.class));
		MygameUtilTool.showUpdatePrompt(1, base + "/game.apk", "game", app, "", "", "", "", Arrays.asList("com.game.CLICK"));
		assertNull(shadowOf(app).getNextStartedService());
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(base + "/game.apk"), browser.getData());
		assertEquals("com.game.CLICK", shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void emptyLinkShowsToast() {
		MygameUtilTool.showUpdatePrompt(1, "", "game", app, "", "", "", "", null);
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals("\"game\"下载地址存在异常", ShadowToast.getTextOfLatestToast());
	}
}
