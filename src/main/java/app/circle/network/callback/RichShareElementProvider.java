/*
 * Supplies the shared-element transition of RichListActivity with one element, its searchLayout
 * view, wrapped in a new ShareElementInfo each time it is asked.
 */
package app.circle.network.callback;

import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.zaldevel.ard.circle.ui.rich.RichListActivity;

/**
 * @功能描述 图片共享
 */

public class RichShareElementProvider implements IShareElements {
    public final RichListActivity activity;

    public RichShareElementProvider(RichListActivity activity) {
        this.activity = activity;
    }

    @Override
    public ShareElementInfo[] getShareElements() {
        return new ShareElementInfo[]{
                new ShareElementInfo<>(activity.searchLayout)
        };
    }
}
