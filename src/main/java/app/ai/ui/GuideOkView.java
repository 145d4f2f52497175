package app.ai.ui;

import android.view.View;

import b.c.b.a.a.f_2;
import b.c.b.a.d.d_2;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.ui.ai.AIFragment;

public class GuideOkView extends d_2 {

    public GuideOkView(AIFragment fragment, int layoutResId, int maxWidth, int maxHigh) {
        super(layoutResId, maxWidth, maxHigh);
    }

    /**
     * The inflated layout must contain R.id.ok_tv, or findViewById returns null and setting the
     * listener throws.
     */
    @Override
    public void a(View view, f_2 controller) {
        // 点击确定按钮时通知引导控制器
        view.findViewById(R.id.ok_tv).setOnClickListener(new ActionClickListener(controller));
    }
}
