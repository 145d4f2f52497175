/*
 * Runs a WebView rich-text article editor. The page is filled with a template or a fetched
 * article, and the toolbar rows edit it through JavaScript calls. The toolbar's right text reads
 * the HTML back and publishes it with a title, description and share picture. isInitRequired reads
 * the launch extras, sizes and wires the toolbar views, and creates editorApi, which initViews and
 * every tool action use. Picked images go to Luban for compression, and the upload helpers insert
 * URLs built from the cached token model's domain and the returned key. A global layout listener
 * tracks the soft keyboard in keyboardVisible and switches the toolbar rows through
 * setToolVisibility, which tool actions also call.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RxRequestHelper;
import app.common.AppUtils;
import app.circle.network.callback.RichEditPublishObserver;
import app.circle.network.callback.RichEditPublishSubscriber;
import app.circle.network.callback.RichEditShareObserver;
import app.circle.network.callback.AiCountSubscriber;
import app.circle.network.callback.RichEditUpdateObserver;
import app.circle.network.callback.RichEditJsonSubscriber;
import app.circle.network.callback.RichEditContentObserver;
import app.circle.network.callback.RichEditAirwSubscriber;
import app.circle.network.callback.CompressCallback;
import app.circle.util.ValueUtils;
import app.circle.util.LogUtils;
import app.circle.rich.WebEditorController;
import app.circle.dialog.ImagePickDialog;
import app.circle.dialog.InputDialog;
import app.circle.dialog.LinkDialog;

import com.lzy.okgo.request.PostRequest;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.AiCountModel;
import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.model.JsonModel;
import com.zaldevel.ard.circle.network.model.JstokenModel;
import com.zaldevel.ard.circle.network.model.RichEditModel2;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import top.zibin.luban.Luban;

/**
 * Implements OnClickListener so every wired toolbar view and the toolbar's right text share the
 * single onClick switch.
 */
public class RichEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the three toolbar rows; setToolVisibility shows it only while at least one row is
     * visible and hides it otherwise.
     */
    public LinearLayout toolsLayout;
    public RelativeLayout tool1Layout;
    public LinearLayout tool2Layout;
    public RelativeLayout tool3Layout;
    /**
     * Shown and hidden together with tool1Layout; isInitRequired gives it a right margin of one
     * toolWidth.
     */
    public ImageView mbTagImage;
    /**
     * Back button of the row the adapter fills; clicking it, directly or through performClick
     * after a tool is applied, returns the toolbar to tool1Layout.
     */
    public View backToolView;

    public WebView webView;
    /**
     * Created near the end of isInitRequired; every JavaScript call below goes through its
     * webView.
     */
    public WebEditorController editorApi;
    public RecyclerView footRecycler;
    public RichEditAdapter toolAdapter;
    /**
     * One eighth of the screen width in pixels, by integer division: a 1080 px screen gives 135 px
     * per tool slot.
     */
    public int toolWidth;
    public LinkDialog insertChoiceDialog;
    public ImagePickDialog alignDialog;
    /**
     * Adapter lists for the size, font colour, background colour and style rows; each is built on
     * the first request that finds it empty and reused after that.
     */
    public List<RichEditModel2> sizeModels;
    public List<RichEditModel2> colorModels;
    public List<RichEditModel2> bgColorModels;
    public List<RichEditModel2> defaultToolModels;
    public View decorView;
    /**
     * Kept so onCleanup can unregister the keyboard listener from decorView.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Starts true, so the first layout pass that finds no keyboard counts as a change and hides
     * every toolbar row.
     */
    public boolean keyboardVisible = true;


    /**
     * From the wid extra; when empty the editor creates a new article, otherwise it loads this one
     * and later sends an update.
     */
    public String articleId;
    /**
     * Local image path; uploaded on publish only when sharePic is empty, and the resulting URL
     * becomes sharePic.
     */
    public String filePath;
    public String title;
    public String desc;
    public String sharePic;
    public String templateHtml;
    /**
     * HTML read from the editor by readEditorContent and sent as the content parameter by
     * submitAirw.
     */
    public String content;


    @Override
    public void onPauseHook() {
    }

    /**
     * Reads the editor HTML through the page's rp() function and, after checks, publishes it.
     * evaluateJavascript hands the value back as a JSON string, so it is unicode-unescaped,
     * URL-decoded and then stripped of one leading and one trailing quote. The title, description
     * and picture checks repeat those in isInitRequired and return silently; empty content shows a
     * dialog instead.
     */
    public void readEditorContent() {
        editorApi.webView.evaluateJavascript("javascript:rp()", s -> {
            LogUtils.debug("0-->" + s);
            content = ValueUtils.unescapeUnicode(s);
            try {
                content = URLDecoder.decode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtils.debug("1-->" + content);
            // Example: a result of "<p>hi</p>" with its surrounding quotes becomes <p>hi</p> after
            // these two steps; the end is cut at the last quote, so only the final one is removed.
            if (content.startsWith("\"")) {
                content = content.substring(1);
                LogUtils.debug("2-->" + content);
            }
            if (content.endsWith("\"")) {
                content = content.substring(0, content.lastIndexOf("\""));
                LogUtils.debug("3-->" + content);
            }
            LogUtils.debug("4-->" + content);
            LogUtils.debug(content);
            if (ValueUtils.isEmptyString(desc) || ValueUtils.isEmptyString(title)) {
                return;
            }
            if (ValueUtils.isEmptyString(filePath) && ValueUtils.isEmptyString(sharePic)) {
                return;
            }
            if (ValueUtils.isEmptyString(content)) {
                showSimpleDialog("");
                return;
            }
            // Progress is shown before the upload so it stays up into submitAirw; here only the
            // upload failure branch hides it.
            showDefaultProgress();
            // No share picture URL yet, so filePath is uploaded first and the article is published
            // only after the upload yields a key.
            if (ValueUtils.isEmptyString(sharePic)) {
                uploadWithToken(filePath, (key, info, res) -> {
                    if (info.isOK()) {
                        LogUtils.printWithLevel("" + filePath, 8);
                        String hash = null;
                        try {
                            hash = info.response.getString("key");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (ValueUtils.isEmptyString(hash)) {
                            return;
                        }
                        // The URL is built only when the cached token model exists with a
                        // non-empty uptoken; domain and key are joined with no separator, while
                        // the log line adds a slash.
                        JstokenModel jstokenModel = modelCache.getJstokenModel();
                        if (!ValueUtils.isNull(jstokenModel) && !ValueUtils.isEmptyString(jstokenModel.uptoken)) {
                            sharePic = jstokenModel.domain + "" + hash;
                            LogUtils.printWithLevel(jstokenModel.domain + "/" + hash, 8);
                            submitAirw();
                        }
                    } else {
                        // A failed upload drops the cached token model.
                        modelCache.setJstokenModel(null);
                        LogUtils.printWithLevel("" + info.error + "-->" + filePath, 8);
                        hideProgress();
                        showToast("");
                    }
                });
            } else {
                // sharePic already holds a URL, so the article is sent without an upload.
                submitAirw();
            }
        });
    }

    /**
     * Shows the insert chooser: the image entry starts the picker with type 2 and the text entry
     * opens the link dialog in its named-link mode. The dialog is built once, registered with
     * addPopup and reused, and its listener is set again before each show.
     */
    public void showInsertChoice() {
        if (insertChoiceDialog != null) {
            insertChoiceDialog.setClickListener(v -> {
                switch (v.getId()) {
                    case R.id.image_ll:
                        pickMedia(false);
                        break;
                    case R.id.text_ll:
                        showLinkDialog(true, null);
                        break;
                }
                insertChoiceDialog.dialog.dismiss();
            });
            insertChoiceDialog.show();

        } else {
            LinkDialog linkDialog = new LinkDialog(this);
            // The AlertDialog is made here and slides in from the bottom through the show
            // listener; initViews runs only when the container has not been built yet.
            linkDialog.dialog = new AlertDialog.Builder(linkDialog.context).create();
            linkDialog.dialog.setOnShowListener(dialogInterface -> linkDialog.playAnimation(Effectstype.SlideBottom, dialogInterface));
            if (linkDialog.container == null) {
                linkDialog.initViews();
            }
            insertChoiceDialog = linkDialog;
            addPopup(insertChoiceDialog);
            insertChoiceDialog.cancelable = true;
            insertChoiceDialog.dialog.setCancelable(true);
            insertChoiceDialog.dialog.setCanceledOnTouchOutside(true);
            insertChoiceDialog.setClickListener(v -> {
                switch (v.getId()) {
                    case R.id.image_ll:
                        pickMedia(false);
                        break;
                    case R.id.text_ll:
                        showLinkDialog(true, null);
                        break;
                }
                insertChoiceDialog.dialog.dismiss();
            });
            insertChoiceDialog.show();
        }
    }

    /**
     * Publishes the article fields: with no articleId it posts to the create endpoint, otherwise
     * to the edit endpoint with articleId added. Both paths show progress on subscribe, hand the
     * subscription to addDisposable and deliver the result on the main thread.
     */
    public final void submitAirw() {
        if (ValueUtils.isEmptyString(articleId)) {
            // One-slot array so the map lambda, which runs on the io thread, can pass code_str to
            // the observer; a plain local could not be assigned inside the lambda.
            String[] code = {""};
            RxRequestHelper.toObservable(new PostRequest<LzyResponse<AirwModel.Airw>>("https://api.service.example/marketing/auth_airw_addpicwz")
                    .params("title", title)
                    .params("share_pic", sharePic)
                    .params("desc", desc)
                    .params("content", content)
                    .converter(new RichEditPublishSubscriber(this)))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(s -> {
                        showDefaultProgress();
                        addDisposable(s);
                    })
                    .map(res -> {
                        // Keeps the response's code string before only data is passed on, so the
                        // observer still sees it.
                        code[0] = res.code_str;
                        return res.data;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RichEditPublishObserver(this, code));
        } else {
            String[] code = {""};
            RxRequestHelper.toObservable(new PostRequest<LzyResponse<JsonModel>>("https://api.service.example/marketing/auth_airw_editpicwz")
                    .params("title", title)
                    .params("share_pic", sharePic)
                    .params("desc", desc)
                    .params("content", content)
                    .params("", articleId)
                    .converter(new RichEditJsonSubscriber(this)))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(s -> {
                        showDefaultProgress();
                        addDisposable(s);
                    })
                    .map(res -> {
                        code[0] = res.code_str;
                        return res.data;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RichEditUpdateObserver(this, code));
        }
    }

    /**
     * Lets the user pick one image and compresses the first item with Luban. Files under 100 KB
     * are left as they are, and the filter keeps empty paths and GIFs out of compression. type
     * travels to CompressCallback: pickMedia passes 1 for the toolbar image button and 2 for the
     * insert chooser.
     */
    public void pickImage(int type) {
        AppUtils.imagePicker(1, null)
                .pick(this, items -> {
                    LogUtils.printWithLevel("" + items.size(), 9);
                    Luban.Builder builder = Luban.with(this);
                    builder.load(items.get(0).path);
                    builder.ignoreBy(100);
                    builder.filter(item -> !TextUtils.isEmpty(item) && !item.toLowerCase().endsWith(".gif"));
                    builder.setCompressListener(new CompressCallback(this, type));
                    builder.launch();
                });
    }

    /**
     * Loads the starting content. A new article gets templateHtml inserted half a second later
     * when a template was passed; an existing one is fetched by articleId, with progress shown,
     * and handed to RichEditContentObserver. Relies on webView and editorApi being set in
     * isInitRequired.
     */
    @Override
    public void initViews() {
        if (ValueUtils.isEmptyString(articleId)) {
            LogUtils.debug("editorInterface.insertContentHTML(JavaUtil.s(_muban));1");
            if (!ValueUtils.isEmptyString(templateHtml)) {
                // Posted on the WebView's queue with a 500 ms delay rather than inserted at once.
                webView.postDelayed(() -> editorApi.insertHtml(ValueUtils.nullToEmpty(templateHtml)), 500L);
            }
        } else {
            RxRequestHelper.toObservable(new PostRequest<LzyResponse<AirwModel.Airw>>("https://api.service.example/marketing/auth_article_d")
                    .params("", articleId)
                    .converter(new RichEditAirwSubscriber(this)))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(s -> {
                        showDefaultProgress();
                        addDisposable(s);
                    })
                    .map(res -> res.data)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RichEditContentObserver(this));
        }


    }

    /**
     * Reads the launch extras, then builds and wires the views. The check reads as title or desc
     * empty, or both filePath and sharePic empty, since && binds tighter than ||. Any of these
     * ends the screen with RESULT_CANCELED and returns false before any view is touched. Example:
     * title and desc set, filePath empty and sharePic set passes.
     */
    @Override
    public boolean isInitRequired() {
        Intent intent = getIntent();
        articleId = intent.getStringExtra("wid");
        filePath = intent.getStringExtra("filepath");
        title = intent.getStringExtra("title");
        desc = intent.getStringExtra("desc");
        sharePic = intent.getStringExtra("share_pic");
        templateHtml = intent.getStringExtra("muban");
        if (ValueUtils.isAnyEmpty(title, desc) || ValueUtils.isEmptyString(filePath) && ValueUtils.isEmptyString(sharePic)) {
            finishWithResult(Activity.RESULT_CANCELED, intent);
            return false;
        }
        initToolbar();
        findViewById(R.id.layout);
        toolWidth = AppUtils.getScreenWidth(this) / 8;

        toolsLayout = findViewById(R.id.richedit_activity2_tools);
        tool1Layout = findViewById(R.id.tool1_ll);
        tool2Layout = findViewById(R.id.tool2_ll);
        tool3Layout = findViewById(R.id.tool3_rl);
        mbTagImage = findViewById(R.id.mbtag_iv);
        webView = findViewById(R.id.webView);
        // The tool2 row is stretched to the full screen width, while each tool slot below is set
        // to one toolWidth.
        ViewGroup.LayoutParams tool2Param = tool2Layout.getLayoutParams();
        tool2Param.width = AppUtils.getScreenWidth(this);
        tool2Layout.setLayoutParams(tool2Param);

        ViewGroup.LayoutParams w1 = findViewById(R.id.img_rl).getLayoutParams();
        w1.width = toolWidth;
        findViewById(R.id.img_rl).setLayoutParams(w1);

        ViewGroup.LayoutParams w2 = findViewById(R.id.vido_rl).getLayoutParams();
        w2.width = toolWidth;
        findViewById(R.id.vido_rl).setLayoutParams(w2);

        ViewGroup.LayoutParams w3 = findViewById(R.id.size_rl).getLayoutParams();
        w3.width = toolWidth;
        findViewById(R.id.size_rl).setLayoutParams(w3);

        ViewGroup.LayoutParams w4 = findViewById(R.id.color_rl).getLayoutParams();
        w4.width = toolWidth;
        findViewById(R.id.color_rl).setLayoutParams(w4);

        ViewGroup.LayoutParams w5 = findViewById(R.id.bg_rl).getLayoutParams();
        w5.width = toolWidth;
        findViewById(R.id.bg_rl).setLayoutParams(w5);

        ViewGroup.LayoutParams w6 = findViewById(R.id.dqfs_rl).getLayoutParams();
        w6.width = toolWidth;
        findViewById(R.id.dqfs_rl).setLayoutParams(w6);

        ViewGroup.LayoutParams w7 = findViewById(R.id.linker_rl).getLayoutParams();
        w7.width = toolWidth;
        findViewById(R.id.linker_rl).setLayoutParams(w7);

        ViewGroup.LayoutParams w8 = findViewById(R.id.mb_rl).getLayoutParams();
        w8.width = toolWidth;
        findViewById(R.id.mb_rl).setLayoutParams(w8);

        ViewGroup.LayoutParams w9 = findViewById(R.id.keybord_rl).getLayoutParams();
        w9.width = toolWidth;
        findViewById(R.id.keybord_rl).setLayoutParams(w9);

        ViewGroup.LayoutParams w10 = findViewById(R.id.del_rl).getLayoutParams();
        w10.width = toolWidth;
        findViewById(R.id.del_rl).setLayoutParams(w10);

        ViewGroup.LayoutParams w11 = findViewById(R.id.undo_rl).getLayoutParams();
        w11.width = toolWidth;
        findViewById(R.id.undo_rl).setLayoutParams(w11);

        ViewGroup.LayoutParams w12 = findViewById(R.id.keybord2_rl).getLayoutParams();
        w12.width = toolWidth;
        findViewById(R.id.keybord2_rl).setLayoutParams(w12);

        RelativeLayout.LayoutParams tsize = (RelativeLayout.LayoutParams) mbTagImage.getLayoutParams();
        tsize.rightMargin = toolWidth;
        mbTagImage.setLayoutParams(tsize);

        backToolView = findViewById(R.id.editor_tool_back_rl);
        ViewGroup.LayoutParams w13 = backToolView.getLayoutParams();
        w13.width = toolWidth;
        backToolView.setLayoutParams(w13);

        footRecycler = findViewById(R.id.foot_rv);
        footRecycler.setItemAnimator(new DefaultItemAnimator());
        // Touches on the toolbar container are forwarded to footRecycler and always consumed, so
        // the list responds to touches anywhere in the container.
        toolsLayout.setOnTouchListener((view, motionEvent) -> {
            footRecycler.onTouchEvent(motionEvent);
            return true;
        });
        toolAdapter = new RichEditAdapter();
        footRecycler.setNestedScrollingEnabled(false);
        footRecycler.setAdapter(toolAdapter);
        // Applies the tapped row entry by its tag, which the show methods below set, then clicks
        // backToolView so onClick returns the toolbar to tool1Layout. A tag with no matching case
        // only does the return.
        toolAdapter.setOnItemClickListener((adapter, view, position) -> {
            RichEditModel2 model = toolAdapter.getItem(position);
            switch (model.tag) {
                case "color":
                    editorApi.webView.loadUrl("javascript:setFontColor('" + model.color + "');");
                    break;
                case "":
                    editorApi.webView.loadUrl("javascript:setFontBackgroundColor('" + model.color + "');");
                    break;
                case "editor_tool_size_1":
                    editorApi.setFontSize("");
                    break;
                case "editor_tool_size_2":
                    editorApi.setFontSize("");
                    break;
                case "editor_tool_size_3":
                    editorApi.setFontSize("");
                    break;
                case "editor_tool_size_4":
                    editorApi.setFontSize("");
                    break;
                case "editor_tool_size_5":
                    editorApi.setFontSize("");
                    break;
                case "editor_tool_size_6":
                    editorApi.setFontSize("");
                    break;
                case "editor_tool_size_7":
                    editorApi.setFontSize("");
                    break;
                case "editor_tool_b":
                    editorApi.webView.loadUrl("javascript:setFontBold();");
                    break;
                case "editor_tool_xt":
                    editorApi.webView.loadUrl("javascript:setItalic();");
                    break;
                case "editor_tool_under_l":
                    editorApi.webView.loadUrl("javascript:setUnderline();");
                    break;
                case "editor_tool_left":
                    editorApi.webView.loadUrl("javascript:setJustifyLeft();");
                    break;
                case "editor_tool_center":
                    editorApi.webView.loadUrl("javascript:setJustifyCenter();");
                    break;
                case "editor_tool_rigith":
                    editorApi.webView.loadUrl("javascript:setJustifyRight();");
                    break;
            }
            backToolView.performClick();
        });
        // Calls run innermost first: img_rl gets the listener and the call returns linker_rl,
        // which the next call wires before returning vido_rl, and so on through dqfs_rl, size_rl
        // and color_rl; the returned bg_rl is wired by the final setOnClickListener.
        listenAndFind(this,
                listenAndFind(this,
                        listenAndFind(this,
                                listenAndFind(this,
                                        listenAndFind(this,
                                                listenAndFind(this, findViewById(R.id.img_rl), R.id.linker_rl),
                                                R.id.vido_rl),
                                        R.id.dqfs_rl),
                                R.id.size_rl),
                        R.id.color_rl),
                R.id.bg_rl).setOnClickListener(this::onClick);
        // Same chain for the second group: backToolView, mb_rl, keybord_rl, keybord2_rl and
        // del_rl, with undo_rl wired last. backToolView must be wired here for its performClick in
        // the adapter listener to reach onClick.
        listenAndFind(this,
                listenAndFind(this,
                        listenAndFind(this,
                                listenAndFind(this,
                                        listenAndFind(this, backToolView, R.id.mb_rl),
                                        R.id.keybord_rl),
                                R.id.keybord2_rl),
                        R.id.del_rl),
                R.id.undo_rl).setOnClickListener(this::onClick);
        // Created after all views are wired; initViews and every tool action depend on it.
        editorApi = new WebEditorController(this, webView);
        // Registered last, once the toolbar rows exist, since the listener calls setToolVisibility
        // on them.
        observeKeyboard(this);
        return true;
    }

    /**
     * Requests the detail for id with total_type 2 and passes the data, on the main thread, to
     * RichEditShareObserver along with the id. Unlike the other requests it shows no progress; the
     * subscription still goes to addDisposable.
     */
    public final void loadTotalDetail(String id) {
        RxRequestHelper.toObservable(new PostRequest<LzyResponse<AiCountModel>>("https://api.service.example/total/auth_total_detail")
                .params("", id)
                .params("total_type", "2")
                .converter(new AiCountSubscriber(this)))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(s -> addDisposable(s))
                .map(res -> res.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RichEditShareObserver(this, id));
    }

    /**
     * Routes every wired view. The image and video buttons open pickers, and the size, colour,
     * background and style buttons fill the adapter and show tool2Layout. The template button
     * opens the raw editor, and the toolbar's right text publishes. Request codes 10008 and 10009
     * tell the started screens apart; onActivityResult below acts only on 10009.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.keybord_rl:
            case R.id.keybord2_rl:
                hideKeyboard();
                return;
            case R.id.toolbar_right_tv:
                readEditorContent();
                return;

            case R.id.img_rl:
                pickMedia(true);
                return;
            case R.id.vido_rl:
                Intent videoIntent = new Intent(this, RichVideoActivity.class);
                startActivityForResult(videoIntent, 10008);
                return;
            case R.id.linker_rl:
                showInsertChoice();
                return;
            case R.id.size_rl:
                showFontSizes();
                return;
            case R.id.color_rl:
                showFontColors();
                return;
            case R.id.bg_rl:
                showBgColors();
                return;
            case R.id.dqfs_rl:
                showStyleTools();
                return;
            case R.id.mb_rl:
                Intent tpIntent = new Intent(this, RichEditRawActivity.class);
                startActivityForResult(tpIntent, 10009);
                return;
            case R.id.del_rl:
                editorApi.webView.loadUrl("javascript:removeStyleHTML();");
                return;
            // Back from the adapter row to the main row.
            case R.id.editor_tool_back_rl:
                setToolVisibility(false, true, false, false);
                return;
            case R.id.undo_rl:
                editorApi.webView.loadUrl("javascript:editUndo();");
                return;
        }
    }

    /**
     * Asks how to place an uploaded image, then calls insertImage with path and id. The dialog is
     * built once and kept in alignDialog, but the listener is set again on every call so it
     * captures this call's path and id; otherwise the reused dialog would insert the earlier
     * image.
     */
    public void showAlignDialog(String path, String id) {
        if (alignDialog != null) {
            alignDialog.setClickListener(v -> {
                switch (v.getId()) {
                    case R.id.center_ll:
                        insertImage(path, id, "");
                        break;
                    case R.id.uncenter_ll:
                        insertImage(path, id, "");
                        break;
                }
                alignDialog.dialog.dismiss();
            });
            alignDialog.show();

        } else {
            ImagePickDialog pickDialog = new ImagePickDialog(this);
            pickDialog.dialog = new AlertDialog.Builder(pickDialog.context).create();
            pickDialog.dialog.setOnShowListener(dialogInterface -> pickDialog.playAnimation(Effectstype.SlideBottom, dialogInterface));
            if (pickDialog.container == null) {
                pickDialog.initViews();
            }
            alignDialog = pickDialog;
            addPopup(alignDialog);
            alignDialog.cancelable = true;
            alignDialog.dialog.setCancelable(true);
            alignDialog.dialog.setCanceledOnTouchOutside(true);
            alignDialog.setClickListener(v -> {
                switch (v.getId()) {
                    case R.id.center_ll:
                        insertImage(path, id, "");
                        break;
                    case R.id.uncenter_ll:
                        insertImage(path, id, "");
                        break;
                }
                alignDialog.dialog.dismiss();
            });
            alignDialog.show();
        }
    }

    /**
     * Builds a new input dialog on each call. With isWx true it shows the name field and inserts a
     * named link through insertLinker. Otherwise it hides the name field and wraps the image at
     * path in the link through insertLinkWithImage. Back presses and outside taps do not close it,
     * so only its buttons do.
     */
    public void showLinkDialog(boolean isWx, String path) {
        InputDialog inputDialog = new InputDialog(this);
        inputDialog.dialog = new AlertDialog.Builder(inputDialog.activity).create();
        inputDialog.dialog.setTitle(isWx ? "\u63d2\u5165\u6587\u7ae0\u8d85\u94fe\u63a5" : "");
        inputDialog.cancelable = false;
        inputDialog.dialog.setCancelable(false);
        inputDialog.showName = isWx;
        inputDialog.dialog.setCanceledOnTouchOutside(false);
        inputDialog.dismissListener = v -> inputDialog.hideKeyboardAndDismiss();
        // the real click handling is attached to the buttons after show()
        inputDialog.dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.cancel), (dialogInterface, which) -> {
        });
        // Validates before closing: in named mode a missing name is refused first, then a missing
        // URL; on a refusal the dialog stays open.
        inputDialog.insertLinkListener = v -> {
            EditText nameInput = inputDialog.nameInput;
            String first = nameInput == null ? "" : nameInput.getText().toString();
            EditText urlInput = inputDialog.urlInput;
            String second = urlInput == null ? "" : urlInput.getText().toString();
            if (isWx && ValueUtils.isEmptyString(first)) {
                showToast("");
            } else if (ValueUtils.isEmptyString(second)) {
                showToast("");
            } else {
                second = ValueUtils.stripProtocol(second);
                if (!second.startsWith("http://") && !second.startsWith("https://")) {
                    second = "http://".concat(second);
                }
                // Both strings are escaped because they are placed inside single-quoted JavaScript
                // literals.
                if (isWx)
                    editorApi.webView.loadUrl("javascript:insertLinker('" + escapeJs(second) + "', '" + escapeJs(first) + "');");
                else
                    insertLinkWithImage(path, second);
                inputDialog.hideKeyboardAndDismiss();
            }
        };
        // This slot carries the OK label and, after show, runs insertLinkListener; the positive
        // slot carries the Cancel label and only dismisses.
        inputDialog.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.ok), (dialogInterface, which) -> {
        });
        if (inputDialog.container == null) {
            inputDialog.container = new LinearLayout(inputDialog.activity);
            inputDialog.container.setOrientation(LinearLayout.VERTICAL);
            View view = LayoutInflater.from(inputDialog.activity).inflate(R.layout.dialog_rich_inputlink, null);
            inputDialog.nameLayout = view.findViewById(R.id.name_ll);
            inputDialog.nameInput = view.findViewById(R.id.name_et);
            inputDialog.urlInput = view.findViewById(R.id.url_et);
            inputDialog.container.addView(view);
            // 15 dp of padding in pixels: density 3.0 gives 45 px on the left, top and right, and
            // none at the bottom.
            int padding = (int) (inputDialog.density * 15.0F);
            inputDialog.dialog.setView(inputDialog.container, padding, padding, padding, 0);
            inputDialog.dialog.setOnKeyListener(inputDialog::onKey);
        }
        if (inputDialog.nameLayout != null) {
            inputDialog.nameLayout.setVisibility(inputDialog.showName ? View.VISIBLE : View.GONE);
        }
        // getButton returns the buttons only once the dialog is shown, so listeners are attached
        // after show; replacing the buttons' own listeners also keeps the dialog open when
        // validation fails.
        if (!inputDialog.dialog.isShowing()) {
            inputDialog.dialog.show();
            inputDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(inputDialog.dismissListener);
            inputDialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(inputDialog.insertLinkListener);
            // The keyboard is requested 100 ms later rather than straight after show.
            inputDialog.nameInput.postDelayed(inputDialog::showKeyboard, 100L);
        }
    }

    /**
     * Static entry that forwards to loadTotalDetail on the given screen.
     */
    public static void requestTotalDetail(RichEditActivity activity, String id) {
        activity.loadTotalDetail(id);
    }

    /**
     * Both null checks cover an early exit from isInitRequired, which returns before
     * observeKeyboard runs and before webView is found. Removing the listener stops the decor
     * view's layout callbacks from reaching this screen after cleanup, and the WebView is
     * destroyed last.
     */
    @Override
    public void onCleanup() {
        if (layoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (webView != null)
            webView.destroy();
    }

    /**
     * Builds the background colour list once, then shows it in the adapter row. Each input line is
     * read by fixed columns: characters 0 to 2 are red, 4 to 6 green, and 8 onward blue, each
     * trimmed. Lines shorter than 8 characters are skipped. Example: 255 128 0 gives 255, 128 and
     * 0. The tag set here is the one the adapter's click switch routes to setFontBackgroundColor.
     */
    public void showBgColors() {
        if (ValueUtils.isEmptyList(bgColorModels)) {
            bgColorModels = new ArrayList<>();
            String[] colors = "".split("\n");
            for (int i = 0; i < colors.length; i++) {
                String color = colors[i];
                if (color.length() < 8) continue;
                String rs = color.substring(0, 3).trim();
                String gs = color.substring(4, 7).trim();
                String bs = color.substring(8).trim();
                RichEditModel2 model2 = new RichEditModel2();
                model2.tag = "";
                model2.color = String.format("", ValueUtils.toInteger(rs), ValueUtils.toInteger(gs), ValueUtils.toInteger(bs));
                if (ValueUtils.equalsNullSafe("", model2.color)) {
                    model2.color = "";
                }
                model2.resid = R.mipmap.editor_tool_color;
                bgColorModels.add(model2);
                LogUtils.debug("" + rs + "" + gs + "" + bs + "model2.color->" + model2.color);
            }
        }
        toolAdapter.setNewData(bgColorModels);
        setToolVisibility(false, false, true, false);
    }

    /**
     * Same column parsing as showBgColors, but each entry is tagged color, so a tap calls
     * setFontColor with the built colour.
     */
    public void showFontColors() {
        if (ValueUtils.isEmptyList(colorModels)) {
            colorModels = new ArrayList<>();
            String[] colors = "".split("\n");
            for (int i = 0; i < colors.length; i++) {
                String color = colors[i];
                if (color.length() < 8) continue;
                String rs = color.substring(0, 3).trim();
                String gs = color.substring(4, 7).trim();
                String bs = color.substring(8).trim();
                RichEditModel2 model2 = new RichEditModel2();
                model2.tag = "color";
                model2.color = String.format("", ValueUtils.toInteger(rs), ValueUtils.toInteger(gs), ValueUtils.toInteger(bs));
                if (ValueUtils.equalsNullSafe("", model2.color)) {
                    model2.color = "";
                }
                model2.resid = R.mipmap.editor_tool_color;
                colorModels.add(model2);
                LogUtils.debug("" + rs + "" + gs + "" + bs + "model2.color->" + model2.color);
            }
        }
        toolAdapter.setNewData(colorModels);
        setToolVisibility(false, false, true, false);
    }

    /**
     * Builds the six style entries once, in the order bold, underline, italic, left, centre and
     * right. Each tag matches a case in the adapter's click switch, so a changed tag would leave
     * the tap doing nothing but returning to the main row.
     */
    public void showStyleTools() {
        if (ValueUtils.isEmptyList(defaultToolModels)) {
            defaultToolModels = new ArrayList<>();

            RichEditModel2 modelb = new RichEditModel2();
            modelb.tag = "editor_tool_b";
            modelb.resid = R.mipmap.editor_tool_b;
            defaultToolModels.add(modelb);

            RichEditModel2 modelu = new RichEditModel2();
            modelu.resid = R.mipmap.editor_tool_under_l;
            modelu.tag = "editor_tool_under_l";
            defaultToolModels.add(modelu);

            RichEditModel2 modelxt = new RichEditModel2();
            modelxt.resid = R.mipmap.editor_tool_xt;
            modelxt.tag = "editor_tool_xt";
            defaultToolModels.add(modelxt);

            RichEditModel2 modell = new RichEditModel2();
            modell.resid = R.mipmap.editor_tool_left;
            modell.tag = "editor_tool_left";
            defaultToolModels.add(modell);

            RichEditModel2 modelc = new RichEditModel2();
            modelc.resid = R.mipmap.editor_tool_center;
            modelc.tag = "editor_tool_center";
            defaultToolModels.add(modelc);

            RichEditModel2 modelr = new RichEditModel2();
            modelr.resid = R.mipmap.editor_tool_rigith;
            modelr.tag = "editor_tool_rigith";
            defaultToolModels.add(modelr);
        }
        toolAdapter.setNewData(defaultToolModels);
        setToolVisibility(false, false, true, false);
    }

    /**
     * The left icon leaves with RESULT_CANCELED and the launch intent; the right text goes through
     * onClick, whose toolbar_right_tv case starts readEditorContent.
     */
    public void initToolbar() {
        TextView rightTv = findViewById(R.id.toolbar_right_tv),
                centerTv = findViewById(R.id.toolbar_cent_tv);
        rightTv.setVisibility(View.VISIBLE);
        centerTv.setVisibility(View.VISIBLE);
        centerTv.setText("");
        rightTv.setText("");
        findViewById(R.id.toolbar_left_iv)
                .setOnClickListener(v -> finishWithResult(Activity.RESULT_CANCELED, getIntent()));
        rightTv.setOnClickListener(this::onClick);
    }

    /**
     * Builds the seven size entries once; tags editor_tool_size_1 to editor_tool_size_7 each have
     * a case in the adapter's click switch, which calls editorApi.setFontSize.
     */
    public void showFontSizes() {
        if (ValueUtils.isEmptyList(sizeModels)) {
            sizeModels = new ArrayList<>();
            RichEditModel2 h1 = new RichEditModel2();
            h1.tag = "editor_tool_size_1";
            h1.resid = R.mipmap.editor_tool_size_1;
            sizeModels.add(h1);

            RichEditModel2 h2 = new RichEditModel2();
            h2.tag = "editor_tool_size_2";
            h2.resid = R.mipmap.editor_tool_size_2;
            sizeModels.add(h2);

            RichEditModel2 h3 = new RichEditModel2();
            h3.resid = R.mipmap.editor_tool_size_3;
            h3.tag = "editor_tool_size_3";
            sizeModels.add(h3);

            RichEditModel2 h4 = new RichEditModel2();
            h4.resid = R.mipmap.editor_tool_size_4;
            h4.tag = "editor_tool_size_4";
            sizeModels.add(h4);

            RichEditModel2 h5 = new RichEditModel2();
            h5.resid = R.mipmap.editor_tool_size_5;
            h5.tag = "editor_tool_size_5";
            sizeModels.add(h5);

            RichEditModel2 h6 = new RichEditModel2();
            h6.resid = R.mipmap.editor_tool_size_6;
            h6.tag = "editor_tool_size_6";
            sizeModels.add(h6);

            RichEditModel2 h7 = new RichEditModel2();
            h7.resid = R.mipmap.editor_tool_size_7;
            h7.tag = "editor_tool_size_7";
            sizeModels.add(h7);
        }
        toolAdapter.setNewData(sizeModels);
        setToolVisibility(false, false, true, false);
    }

    @Override
    public void onResumeHook() {
    }

    @Override
    public void initComponents() {

    }

    /**
     * Subscribes to two bus streams on the main thread, both handed to addDisposable. A response
     * event with code -80 shows its code string in a dialog; any other code shows it as a toast.
     */
    @Override
    public void initData() {
        addDisposable(AppUtils.toObservable(LzyResponse.class).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
            if (res.code == -80) {
                showSimpleDialog(res.code_str);
            } else {
                LogUtils.printWithLevel("" + res.code + "" + res.code_str, 4);
                showToast("" + res.code_str);
            }
        }));
        addDisposable(AppUtils.toObservable(RxBus.ErrorCode.class).observeOn(AndroidSchedulers.mainThread()).subscribe(errorCode -> {
            switch (errorCode) {
                // Only the login case also hides the progress indicator; the network and unknown
                // cases just show a toast.
                case LOGIN:
                    showToast("");
                    hideProgress();
                    break;
                case NET:
                    showToast("");
                    break;
                case UNKNOW:
                    showToast("");
                    break;
            }
        }));
    }

    /**
     * Inserts HTML returned by the raw editor, request 10009, when it is non-empty; data is read
     * only after RESULT_OK. After 500 ms the WebView takes focus and the keyboard is shown before
     * the script runs, and the HTML is escaped for the single-quoted literal.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10009
                && resultCode == Activity.RESULT_OK) {
            String mb = data.getStringExtra("content");
            if (!ValueUtils.isEmptyString(mb)) {
                webView.postDelayed(() -> {
                    webView.requestFocusFromTouch();
                    showKeyboard(webView);
                    editorApi.webView.loadUrl("javascript:insertStyleHTML('" + escapeJs(mb) + "');");
                }, 500L);
            }
        }
    }

    /**
     * Treats the keyboard as open when the visible frame's bottom is under 80% of the decor view
     * height. Example: height 2000 with r.bottom 1200 gives 0.6, open; r.bottom 1950 gives 0.975,
     * closed. Only a change acts: opening shows tool1Layout and closing hides every row.
     * keyboardVisible is updated on every pass.
     */
    public void observeKeyboard(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        layoutListener = () -> {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            double visibleRatio = (double) r.bottom / decorView.getHeight();
            boolean visible = visibleRatio < 0.8;
            LogUtils.printWithLevel("visible-->" + visible, 20);
            if (visible != keyboardVisible) {
                if (visible) {
                    setToolVisibility(false, true, false, false);
                    LogUtils.printWithLevel("", 20);
                } else {
                    setToolVisibility(false, false, false, false);
                    LogUtils.printWithLevel("", 20);
                }
            }
            keyboardVisible = visible;
        };

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Uploads the local image and inserts its URL into the editor with id and align. The URL joins
     * domain and key with no separator and is built only when the upload succeeds, returns a key,
     * and the cached token model has an uptoken. Progress is hidden on every outcome, and a
     * failure only logs.
     */
    public void insertImage(String image, String id, String align) {
        showDefaultProgress();
        uploadWithToken(image, (key, info, res) -> {
            if (info.isOK()) {
                LogUtils.printWithLevel("" + image, 8);
                String hash = null;
                try {
                    hash = info.response.getString("key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!ValueUtils.isEmptyString(hash)) {
                    JstokenModel jstokenModel = modelCache.getJstokenModel();
                    if (!ValueUtils.isNull(jstokenModel) && !ValueUtils.isEmptyString(jstokenModel.uptoken)) {
                        LogUtils.printWithLevel(jstokenModel.domain + "/" + hash, 8);
                        LogUtils.printWithLevel("replaceImageLocal-->id=" + id, 8);
                        editorApi.webView.loadUrl("javascript:insertImgURL('" + jstokenModel.domain + "" + hash + "', '" + id + "', '" + align + "');");
                    }
                }
            } else {
                LogUtils.printWithLevel("" + info.error + "-->" + image, 8);
            }
            hideProgress();
        });
    }

    /**
     * Shows only the requested rows, shows the container only when one row is visible, and makes
     * mbTagImage follow tool1. With requireKeyboard true and the keyboard closed, every row is
     * forced off: (true, true, false, false) with keyboardVisible false hides everything.
     */
    public void setToolVisibility(boolean requireKeyboard, boolean tool1, boolean tool2, boolean tool3) {
        LogUtils.debug("" + keyboardVisible + "" + requireKeyboard + "," + tool1 + "," + tool2 + "," + tool3);
        if (requireKeyboard && (tool1 || tool2 || tool3)) {
            if (!keyboardVisible) {
                tool1 = false;
                tool2 = false;
                tool3 = false;
            }
        }
        toolsLayout.setVisibility(tool1 || tool2 || tool3 ? View.VISIBLE : View.GONE);
        tool1Layout.setVisibility(tool1 ? View.VISIBLE : View.GONE);
        tool2Layout.setVisibility(tool2 ? View.VISIBLE : View.GONE);
        tool3Layout.setVisibility(tool3 ? View.VISIBLE : View.GONE);
        mbTagImage.setVisibility(tool1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Same upload flow as insertImage, but the page wraps the uploaded image in a link to url,
     * which is escaped for the JavaScript literal.
     */
    public void insertLinkWithImage(String image, String url) {
        showDefaultProgress();
        uploadWithToken(image, (key, info, res) -> {
            if (info.isOK()) {
                LogUtils.printWithLevel("" + image, 8);
                String hash = null;
                try {
                    hash = info.response.getString("key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!ValueUtils.isEmptyString(hash)) {
                    JstokenModel jstokenModel = modelCache.getJstokenModel();
                    if (!ValueUtils.isNull(jstokenModel) && !ValueUtils.isEmptyString(jstokenModel.uptoken)) {
                        LogUtils.printWithLevel(jstokenModel.domain + "/" + hash, 8);
                        editorApi.webView.loadUrl("javascript:insertLinkerWithURLAndImgURL('" + escapeJs(url) + "', '" + jstokenModel.domain + "" + hash + "');");
                    }
                }
            } else {
                LogUtils.printWithLevel("" + info.error + "-->" + image, 8);
            }
            hideProgress();
        });
    }

    /**
     * Maps the flag to the compression type: true gives 1 and false gives 2.
     */
    public void pickMedia(boolean isImage) {
        if (isImage) {
            pickImage(1);
        } else {
            pickImage(2);
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.richedit_activity;
    }

    /**
     * Same upload flow, then asks the page's changeSCImgToNewURL to switch an image to the new
     * URL; progress is hidden whatever the outcome.
     */
    public void changeImageUrl(String image) {
        showDefaultProgress();
        uploadWithToken(image, (key, info, res) -> {
            if (info.isOK()) {
                LogUtils.printWithLevel("" + image, 8);
                String hash = null;
                try {
                    hash = info.response.getString("key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!ValueUtils.isEmptyString(hash)) {
                    JstokenModel jstokenModel = modelCache.getJstokenModel();
                    if (!ValueUtils.isNull(jstokenModel) && !ValueUtils.isEmptyString(jstokenModel.uptoken)) {
                        LogUtils.printWithLevel(jstokenModel.domain + "/" + hash, 8);
                        editorApi.webView.loadUrl("javascript:changeSCImgToNewURL('" + jstokenModel.domain + "" + hash + "');");
                    }
                }
            } else {
                LogUtils.printWithLevel("" + info.error + "-->" + image, 8);
            }
            hideProgress();
        });
    }

    /** Sets the screen as v's click listener and returns the view with the next id. */
    private static View listenAndFind(RichEditActivity activity, View v, int nextId) {
        v.setOnClickListener(activity);
        // Returning the next view lets the calls nest, as in isInitRequired.
        return activity.findViewById(nextId);
    }

    // Makes user text safe inside a single-quoted JavaScript string literal
    public static String escapeJs(String value) {
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again. Example: it's a\b becomes it\'s a\\b. value must not be null, or
        // replace throws NullPointerException.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
