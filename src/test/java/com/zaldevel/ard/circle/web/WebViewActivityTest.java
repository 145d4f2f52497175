/*
 * Opens the web page screen with a URL and a share description, then follows one run through it.
 * The test checks that the WebView loads the URL and that a page title reaches the toolbar. It
 * then taps the share button and waits for the dialog that reports the share's outcome.
 * TestBackend is started first and a real PNG is written, so that the share picture path points at
 * a readable image.
 */
package com.zaldevel.ard.circle.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void pageOpensWithItsTitleAndSharesToWeChat() throws Exception {
        TestBackend.start();
        File pic = new File(RuntimeEnvironment.getApplication().getFilesDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            // A blank 40x40 bitmap is saved as PNG in the app's files directory. PNG is lossless,
            // so the quality value of 100 has no effect.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Share is an inner class, so it needs an enclosing UserInfoModel instance.
        UserInfoModel.Share share = new UserInfoModel().new Share();
        share.title = "春季新品发布";
        share.desc = "新品上市";
        share.pic = pic.getPath();
        share.share_url = "https://h5.circle-app.example/page/5001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://h5.circle-app.example/page/5001").putExtra("share", share);

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // Robolectric's WebView shadow records the URL passed to loadUrl without fetching
        // anything.
        assertEquals("https://h5.circle-app.example/page/5001", shadowOf(webView).getLastLoadedUrl());
        // Calling the installed chrome client directly plays the part of the page reporting its
        // title, which the activity is expected to copy into the toolbar's centre text.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "春季新品发布");
        assertEquals("春季新品发布", ((TextView) activity.findViewById(R.id.toolbar_cent_tv)).getText().toString());

        activity.findViewById(R.id.toolbar_right_tv).performClick();

        // The SDK gets the web-page request; with no WeChat app on the device it declines it.
        Wait.until(() -> activity.dialogs != null);
        assertEquals("分享失败", activity.dialogs.get(0).messageView.getText().toString());
    }
}
