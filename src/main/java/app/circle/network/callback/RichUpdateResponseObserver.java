/*
 * Specialises ResponseConverter for replies typed LzyResponse<AirwModel>; it declares nothing but
 * a constructor taking a RichListActivity.
 */
package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichListActivity;

public class RichUpdateResponseObserver extends ResponseConverter<LzyResponse<AirwModel>> {

    public RichUpdateResponseObserver(RichListActivity activity) {}
}
