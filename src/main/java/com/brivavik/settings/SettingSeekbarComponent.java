package com.brivavik.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.SeekBar;

/**
 * An int setting from 0 to 100 behind one preference of the screen: tapping the preference opens
 * a seekbar, and Update shows the text resource with the current value as its summary.
 */
public class SettingSeekbarComponent
{
	private SharedPreferences _prefs;
	private PreferenceActivity _activity;
	private Preference _preference;
	private String _key;
	private int _textResId;
	private int _defaultValue;

	public SettingSeekbarComponent(SharedPreferences prefs, PreferenceActivity activity, String key, int textResId, int defaultValue)
	{
		_prefs = prefs;
		_activity = activity;
		_key = key;
		_textResId = textResId;
		_defaultValue = defaultValue;
		_preference = activity.findPreference(key);

		_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				ShowSeekbar();
				return true;
			}
		});
	}

	private int GetValue()
	{
		return _prefs.getInt(_key, _defaultValue);
	}

	/** Only the positive button stores the chosen value. */
	private void ShowSeekbar()
	{
		final SeekBar seekBar = new SeekBar(_activity);
		seekBar.setMax(100);
		seekBar.setProgress(GetValue());
		new AlertDialog.Builder(_activity)
			.setTitle(_preference.getTitle())
			.setView(seekBar)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					_prefs.edit().putInt(_key, seekBar.getProgress()).commit();
				}
			})
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}

	public void Update()
	{
		_preference.setSummary(_activity.getString(_textResId, GetValue()));
	}
}
