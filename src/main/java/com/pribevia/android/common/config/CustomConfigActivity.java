/*
 * Lets the user view and change the API and chat hosts held by ConfigManager, either by choosing
 * one of its built-in hosts from a spinner or by typing custom ones. onCreate binds the views;
 * initView then shows the active host, puts the screen in built-in or custom mode to match it, and
 * wires the buttons and checkboxes. The two checkboxes work as one switch: setBuildinStatus and
 * setCustomStatus each check one box, clear the other and enable only that mode's inputs. In
 * built-in mode Save stores the host picked in the spinner; in custom mode it builds a new
 * HostModel from the text fields. Save and Reset each ask for confirmation in a dialog first.
 */
package com.pribevia.android.common.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevia.android.R;

import java.util.ArrayList;
import java.util.List;

public class CustomConfigActivity extends Activity {

    TextView tvCurrentApiHost;
    TextView tvCurrentChatHost;
    TextView tvBuildinApiHost;
    TextView tvBuildinChatHost;
    EditText etCustomApiHost;
    EditText etCustomChatHost;

    EditText etCustomWbHost;
    CheckBox cbHostBuildin;
    CheckBox cbHostCustom;
    Spinner spinnerHostBildin;
    Button btSave;
    Button btReset;
    /**
     * Host picked in the built-in spinner; it stays null until the spinner reports a selection,
     * and Save reads it in built-in mode.
     */
    HostModel currentHostModel;

    /**
     * Starts this screen from any Context; FLAG_ACTIVITY_NEW_TASK is what lets a non-Activity
     * context, such as an application context, launch an activity.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, CustomConfigActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_config);
        // Views must be looked up before initView, which reads and wires them.
        findView();
        initView();
    }

    private void findView() {
        tvCurrentApiHost = findViewById(R.id.tv_current_api_host);
        tvCurrentChatHost = findViewById(R.id.tv_current_chat_host);
        tvBuildinApiHost = findViewById(R.id.tv_buildin_api_host);
        tvBuildinChatHost = findViewById(R.id.tv_buildin_chat_host);
        etCustomApiHost = findViewById(R.id.et_custom_api_host);
        etCustomChatHost = findViewById(R.id.et_custom_chat_host);
        etCustomWbHost = findViewById(R.id.et_custom_wb_host);
        cbHostBuildin = findViewById(R.id.cb_buildin);
        cbHostCustom = findViewById(R.id.cb_custom);
        spinnerHostBildin = findViewById(R.id.spinner_buildin);
        btSave = findViewById(R.id.bt_save);
        btReset = findViewById(R.id.bt_reset);
    }

    private void initView() {

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CustomConfigActivity.this);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Built-in mode saves the spinner's host; if nothing was selected, the
                        // screen shows a toast and closes without saving.
                        if (cbHostBuildin.isChecked()) {
                            if (currentHostModel == null) {
                                Toast.makeText(CustomConfigActivity.this, "您未做任何修改", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                ConfigManager.getInstance().saveHost(currentHostModel);
                                finish();
                            }
                        } else {
                            String apiHost = etCustomApiHost.getText().toString().trim();
                            String chatHost = etCustomChatHost.getText().toString().trim();
                            // Both custom hosts are required after trimming; on empty input only a
                            // toast is shown, and the screen stays open for correction.
                            if (TextUtils.isEmpty(apiHost) || TextUtils.isEmpty(chatHost)) {
                                Toast.makeText(CustomConfigActivity.this, "自定义的uri不可以为空", Toast.LENGTH_SHORT).show();
                            } else {
                                // Custom hosts are saved with isHttps false and the fixed name,
                                // and the field is replaced so it matches what was stored.
                                currentHostModel = new HostModel(apiHost, chatHost, false, "自定义");
                                ConfigManager.getInstance().saveHost(currentHostModel);
                                finish();
                            }
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setTitle("信息");
                builder.setMessage("确定要更新域名配置么");
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CustomConfigActivity.this);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reset delegates to ConfigManager; the screen stays open and its views
                        // are not refreshed here.
                        ConfigManager.getInstance().reset();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setTitle("信息");
                builder.setMessage("确定要重置域名配置么");
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // This local shadows the currentHostModel field, so the field is left untouched here and
        // only the spinner sets it.
        HostModel currentHostModel = ConfigManager.getInstance().getHost();
        tvCurrentApiHost.setText(currentHostModel.getApiHost());
        tvCurrentChatHost.setText(currentHostModel.getChatHost());

        // Even when the active host is custom, the spinner is filled with the default built-in
        // entry, so switching to built-in mode has a choice ready.
        if (currentHostModel.isBuildIn()) {
            setBuildinStatus();
            setBuildInContent(currentHostModel);
        } else {
            setCustomStatus();
            setBuildInContent(null);
            setCustomContent(currentHostModel);
        }


        // Listeners are attached only after the initial mode is set, so that setup does not
        // trigger them. setChecked only notifies on a real change, so when one box's listener
        // calls the other box's status method, the nested callback finds both boxes already in
        // place and the chain stops. Unchecking the checked box switches to the other mode, so
        // exactly one box stays checked.
        cbHostBuildin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setBuildinStatus();
                } else {
                    setCustomStatus();
                }
            }
        });

        cbHostCustom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setCustomStatus();
                } else {
                    setBuildinStatus();
                }
            }
        });
    }

    /**
     * Built-in mode turns the spinner on and the custom host fields off; their text is kept, so
     * switching back shows it again.
     */
    private void setBuildinStatus() {
        spinnerHostBildin.setEnabled(true);
        cbHostBuildin.setChecked(true);
        cbHostCustom.setChecked(false);
        etCustomApiHost.setEnabled(false);
        etCustomChatHost.setEnabled(false);
    }

    /**
     * Fills the spinner with the built-in hosts, putting the chosen one first. A non-null argument
     * is the target; otherwise the first entry flagged isDefault is used, falling back to the
     * first entry, which requires a non-empty list.
     */
    private void setBuildInContent(HostModel currentHostModel) {
        List<HostModel> buildInHostList = ConfigManager.getInstance().getBuildInHostList();
        int length = buildInHostList.size();
        HostModel target = null;
        if (currentHostModel != null) {
            target = currentHostModel;
        } else {
            for (int i = 0; i < length; i++) {
                if (buildInHostList.get(i).isDefault()) {
                    target = buildInHostList.get(i);
                    break;
                }
            }
            if (target == null) {
                target = buildInHostList.get(0);
            }
        }
        // The selected host goes first so the spinner shows it initially
        List<HostModel> spinnerBuildInList = new ArrayList<>();
        spinnerBuildInList.add(target);
        for (int i = 0; i < length; i++) {
            // Compares references, so an entry is left out only when it is the very object used as
            // target.
            if (target != buildInHostList.get(i)) {
                spinnerBuildInList.add(buildInHostList.get(i));
            }
        }

        List<String> spinnerHostContent = new ArrayList<>();
        // Names are read from the reordered list, so spinner position i matches spinnerBuildInList
        // index i in the selection listener.
        for (int i = 0; i < length; i++) {
            spinnerHostContent.add(spinnerBuildInList.get(i).getName());
        }

        ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(CustomConfigActivity.this, android.R.layout.simple_spinner_item, spinnerHostContent);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerHostBildin.setAdapter(arr_adapter);
        spinnerHostBildin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This is the only place the field is set, which makes it the host Save stores in
                // built-in mode.
                CustomConfigActivity.this.currentHostModel = spinnerBuildInList.get(position);
                tvBuildinApiHost.setText(spinnerBuildInList.get(position).getApiHost());
                tvBuildinChatHost.setText(spinnerBuildInList.get(position).getChatHost());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Shows the target's hosts directly, without waiting for the selection callback.
        tvBuildinApiHost.setText(target.getApiHost());
        tvBuildinChatHost.setText(target.getChatHost());
    }

    /**
     * Copies a custom host into the editable fields; it is called only when the active host is not
     * built-in.
     */
    private void setCustomContent(HostModel currentHostModel) {
        etCustomApiHost.setText(currentHostModel.getApiHost());
        etCustomChatHost.setText(currentHostModel.getChatHost());
    }

    /**
     * Custom mode mirrors setBuildinStatus: it enables the text fields and disables the spinner.
     */
    private void setCustomStatus() {
        spinnerHostBildin.setEnabled(false);
        cbHostBuildin.setChecked(false);
        cbHostCustom.setChecked(true);
        etCustomApiHost.setEnabled(true);
        etCustomChatHost.setEnabled(true);
    }
}
