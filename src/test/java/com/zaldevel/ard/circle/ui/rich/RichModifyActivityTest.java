/*
 * Walks the new-article form. With title and description typed, next stays disabled until a cover
 * image is picked and saved to filePath. Next then starts the template chooser for result with
 * request code 10010. An OK result carrying "muban" leads straight to RichEditActivity with the
 * template, the typed title and the cover's path.
 */
package com.zaldevel.ard.circle.ui.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RichModifyActivityTest {
    @Before
    public void setUp() {
        TestBackend.start();
        WritingSupport.signIn();
    }

    @Test
    public void nextNeedsTitleDescAndCoverThenNewArticleGoesThroughTemplates() throws Exception {
        RichModifyActivity activity = Robolectric.buildActivity(RichModifyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.title_et)).setText("周末特惠");
        ((EditText) activity.findViewById(R.id.desc_et)).setText("全场八折");
        // Title and description alone do not enable next; a cover is also required.
        assertFalse(activity.nextButton.isEnabled());

        activity.findViewById(R.id.img_rl).performClick();
        WritingSupport.pickImage(activity);
        // Picking and saving the image happens later than the click, so the test waits for next to
        // turn on.
        Wait.until(() -> activity.nextButton.isEnabled());
        // filePath must name a real file on disk, not just be set.
        assertTrue(new File(activity.filePath).isFile());

        activity.nextButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(RichEditModleActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(10010, chooser.requestCode);

        // The result carries only muban; the editor gets title and file path from the form itself.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("muban", "<p>模板</p>"));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(RichEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("<p>模板</p>", editor.getStringExtra("muban"));
        assertEquals("周末特惠", editor.getStringExtra("title"));
        assertEquals(activity.filePath, editor.getStringExtra("filepath"));
    }
}
