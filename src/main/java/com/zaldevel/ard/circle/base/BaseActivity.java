/*
 * Shared base for the app's screens. onCreate sets the layout from getLayoutId, registers the
 * activity in ActivityStack, then runs initData, initViews and initComponents in that order when
 * isInitRequired returns true. Network calls for user info, the upload token and auto-login run on
 * IO threads and put their Disposables into one CompositeDisposable, which finish and onDestroy
 * dispose. handleError reads a server error code from an exception message and either logs in
 * again or posts a forced-logout APPConfigModel; other open activities receive that model through
 * their onCreate subscription and finish. Dialogs, popups, the progress spinner and the loading,
 * content and error views are kept in fields so finish can dismiss them.
 */
package com.zaldevel.ard.circle.base;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.login.callback.JstokenConverter;
import app.login.callback.JstokenLoginObserver;
import app.login.callback.JstokenObserver;
import app.login.callback.LoginConverter;
import app.login.callback.LoginObserver;
import app.login.callback.SwipeRefreshScrollListener;
import app.login.callback.UserInfoConverter;
import app.login.callback.UserInfoObserver;
import app.circle.util.ActivityStack;
import app.circle.util.LogUtils;
import app.circle.util.ValueUtils;
import app.session.cache.UserSessionCache;
import app.wechat.share.WeChatShareManager;
import app.circle.dialog.DismissableDialog;
import app.circle.dialog.LayoutLogRunnable;
import app.circle.dialog.LoginDialog;
import app.circle.dialog.MessageDialog;
import app.circle.main.core.widget.dialog.loading.LoadingMetrics;
import app.common.AppUtils;
import app.network.RxRequestHelper;
import app.statusbar.StatusBarUtil;

import com.google.gson.Gson;
import com.hw.ycshareelement.YcShareElement;
import com.lzy.okgo.request.PostRequest;
import com.qiniu.android.storage.UpCompletionHandler;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.APPConfigModel;
import com.zaldevel.ard.circle.network.model.JstokenModel;
import com.zaldevel.ard.circle.network.model.LoginModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.model.WeChatPayModel;
import com.zaldevel.ard.circle.network.okrx2.exception.JsonException;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseActivity extends AppCompatActivity {
   static {
      // Runs once, when the class is loaded: it turns on vector drawables from resources for
      // AppCompat and starts the shared dialog counter at zero.
      AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
      dialogCount = 0;
   }

   public int pageIndex = 1;
   public boolean dataLoaded = false;
   public ProgressDialog progressDialog;
   /**
    * Created on first use by addDisposable. disposeAll disposes it but never clears it, so in
    * RxJava any Disposable added after that is disposed at once.
    */
   public CompositeDisposable disposables;
   /**
    * Holds every MessageDialog made by showDialog and showMessageDialog so finish can dismiss
    * them. Entries are never removed when a dialog closes, so index 0 stays the first dialog ever
    * created.
    */
   public ArrayList<MessageDialog> dialogs;
   // Number of open message dialogs, shared by all activities
   public static int dialogCount;
   /**
    * Created on first use by the login click handler, startWeChatPay or shareWebPage, and then
    * reused.
    */
   public WeChatShareManager weChatManager;
   public UserSessionCache modelCache;
   public SwipeRefreshLayout refreshLayout;
   /**
    * Filled by addPopup. dismissPopups sets it to null, so the next addPopup starts a new list.
    */
   public ArrayList<DismissableDialog> popups;
   /**
    * The field last given to setFocusedInput(false, ...); it is cleared when the keyboard is
    * hidden through setFocusedInput(true, ...).
    */
   public EditText focusedEditText;
   /**
    * showLoading looks up contentView and loadingView once and caches them; errorView is never
    * assigned in this class, so subclasses must set it for the error handling here to apply.
    */
   public View contentView;
   public View loadingView;
   public View errorView;

   /**
    * Builds a LoginDialog around a new AlertDialog and registers it as a popup so finish dismisses
    * it. Its submit button closes the dialog, creates the WeChat manager if needed, sends the auth
    * request and shows the spinner; the result of authorization is handled outside this method.
    */
   public void showLoginDialog() {
      LoginDialog loginDialog = new LoginDialog(this);
      loginDialog.dialog = new AlertDialog.Builder(loginDialog.context).create();
      // The Zoom animation plays each time the dialog is shown, because it is hooked to the show
      // event rather than started once.
      loginDialog.dialog.setOnShowListener((dialogInterface) -> loginDialog.playAnimation(Effectstype.Zoom, dialogInterface));

      if (loginDialog.contentView == null) {
         loginDialog.initView();
      }

      this.addPopup(loginDialog);
      // The wrapper's flag and the AlertDialog itself are both made cancelable, so back presses
      // and touches outside close it.
      loginDialog.cancelable = true;
      loginDialog.dialog.setCancelable(true);
      loginDialog.dialog.setCanceledOnTouchOutside(true);
      View.OnClickListener listener = (view) -> {
         loginDialog.dialog.dismiss();
         if (this.weChatManager == null) {
            WeChatShareManager weChatShareManager = new WeChatShareManager();
            weChatShareManager.initApi(this);
            this.weChatManager = weChatShareManager;
         }

         this.weChatManager.sendAuthRequest();
         this.showProgress("");
      };
      TextView confirmView = loginDialog.submitView;
      if (confirmView != null) {
         confirmView.setOnClickListener(listener);
      }

      // initView runs only while contentView is null, so this second check does nothing once the
      // first one has built the view.
      if (loginDialog.contentView == null) {
         loginDialog.initView();
      }

      if (!loginDialog.dialog.isShowing()) {
         // A LayoutLogRunnable is scheduled one second after the show request, on the dialog's own
         // handler.
         loginDialog.handler.postDelayed(new LayoutLogRunnable(loginDialog), 1000L);
         loginDialog.dialog.show();
      }

      if (this.weChatManager != null) {
         this.weChatManager.wxApi.unregisterApp();
      }

   }

   /**
    * Posts to the user-info endpoint, and UserInfoConverter parses the body into an LzyResponse.
    * The Disposable goes into disposables so finish or onDestroy cancel the request. Only
    * response.data reaches UserInfoObserver, and it arrives on a new background thread, so any
    * view work there needs runOnUiThread.
    */
   public void fetchUserInfo() {
      ((Observable<LzyResponse<UserInfoModel>>)RxRequestHelper.toObservable((PostRequest)new PostRequest("https://api.service.example/user/auth_userinfo_two").converter(new UserInfoConverter(this)))).subscribeOn(Schedulers.io()).doOnSubscribe((disposable) -> {
         this.addDisposable(disposable);
      }).map((response) -> response.data).observeOn(Schedulers.newThread()).subscribe(new UserInfoObserver(this));
   }

   /**
    * A null okListener falls back to showSimpleDialog, which shows one dismissing OK button and is
    * counted in dialogCount. Otherwise a new non-cancelable dialog is always made; it is not
    * counted and has no dismiss listener, but it is added to dialogs so finish closes it.
    */
   public MessageDialog showDialog(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
      if (okListener == null) {
         return this.showSimpleDialog(message);
      } else {
         if (this.dialogs == null) {
            this.dialogs = new ArrayList();
         }

         MessageDialog messageDialog = new MessageDialog(this);
         messageDialog.build();
         messageDialog.dialog.setTitle("");
         messageDialog.setCancelable(false);
         messageDialog.dialog.setCanceledOnTouchOutside(false);
         messageDialog.setMessage(message, this.getResources().getColor(R.color.app_zt_black));
         // The OK label sits on the NEGATIVE button slot and Cancel on the POSITIVE slot, so the
         // which values a listener receives are the reverse of the labels.
         messageDialog.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(android.R.string.ok), okListener);
         if (cancelListener != null) {
            messageDialog.dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(android.R.string.cancel), cancelListener);
         }

         messageDialog.show();
         this.dialogs.add(messageDialog);
         return messageDialog;
      }
   }

   /**
    * Uses the same pipeline as fetchUserInfo to fetch the token whose uptoken uploadFile needs.
    * The token goes to JstokenObserver; uploadWithToken waits for a JstokenModel bus event after
    * calling this.
    */
   public void fetchJsToken() {
      ((Observable<LzyResponse<JstokenModel>>)RxRequestHelper.toObservable((PostRequest)new PostRequest("https://api.service.example/card/auth_jstoken").converter(new JstokenConverter(this)))).subscribeOn(Schedulers.io()).doOnSubscribe((disposable) -> {
         this.addDisposable(disposable);
      }).map((response) -> response.data).observeOn(Schedulers.newThread()).subscribe(new JstokenObserver(this));
   }

   /**
    * Sends the stored login_key with login_type "1". handleError calls it for codes 402 and 403,
    * and LoginObserver receives the new LoginModel on a background thread.
    */
   public final void autoLogin(String loginKey) {
      ((Observable<LzyResponse<LoginModel>>)RxRequestHelper.toObservable((PostRequest)((PostRequest)((PostRequest)(new PostRequest("https://api.service.example/user/auto_login")).params("login_key", loginKey)).params("login_type", "1")).converter(new LoginConverter(this)))).subscribeOn(Schedulers.io()).doOnSubscribe((disposable) -> {
         this.addDisposable(disposable);
      }).map((response) -> response.data).observeOn(Schedulers.newThread()).subscribe(new LoginObserver(this));
   }

   @Override
   public void finish() {
      // super.finish runs first, and the cleanup follows: hide the spinner, leave the stack,
      // dismiss dialogs, dispose requests, dismiss popups, run the onCleanup hook and hide the
      // keyboard.
      super.finish();
      this.hideProgress();
      ActivityStack.activities.remove(this);
      // When the last tracked activity finishes, Application.onTerminate is called here directly
      // instead of by the system.
      if (ActivityStack.activities.size() == 0) {
         this.getApplication().onTerminate();
      }

      if (!ValueUtils.isEmptyList(this.dialogs)) {
         Iterator<MessageDialog> iterator = this.dialogs.iterator();

         while(iterator.hasNext()) {
            MessageDialog messageDialog = iterator.next();
            if (messageDialog != null) {
               messageDialog.dialog.dismiss();
            }
         }
      }

      this.disposeAll();
      this.dismissPopups();
      this.onCleanup();
      this.hideKeyboard();
      LogUtils.printWithLevel(this.getClass().getSimpleName() + "-->finish()", 15);
   }

   /**
    * Enables YcShareElement content transitions for the whole Application. This class never calls
    * it.
    */
   public void registerLifecycleCallbacks() {
      Application application = this.getApplication();
      YcShareElement.enableContentTransition(application);
   }

   @Override
   public void onBackPressed() {
      // Fragments get the back press first through AppUtils.handleBackPress. Only when that
      // returns false does the dispatcher run its registered callbacks or its default, which
      // finishes the activity.
      if (!AppUtils.handleBackPress(this.getSupportFragmentManager())) {
         this.getOnBackPressedDispatcher().onBackPressed();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      int layoutId = this.getLayoutId();
      // A layout id of 0 means the subclass sets its own content view.
      if (layoutId != 0) {
         this.setContentView(layoutId);
      }

      this.modelCache = new UserSessionCache(this);
      StatusBarUtil.setLightMode(this);
      String statusBarColor = "";
      if (!ValueUtils.isEmptyString(statusBarColor)) {
         StatusBarUtil.setColor(this, Color.parseColor(statusBarColor), 0);
      }
      ActivityStack.activities.add(this);
      // HomeActivity and MainActivity are left out of the forced-logout subscription, so they stay
      // open when the session is cleared.
      if (!ValueUtils.equalsNullSafe(this.getClass().getSimpleName(), "HomeActivity") && !ValueUtils.equalsNullSafe(this.getClass().getSimpleName(), "MainActivity")) {
         // Clears the session and closes this page once a forced logout is broadcast
         this.addDisposable(AppUtils.toObservable(APPConfigModel.class).observeOn(Schedulers.newThread()).subscribe((model) -> {
            if (model != null) {
               // appCode 1 is the value handleError posts on a forced logout. The cache is reset
               // to empty models, not to null, so readers can still read fields safely. finish
               // goes through runOnUiThread because the event arrives on a new thread.
               if (model.appCode == 1) {
                  this.modelCache.setLoginModel(new LoginModel());
                  this.modelCache.setUserInfoModel(new UserInfoModel());
                  this.modelCache.setJstokenModel(new JstokenModel());
                  this.runOnUiThread(() -> {
                     LogUtils.printWithLevel(this.getClass().getSimpleName() + "", 15);
                     this.finish();
                  });
               }

            }
         }));
      }

      // Returning early skips all three init hooks, but the activity is still in ActivityStack and
      // still subscribed.
      if (!this.isInitRequired()) {
         return;
      }

      this.initData();
      this.initViews();
      this.initComponents();
   }

   /**
    * Reuses a dialog when at least one counted dialog is open: dialogs.get(0) gets the new message
    * and is shown again, and the title argument is ignored. For example, two calls in a row take
    * dialogCount to 1, then update the first dialog and keep the count at 1; dismissing it brings
    * the count back to 0.
    */
   public MessageDialog showMessageDialog(String title, String message) {
      if (this.dialogs == null) {
         this.dialogs = new ArrayList();
      }

      if (dialogCount > 0 && !ValueUtils.isEmptyList(this.dialogs)) {
         MessageDialog existingDialog = this.dialogs.get(0);
         existingDialog.setMessage(message, this.getResources().getColor(R.color.app_zt_black));
         existingDialog.show();
         LogUtils.printWithLevel("沿用老dialog-->当前dialogCount=" + dialogCount, 3);
         return existingDialog;
      } else {
         MessageDialog messageDialog = new MessageDialog(this);
         messageDialog.build();
         messageDialog.dialog.setTitle(title);
         messageDialog.setCancelable(false);
         messageDialog.dialog.setCanceledOnTouchOutside(false);
         messageDialog.setMessage(message, this.getResources().getColor(R.color.app_zt_black));
         DialogInterface.OnClickListener listener = (dialogInterface, which) -> {
            dialogInterface.dismiss();
         };
         messageDialog.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(android.R.string.ok), listener);
         messageDialog.show();
         // Each dismissal lowers the shared count, and the clamp keeps it from dropping below 0.
         messageDialog.dialog.setOnDismissListener((dialogInterface) -> {
            --dialogCount;
            dialogCount = dialogCount < 0 ? 0 : dialogCount;
            LogUtils.printWithLevel("" + dialogCount, 3);
         });
         // The count goes up only after a new dialog is shown; reused dialogs do not change it.
         ++dialogCount;
         dialogCount = dialogCount < 0 ? 0 : dialogCount;
         this.dialogs.add(messageDialog);
         LogUtils.printWithLevel("" + dialogCount, 3);
         return messageDialog;
      }
   }

   public void finishWithResult(int resultCode, Intent data) {
      // peekDecorView returns null before the window has a decor view, and in that case the
      // keyboard step is skipped.
      View view = this.getWindow().peekDecorView();
      if (view != null) {
         ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
      }

      if (data != null) {
         this.setResult(resultCode, data);
      } else {
         this.setResult(resultCode);
      }

      // Plays any shared-element return transition before finishing; the activity still goes
      // through the overridden finish.
      ActivityCompat.finishAfterTransition(this);
   }

   /**
    * A static entry point that only calls the activity's uploadFile.
    */
   public static void uploadFileStatic(BaseActivity activity, String path, JstokenModel jsToken, UpCompletionHandler callback) {
      activity.uploadFile(path, jsToken, callback);
   }

   /**
    * The last init hook, run after initViews.
    */
   public abstract void initComponents();

   /**
    * Returning false makes onCreate skip initData, initViews and initComponents.
    */
   public abstract boolean isInitRequired();

   /**
    * A dialog with only OK; a null listener routes to showSimpleDialog through showDialog.
    */
   public MessageDialog showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
      return this.showDialog(message, listener, null);
   }

   /**
    * The first init hook, run before initViews.
    */
   public abstract void initData();

   /**
    * Views are cached on the first call, so a later contentId is ignored. Without a widget_loading
    * view, this only makes the content visible. Otherwise it hides the content and error views and
    * starts the shadow animation; the layout must then also contain loading_iv and shadow_iv.
    */
   public void showLoading(@IdRes int contentId) {
      if (this.loadingView == null) {
         this.loadingView = this.findViewById(R.id.widget_loading);
      }

      if (this.contentView == null) {
         this.contentView = this.findViewById(contentId);
      }

      if (this.loadingView == null) {
         if (this.contentView != null) {
            this.contentView.post(() -> {
               this.contentView.setVisibility(View.VISIBLE);
            });
         }
      } else {
         if (this.contentView != null) {
            this.contentView.post(() -> {
               this.contentView.setVisibility(View.GONE);
            });
         }

         if (this.errorView != null) {
            this.errorView.post(() -> {
               this.errorView.setVisibility(View.GONE);
            });
         }

         ImageView loadingImageView = this.findViewById(R.id.loading_iv);
         ImageView shadowImageView = this.findViewById(R.id.shadow_iv);
         // Posting waits for a layout pass, so getWidth returns measured widths rather than 0
         // before they are stored in LoadingMetrics for the MoveH animator.
         loadingImageView.post(() -> {
            LoadingMetrics.loadingWidth = loadingImageView.getWidth();
            LoadingMetrics.shadowWidth = shadowImageView.getWidth();
            shadowImageView.setVisibility(View.VISIBLE);
            Effectstype.MoveH.getAnimator().start(shadowImageView);
         });
      }

   }

   public void showKeyboard(View view) {
      ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
   }

   /**
    * The second init hook, between initData and initComponents.
    */
   public abstract void initViews();

   /**
    * Does nothing when either argument is null. Each call adds another SwipeRefreshScrollListener,
    * so calling it again for the same list stacks listeners.
    */
   public void bindScrollListener(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
      if (recyclerView == null) {
         return;
      }

      if (swipeRefreshLayout == null) {
         return;
      }

      recyclerView.addOnScrollListener(new SwipeRefreshScrollListener(this, swipeRefreshLayout));
   }

   public void setupRefresh(SwipeRefreshLayout.OnRefreshListener refreshListener) {
      // Found by a fixed id. If the layout lacks it, refreshLayout stays null and setRefreshing
      // and setRefreshingDelayed do nothing.
      this.refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.refreshLayout);
      if (this.refreshLayout == null) {
         return;
      }
      this.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
      if (refreshListener == null) {
         return;
      }
      this.refreshLayout.setOnRefreshListener(refreshListener);
   }

   public void addPopup(DismissableDialog popup) {
      if (this.popups == null) {
         this.popups = new ArrayList();
      }

      this.popups.add(popup);
   }

   public void addDisposable(Disposable disposable) {
      if (this.disposables == null) {
         this.disposables = new CompositeDisposable();
      }
      this.disposables.add(disposable);
   }


   /**
    * Creates and sets up the WeChat manager if needed, then hands the pay model to it.
    */
   public void startWeChatPay(WeChatPayModel.WeChatPay weChatPayModel) {
      if (this.weChatManager == null) {
         WeChatShareManager weChatShareManager = new WeChatShareManager();
         weChatShareManager.initApi(this);
         this.weChatManager = weChatShareManager;
      }

      this.weChatManager.sendPayRequest(weChatPayModel);
   }

   public void showToast(String message) {
      AppUtils.showToast(message);
   }

   /**
    * Synchronized on the activity, so calls from several threads run one at a time. A cached token
    * with a non-empty uptoken uploads at once. Otherwise a new token is requested, and
    * JstokenLoginObserver, holding the path and callback, waits on the main thread for the
    * JstokenModel bus event.
    */
   public synchronized void uploadWithToken(String imagePath, UpCompletionHandler imageUploadListener) {
      JstokenModel jsToken = this.modelCache.getJstokenModel();
      if (!ValueUtils.isNull(jsToken) && !ValueUtils.isEmptyString(jsToken.uptoken)) {
         this.uploadFile(imagePath, jsToken, imageUploadListener);
      } else {
         this.fetchJsToken();
         AppUtils.toObservable(JstokenModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new JstokenLoginObserver(this, imagePath, imageUploadListener));
      }
   }

   /**
    * Returns without calling the callback when the path is null or the file does not exist.
    * jsToken must not be null, because its uptoken is read for the upload.
    */
   public final void uploadFile(String path, JstokenModel jsToken, UpCompletionHandler callback) {
      if (path == null) {
         return;
      }
      File file = new File(path);
      if (!file.exists()) {
         return;
      }
      AppUtils.getUploadManager().put(file, null, jsToken.uptoken, callback, null);
   }

   public void shareWebPage(String title, String message, String url, String icon, @Nullable boolean isFriend) {
      if (this.weChatManager == null) {
         WeChatShareManager weChatShareManager = new WeChatShareManager();
         weChatShareManager.initApi(this);
         this.weChatManager = weChatShareManager;
      }

      this.weChatManager.shareWebPage(this, title, message, url, icon, isFriend);
   }

   // 402/403: session expired, retry with the stored login key; 507: forced logout
   public void handleError(Throwable throwable) {
      // The exception message is expected to be a JSON LzyResponse. Gson returns null for a null
      // message, so nothing happens then. Text that is not JSON throws and goes to the catch
      // block.
      String message = throwable.getMessage();

      try {
         LzyResponse response = (new Gson()).fromJson(message, LzyResponse.class);
         if (response != null) {
            int code = response.code;
            APPConfigModel configModel;
            if (code != 402 && code != 403) {
               if (code != 507) {
                  // Codes other than 402, 403 and 507 are posted unchanged for subscribers to
                  // handle.
                  AppUtils.post(response);
               } else {
                  configModel = new APPConfigModel();
                  configModel.appCode = 1;
                  this.modelCache.setLoginModel(new LoginModel());
                  this.modelCache.setUserInfoModel(new UserInfoModel());
                  this.modelCache.setJstokenModel(new JstokenModel());
                  AppUtils.post(configModel);
                  // HomeActivity and MainActivity stay open after a 507, matching the filter in
                  // onCreate.
                  if (ValueUtils.equalsNullSafe(this.getClass().getSimpleName(), "HomeActivity") || ValueUtils.equalsNullSafe(this.getClass().getSimpleName(), "MainActivity")) {
                     LogUtils.printWithLevel("507自动注销-->不关闭当前", 15);
                     return;
                  }

                  LogUtils.printWithLevel("507自动注销-->关闭当前", 15);
                  this.finish();
               }

            } else {
               LogUtils.printWithLevel("", 15);
               LoginModel loginModel = this.modelCache.getLoginModel();
               if (loginModel != null && !ValueUtils.isEmptyString(loginModel.login_key)) {
                  this.autoLogin(loginModel.login_key);
                  LogUtils.printWithLevel("403自动loginModel.login_key-->" + loginModel.login_key, 15);
               } else {
                  // With no stored login key, the session is cleared and the forced-logout model
                  // is posted, as for 507, but this activity is not finished.
                  configModel = new APPConfigModel();
                  configModel.appCode = 1;
                  this.modelCache.setLoginModel(new LoginModel());
                  this.modelCache.setUserInfoModel(new UserInfoModel());
                  this.modelCache.setJstokenModel(new JstokenModel());
                  AppUtils.post(configModel);
               }

            }
         }
      } catch (Exception parseException) {
         // The post that goes out depends on the failure cause: a JsonException cause posts
         // UNKNOW, an IllegalStateException cause posts NET, and anything else posts UNKNOW.
         if (throwable.getCause() instanceof JsonException) {
            AppUtils.post(RxBus.ErrorCode.UNKNOW);
         } else if (throwable.getCause() instanceof IllegalStateException) {
            AppUtils.post(RxBus.ErrorCode.NET);
         } else {
            AppUtils.post(RxBus.ErrorCode.UNKNOW);
         }
      }

   }

   /**
    * Turning refresh on takes effect at once; turning it off waits for delayed milliseconds. For
    * example, setRefreshing(false) hides the spinner after 1000 ms. Nothing happens without a
    * refreshLayout.
    */
   public void setRefreshingDelayed(boolean refreshing, long delayed) {
      long delay;
      if (refreshing) {
         delay = 0L;
      } else {
         delay = delayed;
      }

      if (this.refreshLayout == null) {
         return;
      }

      this.refreshLayout.postDelayed(() -> {
         this.refreshLayout.setRefreshing(refreshing);
      }, delay);
   }

   /**
    * With hide true, the keyboard is hidden from the currently focused view and the remembered
    * field loses focus. With hide false, editText takes focus, its cursor moves to the end and the
    * keyboard opens. hide false with a null editText does nothing.
    */
   public void setFocusedInput(boolean hide, EditText editText) {
      InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (hide) {
         if (inputManager.isActive() && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
         }

         if (this.focusedEditText != null) {
            this.focusedEditText.clearFocus();
         }
      } else if (editText != null) {
         this.focusedEditText = editText;
         this.focusedEditText.setFocusable(true);
         this.focusedEditText.setFocusableInTouchMode(true);
         this.focusedEditText.requestFocus();
         this.focusedEditText.setSelection(this.focusedEditText.getText().length());
         inputManager.showSoftInput(this.focusedEditText, 0);
      }

   }

   /**
    * A plain background thread sleeps for the delay and then hides the spinner on the UI thread.
    * The finally block hides it even if the sleep is interrupted. The thread is not tied to the
    * activity's lifecycle.
    */
   public void runDelayed(long delay) {
      (new Thread(() -> {
         try {
            Thread.sleep(delay);
         } catch (InterruptedException e) {
            e.printStackTrace();
         } finally {
            this.runOnUiThread(() -> {
               this.hideProgress();
            });
         }

      })).start();
   }

   public void setRefreshing(boolean refreshing) {
      this.setRefreshingDelayed(refreshing, 1000L);
   }

   /**
    * A message dialog with an empty title, subject to the reuse rule in showMessageDialog.
    */
   public MessageDialog showSimpleDialog(String message) {
      return this.showMessageDialog("", message);
   }

   public void dismissPopups() {
      if (this.popups == null) {
         return;
      }
      Iterator<DismissableDialog> iterator = this.popups.iterator();

      while(iterator.hasNext()) {
         DismissableDialog dialog = iterator.next();
         if (dialog != null) {
            dialog.dismiss();
         }
      }

      // Clearing the list means a second call, or a call from finish after this one, finds nothing
      // to dismiss.
      this.popups = null;
   }

   public abstract String getPageName();

   /**
    * Safe to call more than once; finish and onDestroy both call it.
    */
   public void disposeAll() {
      if (disposables != null) {
         disposables.dispose();
      }
   }

   public void showProgress(final String message) {
      // It can be called from any thread. A new dialog is made only when none is showing, so an
      // open spinner keeps its old message.
      this.runOnUiThread(() -> {
               if (progressDialog == null || !progressDialog.isShowing()) {
                  progressDialog = new ProgressDialog(BaseActivity.this);
                  progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                  progressDialog.setCanceledOnTouchOutside(false);
                  progressDialog.setCancelable(false);
                  progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                  progressDialog.setMessage(message);
                  progressDialog.show();
               }
      });
   }

   public abstract int getLayoutId();


   public void hideKeyboard() {
      InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
      // Skips the request when no view has focus or that view has no window token.
      if (inputManager.isActive() && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
         inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }

   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      LogUtils.printWithLevel(this.getPageName() + "-->onConfigurationChanged", 2);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Disposes again and leaves the stack again when the activity is destroyed, but skips the
      // onTerminate check that finish does.
      this.disposeAll();
      ActivityStack.activities.remove(this);
      LogUtils.printWithLevel(this.getClass().getSimpleName() + "-->onDestroy()", 15);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar home button finishes the activity, and the item is still passed to super.
      if (item.getItemId() == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onPause() {
      super.onPause();
      // Subclass hook run after the framework's onPause.
      this.onPauseHook();
   }

   public abstract void onPauseHook();

   public abstract void onCleanup();


   @Override
   public void onResume() {
      super.onResume();
      // Subclass hook run after the framework's onResume.
      this.onResumeHook();
   }

   public abstract void onResumeHook();

   @Override
   public void onStop() {
      super.onStop();
   }

   public void hideProgress() {
      // It can be called from any thread, and does nothing when no spinner is showing.
      this.runOnUiThread(() -> {
         if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
         }

      });
   }

   public void showDefaultProgress() {
      this.showProgress("");
   }

   /**
    * Each early return ends the whole method, not only that view's step. For example, if
    * contentView is already visible, loadingView and errorView are left as they are.
    */
   public void showContent() {
      if (this.contentView != null) {
         if (this.contentView.getVisibility() == View.VISIBLE) {
            return;
         }

         this.contentView.post(() -> {
            this.contentView.setVisibility(View.VISIBLE);
         });
      }

      if (this.loadingView != null) {
         if (this.loadingView.getVisibility() == View.GONE) {
            return;
         }

         this.loadingView.post(() -> {
            this.loadingView.setVisibility(View.GONE);
         });
      }

      if (this.errorView != null) {
         if (this.errorView.getVisibility() == View.GONE) {
            return;
         }

         this.errorView.post(() -> {
            this.errorView.setVisibility(View.GONE);
         });
      }
   }
}
