/*
 * Unit tests of UrlUtils under Robolectric. They cover telling addresses apart from search words,
 * completing an address with a scheme, building a search url from the stored engine, and matching
 * hosts against the mobile proxy list. The engine and the list are read from the application's
 * default shared preferences.
 */
package com.privaria.project.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void addressesAreToldFromWords() {
		assertTrue(UrlUtils.isUrl("www.example.com"));
		// A host with a port and a path counts as an address.
		assertTrue(UrlUtils.isUrl("localhost:8080/x"));
		assertTrue(UrlUtils.isUrl("https://a.example/b?c=d"));
		assertTrue(UrlUtils.isUrl("about:blank"));
		assertFalse(UrlUtils.isUrl("weather today"));
		assertFalse(UrlUtils.isUrl("hello"));
		// Spaces make the text words, even when it starts with a dotted host.
		assertFalse(UrlUtils.isUrl("a.example with words"));

		assertEquals("http://www.example.com", UrlUtils.toUrl(" www.example.com "));
		assertEquals("https://a.example/", UrlUtils.toUrl("https://a.example/"));
		assertEquals("about:blank", UrlUtils.toUrl("about:blank"));
	}

	@Test
	public void searchAddressesFollowTheChosenEngine() {
		// With no stored engine the default is used, and "&" is encoded as %26 and the space as
		// "+".
		assertEquals("http://www.google.com.hk/m?q=a%26b+c", UrlUtils.toSearchUrl(context, "a&b c"));
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("GeneralSearchUrl", "http://find.example/?key=").commit();
		assertEquals("http://find.example/?key=words", UrlUtils.toSearchUrl(context, "words"));
	}

	@Test
	public void onlyListedAddressesGoThroughTheMobileProxy() {
		assertFalse(UrlUtils.needsProxy(context, "http://big.example/page"));
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("MobileViewUrlList", "big.example\n\nother.example").commit();
		assertTrue(UrlUtils.needsProxy(context, "http://big.example/page"));
		assertFalse(UrlUtils.needsProxy(context, "http://small.example/page"));
	}
}
