/*
 * Supplies the shared-element transition of RichListSearchActivity with a single element, its
 * searchLayout view, wrapped in a new ShareElementInfo on each call.
 */
package app.circle.network.callback;

import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.zaldevel.ard.circle.ui.rich.RichListSearchActivity;

public class RichSearchShareElementProvider implements IShareElements {
    public final RichListSearchActivity activity;

    public RichSearchShareElementProvider(RichListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public ShareElementInfo[] getShareElements() {
        return new ShareElementInfo[]{
                new ShareElementInfo<>(activity.searchLayout)
        };
    }
}
