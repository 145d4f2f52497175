/*
 * Specialises ResponseConverter for replies typed LzyResponse<JsonModel>; it declares nothing but
 * a constructor taking a RichListSearchActivity.
 */
package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.JsonModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichListSearchActivity;

public class RichSearchDeleteResponseObserver extends ResponseConverter<LzyResponse<JsonModel>> {

    public RichSearchDeleteResponseObserver(RichListSearchActivity activity) {}
}
