/*
 * Gives the shared-element transition exactly one element, the activity's shareView, which is read
 * at each call rather than at construction.
 */
package app.ai.ui;

import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.zaldevel.ard.circle.ui.ai.AISearchActivity;

public class SearchShareElementProvider implements IShareElements {

    private final AISearchActivity activity;

    public SearchShareElementProvider(AISearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public ShareElementInfo[] getShareElements() {
        return new ShareElementInfo[]{new ShareElementInfo<>(activity.shareView)};
    }
}
