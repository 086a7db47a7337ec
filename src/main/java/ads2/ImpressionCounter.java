/*
 * Mutable tally of four video-completion play counts, with value-based equals, hashCode and
 * toString. Two counters are equal exactly when all four counts match. hashCode reads the same
 * public fields, so changing a counter while it sits in a hash-based collection breaks lookup of
 * that entry.
 */
package ads2;

public final class ImpressionCounter {
    public int onVideoCompletedPlayCount;
    public int onRewardedVideoCompletedPlayCount;
    public int impressionNotifyDidCompleteAdPlayCount;
    public int impressionSendVideoCompleteRequestPlayCount;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImpressionCounter)) return false;
        ImpressionCounter that = (ImpressionCounter) other;
        if (this.onVideoCompletedPlayCount != that.onVideoCompletedPlayCount) return false;
        if (this.onRewardedVideoCompletedPlayCount != that.onRewardedVideoCompletedPlayCount)
            return false;
        if (this.impressionNotifyDidCompleteAdPlayCount != that.impressionNotifyDidCompleteAdPlayCount)
            return false;
        return this.impressionSendVideoCompleteRequestPlayCount == that.impressionSendVideoCompleteRequestPlayCount;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the first count times 31, folds in the two middle counts with
        // HashUtils.combine at multiplier 31, then adds the last count without a multiplier.
        int result = Integer.hashCode(this.onVideoCompletedPlayCount) * 31;
        result = hashing.HashUtils.combine(this.onRewardedVideoCompletedPlayCount, result, 31);
        result = hashing.HashUtils.combine(this.impressionNotifyDidCompleteAdPlayCount, result, 31);
        return result + Integer.hashCode(this.impressionSendVideoCompleteRequestPlayCount);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The output reads like ImpressionCounter(onVideoCompletedPlayCount=1, ...,
        // impressionSendVideoCompleteRequestPlayCount=4); the helper appends the final count and
        // the closing parenthesis.
        sb.append("ImpressionCounter(onVideoCompletedPlayCount=").append(this.onVideoCompletedPlayCount);
        sb.append(", onRewardedVideoCompletedPlayCount=").append(this.onRewardedVideoCompletedPlayCount);
        sb.append(", impressionNotifyDidCompleteAdPlayCount=").append(this.impressionNotifyDidCompleteAdPlayCount);
        sb.append(", impressionSendVideoCompleteRequestPlayCount=");
        return com.mbridge.msdk.dycreator.baseview.a_2.k(sb, this.impressionSendVideoCompleteRequestPlayCount, ')');
    }
}
