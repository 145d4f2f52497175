/*
 * Specialises ResponseConverter for replies typed LzyResponse<GzhModel>; it declares nothing but a
 * constructor taking a HomeActivity.
 */
package app.home;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.GzhModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.home.HomeActivity;

public class HomeGzhResponseObserver extends ResponseConverter<LzyResponse<GzhModel>> {
    public HomeGzhResponseObserver(HomeActivity activity) {}
}
