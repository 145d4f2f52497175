/*
 * Lets the SwipeRefreshLayout start a pull-to-refresh only while the list sits at its top,
 * re-checked after every scroll.
 */
package app.login.callback;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaldevel.ard.circle.base.BaseActivity;

public class SwipeRefreshScrollListener extends RecyclerView.OnScrollListener {

    //滑动触发器
    private final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshScrollListener(BaseActivity activity, SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        //判断是第一个条目是否可见
        int topRowVerticalPosition =
                (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();

        //第一行可见时，才允许下拉刷新
        refreshLayout.setEnabled(topRowVerticalPosition >= 0);
    }
}
