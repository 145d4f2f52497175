/*
 * Builds a consent dialog whose body text has two tappable, blue ranges that open the privacy
 * policy and user agreement pages through PrivacyPolicySpan and UserAgreementSpan. The dialog
 * field is not created here and must be assigned before initViews(), which sets the content and
 * key handling on it. Showing is left to the caller through dialog. Each span holds this object
 * and reads its context when tapped.
 */
package app.circle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.AppUtils;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;

public class PrivacyDialog implements DismissableDialog
{
    /**
     * False by default, so keys are consumed while the dialog shows.
     */
    public boolean cancelable;
    public AlertDialog dialog;
    public Context context;
    public float density;
    public LinearLayout container;
    public TextView messageView;

    public void playAnimation(Effectstype type, DialogInterface dialog)
    {
        type.getAnimator().start(this.dialog.getWindow().getDecorView());
    }
    public PrivacyDialog(Context context)
    {
        this.context = context;
        this.density = this.context.getResources().getDisplayMetrics().density;
    }
    /**
     * Inflates the layout, fills its text view with the styled text and installs the content and
     * key listener on dialog.
     */
    public final PrivacyDialog initViews() {
        this.container = new LinearLayout(this.context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_yinsi,null);
        messageView = contentView.findViewById(R.id.text_tv);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("感谢您选择朋友圈访客记录，朋友圈访客记录非常重视您的个人信息和隐私保护，我们将竭尽全力保护您的相关信息。为了更好的保障您的个人权益，在您使用朋友圈访客记录前， " +
                "请认真阅读《朋友圈访客记录隐私政策》和《朋友圈访客记录用户协议》全部条款，您同意并接受全部条款后再开始使用我们的服务。");
        PrivacyPolicySpan policySpan = new PrivacyPolicySpan(this);
        UserAgreementSpan agreementSpan = new UserAgreementSpan(this);
        // The spans use fixed character offsets into the text above, so any edit before or inside
        // those ranges moves the tappable and coloured regions.
        stringBuilder.setSpan(policySpan, 85,98, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(agreementSpan, 99,112, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range needs its own span object, because setting an object that is already attached
        // to a Spannable moves it instead of adding a copy.
        ForegroundColorSpan policy = new ForegroundColorSpan(AppUtils.getColor(context,R.color.app_zt_blue));
        ForegroundColorSpan agreement = new ForegroundColorSpan(AppUtils.getColor(context,R.color.app_zt_blue));
        stringBuilder.setSpan(policy, 85, 98, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(agreement, 99, 112,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick handlers;
        // without it the ranges would only be coloured.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(stringBuilder);

        container.addView(contentView);
        // View spacing is 15 dp on the left, top and right and none at the bottom.
        dialog.setView(container, (int)(15 * density),(int)(15 * density),(int)(15 * density), 0);
        // Consumes keys while showing, so Back cannot close the dialog. cancelable lets keys
        // through.
        dialog.setOnKeyListener((DialogInterface dialogInterface, int keyCode, KeyEvent event) ->
        {
            if (cancelable || !dialog.isShowing())
            {
                return false;
            }
            Effectstype.Shake.getAnimator().start(dialog.getWindow().getDecorView());
            return true;
        });
        return this;
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
