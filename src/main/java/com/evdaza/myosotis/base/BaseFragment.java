/*
 * Base fragment that logs its lifecycle and relays commands to its host activity. The activity
 * field is set in onActivityCreated, and onActivityReady is called right after for subclasses.
 * Until then, sendCommand, sendCommandWithData, dispatchCommand and setPhotoListener silently do
 * nothing. The two pause flags survive recreation through the saved-state bundle. showFragment
 * works like BaseActivity's version but uses the fragment manager that holds this fragment.
 */
package com.evdaza.myosotis.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.ScrollStateListener;
import com.zenvivel.strong.photo.PhotoSelectListener;

public abstract class BaseFragment extends Fragment implements ScrollStateListener {

    /**
     * Null until onActivityCreated; the host must be a BaseActivity, or the cast there throws.
     */
    public BaseActivity activity;

    // Fragment的view是否创建
    protected boolean viewReady = true;
    /**
     * Restored in onCreate and saved in onSaveInstanceState under fixed keys; without saved state
     * they default to false and true.
     */
    private boolean pauseOnScroll = false;
    private boolean pauseOnFling = true;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            CommonUtils.logDebugWithTag("ACTIVITY LIFE", "onActivityCreated " + getClass().getSimpleName());
        }

        // Assigned before onActivityReady, so subclass hooks can already send commands.
        activity = (BaseActivity) getActivity();

        onActivityReady(savedInstanceState);
    }

    protected void onActivityReady(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtils.logDebugWithTag("ACTIVITY LIFE", "onCreate " + getClass().getSimpleName());

        if (savedInstanceState != null) {
            pauseOnScroll = savedInstanceState.getBoolean("STATE_PAUSE_ON_SCROLL", false);
            pauseOnFling = savedInstanceState.getBoolean("STATE_PAUSE_ON_FLING", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonUtils.logDebugWithTag("ACTIVITY LIFE", "onCreateView " + getClass().getSimpleName());
        // Returns no view; subclasses that show UI override this, as ProgressFragment does.
        return null;
    }

    // 当 Activity 与 Fragment 建立绑定的时候调用
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        CommonUtils.logDebugWithTag("ACTIVITY LIFE", "onAttach " + getClass().getSimpleName());

    }

    @Override
    public void onDetach() {
        super.onDetach();
        CommonUtils.logDebugWithTag("ACTIVITY LIFE", "onDetach " + getClass().getSimpleName());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.logDebugWithTag("ACTIVITY LIFE", "onDestroy " + getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CommonUtils.logDebugWithTag("ACTIVITY LIFE", "onDestroyView " + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.logDebugWithTag("ACTIVITY LIFE", "onPause " + getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logDebugWithTag("ACTIVITY LIFE", "onResume " + getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.logDebugWithTag("ACTIVITY LIFE", "onStart " + getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        CommonUtils.logDebugWithTag("ACTIVITY LIFE", "onStop " + getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;

        CommonUtils.logDebugWithTag("ACTIVITY LIFE", "onViewCreated " + getClass().getSimpleName());

    }

    /**
     * Every command helper forwards to BaseActivity.dispatchCommand and is dropped before
     * onActivityCreated; the two shortcuts pass id -1.
     */
    protected void sendCommand(int cmd) {
        if (activity != null) {
            activity.dispatchCommand(cmd, null, -1);
        }
    }

    public final void sendCommandWithData(int cmd, Object data) {
        if (activity != null) {
            activity.dispatchCommand(cmd, data, -1);
        }
    }

    protected final void dispatchCommand(int cmd, Object data, int id) {
        if (activity != null) {
            activity.dispatchCommand(cmd, data, id);
        }
    }

    public void setPhotoListener(PhotoSelectListener listener) {
        if (activity != null) {
            activity.setPhotoListener(listener);
        }
    }

    /**
     * containerId must exist in the host's layout. An existing fragment with the same tag is
     * returned without a new transaction, and a null tag always adds a new fragment.
     */
    public Fragment showFragment(Context context, String clazz, Bundle args,
                                 String tag, int containerId, boolean addToBack) {
        FragmentManager fManager = getFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        Fragment fragment = null;
        if (tag != null) {
            fragment = fManager.findFragmentByTag(tag);
        }
        if (fragment == null) {
            fragment = Fragment.instantiate(context, clazz, args);
            if (addToBack) {
                fTransaction.addToBackStack((String) null);
            }
            fTransaction.add(containerId, fragment, tag).commit();
        }
        return fragment;
    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putBoolean("STATE_PAUSE_ON_SCROLL", pauseOnScroll);
        outState.putBoolean("STATE_PAUSE_ON_FLING", pauseOnFling);
    }
}
