// Stand-in for the ad SDK's reward listener (the ad service is not rebuilt here).
package ads;

public interface RewardGrantListener {
    /** Called when the user has earned the reward of a rewarded ad. */
    void onRewardGranted();
}
