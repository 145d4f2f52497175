package app.ai.ui;

import b.k.a.a.f_2;

import com.hw.ycshareelement.transition.ShareElementInfo;
import com.zaldevel.ard.circle.ui.ai.AIFragment;

/**
 * Supplies the fragment's shareView as the only shared element of the transition.
 */
public class AiShareElementProvider implements f_2 {

    private final AIFragment fragment;

    public AiShareElementProvider(AIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ShareElementInfo[] a() {
        return new ShareElementInfo[]{new ShareElementInfo<>(fragment.shareView)};
    }
}
