/*
 * Publishes a text post with up to nine pictures. Picked pictures are compressed by Luban; once
 * images is filled, onImagesCompressed redraws the thumbnail row. On publish, any picture without
 * a net address sends the flow through uploadImages. That method fetches an upload token into
 * modelCache, and each uploadImage callback checks whether every picture now has an address before
 * calling publish. publish sends the text and the comma-joined addresses, and onPublished fetches
 * the post's share details for the share step. When the user info says the official account is not
 * followed, a three-step guide dialog is shown: copy the name, follow, then check.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.circle.dialog.BottomMenuDialog;
import app.circle.network.callback.RichPublishCompressListener;
import app.circle.network.callback.RichPublishGzhObserver;
import app.circle.network.callback.RichPublishGzhResponseObserver;
import app.circle.network.callback.RichPublishObserver;
import app.circle.network.callback.RichPublishResponseObserver;
import app.circle.network.callback.RichPublishShareObserver;
import app.circle.network.callback.RichPublishShareResponseObserver;
import app.circle.network.callback.RichPublishTokenObserver;
import app.circle.util.ValueUtils;
import app.common.AppUtils;
import app.login.callback.JstokenConverter;
import app.network.RxRequestHelper;

import com.bumptech.glide.Glide;
import com.lzy.okgo.request.PostRequest;
import com.ypx.imagepicker.bean.ImageItem;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.AiCountModel;
import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.model.GzhModel;
import com.zaldevel.ard.circle.network.model.ImageModel;
import com.zaldevel.ard.circle.network.model.JstokenModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.web.WebViewActivity;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import top.zibin.luban.Luban;

/**
 * Publishing a text with pictures (from home's publish button): the picked pictures are compressed
 * and uploaded, the post published, then shared to the WeChat timeline; RESULT_OK once shared. A
 * user who does not follow the official account is shown the follow guide.
 */
public class RichPublicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each picture keeps its local path and, once uploaded, its net address; an empty net address
     * marks a picture still to upload.
     */
    public ArrayList<ImageModel> images = new ArrayList<>();
    public EditText contentInput;
    public LinearLayout imagesLayout;
    /** Shown only to a user who follows the official account. */
    public View followedOnlyView;
    public BottomMenuDialog guideDialog;

    @Override
    public boolean isInitRequired() {
        contentInput = findViewById(R.id.content_et);
        imagesLayout = findViewById(R.id.images_ll);
        followedOnlyView = findViewById(R.id.followed_tv);
        return true;
    }

    @Override
    public void initData() {
        // Code -80 is shown in a dialog; any other error response is shown as a toast.
        addDisposable(AppUtils.toObservable(LzyResponse.class).observeOn(AndroidSchedulers.mainThread()).subscribe(rsp -> {
            if (rsp.code == -80) {
                showSimpleDialog(rsp.code_str);
            } else {
                showToast("" + rsp.code_str);
            }
        }));
        addDisposable(AppUtils.toObservable(RxBus.ErrorCode.class).observeOn(AndroidSchedulers.mainThread()).subscribe(errorCode -> {
            // Every error code hides the progress, so a failed upload or publish does not leave
            // the "发布中..." indicator on screen.
            showToast(errorCode == RxBus.ErrorCode.LOGIN ? "登录失败，请重试！" : errorCode == RxBus.ErrorCode.NET ? "网络出错了，请重试！" : "未知错误，请重试！");
            hideProgress();
        }));
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.toolbar_cent_tv)).setText("发布");
        TextView publishView = findViewById(R.id.toolbar_right_tv);
        publishView.setText("发布");
        publishView.setOnClickListener(this);
        findViewById(R.id.toolbar_left_iv).setOnClickListener(this);
        findViewById(R.id.add_iv).setOnClickListener(this);
        // is_gz_gzh "1" shows followedOnlyView, and "0" opens the follow guide. A missing user or
        // any other value does neither.
        UserInfoModel user = modelCache.getUserInfoModel();
        boolean follows = user != null && ValueUtils.equalsNullSafe(user.getIs_gz_gzh(), "1");
        followedOnlyView.setVisibility(follows ? View.VISIBLE : View.GONE);
        if (user != null && ValueUtils.equalsNullSafe(user.getIs_gz_gzh(), "0")) {
            showFollowGuideDialog();
        }
    }

    @Override
    public void initComponents() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv:
                finishWithResult(RESULT_CANCELED, getIntent());
                break;
            case R.id.add_iv:
                // The picker allows at most 9 pictures and passes the picked items to compress.
                AppUtils.imagePicker(9, null).pick(this, this::compress);
                break;
            case R.id.toolbar_right_tv:
                // Any picture without a net address sends the whole tap through the upload path,
                // which ends in publish; otherwise publish runs directly. With no pictures at all,
                // publish goes ahead with an empty pics value.
                showProgress("发布中...");
                for (ImageModel image : images) {
                    if (ValueUtils.isEmptyString(image.net)) {
                        uploadImages();
                        return;
                    }
                }
                publish();
                break;
        }
    }

    /** Compresses the picked pictures; onImagesCompressed follows once each is done. */
    public void compress(ArrayList<ImageItem> items) {
        // With ignoreBy(100), Luban leaves files under 100 KB as they are.
        // RichPublishCompressListener receives the results for the picked items.
        Luban.Builder builder = Luban.with(this).ignoreBy(100).setCompressListener(new RichPublishCompressListener(this, items));
        for (ImageItem item : items) {
            builder.load(item.path);
        }
        builder.launch();
    }

    public static void onImagesCompressed(RichPublicActivity activity) {
        // Clearing first lets the row be rebuilt from the whole images list on each call without
        // duplicating thumbnails.
        activity.imagesLayout.removeAllViews();
        // Each thumbnail is a 72 dp square, center-cropped.
        int size = AppUtils.dp2px(activity, 72);
        for (ImageModel image : activity.images) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            activity.imagesLayout.addView(imageView, new LinearLayout.LayoutParams(size, size));
            Glide.with(activity).load(image.local).into(imageView);
        }
    }

    /** Fetches an upload token (kept for uploadImage); RichPublishTokenObserver uploads each picture. */
    public void uploadImages() {
        RxRequestHelper.toObservable(new PostRequest<LzyResponse<JstokenModel>>("https://api.service.example/card/auth_jstoken")
                        .converter(new JstokenConverter(this)))
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    // The token is cached in modelCache on the IO thread so that every later
                    // uploadImage call can read it without another request.
                    modelCache.setJstokenModel(response.data);
                    return response.data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RichPublishTokenObserver(this));
    }

    /** Uploads one picture; the post is published once every picture has its address. */
    public void uploadImage(ImageModel item) {
        // Relies on uploadImages having stored the token in modelCache first.
        JstokenModel token = modelCache.getJstokenModel();
        uploadFile(item.local, token, (key, info, response) -> {
            // On failure the picture keeps its empty net address, so the next publish tap goes
            // through uploadImages again.
            if (!info.isOK() || response == null) {
                hideProgress();
                showToast("图片上传失败，请重试！");
                return;
            }
            // The address is the token's domain followed by the key the upload returned. For
            // example, domain "D/" and key "k1" give "D/k1".
            item.net = token.domain + response.optString("key");
            // Each finished upload checks the whole list. While any address is still empty it
            // returns, and the upload that finds none empty calls publish.
            for (ImageModel image : images) {
                if (ValueUtils.isEmptyString(image.net)) {
                    return;
                }
            }
            publish();
        });
    }

    public void publish() {
        // Joins the addresses with commas and no trailing comma: "a" and "b" give "a,b", and no
        // pictures give "".
        StringBuilder pics = new StringBuilder();
        for (ImageModel image : images) {
            pics.append(pics.length() == 0 ? "" : ",").append(image.net);
        }
        // A one-element array lets the mapping step on the IO thread pass the response's code_str
        // to RichPublishObserver, since a lambda can only capture effectively final locals.
        String[] texts = new String[1];
        RxRequestHelper.toObservable(new PostRequest<LzyResponse<AirwModel.Airw>>("https://api.circle-app.example/marketing/auth_airw_addpic")
                        .params("content", contentInput.getText().toString().trim())
                        .params("pics", pics.toString())
                        .converter(new RichPublishResponseObserver(this)))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgress("发布中..."))
                .map(response -> {
                    texts[0] = response.code_str;
                    return response.data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RichPublishObserver(this, texts));
    }

    /** Reads the published post's share card; RichPublishShareObserver shares it to the WeChat timeline. */
    public static void onPublished(RichPublicActivity activity, AirwModel.Airw airw) {
        // The published post's wid is sent as eid along with its total_type. The returned detail
        // goes to RichPublishShareObserver together with the post.
        RxRequestHelper.toObservable(new PostRequest<LzyResponse<AiCountModel>>("https://api.service.example/total/auth_total_detail")
                        .params("eid", airw.wid)
                        .params("total_type", airw.total_type)
                        .converter(new RichPublishShareResponseObserver(activity)))
                .subscribeOn(Schedulers.io())
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RichPublishShareObserver(activity, airw));
    }

    /** The follow guide: copy the account's name, open WeChat to follow it, then check. */
    public void showFollowGuideDialog() {
        // The dialog is registered with addPopup and can be cancelled.
        guideDialog = new BottomMenuDialog(this).create();
        addPopup(guideDialog);
        guideDialog.cancelable = true;
        guideDialog.setClickListener(view -> {
            switch (view.getId()) {
                // The steps go in order, as on the home page: copy, then follow, then check.
                case R.id.fz_tv:
                    // Copy step: copies the account name, shows the copied tick, and gives the
                    // follow button the filled background that marks it as the next step.
                    AppUtils.copyText(this, guideDialog.nameView.getText().toString().trim());
                    guideDialog.copyIcon.setVisibility(View.VISIBLE);
                    guideDialog.copyView.setVisibility(View.INVISIBLE);
                    guideDialog.followView.setBackgroundResource(R.drawable.yuanjiao_shixin_black);
                    break;
                case R.id.gz_tv:
                    // Follow is ignored until the copy tick is visible. It then marks the step
                    // done, highlights the check button and launches WeChat with 10004.
                    if (guideDialog.copyIcon.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    guideDialog.followIcon.setVisibility(View.VISIBLE);
                    guideDialog.followView.setVisibility(View.INVISIBLE);
                    guideDialog.checkView.setBackgroundResource(R.drawable.yuanjiao_shixin_black);
                    AppUtils.launchWeChat(this, 10004);
                    break;
                case R.id.spjc_ll:
                    // Opens the follow tutorial page, and dismisses the guide only when the user
                    // info has a course.
                    UserInfoModel.Course course = modelCache.getUserInfoModel().course;
                    if (course != null) {
                        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", course.guanzhugongzhonghao));
                        guideDialog.dialog.dismiss();
                    }
                    break;
                case R.id.js_tv:
                    // The check request runs only after both the copy and follow ticks are
                    // showing.
                    if (guideDialog.copyIcon.getVisibility() == View.VISIBLE && guideDialog.followIcon.getVisibility() == View.VISIBLE) {
                        checkFollow();
                    }
                    break;
            }
        });
        guideDialog.nameView.setText(ValueUtils.nullToEmpty(modelCache.getUserInfoModel().gzh_name));
        guideDialog.show();
    }

    public void checkFollow() {
        // Uses the same one-element array pattern as publish to hand code_str from the IO thread
        // to RichPublishGzhObserver.
        String[] texts = new String[1];
        RxRequestHelper.toObservable(new PostRequest<LzyResponse<GzhModel>>("https://api.circle-app.example/user/auth_checkgz_gzh")
                        .converter(new RichPublishGzhResponseObserver(this)))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showDefaultProgress())
                .map(response -> {
                    texts[0] = response.code_str;
                    return response.data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RichPublishGzhObserver(this, texts));
    }

    @Override
    public String getPageName() {
        return "发布";
    }

    @Override
    public int getLayoutId() {
        return R.layout.rich_public_activity;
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
