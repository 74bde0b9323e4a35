package com.welvotor.englishvocabularytestpro.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that spaces ads by storing the next allowed show time, in epoch ms, under the
 * ClickAd preference key.
 */
public class AdHelper extends AdListener {
	private Activity adActivity;
	private Long timeClikAd = 0l;
	private String nextShow = AppConfig.ClickAd;
	private TrungstormsixHelper helper;
	private Boolean isBanner = false;

	public AdHelper(Activity activity, boolean isBanner) {
		this.adActivity = activity;
		this.helper = new TrungstormsixHelper(adActivity);
		this.isBanner = isBanner;
	}

	public boolean isInternetConnected() {
		boolean isconnected = false;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) adActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				isconnected = true;
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
		}

		return isconnected;

	}

    // true when online and the stored next-show time has been reached
    public boolean isShowAd(){
        // Offline always gives false. A missing preference reads as 0, so the first check while
        // online passes.
        if (isInternetConnected()){
            Long cu = System.currentTimeMillis();
            Long dateShowAd = helper.getLongPref(nextShow);
            return (cu >= dateShowAd);
        }
        return false;
    }

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public void onAdLeftApplication() {
		// Marks the click so onAdClosed can tell a click-through from a plain dismissal.
		timeClikAd = System.currentTimeMillis();
		super.onAdLeftApplication();
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();

		// Only non-banner ads push the next show time 15 s out on load; banners leave it
		// unchanged.
		if (isBanner == false){
		    Long cur = System.currentTimeMillis();
			helper.setLongPref(nextShow, cur + 15000);
		}
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}

	@Override
	public void onAdClosed() {
		try {
			Long cur = System.currentTimeMillis();
			// user click on ad
			if (timeClikAd != 0 && cur - timeClikAd > AppConfig.TIME_AD) { // over 4s for displaying target ad screen
                Long nextClick = cur + (AppConfig.HIDE_AD * 10 * 60 * 1000);
				helper.setLongPref(nextShow, nextClick); // the next time click at least HIDE_AD * 10 minutes later
			}
			else {
				helper.setLongPref(nextShow, cur + 25000);  // the next time click at least 25 second later
			}
			timeClikAd = 0l; // a click counts for this close alone
		}
		catch (Exception e) {
			//do nothing
		}
		// Runs after the try, so it is reached even if the preference write throws.
		super.onAdClosed();
	}

}
