/*
 * Runs a fast chain twice and a normal chain once against the local config service, and prints
 * what each one lists, labelling timestamp 100 as packaged and anything else as service. Host is
 * the caller side that the sources read from. chain, awaitSize and startConfigService are shared
 * with ConfigSourceTest. startConfigService rewrites the static ServiceConfigFetcher.serviceUrl,
 * so every later fetch in the process goes to the newest server.
 */
package com.lanvelin.mygame.example;

import android.app.Activity;

import com.lanvelin.mygame.controller.adsmogoconfigsource.BaseConfigSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigCenter;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigData;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigDataList;
import com.lanvelin.mygame.controller.adsmogoconfigsource.ServiceConfigFetcher;
import com.lanvelin.mygame.controller.adsmogoconfigsource.fast.FastRamSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.fast.FastRomSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.fast.FastServiceSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.normal.NormalRamSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.normal.NormalRomSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.normal.NormalServiceSource;
import com.lanvelin.mygame.itl.MygameConfigInterface;
import com.lanvelin.mygame.util.TaskScheduler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import stubs.ConfigServer;

/**
 * Resolves an ad config through the fast and the normal source chains: the packaged config is
 * src/test/assets/demo1CN.json, and the config-service stand-in serves src/test/configservice.
 * Run: mvn -q test -Dtest=ConfigExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigExample {

	/** The library caller's side: the request, its activity and a scheduler. */
	public static class Host implements MygameConfigInterface {
		private final MygameConfigCenter center;
		private final WeakReference<Activity> activity;
		/**
		 * Each Host has its own single-thread scheduler, so the fast chain's deferred service work
		 * runs off the test thread.
		 */
		private final TaskScheduler scheduler = new TaskScheduler();

		public Host(Activity activity, String appId, int adType, String countryCode) {
			this.center = new MygameConfigCenter(appId, adType, countryCode);
			// The activity is held only weakly; the caller's own reference keeps it reachable
			// during a run.
			this.activity = new WeakReference<Activity>(activity);
		}

		@Override
		public MygameConfigCenter getMygameConfigCenter() {
			return center;
		}

		@Override
		public WeakReference<Activity> getActivityReference() {
			return activity;
		}

		@Override
		public TaskScheduler getScheduler() {
			return scheduler;
		}
	}

	/** Links the sources through nextSource and returns the first. */
	public static BaseConfigSource chain(BaseConfigSource... sources) {
		// Each source points to the one after it, and the last keeps whatever nextSource it
		// already had. An empty array makes sources[0] throw ArrayIndexOutOfBoundsException.
		for (int i = 1; i < sources.length; i++) {
			sources[i - 1].nextSource = sources[i];
		}
		return sources[0];
	}

	/** Waits up to five seconds for work on the scheduler to list that many configs. */
	public static void awaitSize(MygameConfigDataList list, int size) throws InterruptedException {
		// It returns on timeout without failing (100 × 50 ms is five seconds), so callers must
		// assert the size themselves.
		for (int i = 0; i < 100 && list.size() < size; i++) {
			Thread.sleep(50);
		}
	}

	public static HttpServer startConfigService() throws Exception {
		// Port 0 picks a free port, which is read back to build the service url.
		HttpServer server = ConfigServer.start(new File("src/test/configservice"), 0);
		ServiceConfigFetcher.serviceUrl = "http://localhost:" + server.getAddress().getPort() + "/config";
		return server;
	}

	@Test
	public void run() throws Exception {
		HttpServer server = startConfigService();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		try {
			Host fast = new Host(activity, "demo", 1, "CN");
			chain(new FastRamSource(fast), new FastRomSource(fast), new FastServiceSource(fast)).refreshConfig();
			// Waits for the scheduler to append the service config behind the packaged one.
			awaitSize(fast.center.adsMogoConfigDataList, 2);
			show("fast chain, first refresh", fast);

			Host again = new Host(activity, "demo", 1, "CN");
			// The first run cached demo1CN, so this chain is expected to stop at memory and list a
			// single config.
			chain(new FastRamSource(again), new FastRomSource(again), new FastServiceSource(again)).refreshConfig();
			show("fast chain, second refresh (memory hit)", again);

			// Cleared so that the normal chain starts with nothing in memory.
			MygameConfigCenter.configCache.clear();
			Host normal = new Host(activity, "demo", 1, "CN");
			chain(new NormalRamSource(normal), new NormalRomSource(normal), new NormalServiceSource(normal)).refreshConfig();
			show("normal chain, empty memory", normal);
		} finally {
			server.stop(0);
		}
	}

	private static void show(String step, Host host) {
		List<String> listed = new ArrayList<String>();
		for (MygameConfigData data : host.center.adsMogoConfigDataList) {
			String timestamp = data.getExtra().timestamp;
			listed.add(("100".equals(timestamp) ? "packaged config" : "service config") + " @" + timestamp);
		}
		System.out.println(step + ": " + listed);
	}
}
