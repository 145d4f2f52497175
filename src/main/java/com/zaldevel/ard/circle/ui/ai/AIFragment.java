/*
 * Builds a pull-to-refresh article list whose header holds the search bar, a horizontal category
 * strip, the notice line and the two view totals. initData and onRefresh both go through refresh,
 * which resets pageIndex to 1 and calls load; load-more calls load directly. load posts page
 * pageIndex, and its converter and observer are handed this fragment. The public show methods and
 * the static load-more callbacks take a loaded AizzModel or its parts into the views. showList
 * uses pageIndex to choose between replacing and appending, and onLoadMoreComplete uses the stored
 * alist to decide whether more pages remain.
 */
package com.zaldevel.ard.circle.ui.ai;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ai.ui.AiShareElementProvider;
import app.ai.ui.AizzConverter;
import app.ai.ui.AizzFragmentObserver;
import app.ai.ui.GuideListener;
import app.ai.ui.GuideOkView;
import app.ai.ui.RefuseConverter;
import app.ai.ui.RefuseObserver;
import app.circle.util.ValueUtils;
import app.common.AppUtils;
import app.guide.NewbieGuide;
import app.network.RxRequestHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hw.ycshareelement.YcShareElement;
import com.lzy.okgo.request.PostRequest;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseFragment;
import com.zaldevel.ard.circle.network.model.AizzModel;
import com.zaldevel.ard.circle.network.model.RefuseModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.home.HomeActivity;
import com.zaldevel.ard.circle.ui.rich.RichChangeActivity;
import com.zaldevel.ard.circle.ui.rich.RichModifyActivity;
import com.zaldevel.ard.circle.web.WebViewActivity;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Home page 0: the user's articles a page at a time with their views, the categories, the notices
 * and the view totals; the search bar opens the AI search, an article its statistics.
 */
public class AIFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The fragment must sit in a HomeActivity, since the cast in createView would otherwise fail;
     * its progress dialog is shown and hidden for the requests here.
     */
    public HomeActivity host;
    public View shareView;
    public AiAdapter adapter;
    public AITagAdapter tagAdapter;
    public TextView noticeText, todayText, allText;
    /**
     * Page numbers start at 1; the value 1 is what makes showList replace the list instead of
     * appending.
     */
    public int pageIndex = 1;
    /** The last page shown; its page and totalPage tell whether more can be loaded. */
    public AizzModel.Alist alist;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ai_fragment, container, false);
        host = (HomeActivity) getActivity();
        // Passing this as the listener makes a pull-down run onRefresh.
        setupRefreshLayout(rootView, this);

        // Inflated with rootView only for layout params and not attached; the adapter attaches it
        // as its header below.
        View header = inflater.inflate(R.layout.ai_fragment_header, (ViewGroup) rootView, false);
        shareView = header.findViewById(R.id.search_ll);
        // The search bar is kept in shareView, and the options bundle from YcShareElement carries
        // a shared-element transition into AISearchActivity.
        shareView.setOnClickListener(v -> startActivity(new Intent(getActivity(), AISearchActivity.class),
                YcShareElement.buildOptionsBundle(getActivity(), new AiShareElementProvider(this))));
        noticeText = header.findViewById(R.id.notice_tv);
        todayText = header.findViewById(R.id.today_tv);
        allText = header.findViewById(R.id.all_tv);
        RecyclerView tagList = header.findViewById(R.id.tag_rv);
        tagList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tagAdapter = new AITagAdapter();
        // Positions here index tagAdapter alone, which has no header.
        tagAdapter.setOnItemClickListener((a, v, position) -> openCategory(tagAdapter.getItem(position)));
        tagList.setAdapter(tagAdapter);

        adapter = new AiAdapter();
        adapter.addHeaderView(header);
        // Only taps on refuse_tv reach the child click listener; other taps on a row open its
        // statistics.
        adapter.addChildClickViewIds(R.id.refuse_tv);
        adapter.setOnItemClickListener((a, v, position) -> {
            AizzModel.Ai ai = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), AICardActivity.class);
            // AICardActivity receives the article's eid and total_type as extras.
            intent.putExtra("eid", ai.eid);
            intent.putExtra("total_type", ai.total_type);
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((a, v, position) -> showRefuseCause(adapter.getItem(position)));
        // Load-more reuses load, which requests whatever pageIndex currently holds.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::load);
        RecyclerView list = rootView.findViewById(R.id.list_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void initViews() {
        // Articles published elsewhere (editor, link conversion, publish) come first in the list.
        addDisposable(AppUtils.toObservable(AizzModel.Ai.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ai -> adapter.addData(0, ai)));
        // GuideListener is given this fragment to follow the guide's changes; GuideOkView lays out
        // ai_fragment_guide centred.
        NewbieGuide.with(getActivity()).setLabel("ai_fragment")
                .addGuide(new GuideOkView(this, R.layout.ai_fragment_guide, Gravity.CENTER, 0))
                .setOnGuideChangedListener(new GuideListener(this)).show();
    }

    @Override
    public void initData() {
        refresh();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public String getPageName() {
        return "Main-AI";
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /** Loads the list again from its first page. */
    public void refresh() {
        // Resetting to 1 before load makes showList replace the list instead of appending to it.
        pageIndex = 1;
        setRefreshing(true);
        load();
    }

    /** Loads page pageIndex. */
    public void load() {
        // Nothing is sent until subscribe: the request runs on the io scheduler, map keeps only
        // the data part of the LzyResponse, and observeOn returns to the main thread so the
        // observer may touch views.
        RxRequestHelper.toObservable(new PostRequest<LzyResponse<AizzModel>>("https://api.circle-app.example/marketing/auth_aizz")
                        .params("page", pageIndex)
                        .converter(new AizzConverter(this)))
                .subscribeOn(Schedulers.io())
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AizzFragmentObserver(this));
    }

    public void showCategories(List<AizzModel.Cat> cat) {
        tagAdapter.setList(cat);
    }

    public void showNotice(String[] notice) {
        // A null notice clears the text; otherwise the items are joined by four spaces, so {"a",
        // "b"} shows as "a    b".
        noticeText.setText(notice == null ? "" : TextUtils.join("    ", notice));
    }

    public void showAizz(AizzModel model) {
        todayText.setText(ValueUtils.nullToEmpty(model.today_all));
        allText.setText(ValueUtils.nullToEmpty(model.all));
    }

    public void showList(AizzModel.Alist alist) {
        this.alist = alist;
        // With no alist, items is null. On page 1 the adapter gets an empty list, while on later
        // pages nothing is added.
        List<AizzModel.Ai> items = alist == null ? null : alist.items;
        if (pageIndex == 1) {
            adapter.setList(items);
        } else if (items != null) {
            adapter.addData(items);
        }
    }

    /**
     * A load-more failure only hides the host's progress dialog; the load-more state is left as it
     * was.
     */
    public static void onLoadMoreError(AIFragment fragment) {
        fragment.host.hideProgress();
    }

    public static void onLoadMoreComplete(AIFragment fragment) {
        // More remains only while page is below totalPage. Page 2 of 5 calls loadMoreComplete, so
        // a later scroll can load again. Page 5 of 5, or a missing alist, calls loadMoreEnd, which
        // stops further loads.
        if (fragment.alist != null && fragment.alist.page < fragment.alist.totalPage) {
            fragment.adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            fragment.adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /** A category opens the screen of its type: 2 writing an article, 3 converting a link, else its page. */
    public void openCategory(AizzModel.Cat cat) {
        Intent intent;
        // A null or other type falls through to the web page, which opens cat.url.
        if (ValueUtils.equalsNullSafe(cat.type, "2")) {
            intent = new Intent(getActivity(), RichModifyActivity.class);
        } else if (ValueUtils.equalsNullSafe(cat.type, "3")) {
            intent = new Intent(getActivity(), RichChangeActivity.class);
        } else {
            intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", cat.url);
        }
        startActivity(intent);
    }

    public void showRefuseCause(AizzModel.Ai ai) {
        // The refusal reason is asked for by the article's eid sent as wid. Because doOnSubscribe
        // sits below subscribeOn, the progress dialog is shown on the subscribing thread before
        // the io work starts.
        RxRequestHelper.toObservable(new PostRequest<LzyResponse<RefuseModel>>("https://api.circle-app.example/marketing/auth_airw_refusecause")
                        .params("wid", ai.eid)
                        .converter(new RefuseConverter(this)))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> host.showDefaultProgress())
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefuseObserver(this));
    }

    /** The user's articles with their views; a refused one offers its refusal reason. */
    public static class AiAdapter extends BaseQuickAdapter<AizzModel.Ai, BaseViewHolder> implements LoadMoreModule {

        public AiAdapter() {
            // Starts with no data; rows come from showList and from articles posted on the bus.
            super(R.layout.ai_fragment_item, null);
        }

        @Override
        public void convert(BaseViewHolder holder, AizzModel.Ai item) {
            holder.setText(R.id.title_tv, ValueUtils.nullToEmpty(item.title))
                    .setText(R.id.desc_tv, ValueUtils.nullToEmpty(item.desc))
                    .setText(R.id.tag_tv, ValueUtils.nullToEmpty(item.label_str))
                    .setText(R.id.today_tv, ValueUtils.nullToEmpty(item.today))
                    .setText(R.id.all_tv, ValueUtils.nullToEmpty(item.total_view_count))
                    .setGone(R.id.refuse_tv, !ValueUtils.equalsNullSafe(item.status, "0"));
            ImageView imgIv = holder.getView(R.id.img_iv);
            // The share picture is loaded with the adapter's context into the row's image.
            Glide.with(getContext()).load(item.share_pic).into(imgIv);
        }
    }
}
