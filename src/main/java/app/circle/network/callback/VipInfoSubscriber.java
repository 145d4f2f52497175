package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.VipModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.VipActivity;

/**
 * Converts the reply to LzyResponse<VipModel>; the activity argument is not kept.
 */
public class VipInfoSubscriber extends ResponseConverter<LzyResponse<VipModel>> {

    public VipInfoSubscriber(VipActivity activity) {
    }
}
