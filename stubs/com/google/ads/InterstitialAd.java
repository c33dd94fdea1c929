// Stand-in for the ad service's SDK: no network and no content. The ad arrives on the main thread
// after loadAd returns, as the real one does, and show() only tells the listener.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad
{
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId)
	{
	}

	public void loadAd(AdRequest request)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if(listener != null)
					listener.onReceiveAd(InterstitialAd.this);
			}
		});
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void show()
	{
		if(listener != null)
			listener.onPresentScreen(this);
	}
}
