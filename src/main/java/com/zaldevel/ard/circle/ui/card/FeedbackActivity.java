/*
 * Lets the user send feedback text with an optional phone number by POSTing both fields to a fixed
 * endpoint, and shows a fixed privacy-policy text in a dialog. isInitRequired binds the toolbar,
 * the inputs and the click targets. onClick then checks the content, starts the request on an io
 * thread and passes the result to FeedbackSubmitObserver on the main thread. Separately, initData
 * listens for LzyResponse and ErrorCode events from AppUtils.toObservable and turns each into a
 * toast or a dialog.
 */
package com.zaldevel.ard.circle.ui.card;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.feedback.FeedbackResponseObserver;
import app.feedback.FeedbackSubmitObserver;
import app.circle.util.LogUtils;
import app.circle.util.ValueUtils;
import app.circle.dialog.MessageDialog2;
import app.common.AppUtils;

import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.JsonModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus.ErrorCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Deprecation warnings are suppressed for the Resources.getColor(int) call in showPrivacyDialog.
 */
@SuppressWarnings("deprecation")
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    public EditText contentEt;
    public EditText phoneEt;

    /**
     * The dialog is built on first use and then reused, so opening the policy twice shows the same
     * instance.
     */
    public MessageDialog2 privacyDialog;

    @Override
    public int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // Each posted response is shown on the main thread. Code -80 appears as a dialog the user
        // must dismiss, and every other code appears as a short toast of its code_str.
        addDisposable(
                AppUtils.toObservable(LzyResponse.class).observeOn(AndroidSchedulers.mainThread()).subscribe(lzyRes -> {
                    if (lzyRes.code != -80) {
                        showToast("" + lzyRes.code_str);
                    } else {
                        showSimpleDialog(lzyRes.code_str);//服务器返回
                    }
                })

        );
        addDisposable(
                AppUtils.toObservable(ErrorCode.class).observeOn(AndroidSchedulers.mainThread()).subscribe(type -> {
                    // LOGIN shows its own toast, also hides the progress display and returns. NET
                    // and UNKNOW set a message for the shared toast at the end, and any other
                    // error code is ignored.
                    String msg = "";
                    switch (type) {
                        case LOGIN:
                            showToast("登录失败，请重试！-->LOGIN");
                            hideProgress();
                            return;
                        case NET:
                            msg = "网络出错了，请重试！-->NET";
                            break;
                        case UNKNOW:
                            msg = "未知错误，请重试！-->UNKNOW";
                            break;
                        default:
                            return;
                    }
                    showToast(msg);
                }));
    }

    @Override
    public String getPageName() {
        return "用户反馈";
    }

    public void showPrivacyDialog() {
        if (privacyDialog == null) {
            // create() runs before the inner dialog is configured below, and addPopup registers
            // the dialog with the base activity.
            MessageDialog2 dialog = new MessageDialog2(this);
            dialog.create();
            privacyDialog = dialog;
            addPopup(privacyDialog);
            final String msg = "以下“我们”指“示例软件工作室”，"
                    + " 本软件指“朋友圈访客记录”。\n"
                    + "以下隐私协议是朋友圈访客记录对用户隐私保护的许诺，请您务必仔细阅读本协议，以了解我们关于管理您个人信息的情况"
                    + "。本隐私协议的全部条款属于本软件用户服务协议的重要部份之一。\n"
                    + "为了给您提供更准确、更有针对性的服务，本软件可能会以如下方式，使用您提交的个人信息。但本软件会以高度的勤勉"
                    + "义务对待这些信息，在未征得您许可的情况下，不会将这些信息对外公开或向第三方提供。我们绝对不会泄露您的电话号码"
                    + "。\n"
                    + "\n"
                    + "一、保有您提供的信息\n"
                    + "\n"
                    + "本软件会在您选择反馈意见服务，当您自愿填写联系电话情况下收集您的电话号码，以便向您提供更好的用户服务。\n"
                    + "\n"
                    + "二、保有您的使用记录\n"
                    + "1、我们需要您提供号码为了且仅为了和反馈者联系，以方便我们了解到反馈者使用《朋友圈访客记录》遇到的具体问题"
                    + "。\n"
                    + "在如下情况下，本软件会遵照您的意愿或法律的规定披露您的个人信息，由此引发的问题将由您个人承担：\n"
                    + "\n"
                    + "（1）事先获得您的授权；\u00a0\n"
                    + "\n"
                    + "（2）只有透露你的个人资料，才能提供你所要求的产品和服务；\u00a0\n"
                    + "\n"
                    + "（3）根据有关的法律法规要求；\u00a0\n"
                    + "\n"
                    + "（4）按照相关政府主管部门的要求；\n"
                    + "\n"
                    + "（5）为维护本软件的合法权益。\u00a0\n"
                    + "\n"
                    + "（6）您同意让第三方共享资料。\u00a0\n"
                    + "\n"
                    + "（7）我们发现您违反了本软件的服务条款或使用规定。\n"
                    + "\n"
                    + "（8）我们需要向代表我们提供产品或服务的公司提供资料（除非我们另行通知你，否则这些公司无权使用你的电话号码）。\n"
                    + "\n"
                    + "三、本《隐私政策》不适用于以下情况：\n"
                    + "\n"
                    + "（1）通过我们的服务而接入的第三方服务（包括任何第三方网站）收集的信息。本政策仅适用于我们所收集的信息，并不适用于任何第三方提供的服务或第三方的信息使用规则，我们对任何第三方使用由您提供的信息不承担任何责任；\n"
                    + "\n"
                    + "（2）通过在我们服务中进行广告服务的其他公司或机构所收集的信息。\n"
                    + "\n"
                    + "四、隐私权政策的修订\n"
                    + "\n"
                    + "\u00a0我们可能适时修订本政策的条款，修订政策也是构成本政策的一部分。如修订政策造成您在本政策下权利的实质减少，我们将在修订生效前通过在主页上显著位置提示或向您发送电子邮件或以其他方式通知您。在该种情况下，若您继续使用我们的服务，即表示同意受经修订的本政策的约束。\n"
                    + "\n"
                    + "五、用户如何更正或投诉个人信息\n"
                    + "\n"
                    + "如果您需要查询、修改或更正您的个人信息，或对个人信息保护问题有任何疑问或建议，您可以通过服务支持邮箱：support@feedback.example 联系我们。\n"
                    + "\n"
                    + "本《协议》版权由朋友圈访客记录所有，朋友圈访客记录保留一切对本《协议》解释的权利。";
            dialog.dialog.setTitle("用户隐私协议");
            // Back presses and outside taps are both disabled, so only the confirm button closes
            // the policy dialog.
            dialog.cancelable = false;
            dialog.dialog.setCancelable(false);
            dialog.dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(msg, getResources().getColor(R.color.app_zt_black));
            dialog.dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialogInterface, which) -> dialogInterface.dismiss());
        }
        privacyDialog.show();
    }

    @Override
    public boolean isInitRequired() {
        // Binds the toolbar, the inputs and the click targets, then returns true. contentEt and
        // phoneEt must be set here before any click reaches onClick.
        initToolbar();
        contentEt = findViewById(R.id.content_et);
        phoneEt = findViewById(R.id.phone_et);
        TextView yhxyTv = findViewById(R.id.yhxy_tv);
        yhxyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        yhxyTv.setOnClickListener(this);
        findViewById(R.id.commit_tv).setOnClickListener(this);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_tv:
                // The content is trimmed, so whitespace-only input counts as empty and is refused
                // with a dialog. The phone number is also trimmed but is optional, and it may be
                // sent as an empty string.
                String content = contentEt.getText().toString().trim();
                if (ValueUtils.isEmptyString(content)) {
                    showSimpleDialog("请输入反馈内容!");
                    return;
                }
                String phone = phoneEt.getText().toString().trim();

                final String url = "https://api.app.example/user/auth_feedback";
                // This one-element array is shared by the map step and FeedbackSubmitObserver. map
                // stores each response's code_str in it just before passing the data downstream,
                // so the observer gets the message along with the data.
                final String[] texts = new String[1];
                PostRequest<LzyResponse<JsonModel>> request = new PostRequest<>(url);
                request.params("content", content)
                        .params("phone", phone)
                        .converter(new FeedbackResponseObserver(this))
                        .adapt(new ObservableBody<>())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(d -> {
                            showDefaultProgress();
                            addDisposable(d);
                        }).map(lzyRes -> {
                    texts[0] = lzyRes.code_str;
                    return lzyRes.data;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new FeedbackSubmitObserver(this, texts));
                break;
            case R.id.yhxy_tv:
                showPrivacyDialog();
                break;

        }
    }

    /*toolbar*/
    public void initToolbar() {
        TextView rightTv = findViewById(R.id.toolbar_right_tv);
        TextView centTv = findViewById(R.id.toolbar_cent_tv);
        rightTv.setVisibility(View.GONE);
        centTv.setVisibility(View.VISIBLE);
        centTv.setText("用户反馈");
        findViewById(R.id.toolbar_left_iv).setOnClickListener(
                v -> finishWithResult(RESULT_CANCELED, getIntent()));
        rightTv.setOnClickListener(this);
    }

    @Override
    public void initComponents() {
        // Only logs the page name at level 2; the views are set up in isInitRequired.
        LogUtils.printWithLevel("buildUI(" + getPageName() + ")", 2);
    }

    /**
     * The resume, pause and cleanup hooks have no work to do on this screen.
     */
    @Override
    public void onResumeHook() {

    }

    @Override
    public void onPauseHook() {

    }

    @Override
    public void onCleanup() {
    }

}
