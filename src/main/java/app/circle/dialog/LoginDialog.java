/*
 * Builds a centered login prompt from the dialog_login layout. Its window is sized to three fifths
 * of the screen width at a 660:690 width-to-height ratio. After the first layout pass it measures
 * the image and the three text views and splits the leftover height among four spacer views. The
 * dialog field must already hold an AlertDialog before initView() runs. Showing is left to the
 * caller, and dismiss() closes it.
 */
package app.circle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.circle.util.LogUtils;
import app.common.AppUtils;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;

public class LoginDialog implements DismissableDialog {
    public Context context;
    public AlertDialog dialog;
    public LinearLayout container;
    public View root;
    public View imageView;
    public TextView titleView;
    public TextView contentView;
    public TextView submitView;
    public View line1;
    public View line2;
    public View line3;
    public View line4;

    public boolean cancelable;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both sizes are computed in initView() and read again by the posted layout task to split the
     * spacing.
     */
    public double dialogHeight;// px
    public double dialogWidth;// px

    public LoginDialog(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
    }

    // 独立出来的初始化
    public final LoginDialog initView() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);


        LayoutInflater inflater = LayoutInflater.from(context);
        root = inflater.inflate(R.layout.dialog_login, null);
        imageView = root.findViewById(R.id.img);
        line1 = root.findViewById(R.id.line1);
        line2 = root.findViewById(R.id.line2);
        line3 = root.findViewById(R.id.line3);
        line4 = root.findViewById(R.id.line4);
        titleView = (TextView) root.findViewById(R.id.title_tv);
        contentView = (TextView) root.findViewById(R.id.content_tv);
        submitView = (TextView) root.findViewById(R.id.submit_tv);
        container.addView(root);
        Window mWindow = dialog.getWindow();
        // With zero decor padding, the content fills exactly the size that is set on the window
        // below.
        mWindow.getDecorView().setPadding(0,0,0,0);
        dialogWidth = AppUtils.getScreenWidth(context) * 3/5; // 占据宽度的3/5
        // 宽高 660:690
        dialogHeight = dialogWidth * 690 / 660.0;
        LogUtils.printWithLevel("width_px,height_px-->" + dialogWidth + "," + dialogHeight, 21);
        mWindow.setLayout((int) (dialogWidth), (int) (dialogHeight));//直接把dialog的大小控制到算好的大小
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setBackgroundDrawableResource(R.drawable.dialog_login_yuanjiao);

        dialog.setView(container);
        root.post(() -> {
            // 布局完成后才能拿到控件高度，所以放在 post() 里
            int img_height_px = imageView.getHeight();
            int title_tv_height_px = (titleView.getHeight());
            int content_tv_height_px = (contentView.getHeight());
            int submit_tv_height_px = (submitView.getHeight());
            LogUtils.printWithLevel("img_height_px-->" + img_height_px, 21);
            LogUtils.printWithLevel("title_tv_height_px-->" + title_tv_height_px, 21);
            LogUtils.printWithLevel("content_tv_height_px-->" + content_tv_height_px, 21);
            LogUtils.printWithLevel("submit_tv_height_px-->" + submit_tv_height_px, 21);

            LogUtils.printWithLevel("width_px-->" + dialogWidth, 21);
            LogUtils.printWithLevel("height_px-->" + dialogHeight, 21);
            // The height left under the image, in px. Only measured view heights are subtracted
            // from the computed window height, so padding or margins in the layout are not
            // counted.
            double content_ll_height = dialogHeight - img_height_px;
            LogUtils.printWithLevel("contentll_height-->" + content_ll_height, 21);
            double lines_h = content_ll_height - (title_tv_height_px + content_tv_height_px + submit_tv_height_px);
            LogUtils.printWithLevel("lines_h-->" + lines_h, 21);

            // 剩余高度按 6:10:15:15 分给四条间隔
            double lh = lines_h / 46;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line1.getLayoutParams();
            layoutParams.height = (int) (lh * 6);
            line1.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) line2.getLayoutParams();
            layoutParams2.height = (int) (lh * 10);
            line2.setLayoutParams(layoutParams2);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) line3.getLayoutParams();
            layoutParams3.height = (int) (lh * 15);
            line3.setLayoutParams(layoutParams3);
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) line4.getLayoutParams();
            layoutParams4.height = (int) (lh * 15);
            line4.setLayoutParams(layoutParams4);
        });

        // Consumes every key event while the dialog is not cancelable and shakes the window. No
        // show animation is set here, though playAnimation() can run one.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (!cancelable && dialog.isShowing()) {
                Effectstype.Shake.getAnimator().start(dialog.getWindow().getDecorView());
                return true;
            }
            return false;
        });
        return this;
    }

    /**
     * Takes a DialogInterface so it fits a show listener's signature, but it always animates this
     * dialog's own decor view.
     */
    public void playAnimation(Effectstype type, DialogInterface dialog){
        type.getAnimator().start(this.dialog.getWindow().getDecorView());
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
