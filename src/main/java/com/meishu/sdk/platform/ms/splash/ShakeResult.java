/*
 * Value holder for one detected shake. Position id, measured power and sample count are fixed at
 * construction. The total turn time stays 0 until setTotalTurnTime is called, and ShakeUtil never
 * calls it when it builds a result.
 */
package com.meishu.sdk.platform.ms.splash;

/** 一次摇一摇的结果。 */
public class ShakeResult {
    private final String posId;
    private final double power;
    private final int count;
    private long totalTurnTime;

    public ShakeResult(String posId, double power, int count) {
        this.posId = posId;
        this.power = power;
        this.count = count;
    }

    public String getPosId() {
        return posId;
    }

    public double getPower() {
        return power;
    }

    public int getCount() {
        return count;
    }

    public long getTotalTurnTime() {
        return totalTurnTime;
    }

    public void setTotalTurnTime(long totalTurnTime) {
        this.totalTurnTime = totalTurnTime;
    }
}
