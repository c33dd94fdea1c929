// Stand-in for the ad service's SDK: an ad that the activity's listener is told about.
package com.google.ads;

public interface Ad
{
}
