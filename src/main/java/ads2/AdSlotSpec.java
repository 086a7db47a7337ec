/*
 * Immutable slot description holding a name and two values. optional follows opt unless bit value
 * 8 of mask is set, which forces it false; mandatory is always its negation.
 */
package ads2;

import values.Value;

public abstract class AdSlotSpec {
    public final String slotName;
    public final Value primaryValue;
    public final Value secondaryValue;
    public final boolean optional;
    public final boolean mandatory;

    public AdSlotSpec(String name, Value primary, Value secondary, boolean opt, int mask) {
        boolean isOptional = opt;
        // For example, opt=true with mask=9 gives optional false and mandatory true; mask=1 leaves
        // optional true.
        if ((mask & 8) != 0) isOptional = false;
        slotName = name;
        primaryValue = primary;
        secondaryValue = secondary;
        optional = isOptional;
        mandatory = !isOptional;
    }
}
