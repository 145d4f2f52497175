package app.circle.network.callback;

import b.k.a.a.f_2;

import com.hw.ycshareelement.transition.ShareElementInfo;
import com.zaldevel.ard.circle.ui.rich.RichListSearchActivity;

public class RichSearchShareElementProvider implements f_2 {
    public final RichListSearchActivity activity;

    public RichSearchShareElementProvider(RichListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public ShareElementInfo[] a() {
        // Only the search layout takes part in the shared-element transition of the search screen.
        return new ShareElementInfo[]{
                new ShareElementInfo<>(activity.searchLayout)
        };
    }
}
