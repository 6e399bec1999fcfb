/*
 * Fragment base class with a progress dialog that lasts through pause and resume. The text, cancel
 * flag and showing state are saved whenever the dialog is shown. onPause dismisses the dialog but
 * keeps the showing flag, so onResume shows it again with the saved text and cancel setting. The
 * held activity reference comes from onAttach, and showProgressDialog does nothing until it is
 * set.
 */
package com.pribevia.lbase.activity.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.pribevia.lbase.dialog.ProgressDialog;

public class LFragment extends Fragment {
    private ProgressDialog progressDialog;
    private String progressDialogText;
    private boolean progressDialogShowing=false;
    private boolean progressDialogFlag=false;
    protected Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the dialog again only if it was showing when the fragment paused.
        if(progressDialogShowing){
            showProgressDialog(progressDialogText,progressDialogFlag);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Kept across the dismiss, so onResume shows the dialog again.
        boolean showing = progressDialogShowing;
        dismissProgressDialog();
        progressDialogShowing = showing;
    }

    protected void showProgressDialog(int resId){
        showProgressDialog(getResources().getString(resId));
    }
    protected void showProgressDialog(String text){
        // Unlike LActivity, the one-argument form defaults to a dialog that cannot be cancelled.
        showProgressDialog(text,false);
    }
    protected void showProgressDialog(int resId,boolean canceled){
        showProgressDialog(getResources().getString(resId),canceled);
    }
    protected void showProgressDialog(String text,boolean canceled){
        if(activity==null)
            return;

        if(progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            // As in LActivity, cancelable is applied only on creation; the flag saved below is
            // reused by onResume, which builds a new dialog because onPause nulled the old one.
            progressDialog.setCancelable(canceled);
        }

        progressDialogFlag=canceled;
        progressDialogText=text;
        progressDialog.show(text);
        progressDialogShowing=true;
    }

    protected void dismissProgressDialog(){
        // Skips dismiss while the activity is finishing, but still clears the state and reference
        // below.
        if(progressDialog!=null && activity!=null && !activity.isFinishing()){
            progressDialog.dismiss();
        }
        progressDialogShowing=false;
        progressDialog=null;
    }
}
