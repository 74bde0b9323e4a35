/*
 * Wraps an Activity with small UI and storage utilities: custom-layout toasts, a network check, ad
 * gating, typed access to the app's private SharedPreferences file named after the package, string
 * helpers, store links and a timestamp formatter. Ad gating combines the network check with
 * AppConfig.isPro, and the popup check compares the current time with the long stored under
 * AppConfig.ClickAd, which setisShowAd writes. Instance methods use the Activity passed in or set
 * later with setActivity, while the two static preference methods use the application instance.
 * The pref and editor fields are static and reassigned on each call, so all instances share them.
 */
package com.welvotor.englishvocabularytestpro.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvotor.englishvocabularytestpro.EnglishTestApplication;
import com.welvotor.englishvocabularytestpro.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrungstormsixHelper {
    private Activity tsActivity;
    /**
     * Overwritten at the start of every preference call, so no method relies on a value left by an
     * earlier one.
     */
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    public TrungstormsixHelper (Activity activity){
        this.tsActivity = activity;
    }

    public void setActivity(Activity activity){
        this.tsActivity = activity;
    }

    public void toast(String strText){
        LayoutInflater inflater = tsActivity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                tsActivity.findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(strText);

        Toast toast = new Toast(tsActivity.getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * The Integer unboxes to a string resource id; a null resId throws NullPointerException at
     * setText.
     */
    public void toast(Integer resId){
        LayoutInflater inflater = tsActivity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                tsActivity.findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(resId);

        Toast toast = new Toast(tsActivity.getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Any exception from the lookup, such as a missing network-state permission, is logged and
     * reported as offline.
     */
    public boolean isInternetConnected(){
        boolean isconnected = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) tsActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                isconnected = true;
            }
        }catch (Exception e){
            Log.v("error", e.toString());
        }

        return  isconnected;

    }

    /**
     * With AppConfig.isPro set to true this always returns false, whatever the network state.
     */
    public boolean isShowAd(){
        return (isInternetConnected() && !AppConfig.isPro);
    }

    /**
     * Also false whenever AppConfig.isPro is true. An unset key reads as 0, so once online the
     * popup is allowed until a later time is stored; storing now plus 25000 ms blocks it for 25
     * seconds.
     */
    public boolean isShowPopup(){
        if (isInternetConnected() && !AppConfig.isPro){
            Long cu = System.currentTimeMillis();
            Long dateShowAd = getLongPref(AppConfig.ClickAd);
            return (cu >= dateShowAd);
        }
        else{
            return false;
        }
    }

    public void setisShowAd(Long nextShow){
        setLongPref(AppConfig.ClickAd, nextShow);
    }

    public void setLongPref(String key, Long text) {
        // commit writes synchronously before returning.
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putLong(key,text);
        editor.commit();
    }

    /**
     * A missing key gives 0; a key stored with another type makes getLong throw
     * ClassCastException.
     */
    public Long getLongPref(String key){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),Context.MODE_PRIVATE);
        return pref.getLong(key,0);
    }

    public void setIntPref(String key, int val) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putInt(key,val);
        editor.commit();
    }

    public int getIntPref(String key){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),Context.MODE_PRIVATE);
        return pref.getInt(key,0);
    }

    public int getIntPref(String key, int defaultValue){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),Context.MODE_PRIVATE);
        return pref.getInt(key,defaultValue);
    }

    public void setStringPref(String key, String text) {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString(key,text);
        editor.commit();
    }

    /**
     * Returns null for an absent key, unlike the int getters, which return 0 or the given default.
     */
    public String getStringPref(String key){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),Context.MODE_PRIVATE);
        return pref.getString(key,null);
    }

    /**
     * Uses the application instance, so it needs no Activity, yet writes to the same package-named
     * file as the instance methods.
     */
    public static void setPrefString(String key, String text) {
        pref = EnglishTestApplication.getInstance().getSharedPreferences(EnglishTestApplication.getInstance().getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString(key, text);
        editor.commit();
    }
    
    
    /**
     * get string value
     */
    public static String getPrefString(String key, String defaultValue) {
        pref = EnglishTestApplication.getInstance().getSharedPreferences(EnglishTestApplication.getInstance().getPackageName(), Context.MODE_PRIVATE);
        return pref.getString(key, defaultValue);
    }

    /**
     * Removes every key in the file, which also resets the popup time under AppConfig.ClickAd to
     * its 0 default.
     */
    public void clearPreference() {
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * A null or empty word throws inside the try and yields an empty string; otherwise only the
     * first char changes, so "apple" becomes "Apple".
     */
    public static String firstUpperCase(String word){
        String wordf = "";
        try{
            StringBuilder sb = new StringBuilder(word);
            char c = sb.charAt(0);
            c = Character.toUpperCase(c);
            sb.setCharAt(0,c);
            wordf = sb.toString();
        }catch (NullPointerException nullEx){
            //do nothing

        }catch (Exception ex){
            //do nothing
        }
        return wordf;
    }

    /**
     * True only for 1 to 9, so a leading 0 gives false; an empty string throws
     * StringIndexOutOfBoundsException.
     */
    public boolean isLeadingDigit(String s){
        char c = s.charAt(0);
        return (c >= '1' && c <= '9') ? true : false;
    }

    /**
     * Installed packages are launched directly; otherwise the store app is tried, then the web
     * store page when no activity handles the market scheme.
     */
    public void gotoApp(String packageId){
        if(!isAppInstalled(packageId))
        {
            //code for not installed
            try {
                tsActivity.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageId)));
            } catch (ActivityNotFoundException a) {
                //code for no market_app_installed in device
                tsActivity.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+packageId)));
            }

        }
        else{
            //code for installed
            Intent LaunchIntent = tsActivity.getPackageManager().getLaunchIntentForPackage(packageId);
            tsActivity.startActivity(LaunchIntent);
        }
    }

    public void rateUs(String appId){
        try {
            tsActivity.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id="+appId)));
        } catch (ActivityNotFoundException a) {
            // Runs only when no activity handles the market URI; a failure here is not caught.
            tsActivity.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+appId)));
        }
    }

    public boolean isAppInstalled(String packageName)
    {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity, so such apps count as not installed.
        Intent mIntent = tsActivity.getPackageManager().getLaunchIntentForPackage(packageName);

        if(mIntent != null )
        {
            //installed
            return true;
        }
        return false;
    }

    public String getCurrentDate(){
        // Produces 24-hour text in the default time zone, in the YYYY-MM-DD HH:MM:SS form that
        // SQLite date functions accept.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());

        return currentDateandTime;
    }
}
