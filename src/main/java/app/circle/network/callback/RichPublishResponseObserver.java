/*
 * Specialises ResponseConverter for replies typed LzyResponse<AirwModel.Airw>; it declares nothing
 * but a constructor taking a RichPublicActivity.
 */
package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichPublicActivity;

/**
 * @功能描述 帖子发布
 */

public class RichPublishResponseObserver extends ResponseConverter<LzyResponse<AirwModel.Airw>> {
    public RichPublishResponseObserver(RichPublicActivity activity) {}
}
