/*
 * Immutable snapshot of a battery level and a charging flag, with value equality and a readable
 * string form.
 */
package ads2;


public final class BatteryState {
    public final int batteryLevel;
    public final boolean isCharging;

    public BatteryState(int batteryLevel, boolean isCharging) {
        this.batteryLevel = batteryLevel;
        this.isCharging = isCharging;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BatteryState)) {
            return false;
        }
        BatteryState batteryState = (BatteryState) other;
        return this.batteryLevel == batteryState.batteryLevel && this.isCharging == batteryState.isCharging;
    }

    public final int hashCode() {
        // Computes 31 * level, plus 1 when charging; e.g. level 80 while charging gives 2480 + 1 =
        // 2481.
        return (this.isCharging ? 1 : 0) + (Integer.hashCode(this.batteryLevel) * 31);
    }

    public final String toString() {
        // The printed label is DeviceBattery rather than the class name, so log searches must use
        // that prefix.
        return new StringBuilder("DeviceBattery(batteryLevel=").append(this.batteryLevel).append(", isCharging=").append(this.isCharging).append(')').toString();
    }
}
