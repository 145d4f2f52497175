/*
 * Form for an article's description, title and cover picture, prefilled from the wid, share_pic,
 * title and desc intent extras. The next button is enabled only while both texts are non-empty and
 * a cover exists, either as a picked file path or as an existing share picture. That state is
 * recomputed on load and before moving on. With a wid, next opens RichEditActivity directly;
 * without one, RichEditModleActivity runs first under request 10010, and the editor opens only
 * after it returns RESULT_OK. When the editor (request 10002) returns RESULT_OK, this screen
 * finishes with the same result and data.
 */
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

import com.bumptech.glide.Glide;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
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

import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import top.zibin.luban.Luban;

public class RichModifyActivity extends BaseActivity implements View.OnClickListener {

    public EditText descEdit;//描述
    public EditText titleEdit;//标题
    public ImageView coverView;//封面

    public Button nextButton;//下一步

    /**
     * Path of a newly picked cover. initData sets it to empty when an existing share picture is
     * shown, so sharePic alone satisfies the cover requirement.
     */
    public String filePath; //文件路径
    public String sharePic; //预览图
    /**
     * An empty or missing value means a new article, which goes through the template chooser
     * first.
     */
    public String airwId; //wid
    public String descText; //描述
    public String titleText; //标题


    @Override
    public String getPageName() {
        return "文章发布1";
    }

    @Override
    public int getLayoutId() {
        return R.layout.richmodify_activity;
    }

    @Override
    public boolean isInitRequired() {
        // Any of the four extras may be absent. initData turns missing texts into empty strings
        // before filling the fields.
        airwId = getIntent().getStringExtra("wid");
        sharePic = getIntent().getStringExtra("share_pic");
        titleText = getIntent().getStringExtra("title");
        descText = getIntent().getStringExtra("desc");

        // bindViews assigns the views that initData and updateNextButtonState dereference, so it
        // has to run before either of them.
        initBackButton();
        bindViews();

        return true;
    }

    @Override
    public void initData() {

        fetchJsToken();
        descEdit.setText(ValueUtils.nullToEmpty(descText));
        titleEdit.setText(ValueUtils.nullToEmpty(titleText));

        if (!ValueUtils.isEmptyString(sharePic)) {
            filePath = "";
            // Glide keeps the current cover drawable as placeholder while it loads the existing
            // share picture.
            Glide.with(this)
                    .load(sharePic)
                    .placeholder(coverView.getDrawable())
                    .into(coverView);
        }
        // The state is computed after the texts are filled, so a fully prefilled article starts
        // with next enabled.
        updateNextButtonState();
    }

    @Override
    public void initComponents() {
    }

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
                    // Only LOGIN also hides the progress indicator, and other values do nothing.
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

        addDisposable(AppUtils.toObservable(UserInfoModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoModel -> {

                }));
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

    /**
     * Static wrapper that refreshes the button's look and returns whether next is allowed.
     */
    public static boolean isNextEnabled(RichModifyActivity activity) {
        return activity.updateNextButtonState();
    }

    /**
     * 更新下一步按钮状态
     */
    public final boolean updateNextButtonState() {

        // Example: title "A", description "B", filePath "" and sharePic "x.jpg" give missingInput
        // false, so the button is enabled. With both cover values empty, the cover clause alone
        // makes missingInput true.
        boolean missingInput =TextUtils.isEmpty(descEdit.getText())
                || TextUtils.isEmpty(titleEdit.getText())
                || (TextUtils.isEmpty(filePath)
                && TextUtils.isEmpty(sharePic));
        // The boolean return lets goNextEdit use the same check as a gate.
        if(!missingInput){
            nextButton.setBackgroundResource(R.drawable.yuanjiao_shixin_black);
            nextButton.setEnabled(true);
            return true;
        }else{
            // The deep gray background together with setEnabled(false) marks the blocked state.
            nextButton.setBackgroundResource(R.drawable.yuanjiao_shixin_deep_gray);
            nextButton.setEnabled(false);
            return false;
        }
    }

    public void initBackButton() {
        // The toolbar back text finishes with RESULT_CANCELED and hands back the incoming intent.
        findViewById(R.id.toolbar_left_tv).setOnClickListener(v -> {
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
        // Both watchers receive this activity, so they can act on it while the user types.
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
            // The check above both refreshes the button and blocks the move on missing input. An
            // empty wid returns right after the chooser starts, and the extras for that path are
            // read later in onActivityResult, from the fields as they are at that time.
            if(ValueUtils.isEmptyString(airwId)){
                // A new article first goes through the template chooser (10010 below).
                startActivityForResult(new Intent(this, RichEditModleActivity.class), 10010);
                return;
            }
            //普通编辑
            else{
                intent= new Intent(this, RichEditActivity.class);
            }

            // filepath is empty when only the existing share picture is used, so the editor
            // receives both the picked path and share_pic.
            intent.putExtra("filepath",this.filePath);
            intent.putExtra("desc", descEdit.getText().toString());
            intent.putExtra("title", titleEdit.getText().toString());
            intent.putExtra("share_pic", sharePic);
            intent.putExtra("wid", airwId);
            // Request 10002 brings the editor's result back to onActivityResult.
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
            case 10010:

                //模板选择返回后进入编辑
                if(resultCode ==RESULT_OK){

                    // The extras match goNextEdit's, plus the muban value returned by the template
                    // chooser.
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
                // Only a successful edit ends this screen, passing the editor's data back to the
                // caller. A cancelled editor leaves the form open.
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
        // Sets up a multi-picker for images only, with the camera offered and a 1:1 crop, and
        // hands the first picked image to the Luban compressor.
        MultiPickerBuilder imagePicker = ImagePicker.withMulti(new WeChatPresenter());

        //设置最大图片选择
        imagePicker.setMaxCount(4);
        //允许图片选择
        imagePicker.mimeTypes(MimeType.ofImage());
        imagePicker.showCamera(true);
        imagePicker.selectConfig.setSinglePickAutoComplete(true);

        imagePicker.setLastImageList(null);
        imagePicker.setShieldList(null);
        imagePicker.selectConfig.setCropRatio(1, 1);
        imagePicker.selectConfig.saveInDCIM(false);
        imagePicker.selectConfig.setCropRectMargin(50);
        imagePicker.selectConfig.setCropStyle(1);
        imagePicker.selectConfig.setCropGapBackgroundColor(Color.TRANSPARENT);

        OnImagePickCompleteListener listener = images -> {
            // 图片选择回调
            LogUtils.printWithLevel("images.size()-->"+images.size(),9);
            //选择成功后处理图片
            Luban.Builder compressor = Luban.with(RichModifyActivity.this);
            // Only images.get(0) is compressed, and it is loaded through its crop URL.
            compressor.load(images.get(0).getCropUrl());
            // ignoreBy(100) leaves files under 100 KB uncompressed. The filter skips empty paths
            // and .gif files, and the result goes to RichModifyCompressListener.
            compressor.ignoreBy(100);
            // 设置过滤规则
            compressor.filter(path -> (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif")));
            // 设置处理结果回调
            compressor.setCompressListener(new RichModifyCompressListener(RichModifyActivity.this));
            // 开始处理
            compressor.launch();
        };

        imagePicker.setColumnCount(1);
        //是否允许视频选择
        boolean allowVideo = false;
        Set<MimeType> videoTypes = MimeType.ofVideo();
        // With allowVideo false, video MIME types are removed from the selected set. The null
        // checks skip the removal when either set or the config is missing.
        if (!allowVideo && videoTypes != null && imagePicker.selectConfig != null && imagePicker.selectConfig.getMimeTypes() != null)
            imagePicker.selectConfig.getMimeTypes().removeAll(videoTypes);
        //选择视频还是图片还是混合
        imagePicker.selectConfig.setSinglePickImageOrVideoType(false);
        imagePicker.selectConfig.setSinglePickAutoComplete(true);
        imagePicker.selectConfig.setVideoSinglePick(false);

        imagePicker.setShieldList(null);
        imagePicker.setLastImageList(null);
        imagePicker.selectConfig.setPreview(false);
        imagePicker.selectConfig.setSelectMode(3);

        if (imagePicker.selectConfig.isCircle()) {
            imagePicker.selectConfig.setCropRatio(1, 1);
        }
        // If no MIME type is left, the listener is told MIMETYPES_EMPTY, the presenter shows a
        // tip, and the picker never opens.
        if (imagePicker.selectConfig.getMimeTypes() == null || imagePicker.selectConfig.getMimeTypes().size() == 0) {
            AppUtils.notifyPickError(listener, PickerError.MIMETYPES_EMPTY.getCode());
            imagePicker.presenter.tip(this, getString(R.string.picker_str_tip_mimeTypes_empty));
            return;
        }
        // Opens the picker with the configured selectConfig, the presenter and the compress
        // callback.
        MultiImagePickerActivity.intent(this, imagePicker.selectConfig, imagePicker.presenter, listener);
    }
}
