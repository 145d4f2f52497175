/*
 * Gives the shared-element transition exactly one element, the fragment's shareView, which is read
 * at each call rather than at construction.
 */
package app.ai.ui;

import com.hw.ycshareelement.transition.IShareElements;

import com.hw.ycshareelement.transition.ShareElementInfo;
import com.zaldevel.ard.circle.ui.ai.AIFragment;

public class AiShareElementProvider implements IShareElements {

    private final AIFragment fragment;

    public AiShareElementProvider(AIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ShareElementInfo[] getShareElements() {
        return new ShareElementInfo[]{new ShareElementInfo<>(fragment.shareView)};
    }
}
