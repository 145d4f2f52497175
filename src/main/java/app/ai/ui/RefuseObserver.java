/*
 * Shows the server's refusal reason in a message dialog on the fragment's hosting BaseActivity.
 * The activity also handles errors and hides the progress indicator on either exit path.
 */
package app.ai.ui;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.RefuseModel;
import com.zaldevel.ard.circle.ui.ai.AIFragment;

public class RefuseObserver implements Observer {

    private final AIFragment fragment;

    public RefuseObserver(AIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        fragment.addDisposable(disposable);
    }


    @Override
    public void onNext(@NonNull Object o) {

        // examinedesc becomes the dialog body under the title 拒绝原因. Each callback casts
        // getActivity() to BaseActivity, so the fragment must be attached to one.
        RefuseModel model = (RefuseModel) o;
        ((BaseActivity) fragment.getActivity()).showMessageDialog("拒绝原因", model.examinedesc);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ((BaseActivity) fragment.getActivity()).handleError(e);
        ((BaseActivity) fragment.getActivity()).hideProgress();
    }

    @Override
    public void onComplete() {
        ((BaseActivity) fragment.getActivity()).hideProgress();
    }

}
