/*
 * Specialises ResponseConverter for replies typed LzyResponse<AiCountModel>; it declares nothing
 * but a constructor taking a RichPublicActivity.
 */
package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.AiCountModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichPublicActivity;

/**
 * @功能描述 帖子发布后续2
 */

public class RichPublishShareResponseObserver extends ResponseConverter<LzyResponse<AiCountModel>> {
    public RichPublishShareResponseObserver(RichPublicActivity activity) {}
}
