package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.AuthImageListModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichEditRawActivity;

/**
 * Converts the reply to LzyResponse<AuthImageListModel>; the activity argument is not kept.
 */
public class RawEditSubscriber extends ResponseConverter<LzyResponse<AuthImageListModel>> {

    public RawEditSubscriber(RichEditRawActivity activity) {
    }
}
