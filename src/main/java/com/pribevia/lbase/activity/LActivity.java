/*
 * Base activity that registers itself with the LBase application while alive and manages one
 * lazily created progress dialog. The isStart flag, set in onCreate and cleared in onDestroy,
 * keeps the dialog from being shown outside that span. The static initInjectedView methods walk a
 * target's declared fields by reflection. For each null field marked with UI, they look up the
 * view by id and attach click, long-click, item and selection listeners built by EventListener
 * from the method names in the annotation.
 */
package com.pribevia.lbase.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.pribevia.lbase.LBase;
import com.pribevia.lbase.activity.view.EventListener;
import com.pribevia.lbase.activity.view.Select;
import com.pribevia.lbase.activity.view.UI;
import com.pribevia.lbase.dialog.ProgressDialog;

import java.lang.reflect.Field;

public class LActivity extends FragmentActivity {
    private ProgressDialog progressDialog;
    /**
     * True from onCreate until onDestroy; showProgressDialog does nothing while it is false.
     */
    private boolean isStart = false;
    /**
     * Selects which listener setListener attaches; Click and LongClick fit any View, the two item
     * kinds only an AbsListView.
     */
    public enum Method { Click, LongClick, ItemClick, itemLongClick };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStart = true;
        // Paired with delActivity in onDestroy, so the application's activity list tracks every
        // live LActivity.
        LBase.getApplication().addActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cleared before the dialog is dismissed, so no show call can create a new dialog while
        // the activity is being destroyed.
        isStart = false;
        dismissProgressDialog();
        LBase.getApplication().delActivity(this);
        super.onDestroy();
    }

    protected void showProgressDialog(int resId) {
        showProgressDialog(getResources().getString(resId));
    }

    protected void showProgressDialog(String text) {
        showProgressDialog(text, true);
    }

    protected void showProgressDialog(int resId, boolean isCancel) {
        showProgressDialog(getResources().getString(resId), isCancel);
    }

    /**
     * The cancelable flag is applied only when the dialog is created; later calls reuse the dialog
     * with its first setting and just change the text.
     */
    protected void showProgressDialog(String text, boolean isCancel) {
        if(!isStart){
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(isCancel);
        }
        progressDialog.show(text);
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
        // Nulled so the next show builds a fresh dialog, which also picks up a new isCancel value.
        progressDialog = null;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }


    static public void initInjectedView(Activity activity){
        initInjectedView(activity,activity.getWindow().getDecorView());
    }

    /**
     * Only fields declared on the target's own class are read, not inherited ones. A field that
     * already holds a value is skipped, so a second call leaves it and its listeners unchanged. An
     * exception on one field is printed, and the loop goes on to the next field.
     */
    static public void initInjectedView(Object target,View view) {
        //获取类中所有定义的组件
        Field[] fields = target.getClass().getDeclaredFields();
        if (fields!=null && fields.length>0) {
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    if(field.get(target) != null)
                        continue;

                    UI ui = field.getAnnotation(UI.class);
                    if (ui != null) {
                        int viewId = ui.id();
                        // findViewById returns null for an id missing from this view tree; the
                        // instanceof checks below then attach nothing to that field.
                        field.set(target,view.findViewById(viewId));
                        setListener(target,field,ui.click(),Method.Click);
                        setListener(target,field,ui.longClick(),Method.LongClick);
                        setListener(target,field,ui.itemClick(),Method.ItemClick);
                        setListener(target,field,ui.itemLongClick(),Method.itemLongClick);

                        Select select = ui.select();
                        // The selection listener is attached only when a selected method name is
                        // given; noSelected may stay empty.
                        if(!TextUtils.isEmpty(select.selected())){
                            setViewSelectListener(target,field,select.selected(),select.noSelected());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static private void setViewSelectListener(Object target
            , Field field, String selected,String noSelected) throws Exception{
        Object object=field.get(target);
        // Item selection is reported by any AdapterView (a list, a spinner); other views get none.
        if(object instanceof AdapterView){
            AdapterView mView = (AdapterView) object;
            mView.setOnItemSelectedListener(new EventListener(target).select(selected).noSelect(noSelected));
        }
    }

    static private void setListener(Object target
            , Field field, String methodName,Method type) throws Exception{
        // An empty or whitespace-only name means no listener of this kind, so a UI annotation can
        // request any subset of the four.
        if(methodName == null || methodName.trim().length() == 0)
            return;

        Object object=field.get(target);
        View mView;
        switch (type){
            case Click:
                if(object instanceof View){
                    mView=(View)object;
                    mView.setOnClickListener(new EventListener(target).click(methodName));
                }
                break;
            case ItemClick:
                // Item clicks need an AbsListView; on a plain View this case attaches nothing and
                // raises no error.
                if(object instanceof AbsListView){
                    AbsListView absListView = (AbsListView) object;
                    absListView.setOnItemClickListener(new EventListener(target).itemClick(methodName));
                }
                break;
            case LongClick:
                if(object instanceof View){
                    mView=(View)object;
                    mView.setOnLongClickListener(new EventListener(target).longClick(methodName));
                }
                break;
            case itemLongClick:
                if(object instanceof AbsListView){
                    AbsListView absListView = (AbsListView) object;
                    absListView.setOnItemLongClickListener(new EventListener(target).itemLongClick(methodName));
                }
                break;
        }
    }

}
