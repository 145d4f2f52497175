/*
 * Shows a membership page: a plan list is requested and put in vipAdapter, whose selectedPosition
 * marks the chosen plan, and the commit label is set from the cached user's vip_status. Once
 * dataLoaded is true, the commit view opens a confirm dialog that is built once and mirrors the
 * same list and selection. Its pay button posts the selected plan's pid to one of two payment
 * endpoints, depending on which method layout is tagged true. Payment results arrive as
 * APPPayModel events registered in initData. For codes 1 to 5 these open a blocking dialog whose
 * button waits 5000 ms and then posts the order id to a verify endpoint.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RxRequestHelper;
import app.common.AppUtils;
import app.circle.network.callback.VipInfoObserver;
import app.circle.network.callback.VipInfoSubscriber;
import app.circle.network.callback.WeChatPayObserver;
import app.circle.network.callback.WeChatPaySubscriber;
import app.circle.network.callback.AliPayObserver;
import app.circle.network.callback.AliPaySubscriber;
import app.circle.network.callback.PayVerifyObserver;
import app.circle.network.callback.PayVerifySubscriber;
import app.circle.util.ValueUtils;
import app.circle.dialog.MessageDialog;
import app.circle.dialog.MessageDialog2;
import app.circle.dialog.VipConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.lzy.okgo.request.PostRequest;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.APPPayModel;
import com.zaldevel.ard.circle.network.model.AliPayModel;
import com.zaldevel.ard.circle.network.model.PayVerifyModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.model.VipModel;
import com.zaldevel.ard.circle.network.model.WeChatPayModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;

import java.util.List;

/**
 * 描述：会员页面
 */
public class VipActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Besides its own text, this view's postDelayed schedules the payment check, and its text is
     * copied into the pay dialog's status view on each showPayDialog call.
     */
    public TextView ztTextView;
    public TextView commitTextView;
    public RecyclerView listRecyclerView;
    public VipAdapter vipAdapter;
    /**
     * Fallback order id for the verify request, used only when the event's order_id is empty.
     */
    public String orderId;
    /**
     * Built on the first showPayDialog call and reused afterwards, so its click listeners are
     * attached only once.
     */
    public VipConfirmDialog payDialog;
    public MessageDialog2 agreementDialog;

    /**
     * Built once and then reused: it cannot be closed by back or by touching outside, so the OK
     * button, which dismisses it, is the way out.
     */
    public void showAgreementDialog() {
        if (agreementDialog == null) {
            MessageDialog2 dialog = new MessageDialog2(this);
            dialog.create();
            agreementDialog = dialog;
            addPopup(agreementDialog);
            MessageDialog2 messageDialog = agreementDialog;
            messageDialog.dialog.setTitle("");
            messageDialog.cancelable = false;
            messageDialog.dialog.setCancelable(false);
            messageDialog.dialog.setCanceledOnTouchOutside(false);
            messageDialog.setMessage("", getResources().getColor(R.color.app_zt_black));
            DialogInterface.OnClickListener listener = (dialogInterface, which) -> dialogInterface.dismiss();
            messageDialog.dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), listener);
            agreementDialog = messageDialog;
        }
        agreementDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_activity;
    }

    @Override
    public void initData() {
        // Each registration observes on the main thread because every handler shows a toast, a
        // dialog or changes progress views.
        addDisposable(AppUtils.registerEvent(LzyResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResult -> {
                    // -80 弹出对话框，其他错误直接提示
                    if (listResult.code != -80) {
                        // Any code other than -80 goes to a toast built from code_str.
                        showToast(RxRequestHelper.newBuilder("").append(listResult.code_str).toString());
                    } else {
                        showSimpleDialog(listResult.code_str);
                    }
                }));
        addDisposable(AppUtils.registerEvent(RxBus.ErrorCode.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorCode -> {
                    // LOGIN is the only case that also hides progress; NET and UNKNOW only show a
                    // toast, and other codes are ignored.
                    switch (errorCode) {
                        case LOGIN:
                            showToast("");
                            hideProgress();
                            break;
                        case NET:
                        case UNKNOW:
                            showToast("");
                            break;
                        default:
                            break;
                    }
                }));


        addDisposable(AppUtils.registerEvent(APPPayModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Progress is hidden for every pay event, including codes outside 1 to 5,
                    // which do nothing else.
                    hideProgress();
                    switch (model.appPayCode) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            // An empty p_price gives an empty prefix; otherwise the price text is
                            // built and then placed before the fixed notice.
                            String price = ValueUtils.isEmptyString(model.p_price) ? ""
                                    : RxRequestHelper.appendAndBuild(RxRequestHelper.newBuilder(""), model.p_price, "");
                            String msg = RxRequestHelper.concat(price,
                                    "\u4ed8\u6b3e\u5b8c\u6210\u524d\uff0c\u8bf7\u4e0d\u8981\u5173\u95ed\u6b64\u7a97\u53e3\n\u4ed8\u6b3e\u5b8c\u6210\u540e\uff0c\u8bf7\u70b9\u51fb[\u5df2\u7ecf\u5b8c\u6210\u4ed8\u6b3e]");

                            MessageDialog messageDialog = new MessageDialog(this);
                            messageDialog.build();
                            messageDialog.dialog.setTitle("");
                            // Not cancelable, so the button is the only way out, and that button
                            // is what starts verification.
                            messageDialog.setCancelable(false);
                            messageDialog.dialog.setCanceledOnTouchOutside(false);
                            messageDialog.setMessage(msg,
                                    getResources().getColor(R.color.app_zt_black));
                            DialogInterface.OnClickListener listener = (dialog, which) -> {
                                showProgress("\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d...");
                                // 延迟5秒后向服务器确认支付结果
                                ztTextView.postDelayed(() -> {
                                    // Prefers the event's own order_id; for example, an event with
                                    // an empty order_id sends the orderId field instead.
                                    String order = model.order_id;
                                    ((Observable<LzyResponse<PayVerifyModel>>) RxRequestHelper.toObservable((PostRequest) ((PostRequest) new PostRequest("https://api.vipcircle.example/vipbuy/auth_chekverify")
                                            .params("", ValueUtils.isEmptyString(order) ? orderId : order))
                                            .converter(new PayVerifySubscriber(this)))).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {
                                        // The request's disposable is registered as soon as it is
                                        // subscribed, like every other request in this class.
                                        addDisposable(disposable);
                                    }).map(response -> {
                                        // Only the data part reaches PayVerifyObserver; the
                                        // response code is dropped here.
                                        return (PayVerifyModel) response.data;
                                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new PayVerifyObserver(this));
                                }, 5000L);
                            };
                            // -2 is DialogInterface.BUTTON_NEGATIVE, so the dialog's single button
                            // sits in the negative slot.
                            messageDialog.dialog.setButton(-2, "\u5df2\u7ecf\u5b8c\u6210\u4ed8\u6b3e", listener);
                            messageDialog.show();
                            break;
                        default:
                            break;
                    }
                }));
    }

    //显示vip列表
    @Override
    public void initViews() {
        ((Observable<LzyResponse<VipModel>>) RxRequestHelper.toObservable((PostRequest) new PostRequest("https://api.vipcircle.example/vipbuy/auth_buy_list")
                .converter(new VipInfoSubscriber(this)))).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {
            // The refresh indicator is turned on when the list request is subscribed, before any
            // response arrives.
            setRefreshing(true);
            addDisposable(disposable);
        }).map(response -> {
            return response.data;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new VipInfoObserver(this));

        // A null cached user skips both branches and keeps the layout's label; any vip_status
        // other than "1", null included, takes the second branch.
        UserInfoModel userInfoModel = modelCache.getUserInfoModel();
        if (userInfoModel != null) {
            if (ValueUtils.equalsNullSafe(userInfoModel.vip_status, "1")) {
                commitTextView.setText("");
            } else {
                commitTextView.setText("");
            }
        }
    }

    public void initToolbar() {
        TextView rightTextView = (TextView) findViewById(R.id.toolbar_right_tv);
        TextView centerTextView = (TextView) findViewById(R.id.toolbar_cent_tv);
        rightTextView.setVisibility(View.GONE);
        centerTextView.setVisibility(View.VISIBLE);
        centerTextView.setText("");
        // The back arrow finishes with RESULT_CANCELED and hands back the intent the page was
        // started with.
        findViewById(R.id.toolbar_left_iv).setOnClickListener(v -> finishWithResult(RESULT_CANCELED, getIntent()));
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onResumeHook() {

    }

    @Override
    public void onPauseHook() {

    }

    @Override
    public void onCleanup() {

    }

    @Override
    public boolean isInitRequired() {
        // Binds views and creates vipAdapter as a side effect, then always returns true;
        // setVipList, onClick and showPayDialog all rely on vipAdapter being set here.
        initToolbar();
        ztTextView = (TextView) findViewById(R.id.zt_tv);
        findViewById(R.id.gmxy_tv).setOnClickListener(this::onClick);
        commitTextView = (TextView) findViewById(R.id.commit_tv);
        commitTextView.setOnClickListener(this::onClick);
        listRecyclerView = (RecyclerView) findViewById(R.id.list_rv);
        listRecyclerView.setHasFixedSize(true);
        listRecyclerView.setItemAnimator(new DefaultItemAnimator());
        vipAdapter = new VipAdapter();
        // A transparent 0.5dp divider with 10dp insets on both ends acts only as spacing between
        // rows.
        RecyclerViewDivider.Builder builder = RecyclerViewDivider.with(this);
        builder.color(getResources().getColor(android.R.color.transparent));
        builder.size(AppUtils.dp2px(this, 0.5f));
        builder.inset(AppUtils.dp2px(this, 10f), AppUtils.dp2px(this, 10f));
        builder.build().addTo(listRecyclerView);
        listRecyclerView.setAdapter(vipAdapter);
        // Tapping a row stores the position on the adapter, and a full notify redraws every row so
        // the highlight moves.
        vipAdapter.setOnItemClickListener((adapter,view,position)->{
            vipAdapter.selectedPosition = position;
            vipAdapter.notifyDataSetChanged();
        });
        return true;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while dataLoaded is false.
        if (!dataLoaded) {
            return;
        }
        switch (v.getId()) {
            case R.id.gmxy_tv://购买协议

                showAgreementDialog();
                break;
            case R.id.commit_tv://马上开通
                // Hands the page adapter's current list to the dialog, so both show the same
                // plans.
                showPayDialog(vipAdapter.getData());
                break;
            default:
                break;
        }
    }

    @Override
    public void initComponents() {

    }


    /**
     * On the first call it builds the dialog, wires the three click targets and shows it; later
     * calls only show it. Either way it then reloads the list, the status text and the selection.
     */
    public void showPayDialog(List<VipModel.Config> configList) {
        // Keeps the page and dialog selections equal; payDialog is already assigned by the time
        // this listener can run.
        OnItemClickListener onItemClickListener = (adapter, view, position) -> {
            vipAdapter.selectedPosition = position;
            vipAdapter.notifyDataSetChanged();

            payDialog.adapter.selectedPosition = position;
            payDialog.adapter.notifyDataSetChanged();
        };
        if (payDialog != null) {

            payDialog.show();
        } else {

            VipConfirmDialog confirmDialog = new VipConfirmDialog(this);
            confirmDialog.dialog = new AlertDialog.Builder(confirmDialog.context).create();
            // The slide-from-bottom animation is played by the show listener, so it runs on every
            // show, not just the first.
            confirmDialog.dialog.setOnShowListener(dialogInterface -> confirmDialog.playAnimation(Effectstype.SlideBottom, dialogInterface));
            // Views are built only if the dialog has no container yet.
            if (confirmDialog.container == null) {
                confirmDialog.initViews();
            }
            payDialog = confirmDialog;
            addPopup(payDialog);
            VipConfirmDialog shownDialog = payDialog;
            shownDialog.cancelable = true;
            shownDialog.dialog.setCancelable(true);
            shownDialog.dialog.setCanceledOnTouchOutside(true);
            View.OnClickListener clickListener = (View view) -> {
                switch (view.getId()) {
                    case R.id.commit_tv:
                        // Reads the plan from the page adapter; this works because both item
                        // listeners write the same position into both adapters.
                        VipModel.Config vipObj = vipAdapter.getItem(vipAdapter.selectedPosition);
                        String vip_id = vipObj.getPid();

                        Object wxTag = payDialog.wxLayout.getTag();
                        // A tag of true selects WeChat; a null or false tag selects Alipay, so
                        // Alipay is used until wx_ll has been tapped.
                        if (wxTag!=null&&(Boolean)wxTag) {//微信支付

                            ((Observable<LzyResponse<WeChatPayModel>>) RxRequestHelper.toObservable((PostRequest) ((PostRequest) new PostRequest("https://api.vipcircle.example/user/auth_app_pay")
                                    .params("", vip_id)).converter(new WeChatPaySubscriber(this))))
                                    .subscribeOn(Schedulers.io())
                                    .doOnSubscribe(disposable -> {
                                        addDisposable(disposable);
                                    })
                                    .map(resp -> {
                                        return (WeChatPayModel) resp.data;
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new WeChatPayObserver(this));

                        } else {//支付宝
                            ((Observable<LzyResponse<AliPayModel>>) RxRequestHelper.toObservable((PostRequest) ((PostRequest) new PostRequest("https://api.vipcircle.example/user/auth_alipayapp_pay")
                                    .params("", vip_id)).converter(new AliPaySubscriber(this))))
                                    .subscribeOn(Schedulers.io())
                                    .doOnSubscribe(disposable -> {
                                        addDisposable(disposable);
                                        // Only the Alipay path shows progress on subscribe; the
                                        // WeChat path shows none here.
                                        showProgress("");
                                    })
                                    .map(resp -> {
                                        return (AliPayModel) resp.data;
                                    })
                                    .observeOn(Schedulers.newThread())
                                    .subscribe(new AliPayObserver(this));
                        }
                        break;
                    case R.id.wx_ll:
                        // Each method tap swaps both backgrounds and both tags, so exactly one
                        // layout is tagged true afterwards.
                        payDialog.wxLayout.setBackgroundResource(R.drawable.vip_rmb_pink);
                        payDialog.zfbLayout.setBackgroundResource(R.drawable.vip_rmb_gray);
                        payDialog.wxLayout.setTag(true);
                        payDialog.zfbLayout.setTag(false);
                        break;
                    case R.id.zfb_ll:
                        payDialog.zfbLayout.setBackgroundResource(R.drawable.vip_rmb_pink);
                        payDialog.wxLayout.setBackgroundResource(R.drawable.vip_rmb_gray);
                        payDialog.zfbLayout.setTag(true);
                        payDialog.wxLayout.setTag(false);
                        break;
                    default:
                        break;
                }
            };
            // Ids missing from contentView are skipped, and any found view is made clickable
            // before its listener is set.
            int[] clickIds = {R.id.commit_tv, R.id.wx_ll, R.id.zfb_ll};
            if (shownDialog.contentView != null) {
                for (int clickId : clickIds) {
                    View itemView = shownDialog.contentView.findViewById(clickId);
                    if (itemView != null) {
                        if (!itemView.isClickable()) {
                            itemView.setClickable(true);
                        }
                        itemView.setOnClickListener(clickListener);
                    }
                }
            }
            shownDialog.show();
            // The item listener is set after the first show.
            payDialog.setOnItemClickListener(onItemClickListener);
        }

        // Runs on every call, so a list replaced through setVipList reaches the dialog the next
        // time it is opened.
        payDialog.adapter.setNewData(configList);
        payDialog.statusView
                .setText(ValueUtils.nullToEmpty(ztTextView.getText().toString()));

        // Starts the dialog on the plan currently selected on the page.
        payDialog.adapter.selectedPosition = vipAdapter.selectedPosition;
        payDialog.adapter.notifyDataSetChanged();
    }


    /**
     * Replaces only the page list; the pay dialog takes the new list on its next showPayDialog
     * call.
     */
    public void setVipList(@NonNull List<VipModel.Config> vipList) {
        vipAdapter.setNewData(vipList);
    }



}
