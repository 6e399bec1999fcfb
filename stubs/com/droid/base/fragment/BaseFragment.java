package com.droid.base.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.droid.base.view.StateLayout;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Stand-in for com.droid.base.fragment.BaseFragment, the fragment template of the app's base library (not
 * served). onCreateView lays out the toolbar layout above the content layout; initFragment follows once
 * that view is the fragment's view (again only when the view is a new one). The fragment asks for its data
 * itself by calling requestData. The content can be replaced by the application's loading and HTTP-error
 * layouts; loadingShow/loadingClose show a progress dialog whose dismissal reaches onDismiss.
 */
public abstract class BaseFragment extends Fragment implements DialogInterface.OnDismissListener {

    private StateLayout mStateLayout;
    private View mInitView;

    /** Content layout; 0 for none. */
    protected abstract int getLayout();

    /** Layout shown above the content; 0 for none. */
    protected abstract int getToolbarLayout();

    /** Called once the view from onCreateView is the fragment's view (getView()). */
    protected abstract void initFragment(Bundle savedInstanceState);

    protected abstract void requestData();

    /** Called after a request made with requestNoLoading has reached its callback. */
    protected abstract void requestDone();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mStateLayout = new StateLayout(inflater, getToolbarLayout(), getLayout());
        mStateLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mStateLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != mInitView) {
            mInitView = view;
            initFragment(savedInstanceState);
        }
    }

    public void showLoading() {
        mStateLayout.showLoading();
    }

    public void showContent() {
        mStateLayout.showContent();
    }

    public void showHttpError() {
        mStateLayout.showHttpError();
    }

    public void t(String msg) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows the progress dialog with this message, or changes the message of the one showing. */
    public void loadingShow(String msg) {
        mStateLayout.showProgress(msg, this);
    }

    public void loadingClose() {
        mStateLayout.closeProgress();
    }

    /** The progress dialog was dismissed, by loadingClose or by the user. */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /** Enqueues the call without showing the progress dialog; requestDone follows the callback. */
    public <T> void requestNoLoading(Call<T> call, Callback<T> callback) {
        StateLayout.enqueueThen(call, callback, this::requestDone);
    }
}
