/*
 * Search screen for the article list: it takes the full AirwModel once from a sticky event stream,
 * filters its items by keyword on an IO thread and shows the matches with RichListAdapter. Tapping
 * a row opens the article in WebViewActivity with share data. The delete action asks for
 * confirmation in a DeleteDialog before posting a delete request carrying the item's wid, and the
 * modify action opens RichModifyActivity. The keyword, the cached airwData and the adapter are
 * fields shared by the click handlers and by search, so search works on whatever airwData holds
 * when it runs.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.network.callback.RichSearchDeleteObserver;
import app.circle.network.callback.RichSearchDeleteResponseObserver;
import app.circle.network.callback.RichSearchEditorActionListener;
import app.circle.network.callback.RichSearchShareElementProvider;
import app.circle.network.callback.RichSearchTextWatcher;
import app.circle.util.ValueUtils;
import app.circle.dialog.DeleteDialog;
import app.common.AppUtils;
import app.network.RxRequestHelper;

import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.hw.ycshareelement.YcShareElement;
import com.lzy.okgo.request.PostRequest;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.model.JsonModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 动态管理-搜索
 *
 */
public class RichListSearchActivity extends BaseActivity implements View.OnClickListener {

    /*控件*/
    public LinearLayout searchLayout;
    public EditText searchEdit;
    public TextView submitView;
    public ImageView cancelView;
    public RecyclerView listView;

    public RichListAdapter adapter; //列表

    /**
     * Kept in a field so that the subscription's own callback can dispose it after the first
     * emission.
     */
    public Disposable disposable; //数据监听
    /**
     * Assigned by the sticky AirwModel subscription in initViews, and search reads its items as
     * the unfiltered source list.
     */
    public AirwModel airwData;    //数据模型

    @Override
    public String getPageName() {
        return "动态管理-搜索";
    }

    @Override
    public int getLayoutId() {
        return R.layout.richlist_search_activity;
    }

    /**
     * Wires the search bar, the shared-element enter transition named "search" and the result
     * list, then returns true.
     */
    @Override
    public boolean isInitRequired() {
        searchLayout = (LinearLayout) findViewById(R.id.search_ll);
        searchEdit = (EditText) findViewById(R.id.search_et);
        submitView = (TextView) findViewById(R.id.submit_tv);
        cancelView = (ImageView) findViewById(R.id.cancel_iv);

        // The cancel icon and the submit text both go through onClick, which decides between
        // clearing the box, searching or finishing.
        cancelView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        //设置搜索功能点击事件监听
        searchEdit.setOnEditorActionListener(new RichSearchEditorActionListener(this));
        //设置文本监听
        searchEdit.addTextChangedListener(new RichSearchTextWatcher(this));

        //绑定共享
        ViewCompat.setTransitionName(searchLayout, "search");
        //设置共享元素提供者
        YcShareElement.setEnterTransitions(this, new RichSearchShareElementProvider(this));
        //设置客户Activity的进入和返回动画
        YcShareElement.postStartTransition(this);
        //设置编辑框焦点
        setFocusedInput(false, searchEdit);


        // 2. 内容列表
        listView = (RecyclerView) findViewById(R.id.list_rv);
        //设置每一项变化的动画
        listView.setItemAnimator(new DefaultItemAnimator());
        //创建Adapter
        adapter = new RichListAdapter();
        listView.setNestedScrollingEnabled(false);

        //设置item 分割线
        RecyclerViewDivider.Builder builder= RecyclerViewDivider.with(this);
        // A transparent 5 dp divider works as spacing between rows rather than as a visible line.
        builder.color(getResources().getColor(android.R.color.transparent));
        builder.size(AppUtils.dp2px(this,5));

        //设置分割线
        builder.build().addTo(listView);

        //设置Adapter
        listView.setAdapter(adapter);

        //列表项的点击事件
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The item is taken from the adapter, so after a search it is an entry of the filtered
            // list, not of airwData.items.
            AirwModel.Airw item= this.adapter.getItem(position);

            Intent intent = new Intent(RichListSearchActivity.this, WebViewActivity.class);
            intent.putExtra("url",item.getUrl());

            //分享
            UserInfoModel.Share shareInfo = new UserInfoModel().new Share();
            // The share payload copies the item's description, picture, share URL, title and URL.
            // Share is an inner class, so it is created through a UserInfoModel instance.
            shareInfo.desc = item.desc;
            shareInfo.pic =item.share_pic;
            shareInfo.share_url =item.share_url;
            shareInfo.title =item.title;
            shareInfo.url = item.url;

            intent.putExtra("share",shareInfo);
            // hint passes the shouldShowHint() result to the web page together with the URL and
            // the share data.
            intent.putExtra("hint", modelCache.shouldShowHint());
            startActivity(intent);
        });


        //列表子项的点击事件
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            //获取当前选择的搜索项
            AirwModel.Airw item= this.adapter.getItem(position);
            // Only delete and modify are handled here, and they reach this listener because the
            // adapter registers their ids as child-click targets.
            switch (view.getId()){
                case R.id.delete_tv:{

                    //显示对话框
                    showMoreDialog(item);
                    break;
                }
                case R.id.modify_tv:{

                    // The modify screen receives the item's wid, description, title and share
                    // picture, which it uses to prefill its form.
                    Intent intent = new Intent(RichListSearchActivity.this, RichModifyActivity.class);
                    intent.putExtra("wid", item.getWid());
                    intent.putExtra("desc", item.getDesc());
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("share_pic", item.getShare_pic());
                    startActivityForResult(intent, 10002);
                    break;
                }
                default:
                    break;
            }
        });

        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initComponents() {

    }

    /**
     * Each of the three subscriptions here is registered through addDisposable: server response
     * codes, error codes and the sticky article data.
     */
    @Override
    public void initViews() {

        //其他事件监听
        addDisposable(AppUtils.toObservable(LzyResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code -80 is shown with showSimpleDialog, and every other code becomes a
                    // toast.
                    if (response.code != -80) {
                        showToast("" + response.code_str);
                    } else {
                        showSimpleDialog(response.code_str);
                    }
                }));
        addDisposable(AppUtils.toObservable(RxBus.ErrorCode.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorCode -> {
                    // Only LOGIN also hides the progress indicator, and values other than these
                    // three cases do nothing.
                    switch (errorCode) {
                        case LOGIN:
                            showToast("登录失败，请重试！-->" + errorCode.name());
                            hideProgress();
                            break;
                        case NET:
                            showToast("网络出错了，请重试！-->" + errorCode.name());
                            break;
                        case UNKNOW:
                            showToast("未知错误，请重试！-->" + errorCode.name());
                            break;
                    }
                }));

        //监听Rich数据加载
        addDisposable(disposable =AppUtils.toStickyObservable(AirwModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(airwModel ->
                {
                    // From here on airwData is the source list that search filters.
                    airwData =airwModel;

                    // observeOn(mainThread) delivers the emission later through the main looper,
                    // so the disposable field is already assigned when this line runs. Disposing
                    // keeps only the first AirwModel, and later posts do not replace the search
                    // source.
                    disposable.dispose();//解除监听
                }));
    }
    /**
     * The dialog is built lazily and then reused for every delete request.
     */
    public DeleteDialog moreDialog;
    public void showMoreDialog(AirwModel.Airw item){

        //显示删除确认对话框
        if (moreDialog == null) {
            // The first use builds the dialog, registers it with addPopup, and makes it cancelable
            // by the back key and by a touch outside.
            moreDialog = new DeleteDialog(this);
            moreDialog.build();
            addPopup(moreDialog);
            moreDialog.cancelable = true;
            moreDialog.dialog.setCancelable(true);
            moreDialog.dialog.setCanceledOnTouchOutside(true);
            moreDialog.setClickListener(v -> {
                // Any click dismisses the dialog, and only delete_ll also starts deleteAirw.
                if (v.getId() == R.id.delete_ll) {
                    deleteAirw(item);
                }
                moreDialog.dialog.dismiss();
            });
        } else {
            // The listener is replaced on every call because the lambda captures item. If the
            // first listener were kept, it would act on the row that opened the dialog first.
            moreDialog.setClickListener(v -> {
                if (v.getId() == R.id.delete_ll) {
                    deleteAirw(item);
                }
                moreDialog.dialog.dismiss();
            });
        }
        // show runs on both paths, so the dialog appears for each tapped row.
        moreDialog.show();
    }



    /**
     * 删除Rich对象
     */
    public final void deleteAirw(AirwModel.Airw item) {

        //删除Rich对象
        String deleteRichUrl = "https://api.app.example/marketing/auth_airw_del";
        ((Observable<LzyResponse<JsonModel>>) RxRequestHelper.toObservable((PostRequest) new PostRequest(deleteRichUrl)
                .params("wid", item.wid)
                .converter(new RichSearchDeleteResponseObserver(this))))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(subscription -> addDisposable(subscription))
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RichSearchDeleteObserver(this, item));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_iv: {

                // With text in the box, cancel only clears it; with an empty box it closes the
                // screen with RESULT_CANCELED. So the first tap clears the text and a second tap
                // leaves.
                RichListSearchActivity.this.keyword = searchEdit.getText().toString();
                //判断搜索框内容是否为空
                if (!TextUtils.isEmpty(keyword)) {
                    searchEdit.setText("");
                } else {
                    finishWithResult(RESULT_CANCELED, getIntent());
                }
                break;
            }
            case R.id.submit_tv:{
                //获取输入框内容
                RichListSearchActivity.this.keyword = searchEdit.getText().toString();
                //判断搜索框内容是否为空
                if(!TextUtils.isEmpty(keyword)){
                    // Submit searches the typed text as it is, and an empty box closes the screen
                    // the same way cancel does.
                    search(keyword);
                }
                else{
                    finishWithResult(RESULT_CANCELED, getIntent());
                }
                break;
            }
            default:
                break;
        }
    }

    //搜索关键字
    public String keyword;

    //RXJAVA2相关：在IO线程中按关键字过滤列表
    public void search(String key) {

        // The raw key is stored, while matching uses its lower-case form. Titles and descriptions
        // are lower-cased too, so matching ignores case.
        RichListSearchActivity.this.keyword = key;
        // 将关键字包装为可观察对象
        Observable.just(key.toLowerCase())
                .subscribeOn(Schedulers.io())// 在IO线程执行任务
                .map(s -> {
                    // An empty source list, or an empty key, returns airwData.items unchanged
                    // instead of a filtered copy.
                    if (ValueUtils.isEmptyList(airwData.items)) {
                        return airwData.items;
                    }

                    if (TextUtils.isEmpty(s)) {
                        return airwData.items;
                    }

                    // Example: key "Sale" becomes "sale", and the title "Summer SALE" becomes
                    // "summer sale", so indexOf finds it and the item is added without checking
                    // its description. An item that matches only in its description is added by
                    // the second block. An item that matches neither is left out, and kept items
                    // follow the order of airwData.items.
                    List<AirwModel.Airw> list = new ArrayList<>();

                    //模糊搜索
                    for (AirwModel.Airw item : airwData.items) {

                        //标题
                        String itemTitle = item.getTitle().toLowerCase();
                        //标题智能匹配
                        boolean isContainName = itemTitle.indexOf(s) != -1;
                        // Each space-separated word of the title is also checked, stopping at the
                        // first word that contains the key.
                        if (!isContainName) {
                            String[] names = itemTitle.split(" ");
                            for (String name : names) {
                                isContainName = name.indexOf(s) != -1;
                                if (isContainName) {
                                    break;
                                }
                            }
                        }

                        // continue skips the description check once the title matched, so each
                        // item is added at most once.
                        if (isContainName) {
                            list.add(item);
                            continue;
                        }

                        //描述
                        String desc = item.getDesc().toLowerCase();
                        //描述智能匹配
                        boolean isContainContent = desc.indexOf(s) != -1;
                        // The description gets the same word-by-word check as the title.
                        if (!isContainContent) {
                            String[] contents = desc.split(" ");
                            for (String content : contents) {
                                isContainContent = content.indexOf(s) != -1;
                                if (isContainContent) {
                                    break;
                                }
                            }
                        }

                        if (isContainContent) {
                            list.add(item);
                            continue;
                        }
                    }
                    // The filtered list replaces the adapter's data on the main thread through
                    // setNewData.
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())// 在主线程处理搜索结果
                .subscribe(items -> {
                    //添加列表数据
                    adapter.setNewData(items);
                });
    }

    /**
     * Static entry point that forwards to setFocusedInput on the given activity, so code outside
     * the class can change the input focus.
     */
    public static void focusInput(RichListSearchActivity activity, boolean hide, EditText text) {
        activity.setFocusedInput(hide, text);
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

}
