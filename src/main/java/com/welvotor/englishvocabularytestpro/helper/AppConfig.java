package com.welvotor.englishvocabularytestpro.helper;

public final class AppConfig {
    public static final String KEY_ADMOB_POPUP = "ca-app-pub-0000000000000000/0000000000"; // get from admob account
    public static final String KEY_ADMOB_BANNER = "ca-app-pub-0000000000000000/0000000000"; // get from admob account

    public static final String KEY_FACE_POPUP = "YOUR_FACEBOOK_PLACEMENT_ID"; // get from facebook ad account

    public static String KEY_ANALYTIC = "UA-00000000-0"; // get from Google analytics account (!)

    public static String SERVER_LINK = "http://vocab-api.example/apientest";
    /**
     * Preference key that both AdHelper and TrungstormsixHelper read and write for the next time,
     * in ms, an ad may show.
     */
    public static final String ClickAd = "lastclickad";
    public static final int POPUP_WAITING_TIME = 25;

    public static int showAdRate = 35;

	/**
	 * Milliseconds.
	 */
	public static final Long TIME_AD = 4000l;
	/**
	 * AdHelper multiplies this by 10 minutes, so 1 gives 600000 ms.
	 */
	public static final Long HIDE_AD = 1l;

    public static final Boolean isPro = true;
	private AppConfig(){

	}
}
