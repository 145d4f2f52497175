/*
 * A search screen for the user's cards and articles. isInitRequired wires the search box, the
 * shared-element entry transition and the result list. Tapping submit with a keyword calls search,
 * which sets keyword and resets pageIndex to 1. requestPage then posts both values on an IO thread
 * and hands the unwrapped result to AizzSearchObserver on the main thread. showList replaces the
 * list on page 1, appends on later pages, and turns load-more on or off from the page counts.
 * keyword and pageIndex are the state that search, onLoadMore and showList share.
 */
package com.zaldevel.ard.circle.ui.ai;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.ui.AizzSearchConverter;
import app.ai.ui.AizzSearchObserver;
import app.ai.ui.SearchEditorActionListener;
import app.ai.ui.SearchShareElementProvider;
import app.ai.ui.SearchTextWatcher;
import app.circle.util.ValueUtils;
import app.common.AppUtils;
import app.network.RxRequestHelper;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hw.ycshareelement.YcShareElement;
import com.lzy.okgo.request.PostRequest;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.AizzModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * AI search, opened from the AI home page's search bar (its shared element): searches the user's
 * cards and articles on the server, page by page; a result opens its statistics (AICardActivity).
 */
public class AISearchActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {
    public View shareView;
    public EditText searchInput;
    public TextView searchButton;
    public View clearButton;
    public RecyclerView listView;
    public AISearchAdapter adapter;
    /**
     * The last submitted search text; requestPage sends it with every page, so load-more pages
     * keep the original query.
     */
    public String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.ai_search_activity;
    }

    /**
     * Finds and wires the views and starts the entry transition, then builds the list. Returns
     * true.
     */
    @Override
    public boolean isInitRequired() {
        shareView = findViewById(R.id.search_ll);
        searchInput = findViewById(R.id.search_et);
        searchButton = findViewById(R.id.submit_tv);
        clearButton = findViewById(R.id.cancel_iv);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // The transition name must match the one the calling screen gives its own view, or the
        // shared-element transition has nothing to pair with.
        ViewCompat.setTransitionName(shareView, "search");
        YcShareElement.setEnterTransitions(this, new SearchShareElementProvider(this));
        YcShareElement.postStartTransition(this);
        // With hide false the search box takes focus when the screen opens.
        setFocusedInput(false, searchInput);

        listView = findViewById(R.id.list_rv);
        adapter = new AISearchAdapter();
        // Load-more stays off until showList sees a first page with more pages after it.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        listView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Opens the clicked result's statistics, passing its eid and total_type as extras.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AizzModel.Ai ai = adapter.getItem(position);
            Intent intent = new Intent(this, AICardActivity.class);
            intent.putExtra("eid", ai.eid);
            intent.putExtra("total_type", ai.total_type);
            startActivity(intent);
        });
        return true;
    }

    @Override
    public void initData() {
        // Error responses from the app-wide stream: code -80 is shown in a dialog and any other
        // code as a toast.
        addDisposable(AppUtils.toObservable(LzyResponse.class).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.code != -80) {
                showToast("" + response.code_str);
            } else {
                showSimpleDialog(response.code_str);
            }
        }));
        // Only a LOGIN error hides the progress indicator; other error codes show a toast and
        // leave any progress showing.
        addDisposable(AppUtils.toObservable(RxBus.ErrorCode.class).observeOn(AndroidSchedulers.mainThread()).subscribe(errorCode -> {
            showToast("" + errorCode.name());
            if (errorCode == RxBus.ErrorCode.LOGIN) {
                hideProgress();
            }
        }));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initComponents() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_iv:
                searchInput.setText("");
                break;
            case R.id.submit_tv:
                // With no text the button reads "取消" and closes the screen.
                keyword = searchInput.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    // An empty box closes the screen, returning RESULT_CANCELED with the intent it
                    // was started with.
                    finishWithResult(RESULT_CANCELED, getIntent());
                } else {
                    // Passing true hides the keyboard before the results arrive.
                    setFocusedInput(true, searchInput);
                    search(keyword);
                }
                break;
            default:
                break;
        }
    }

    /** Searches from the first page. */
    public void search(String key) {
        keyword = key;
        // Resetting to page 1 makes showList replace the list instead of appending to it, so a new
        // keyword never mixes with old results.
        pageIndex = 1;
        requestPage();
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not changed here, so the page requested is whatever value it holds when the
        // list reaches its end.
        requestPage();
    }

    /**
     * Posts page and keyword, and parses the response with AizzSearchConverter on an IO thread.
     * doOnSubscribe registers the subscription with addDisposable, then the result's data goes to
     * AizzSearchObserver on the main thread.
     */
    public final void requestPage() {
        ((Observable<LzyResponse<AizzModel>>) RxRequestHelper.toObservable((PostRequest) new PostRequest("https://api.service.example/marketing/auth_aizz_search")
                .params("page", pageIndex)
                .params("keyword", keyword)
                .converter(new AizzSearchConverter(this))))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> addDisposable(d))
                .map(r -> r.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AizzSearchObserver(this));
    }

    public void showList(@NonNull AizzModel.Alist alist) {
        // A first page with no items clears the list and returns, leaving load-more in whatever
        // state it had.
        if (alist == null || (pageIndex == 1 && ValueUtils.isEmptyList(alist.getItems()))) {
            adapter.setNewData(null);
            return;
        }
        if (pageIndex > 1) {
            adapter.addData(alist.getItems());
        } else {
            adapter.setNewData(alist.getItems());
        }
        // Example: page 2 of 3 turns load-more on and marks this load complete, so scrolling to
        // the end asks again. Page 3 of 3 calls loadMoreEnd, which stops further requests.
        if (alist.page < alist.totalPage) {
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /** Moves the focus for the helpers outside this class (hide: true hides the keyboard). */
    public static void setFocusedInput(AISearchActivity activity, boolean hide, EditText input) {
        // A static entry point for the helper classes that hold a reference to this activity.
        activity.setFocusedInput(hide, input);
    }

    @Override
    public String getPageName() {
        return "AI搜索";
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
