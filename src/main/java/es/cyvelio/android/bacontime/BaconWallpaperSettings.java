/*
 * Shows the wallpaper's settings screen, stored under the same preferences name the wallpaper
 * service reads, and opens a donation page in a browser when the "button" preference is tapped.
 * The listener is registered in onCreate and removed in onDestroy; its change handler does
 * nothing.
 */
package es.cyvelio.android.bacontime;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;

public class BaconWallpaperSettings extends PreferenceActivity implements
		OnSharedPreferenceChangeListener {
	private Context contexto;
	private String usuario;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before addPreferencesFromResource, so the inflated preferences use the
		// wallpaper's file and not the default one.
		getPreferenceManager().setSharedPreferencesName(
				LiveWallpaper.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.bacon_settings);

		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		contexto = this;

		// findPreference returns null if the settings XML has no "button" key, and the next line
		// would then throw.
		Preference button = findPreference("button");
		button.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(final Preference preference) {
				donatePayPalOnClick();
				// Returning true marks the click as handled.
				return true;
			}
		});

	}

	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {

	}

	public void donatePayPalOnClick() {
		// build PayPal URL
		final Uri.Builder b = new Uri.Builder();
		// Uri.Builder encodes each query value, so the space in item_name is escaped.
		b.scheme("https").authority("www.paypal.com").path("cgi-bin/webscr");
		b.appendQueryParameter("cmd", "_donations");
		b.appendQueryParameter("business", "donations@example.com");
		b.appendQueryParameter("lc", "US");
		b.appendQueryParameter("item_name", "BaconTime Donation");
		b.appendQueryParameter("no_note", "1");
		b.appendQueryParameter("no_shipping", "1");
		b.appendQueryParameter("currency_code", "EUR");
		final Uri payPalUri = b.build();

		// request PayPal
		startActivity(new Intent(Intent.ACTION_VIEW, payPalUri));
	}

	public static void main(String[] args) {
	}

}
