package app.circle.network.callback;

import com.bumptech.glide.Glide;

import app.circle.util.LogUtils;
import app.circle.util.ValueUtils;

import com.zaldevel.ard.circle.ui.rich.RichModifyActivity;

import top.zibin.luban.OnCompressListener;

import java.io.File;

/**
 * @功能描述 图片压缩监听
 */

public class RichModifyCompressListener implements OnCompressListener {
    public final RichModifyActivity activity;

    public RichModifyCompressListener(RichModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        //压缩开始前调用，可以在方法内启动 loading UI
        LogUtils.printWithLevel("压缩开始前调用，可以在方法内启动 loading UI",19);
    }

    /**
     * On success filePath points at the compressed file and sharePic is cleared before the cover
     * view is reloaded and isNextEnabled runs.
     */
    @Override
    public void onSuccess(File file) {
        //压缩成功后调用，返回压缩后的图片文件
        LogUtils.printWithLevel("压缩成功后调用，返回压缩后的图片文件-->" + ValueUtils.formatSize(file.length()),19);

        //恢复数据
        activity.filePath = file.getPath();
        //清除key
        activity.sharePic = "";

        LogUtils.printWithLevel(activity.filePath,10);

        //修改封面图片
        Glide.with(activity)
                .load(file)
                .placeholder(activity.coverView.getDrawable())
                .into(activity.coverView);
        RichModifyActivity.isNextEnabled(activity);
    }

    /**
     * On failure only a log is written; filePath keeps its old value and isNextEnabled is not
     * called.
     */
    @Override
    public void onError(Throwable e) {
        //当压缩过程出现问题时调用
        LogUtils.printWithLevel("当压缩过程出现问题时调用",19);
    }
}
