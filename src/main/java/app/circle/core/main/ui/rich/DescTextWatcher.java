package app.circle.core.main.ui.rich;

import com.zaldevel.ard.circle.ui.rich.RichModifyActivity;

/**
 * Re-checks RichModifyActivity's Next button whenever the description text changes.
 */
public class DescTextWatcher extends TitleTextWatcher {

    public DescTextWatcher(RichModifyActivity activity) {
        super(activity);
    }
}
