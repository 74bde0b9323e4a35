/*
 * Checks the helper classes: AdHelper spacing ads through a next-show time kept in the ClickAd
 * preference, the pro build's ad switches, toasts, store links and small text utilities. As the
 * asserts show, each AdHelper callback rewrites that one preference. isShowAd compares it with the
 * clock and also needs a network, so the order of calls in the ad test matters.
 */
package com.welvotor.englishvocabularytestpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.welvotor.englishvocabularytestpro.helper.AdHelper;
import com.welvotor.englishvocabularytestpro.helper.AppConfig;
import com.welvotor.englishvocabularytestpro.helper.TrungstormsixHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final TrungstormsixHelper helper = new TrungstormsixHelper(activity);

    /**
     * Passes when the stored time is at most millis ahead and less than a second short of it. For
     * 15000, anything from 14001 to 15000 ms left passes, which allows for the time between the
     * helper's write and this read.
     */
    private void assertNextShowIn(long millis) {
        long left = helper.getLongPref(AppConfig.ClickAd) - System.currentTimeMillis();
        assertTrue(left + " ms left", left <= millis && left > millis - 1000);
    }

    @Test
    public void adsAreSpacedThroughTheStoredNextShowTime() throws InterruptedException {
        AdHelper banner = new AdHelper(activity, true);
        AdHelper popup = new AdHelper(activity, false);
        assertTrue(popup.isShowAd());

        // A banner load leaves the stored time alone. Only the popup's load pushes it 15 s ahead,
        // after which ads stop showing.
        banner.onAdLoaded();
        assertTrue(popup.isShowAd());
        popup.onAdLoaded();
        assertNextShowIn(15000);
        assertFalse(popup.isShowAd());

        // Closing the popup sets the wait to 25 s from now.
        popup.onAdClosed();
        assertNextShowIn(25000);

        // a click that kept the user away over TIME_AD hides ads for HIDE_AD * 10 minutes
        popup.onAdLeftApplication();
        // Sleeps just past TIME_AD so that the time spent away counts as long.
        Thread.sleep(AppConfig.TIME_AD + 100);
        popup.onAdClosed();
        assertNextShowIn(600000);

        // A next-show time one millisecond in the past makes ads due again, until the network goes
        // away.
        helper.setisShowAd(System.currentTimeMillis() - 1);
        assertTrue(popup.isShowAd());
        ServerTestBase.setOffline();
        assertFalse(popup.isShowAd());
    }

    @Test
    public void proVersionShowsNoAds() {
        // This is the pro build, where the helper shows neither ads nor popups.
        assertTrue(AppConfig.isPro);
        assertFalse(helper.isShowAd());
        assertFalse(helper.isShowPopup());
    }

    @Test
    public void toastShowsItsTextAndStoreLinksOpenTheStorePage() {
        helper.toast("Saved");
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("Saved", text.getText().toString());

        helper.rateUs("com.example.words");
        assertEquals("market://details?id=com.example.words",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The package isn't installed here, so gotoApp falls back to the same store page as
        // rateUs.
        assertFalse(helper.isAppInstalled("com.example.words"));
        helper.gotoApp("com.example.words");
        assertEquals("market://details?id=com.example.words",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void textRules() {
        assertEquals("Abc", TrungstormsixHelper.firstUpperCase("abc"));
        assertEquals("", TrungstormsixHelper.firstUpperCase(""));
        // Null and empty input both give the empty string.
        assertEquals("", TrungstormsixHelper.firstUpperCase(null));
        assertTrue(helper.isLeadingDigit("9 words"));
        // A leading 0 doesn't count, but a leading 9 does.
        assertFalse(helper.isLeadingDigit("0 words"));
        // Dates come as year-month-day hour:minute:second, each part zero-padded.
        assertTrue(helper.getCurrentDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
