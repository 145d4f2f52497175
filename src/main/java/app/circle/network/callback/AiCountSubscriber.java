/*
 * Binds the generic ResponseConverter to LzyResponse<AiCountModel>, the reply type that
 * RichEditActivity's AI count request is converted into; everything else comes from the
 * superclass.
 */
package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.AiCountModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichEditActivity;

public class AiCountSubscriber extends ResponseConverter<LzyResponse<AiCountModel>> {

    public AiCountSubscriber(RichEditActivity activity) {
    }
}
