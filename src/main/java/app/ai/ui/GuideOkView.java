/*
 * A RelativeGuide whose inflated layout has an ok_tv button; clicking it removes the guide through
 * its Controller.
 */
package app.ai.ui;

import android.view.View;

import app.guide.Controller;
import app.guide.RelativeGuide;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.ui.ai.AIFragment;

public class GuideOkView extends RelativeGuide {

    /**
     * The layout, gravity and padding go straight to RelativeGuide, and the fragment is not kept.
     */
    public GuideOkView(AIFragment fragment, int layoutResId, int gravity, int padding) {
        super(layoutResId, gravity, padding);
    }

    @Override
    public void onLayoutInflated(View view, Controller controller) {
        // 点击确定按钮时通知引导控制器
        view.findViewById(R.id.ok_tv).setOnClickListener(new ActionClickListener(controller));
    }
}
