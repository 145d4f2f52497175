package app.circle.network.callback;

import app.circle.util.ValueUtils;
import app.circle.util.LogUtils;

import com.zaldevel.ard.circle.ui.rich.RichEditActivity;

import top.zibin.luban.OnCompressListener;

import java.io.File;

public class CompressCallback implements OnCompressListener {
    public final RichEditActivity activity;
    /**
     * Selects the action taken in onSuccess; valid values are 1, 2 and 3.
     */
    public final int mode;

    public CompressCallback(RichEditActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(File file) {
        LogUtils.printWithLevel("压缩成功后调用，返回压缩后的图片文件-->" + ValueUtils.formatSize(file.length()), 19);
        String imgUrl = file.getPath();
        LogUtils.printWithLevel(imgUrl, 10);
        // Current time in milliseconds as a string, for example "1700000000000"; only mode 1 uses
        // it.
        String timeStamp = System.currentTimeMillis()+"";
        switch (mode) {
            case 3:
                activity.changeImageUrl(imgUrl);
                break;
            case 2:
                activity.showLinkDialog(false, imgUrl);
                break;
            case 1:
                activity.showAlignDialog(imgUrl, timeStamp);
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.printWithLevel("当压缩过程出现问题时调用", 19);
    }

    @Override
    public void onStart() {
        LogUtils.printWithLevel("压缩开始前调用，可以在方法内启动 loading UI", 19);
    }
}
