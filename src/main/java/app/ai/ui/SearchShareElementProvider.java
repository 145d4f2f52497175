package app.ai.ui;

import b.k.a.a.f_2;

import com.hw.ycshareelement.transition.ShareElementInfo;
import com.zaldevel.ard.circle.ui.ai.AISearchActivity;

/**
 * Supplies the activity's shareView as the only shared element of the transition.
 */
public class SearchShareElementProvider implements f_2 {

    private final AISearchActivity activity;

    public SearchShareElementProvider(AISearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public ShareElementInfo[] a() {
        return new ShareElementInfo[]{new ShareElementInfo<>(activity.shareView)};
    }
}
