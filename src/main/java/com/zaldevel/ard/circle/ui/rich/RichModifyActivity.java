package com.zaldevel.ard.circle.ui.rich;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.circle.core.main.ui.rich.DescTextWatcher;
import app.circle.network.callback.RichModifyCompressListener;
import app.circle.core.main.ui.rich.TitleTextWatcher;
import app.circle.util.LogUtils;
import app.circle.util.ValueUtils;
import app.common.AppUtils;

import b.e.a.c_2;
import b.u.a.d.b_2;
import b.u.a.i_2;

import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.utils.imagepicker.WeChatPresenter;

import h.a.a.i;

import java.util.ArrayList;
import java.util.Set;

public class RichModifyActivity extends BaseActivity implements View.OnClickListener {

    public EditText descEdit;//描述
    public EditText titleEdit;//标题
    public ImageView coverView;//封面

    public Button nextButton;//下一步

    public String filePath; //文件路径
    public String sharePic; //预览图
    public String airwId; //wid
    public String descText; //描述
    public String titleText; //标题


    @Override
    public String getPageTitle() {
        return "文章发布1";
    }

    @Override
    public int getLayoutId() {
        return R.layout.richmodify_activity;
    }

    @Override
    public boolean initViews() {
        // These extras come from the list screen. An empty or missing wid means there is no
        // existing article id.
        airwId = getIntent().getStringExtra("wid");
        sharePic = getIntent().getStringExtra("share_pic");
        titleText = getIntent().getStringExtra("title");
        descText = getIntent().getStringExtra("desc");

        initBackButton();
        bindViews();

        return true;
    }

    @Override
    public void initData() {

        TokenStore.refresh();
        descEdit.setText(ValueUtils.nullToEmpty(descText));
        titleEdit.setText(ValueUtils.nullToEmpty(titleText));

        if (!ValueUtils.isEmptyString(sharePic)) {
            // When an existing cover URL is present, the local path is cleared. The Next check
            // then relies on sharePic for the image requirement.
            filePath = "";
            c_2.a(this)
                    .a(sharePic)
                    .a(coverView.getDrawable())
                    .a(coverView);
        }
        // Runs after the fields are filled, so the button is correct even when no text watcher
        // fired.
        updateNextButtonState();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void registerEvents() {

        //其他事件监听
        addDisposable(AppUtils.observeEvents(LzyResponse.class)
                .a(c.a.a.a.b_2.a())
                .b(response -> {
                    if (response.code != -80) {
                        showToast("" + response.code_str);
                    } else {
                        showSimpleDialog(response.code_str);
                    }
                }));
        addDisposable(AppUtils.observeEvents(RxBus.ErrorCode.class)
                .a(c.a.a.a.b_2.a())
                .b(errorCode -> {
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

        addDisposable(AppUtils.observeEvents(UserInfoModel.class)
                .a(c.a.a.a.b_2.a())
                .b(userInfoModel -> {

                }));
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageStop() {

    }

    @Override
    public void onPageDestroy() {

    }

    /**
     * Calling this also restyles and enables or disables the button, not just reads its state.
     */
    public static boolean isNextEnabled(RichModifyActivity richEditActivity) {
        return richEditActivity.updateNextButtonState();
    }

    /**
     * 更新下一步按钮状态
     */
    public final boolean updateNextButtonState() {

        // Next needs a non-empty description, a non-empty title, and either a local file or a
        // cover URL. For example, title "A", desc "B", no file and sharePic set is enabled.
        boolean b =TextUtils.isEmpty(descEdit.getText())
                || TextUtils.isEmpty(titleEdit.getText())
                || (TextUtils.isEmpty(filePath)
                && TextUtils.isEmpty(sharePic));
        if(!b){
            nextButton.setBackgroundResource(R.drawable.yuanjiao_shixin_black);
            nextButton.setEnabled(true);
            return true;
        }else{
            nextButton.setBackgroundResource(R.drawable.yuanjiao_shixin_deep_gray);
            nextButton.setEnabled(false);
            return false;
        }
    }

    public void initBackButton() {
        findViewById(R.id.toolbar_left_tv).setOnClickListener(v -> {
            // Back always returns RESULT_CANCELED with this screen's own intent.
            finishWithResult(RESULT_CANCELED, getIntent());
        });
    }

    public void bindViews() {

        //描述
        descEdit = (EditText) findViewById(R.id.desc_et);
        //标题
        titleEdit = (EditText) findViewById(R.id.title_et);

        //封面
        coverView = (ImageView) findViewById(R.id.img_iv);

        nextButton = (Button)findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        findViewById(R.id.img_rl).setOnClickListener(this);
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        descEdit.addTextChangedListener(new DescTextWatcher(this));
    }

    /**
     * 下一步
     */
    public void goNextEdit() {

        //下一歩-编辑

        if(updateNextButtonState()){

            //wid为空
            Intent intent;
            if(ValueUtils.isEmptyString(airwId)){
                intent = new Intent(this, RichEditActivity.class);
                // This empty muban extra is put on this screen's own intent, not on the intent
                // started below.
                getIntent().putExtra("muban", "");
            }
            //普通编辑
            else{
                intent= new Intent(this, RichEditActivity.class);
            }

            intent.putExtra("filepath",this.filePath);
            intent.putExtra("desc", descEdit.getText().toString());
            intent.putExtra("title", titleEdit.getText().toString());
            intent.putExtra("share_pic", sharePic);
            intent.putExtra("wid", airwId);
            // Uses request 10002 so that editor success is passed back through onActivityResult.
            startActivityForResult(intent,10002);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //选择图片
            case R.id.img_rl:{
                pickImage();
                break;
            }
            //选择下一步
            case R.id.next_btn:{
                goNextEdit();
                break;
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode,final int resultCode,@Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            // A RESULT_OK here must carry data with a muban extra. The editor then opens with the
            // current field values plus that template.
            case 10010:

                //模板选择返回后进入编辑
                if(resultCode ==RESULT_OK){

                    Intent intent = new Intent(this, RichEditActivity.class);
                    intent.putExtra("filepath",this.filePath);
                    intent.putExtra("desc", descEdit.getText().toString());
                    intent.putExtra("title", titleEdit.getText().toString());
                    intent.putExtra("share_pic", sharePic);
                    intent.putExtra("wid", airwId);
                    intent.putExtra("muban", data.getStringExtra("muban"));
                    startActivityForResult(intent,10002);
                }
                break;
            case 10002:{
                // Only success is passed up. If the editor is cancelled, this screen stays open
                // for more changes.
                if(resultCode ==RESULT_OK){
                    finishWithResult(resultCode, data);
                }
                break;
            }
            default:
                break;
        }
    }

    public void pickImage() {
        b_2 imagePicker = b.u.a.b_2.b(new WeChatPresenter());

        //设置最大图片选择
        imagePicker.a(4);
        //允许图片选择
        imagePicker.a(MimeType.ofImage());
        imagePicker.a(true);
        imagePicker.a.setSinglePickAutoComplete(true);

        imagePicker.a((ArrayList) null);
        imagePicker.b(null);
        imagePicker.a.setCropRatio(1, 1);
        imagePicker.a.saveInDCIM(false);
        imagePicker.a.setCropRectMargin(50);
        imagePicker.a.setCropStyle(1);
        imagePicker.a.setCropGapBackgroundColor(Color.TRANSPARENT);

        OnImagePickCompleteListener listener = images -> {
            // 图片选择回调
            LogUtils.printWithLevel("images.size()-->"+images.size(),9);
            //选择成功后处理图片
            i.a_2 cropper = i.b(RichModifyActivity.this);
            // Only the first picked image is used, so the list must hold at least one entry.
            cropper.a(images.get(0).getCropUrl());
            cropper.c = 100;
            // 设置过滤规则
            cropper.e = path -> (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"));
            // 设置处理结果回调
            cropper.d = new RichModifyCompressListener(RichModifyActivity.this);
            // 开始处理
            cropper.a();
        };

        imagePicker.b(1);
        //是否允许视频选择
        boolean allowVideo = false;
        Set<MimeType> videoTypes = MimeType.ofVideo();
        // Video types are stripped from the allowed MIME set so only images can be chosen.
        if (!allowVideo && videoTypes != null && imagePicker.a != null && imagePicker.a.getMimeTypes() != null)
            imagePicker.a.getMimeTypes().removeAll(videoTypes);
        //选择视频还是图片还是混合
        imagePicker.a.setSinglePickImageOrVideoType(false);
        imagePicker.a.setSinglePickAutoComplete(true);
        imagePicker.a.setVideoSinglePick(false);

        imagePicker.b(null);
        imagePicker.a((ArrayList) null);
        imagePicker.a.setPreview(false);
        imagePicker.a.setSelectMode(3);

        if (imagePicker.a.isCircle()) {
            imagePicker.a.setCropRatio(1, 1);
        }
        // If no MIME types remain, the listener gets MIMETYPES_EMPTY, a tip is shown, and the
        // picker is not opened.
        if (imagePicker.a.getMimeTypes() == null || imagePicker.a.getMimeTypes().size() == 0) {
            AppUtils.notifyPickError(listener, PickerError.MIMETYPES_EMPTY.getCode());
            imagePicker.b_4.tip(this, getString(i_2.picker_str_tip_mimeTypes_empty));
            return;
        }
        MultiImagePickerActivity.a(this, imagePicker.a, imagePicker.b_4, listener);
    }
}
