/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, a vendor AAR that is not served): only what
 * GroMorePlugin and GMAdManagerHolder use. No ad network is reached.
 */
package com.bytedance.msdk.api.reward;

import java.util.Map;

/**
 * The reward of a played ad: the slot's reward name and amount, and the verification data.
 */
public interface RewardItem {

    boolean rewardVerify();

    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();
}
