package net.obbelor.boedupar.activity.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.security.InvalidParameterException;

import miky.android.common.util.GcMemoryUtil;

/**
 * Base class that wraps the subclass layout in a full-size FrameLayout and drives the init/recycle
 * hooks. The lifecycle methods are final, so subclasses must use the abstract hooks.
 */
public abstract class BaseFragment extends Fragment {

    public OnFragmentSelector mFragmentSelector = null;

    private FrameLayout mBaseView = null;

    /**
     * when fragment attach activity(get activity),you can add frame manager listener....
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentSelector, otherwise attaching fails
            // immediately.
            mFragmentSelector = (OnFragmentSelector) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentSelector");
        }
    }

    /**
     * inflate user views...
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // With no container, no view is created, and initView later skips the user hooks because
        // mBaseView stays null.
        if (container == null) {
            return null;
        }
        mBaseView = new FrameLayout(getActivity());
        mBaseView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final int addLayoutRes = addUserLayout();
        // A layout id of 0 or below is rejected. Inflate failures are also rethrown as
        // InvalidParameterException.
        if (addLayoutRes > 0) {
            try {
                LayoutInflater.from(getActivity()).inflate(addLayoutRes,
                        mBaseView);
            } catch (Exception e) {
                throw new InvalidParameterException(
                        "you need add content layout res..." + e.toString());
            }
        } else {
            throw new InvalidParameterException(
                    "you need add content layout res...");
        }

        return mBaseView;
    }

    /**
     * prompt : view a created you already do something...
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hooks run here rather than in onCreateView, so the activity and arguments are
        // available. The order is getUserArguments, then onUserInit.
        initView();
    }

    /**
     * init user view ... you can use them...
     */
    private void initView() {
        if (mBaseView != null) {
            if (mFragmentSelector == null) {
                mFragmentSelector = (OnFragmentSelector) getActivity();
            }
            getUserArguments(getArguments(), mFragmentSelector);
            onUserInit(mBaseView);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The selector is cleared before the recycle hook, so onRecycleUserView must not use
        // mFragmentSelector.
        mFragmentSelector = null;
        onRecycleUserView();
        GcMemoryUtil.clearMemorys(mBaseView);
        mBaseView = null;
        System.gc();
    }

    /**
     * The super call is skipped, so Fragment state is not saved into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * add user content view layout ...
     *
     * @return layout layoutId
     */
    protected abstract int addUserLayout();

    /**
     * call user when attach the fragment container activity is created...
     *
     * @param bundle
     */
    protected abstract void getUserArguments(Bundle bundle,
                                             OnFragmentSelector fragmentSelector);

    /**
     * user init views you can find your views...
     *
     * @param rootView the rootView htat you add config viewLayout...
     */
    protected abstract void onUserInit(View rootView);

    /**
     * recycle the user do special the fragment will destory, you can do something ...
     * your avoid the memory leak...
     */
    protected abstract void onRecycleUserView();

}
