package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.RichEditModleContentModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichEditModleActivity;

/**
 * Converts the reply to LzyResponse<RichEditModleContentModel>; the activity argument is not kept.
 */
public class ModelContentSubscriber extends ResponseConverter<LzyResponse<RichEditModleContentModel>> {

    public ModelContentSubscriber(RichEditModleActivity activity) {
    }
}
