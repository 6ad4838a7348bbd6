/*
 * Checks the fast and normal config source chains against a local config service and the test
 * assets, reading results from the request's MygameConfigDataList. Tests share static state, the
 * configCache map and the MygameUtil flags, so setUp resets both before each chain runs. A fast
 * chain lists what memory or assets hold at once and appends the service answer later on the
 * scheduler thread, so those tests poll with awaitSize. Normal-chain tests read the list as soon
 * as refreshConfig returns.
 */
package com.lanvelin.mygame.controller.adsmogoconfigsource;

import static com.lanvelin.mygame.example.ConfigExample.awaitSize;
import static com.lanvelin.mygame.example.ConfigExample.chain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvelin.mygame.controller.adsmogoconfigsource.fast.FastRamSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.fast.FastRomSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.fast.FastServiceSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.normal.NormalRamSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.normal.NormalRomSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.normal.NormalServiceSource;
import com.lanvelin.mygame.example.ConfigExample;
import com.lanvelin.mygame.example.ConfigExample.Host;
import com.lanvelin.mygame.util.MygameUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigSourceTest {

	private HttpServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = ConfigExample.startConfigService();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// configCache is static, so an entry left by one test would otherwise satisfy the next
		// test's memory source.
		MygameConfigCenter.configCache.clear();
		// The splash test waits for this flag to be cleared; resetting it keeps that state out of
		// later tests.
		MygameUtil.splashFromService = true;
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private MygameConfigDataList refreshFast(String appId, int adType) {
		Host host = new Host(activity, appId, adType, "CN");
		chain(new FastRamSource(host), new FastRomSource(host), new FastServiceSource(host)).refreshConfig();
		return host.getMygameConfigCenter().adsMogoConfigDataList;
	}

	private MygameConfigDataList refreshNormal(String appId) {
		Host host = new Host(activity, appId, 1, "CN");
		chain(new NormalRamSource(host), new NormalRomSource(host), new NormalServiceSource(host)).refreshConfig();
		return host.getMygameConfigCenter().adsMogoConfigDataList;
	}

	@Test
	public void fastMemoryHitStopsTheChain() {
		MygameConfigData cached = new MygameConfigData();
		// The key is appId + adType + countryCode: demo, 1 and CN give demo1CN.
		MygameConfigCenter.configCache.put("demo1CN", cached);
		Host host = new Host(activity, "demo", 1, "CN");
		BaseConfigSource ram = chain(new FastRamSource(host), new FastRomSource(host), new FastServiceSource(host));
		ram.refreshConfig();
		assertEquals(1, host.getMygameConfigCenter().adsMogoConfigDataList.size());
		assertSame(cached, host.getMygameConfigCenter().adsMogoConfigDataList.getData(false));
		// The memory hit is expected to unlink the rest of the chain, so no asset or service
		// lookup follows.
		assertNull(ram.nextSource);
	}

	@Test
	public void fastPackagedHitIsListedThenServiceAppendedOnScheduler() throws Exception {
		MygameConfigDataList list = refreshFast("demo", 1);
		// demo1CN.json carries timestamp 100 and is listed at once; the service copy with 200
		// arrives later, and that copy is what the cache keeps.
		assertEquals("100", list.getData(false).getExtra().timestamp);
		assertTrue(MygameUtil.romReady);
		awaitSize(list, 2);
		assertEquals("200", list.peekLast().getExtra().timestamp);
		assertSame(list.peekLast(), MygameConfigCenter.configCache.get("demo1CN"));
	}

	@Test
	public void fastPackagedHitWithoutExtraStillRefreshesFromService() throws Exception {
		// Going by the test name, the plain asset has no extra object, yet the service answer must
		// still be appended.
		MygameConfigDataList list = refreshFast("plain", 1);
		awaitSize(list, 2);
		assertEquals("200", list.peekLast().getExtra().timestamp);
	}

	@Test
	public void splashSendsZeroAndPutsServiceFirstUntilReset() throws Exception {
		// Packaged and served splash configs share timestamp 100: the service answers only
		// because "0" is sent.
		MygameConfigDataList first = refreshFast("demo", 32);
		awaitSize(first, 2);
		assertEquals(2, first.size());
		// For splash (adType 32) while splashFromService is set, the service config, which is also
		// the cached one, is first in the list.
		assertSame(MygameConfigCenter.configCache.get("demo32CN"), first.getData(false));

		// Polls for up to three seconds (60 × 50 ms) for scheduled work to clear the flag.
		for (int i = 0; i < 60 && MygameUtil.splashFromService; i++) {
			Thread.sleep(50);
		}
		assertFalse(MygameUtil.splashFromService);
		MygameConfigCenter.configCache.clear();
		// With the flag cleared and the cache empty, the packaged splash config leads and the
		// service one is appended last.
		MygameConfigDataList second = refreshFast("demo", 32);
		awaitSize(second, 2);
		assertSame(MygameConfigCenter.configCache.get("demo32CN"), second.peekLast());
	}

	@Test
	public void serviceMissKeepsListedPackagedConfig() {
		MygameConfigDataList list = refreshNormal("local");
		assertEquals(1, list.size());
		assertSame(MygameConfigCenter.configCache.get("local1CN"), list.getData(false));
	}

	@Test
	public void normalPutsServiceConfigInFrontOfPackaged() {
		MygameConfigDataList list = refreshNormal("demo");
		// getData(true) takes from the front, so the order is service (200), then packaged (100),
		// then nothing.
		assertEquals("200", list.getData(true).getExtra().timestamp);
		assertEquals("100", list.getData(true).getExtra().timestamp);
		assertNull(list.getData(false));
	}

	@Test
	public void noConfigAnywhereLeavesListEmpty() {
		assertEquals(0, refreshFast("none", 1).size());
		// With no asset found, romReady stays false.
		assertFalse(MygameUtil.romReady);
		assertEquals(0, refreshNormal("none").size());
	}
}
