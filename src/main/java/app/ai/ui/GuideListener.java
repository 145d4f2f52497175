package app.ai.ui;

import b.c.b.a.a.f_2;
import b.c.b.a.c.b_2;
import app.circle.util.LogUtils;

import com.zaldevel.ard.circle.ui.ai.AIFragment;

/**
 * a runs when the guide layer disappears and dismisses it on the host; b only logs.
 */
public class GuideListener implements b_2 {

    private final AIFragment fragment;

    public GuideListener(AIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(f_2 controller) {
        LogUtils.printWithLevel("引导层消失-->", 17);
        fragment.host.dismissGuide();
    }

    @Override
    public void b(f_2 controller) {
        LogUtils.printWithLevel("引导层显示-->", 17);
    }
}
