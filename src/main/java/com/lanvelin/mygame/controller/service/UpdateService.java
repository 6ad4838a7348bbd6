/*
 * Handles each intent on the IntentService worker thread. It reports the rurl tracking url, then
 * downloads mogo_link into an APK named after mogo_title in the app's external files directory. It
 * then reports durl and, when promptInstall is 1, starts the package installer and reports iurl. A
 * failed download logs and returns, so neither durl nor the installer follows it.
 */
package com.lanvelin.mygame.controller.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvelin.mygame.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an advertised APK on a worker thread, reports the download's tracking urls and, when
 * asked, opens the installer.
 */
public class UpdateService extends IntentService {

	public UpdateService() {
		super("UpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		// The same File is written by the download and later handed to the installer as its uri.
		File apk = new File(getExternalFilesDir(null), intent.getStringExtra("mogo_title") + ".apk");
		track(intent.getStringExtra("rurl"));
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(intent.getStringExtra("mogo_link")).openConnection();
			// Both streams are closed before durl is reported, so the APK is complete when the
			// installer opens it.
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
			}
		} catch (IOException e) {
			L.e("Mygame SDK", "download failed " + e.getMessage());
			return;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		track(intent.getStringExtra("durl"));
		// Any other value, including a missing extra (default 0), skips both the installer and
		// iurl.
		if (intent.getIntExtra("promptInstall", 0) == 1) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
			track(intent.getStringExtra("iurl"));
		}
	}

	/** Requests a tracking url with a GET; an empty one is skipped. */
	private static void track(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// getResponseCode is what sends the GET; the response body is never read.
			L.i("Mygame SDK", "tracked " + url + " " + connection.getResponseCode());
		} catch (IOException e) {
			L.e("Mygame SDK", "tracking failed " + e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
