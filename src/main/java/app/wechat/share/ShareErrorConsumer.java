/*
 * Error handler for the share pipeline: any throwable, whatever its type, shows the same
 * share-failed dialog on the given activity.
 */
package app.wechat.share;

import io.reactivex.functions.Consumer;

import com.zaldevel.ard.circle.base.BaseActivity;

public class ShareErrorConsumer implements Consumer {
    public final BaseActivity activity;

    public ShareErrorConsumer(WeChatShareManager shareManager, BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final Object throwable) {
        activity.showSimpleDialog("分享失败");
    }
}
