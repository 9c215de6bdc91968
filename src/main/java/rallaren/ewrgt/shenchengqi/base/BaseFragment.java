/*
 * Fragments extend this class. The view is inflated from getLayoutId and bound in onCreateView,
 * and initViews runs in onViewCreated once the view exists.
 */
package rallaren.ewrgt.shenchengqi.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates the layout, binds its views and then calls initViews().
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, so activity is available in initViews and later.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void showMessage(View view, String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
