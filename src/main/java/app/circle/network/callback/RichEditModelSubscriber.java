package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.RichEditModleModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichEditModleActivity;

/**
 * Converts the reply to LzyResponse<RichEditModleModel>; the activity argument is not kept.
 */
public class RichEditModelSubscriber extends ResponseConverter<LzyResponse<RichEditModleModel>> {

    public RichEditModelSubscriber(RichEditModleActivity activity) {
    }
}
