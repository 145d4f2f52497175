package app.ai.ui;

import app.guide.Controller;
import app.guide.OnGuideChangedListener;
import app.circle.util.LogUtils;

import com.zaldevel.ard.circle.ui.ai.AIFragment;

/**
 * onRemoved runs when the guide layer disappears and dismisses it on the host; onShowed only logs.
 */
public class GuideListener implements OnGuideChangedListener {

    private final AIFragment fragment;

    public GuideListener(AIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRemoved(Controller controller) {
        LogUtils.printWithLevel("引导层消失-->", 17);
        fragment.host.dismissGuide();
    }

    @Override
    public void onShowed(Controller controller) {
        LogUtils.printWithLevel("引导层显示-->", 17);
    }
}
