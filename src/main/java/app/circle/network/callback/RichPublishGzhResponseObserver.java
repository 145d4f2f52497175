/*
 * Specialises ResponseConverter for replies typed LzyResponse<GzhModel>; it declares nothing but a
 * constructor taking a RichPublicActivity.
 */
package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.GzhModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichPublicActivity;

public class RichPublishGzhResponseObserver extends ResponseConverter<LzyResponse<GzhModel>> {
    public RichPublishGzhResponseObserver(RichPublicActivity activity) {}
}
