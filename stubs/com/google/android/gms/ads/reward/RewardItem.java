// Stand-in for Google Mobile Ads' reward item: the reward that a watched video gives.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
