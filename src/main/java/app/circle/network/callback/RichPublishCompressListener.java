/*
 * Collects compressed images for a publish. Each success appends an ImageModel to activity.images,
 * with the compressed file's path as its local value. Once successes plus failures reach the size
 * of items, onImagesCompressed runs. One instance must serve a whole batch, because the count
 * lives in it.
 */
package app.circle.network.callback;

import app.circle.util.LogUtils;
import app.circle.util.ValueUtils;

import com.zaldevel.ard.circle.network.model.ImageModel;
import com.zaldevel.ard.circle.ui.rich.RichPublicActivity;

import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;

/**
 * @功能描述 图片压缩监听
 */

public class RichPublishCompressListener implements OnCompressListener {
    public final ArrayList items;
    public final RichPublicActivity activity;

    /**
     * Counts finished files, failed ones included. For example, three items with two successes and
     * one failure give two new images and one completion call, made on the third callback.
     */
    public int processedCount;

    public RichPublishCompressListener(RichPublicActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;

        this.processedCount = 0;
    }

    @Override
    public void onStart() {
        //压缩开始前调用，可以在方法内启动 loading UI
        LogUtils.printWithLevel("压缩开始前调用，可以在方法内启动 loading UI",19);
    }

    @Override
    public void onSuccess(File file) {
        //压缩成功后调用，返回压缩后的图片文件
        LogUtils.printWithLevel("压缩成功后调用，返回压缩后的图片文件-->" + ValueUtils.formatSize(file.length()),19);

        //已处理数量++
        processedCount++;

        //恢复数据
        String filePath = file.getPath();
        ImageModel imageModel = new ImageModel();
        imageModel.local = filePath;
        // Entries are appended in the order the callbacks arrive.
        activity.images.add(imageModel);

        LogUtils.printWithLevel(filePath,10);

        //全部处理完成
        if (processedCount == items.size()) {
            RichPublicActivity.onImagesCompressed(activity);
        }
    }

    @Override
    public void onError(Throwable e) {
        //当压缩过程出现问题时调用
        LogUtils.printWithLevel("当压缩过程出现问题时调用",19);

        //已处理数量++
        processedCount++;

        if (processedCount == items.size()) {
            RichPublicActivity.onImagesCompressed(activity);
        }
    }
}
