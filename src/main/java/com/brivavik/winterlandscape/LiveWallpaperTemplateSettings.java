/*
 * Runs the wallpaper's settings screen, which reads and writes the shared-preferences file
 * "livewallpapertemplatesettings". In onCreate it starts loading an interstitial ad and builds the
 * screen from the XML preferences and a layout. It wires three buttons to store pages and
 * registers seekbar components by preference key. It also ties the mood list to the automatic
 * day/night checkbox. After that, each preference change reaches onSharedPreferenceChanged, which
 * refreshes the mood summary and forwards the key to the registry. The change listener is
 * registered in onCreate and removed in onDestroy, and a received interstitial is shown at once
 * from onReceiveAd.
 */
package com.brivavik.winterlandscape;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.brivavik.settings.SettingSeekbarComponent;
import com.brivavik.settings.SettingsRegistry;
import com.brivavik.winterlandscapelite.R;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class LiveWallpaperTemplateSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, AdListener
{
    CheckBoxPreference mAutomaticDayNight;
    ListPreference mMoodList;
    
	/**
	 * Kept as a field so onReceiveAd can match the arriving Ad against it by identity.
	 */
	private InterstitialAd interstitial;
	
    /**
     * Maps preference keys to their seekbar components; it is filled in onCreate and refreshed by
     * key on each change.
     */
    SettingsRegistry _registry;
    
    @Override
    protected void onCreate(Bundle icicle)
    {
       // The ad starts loading before the screen is built; when it arrives, onReceiveAd shows it
       // over this activity.
       interstitial = new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID");
       AdRequest adRequest = new AdRequest();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(this);
        Log.d("com.brivavik.winterlandscapelite", "oncreate- should display ");
        this._registry = new SettingsRegistry();
        
        super.onCreate(icicle);
        
        // The file name must be set before addPreferencesFromResource, so the inflated preferences
        // read and write this named file instead of the default one.
        getPreferenceManager().setSharedPreferencesName("livewallpapertemplatesettings");
        
        addPreferencesFromResource(R.xml.wallpaper_settings);
        // This layout holds the buypro, moreFromDev and pleaserate buttons looked up below.
        setContentView(R.layout.preferences);
        
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // Paired with the unregister call in onDestroy.
        prefs.registerOnSharedPreferenceChangeListener(this);
        

        Button buyProButton = findViewById(R.id.buypro);        
        buyProButton.setOnClickListener(new Button.OnClickListener() { public void onClick(View v) {OpenLinkToPro();}});
        
        Button moreFromDevButton = findViewById(R.id.moreFromDev);        
        moreFromDevButton.setOnClickListener(new Button.OnClickListener() { public void onClick(View v) {OpenLinkToDeveloper();}});
        
        Button rateButton = findViewById(R.id.pleaserate);        
        rateButton.setOnClickListener(new Button.OnClickListener() { public void onClick(View v) {OpenLinkToRate();}});
        
        
        // create and add settings components
        _registry.RegisterItem("livewallpaper_snow_density", new SettingSeekbarComponent(prefs, this, "livewallpaper_snow_density", R.string.livewallpaper_snow_density, 50));
        // Each component is registered under the same key string it is given, so UpdateItem(key)
        // in onSharedPreferenceChanged can reach it.
        _registry.RegisterItem("livewallpaper_snow_transparency", new SettingSeekbarComponent(prefs, this, "livewallpaper_snow_transparency", R.string.livewallpaper_snow_transparency, 70));
        _registry.RegisterItem("livewallpaper_lights", new SettingSeekbarComponent(prefs, this, "livewallpaper_lights", R.string.livewallpaper_lights_brightness, 100));
        _registry.RegisterItem("livewallpaper_blinkspeed", new SettingSeekbarComponent(prefs, this, "livewallpaper_blinkspeed", R.string.livewallpaper_blinkspeed_summary, 70));
        _registry.RegisterItem("livewallpaper_snow_turbulence", new SettingSeekbarComponent(prefs, this, "livewallpaper_snow_turbulence", R.string.livewallpaper_snow_turbulence, 70));
        _registry.RegisterItem("livewallpaper_snow_speed", new SettingSeekbarComponent(prefs, this, "livewallpaper_snow_speed", R.string.livewallpaper_snow_speed, 10));
        _registry.RegisterItem("livewallpaper_fog_speed", new SettingSeekbarComponent(prefs, this, "livewallpaper_fog_speed", R.string.livewallpaper_fog_speed_summary, 50));
        _registry.RegisterItem("livewallpaper_fog_density", new SettingSeekbarComponent(prefs, this, "livewallpaper_fog_density", R.string.livewallpaper_fog_density_summary, 50));
        _registry.RegisterItem("livewallpaper_scroll_speed", new SettingSeekbarComponent(prefs, this, "livewallpaper_scroll_speed", R.string.livewallpaper_scroll_speed_summary, 50));
        
        // Handle when the "Automatic" option is changed.
    	String tempMood  = prefs.getString("livewallpaper_mood", "night");       
             
        // findPreference returns null for a key not in the XML, and the cast or the calls that
        // follow would then fail.
        mAutomaticDayNight = (CheckBoxPreference)findPreference("livewallpaper_automatic_day_night");
        
        mAutomaticDayNight.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
        	public boolean onPreferenceChange(Preference preference, Object newValue)
        	{
        		// Returning true lets the checkbox store its new value; the mood list is enabled
        		// only while the checkbox is off.
        		OnAutoDayNightChanged((Boolean) newValue);
                return true;
        	}
        });        
        
        
        mMoodList = (ListPreference)findPreference("livewallpaper_mood");
        // The starting enabled state mirrors the stored checkbox, just as the change listener does
        // later.
        mMoodList.setEnabled(!mAutomaticDayNight.isChecked());          
        // Any stored mood other than "day", including the "night" default used when nothing is
        // stored, gets the night summary.
        if(tempMood.equals("day"))
        	mMoodList.setSummary(R.string.livewallpaper_mood_summary_day);
        else
        	mMoodList.setSummary(R.string.livewallpaper_mood_summary_night);              	
        
        // ListPreference.setValue persists the value, so a missing mood gets stored as "night".
        mMoodList.setValue(tempMood);       	
        
        
        // Runs once every component is registered, so none is left unrefreshed.
        _registry.UpdateAll();                	 
        
    }    
    
    private void OnAutoDayNightChanged(boolean checked)
    {    	    	
    	mMoodList.setEnabled(!checked);    	    	
    }
    
    
    protected void OpenLinkToPro(){
	    // Each of these methods opens a store page via ACTION_VIEW; without an app that handles
	    // the URI, startActivity throws ActivityNotFoundException.
	    Intent openProIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.brivavik.winterlandscape"));
	    
	    startActivity(openProIntent);	        
	 }
    
    protected void OpenLinkToDeveloper(){
	    Intent openDeveloperIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
	    
	    startActivity(openDeveloperIntent);	        
	 }
    
    protected void OpenLinkToRate(){
	    // Points at this app's own package so the user can rate it; OpenLinkToPro uses the package
	    // without the lite suffix.
	    Intent openRateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.brivavik.winterlandscapelite"));
	    
	    startActivity(openRateIntent);	        
	 }
    
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
	
	
    
    @Override
    protected void onDestroy()
    {
    	SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
    	// Stops the preferences from calling back into an activity that is being destroyed.
    	prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();        
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
    	SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
    	// Only the mood key updates the summary, using the same day-or-night rule as onCreate.
    	if(key.equals("livewallpaper_mood"))
    	{
    		String tempMood =  prefs.getString("livewallpaper_mood", "night");    		
                		    	             	
    		if(tempMood.equals("day"))
    			mMoodList.setSummary(R.string.livewallpaper_mood_summary_day);
    		else
    			mMoodList.setSummary(R.string.livewallpaper_mood_summary_night);              	
    	}
    	        
        // Every changed key is forwarded here, including the mood and checkbox keys.
        _registry.UpdateItem(key);    
        
   
    }

/**
 * This and the next three ad callbacks only log under the lite package tag.
 */
@Override
public void onDismissScreen(Ad ad) {
	Log.d("com.brivavik.winterlandscapelite", "ondismissscreen");
	
}

@Override
public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	Log.d("com.brivavik.winterlandscapelite", "onfailedtoreceivead");
	
}

@Override
public void onLeaveApplication(Ad ad) {
	Log.d("com.brivavik.winterlandscapelite", "onleaveapp");
}

@Override
public void onPresentScreen(Ad ad) {
	Log.d("com.brivavik.winterlandscapelite", "onpresentscreen");
}

@Override
public void onReceiveAd(Ad ad) {
	Log.d("com.brivavik.winterlandscapelite", "onReceiveAd");
	// Comparing by reference shows only this activity's interstitial and ignores any other Ad
	// delivered to the listener.
	if(ad == interstitial)
		interstitial.show();
}
    
   
}
