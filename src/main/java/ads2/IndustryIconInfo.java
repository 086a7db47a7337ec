/*
 * Describes an icon image view as an obstruction: a ViewReference to it, its canonical class name,
 * the reason OTHER and the fixed purpose label Industry Icon.
 */
package ads2;

import android.widget.ImageView;

public final class IndustryIconInfo {
    public final ViewReference view;
    public final String viewClassName;
    public final ObstructionReason obstruction;
    public final String purpose;

    public IndustryIconInfo(ImageView view) {
        ObstructionReason reason = ObstructionReason.OTHER;
        this.view = new ViewReference(view);
        this.viewClassName = view.getClass().getCanonicalName();
        this.obstruction = reason;
        this.purpose = "Industry Icon";
    }
}
