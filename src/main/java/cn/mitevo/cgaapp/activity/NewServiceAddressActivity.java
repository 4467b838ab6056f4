/*
 * Lets the user build a custom server base URL from four fields (protocol, host, port, project
 * path), test it and save it. initView splits the saved or default address into the fields unless
 * it equals one of the two built-in addresses. Any edit greys out the confirm button in
 * onTextChanged until a test succeeds. The test button puts the assembled URL into the shared
 * ApiPaths.apiBaseUrl only while the check request runs, and resetServerAddress restores the saved
 * or default address on every outcome. Confirm writes the URL to ApiPaths.apiBaseUrl and
 * preferences, or just closes when all four fields are empty.
 */
package cn.mitevo.cgaapp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseResponse;
import cn.mitevo.cgaapp.base.ServerConfig;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.cgaapp.utils.ToastHelper;

import java.util.HashMap;

public class NewServiceAddressActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_project_name)
    EditText etProjectName;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_agreement)
    EditText etAgreement;
    @BindView(R.id.et_port_number)
    EditText etPortNumber;
    @BindView(R.id.btn_test)
    TextView btnTest;
    @BindView(R.id.btn_ensure)
    TextView btnConfirm;
    /**
     * Built-in addresses: a saved address equal to either one leaves the fields blank, and
     * resetServerAddress picks index 0 for the test service type and index 1 for UAT.
     */
    private String []serviceAddresses = {
            "http://192.168.1.82:8080/cgaapi",
            "http://service.example/api"
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_service_address;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitleText("高级设置");
        String serverAddress = PrefsUtils.getString("serviceAddress", ApiPaths.apiBaseUrl);
        String[] slipString = serverAddress.split("//");
        String agreementStr = slipString[0].split(":")[0];//协议头
        String[] slipString2 = slipString[1].split("\\/");
        String projectNameStr = slipString2.length > 1 ? slipString2[1] : "";//项目名称
        String addressStr = slipString2[0].split(":")[0];//服务器地址
        String[] portStr = slipString2[0].split(":");
        String portNumberStr = "";
        // With no ":" after the host the split has one element and the port stays empty.
        if (portStr.length>1) {
            portNumberStr = slipString2[0].split(":")[1];//端口号
        }

          // Only a custom address is shown in the fields; a built-in one leaves them empty, and
          // confirming with all fields empty just closes.
          if (!serviceAddresses[0].equals(serverAddress) && !serviceAddresses[1].equals(serverAddress)){
              etAgreement.setText(agreementStr);
              etAddress.setText(addressStr);
              if (!TextUtils.isEmpty(portNumberStr)){
                  etPortNumber.setText(portNumberStr);
              }
              etProjectName.setText(projectNameStr);
        }

        // Listeners are attached after the fields are filled, so the setText calls above do not
        // trigger onTextChanged and grey out confirm.
        etAgreement.addTextChangedListener(this);
        etAddress.addTextChangedListener(this);
        etPortNumber.addTextChangedListener(this);
        etProjectName.addTextChangedListener(this);
    }

    @Override
    public void onRetry() {

    }

    @OnClick({R.id.btn_test, R.id.btn_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_test:
                String agreementString = etAgreement.getText().toString().trim();
                String addressString = etAddress.getText().toString().trim();
                String portNumberString = etPortNumber.getText().toString().trim();
                String projectName = etProjectName.getText().toString().trim();
                String addressInput;
                if (TextUtils.isEmpty(portNumberString)) {
                    addressInput = agreementString + "://" + addressString + "/" + projectName;
                } else {
                    addressInput = agreementString + "://" + addressString + ":" + portNumberString + "/" + projectName;
                }
                if (!TextUtils.isEmpty(addressInput)) {
                    // Only a URL that Patterns.WEB_URL accepts is tested; anything else just shows
                    // an error toast.
                    if (Patterns.WEB_URL.matcher(addressInput).matches()){
                        // The candidate goes into the shared base URL before the check is posted;
                        // each callback below calls resetServerAddress, so it stays in place only
                        // while the check runs.
                        ApiPaths.apiBaseUrl = addressInput;
                        HashMap<String, Object> params = new HashMap<>();
                        HttpClient.postRequest("checkConnect", ApiPaths.configCheckConnect, params, new HttpCallback() {
                            @Override
                            public void onStart(String action) {
                            }

                            @Override
                            public void onFinish(String action) {
                            }

                            @Override
                            public void onFailure(String action, String response, Exception e, Object obj) {
                                ToastFacade.showToast("服务器连接异常");
                                resetServerAddress();
                            }

                            @Override
                            public void onSuccess(String action, Object data) {
                                if(((BaseResponse) data).isResult()){
                                    ToastHelper.showToast("服务器连接状态良好");
                                    // Confirm becomes usable only after a successful check; any
                                    // later edit disables it again through onTextChanged.
                                    btnConfirm.setEnabled(true);
                                    btnConfirm.setBackground(getResources().getDrawable(R.drawable.address_btn_shape));
                                    resetServerAddress();
                                } else {
                                    ToastFacade.showToast("服务器连接异常");
                                    resetServerAddress();
                                }
                            }
                        }, BaseResponse.class, this);


                    } else {
                        ToastFacade.showToast("服务器地址不正确，请确认后重试");
                    }
                }
                break;
            case R.id.btn_ensure:
                String agreementString2 = etAgreement.getText().toString().trim();
                String addressString2 = etAddress.getText().toString().trim();
                String portNumberString2 = etPortNumber.getText().toString().trim();
                String projectName2 = etProjectName.getText().toString().trim();
                String addressUrl;
                if (TextUtils.isEmpty(portNumberString2)) {
                    addressUrl = agreementString2 + "://" + addressString2 + "/" + projectName2;
                } else {
                    addressUrl = agreementString2 + "://" + addressString2 + ":" + portNumberString2 + "/" + projectName2;
                }
                // All four fields empty means no change: the screen closes and nothing is saved.
                if (TextUtils.isEmpty(agreementString2)&&TextUtils.isEmpty(addressString2)
                        && TextUtils.isEmpty(portNumberString2) && TextUtils.isEmpty(projectName2)){
                    finish();
                } else {
                    if (Patterns.WEB_URL.matcher(addressUrl).matches()){
                        // Saved both in memory and under "serviceAddress", which initView and
                        // resetServerAddress read later.
                        ApiPaths.apiBaseUrl = addressUrl;
                        PrefsUtils.put("serviceAddress", addressUrl);
                        finish();
                    } else {
                        ToastFacade.showToast("服务器地址不正确，请确认后重试");
                    }
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke in any of the four fields disables confirm, so an edited address has to
        // be tested again.
        btnConfirm.setEnabled(false);
        btnConfirm.setBackground(getResources().getDrawable(R.drawable.gray_btn_shape));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The stored "serviceAddress" preference wins; without one, the default is chosen by
     * ServerConfig's service type, and types other than test and UAT get no built-in fallback.
     */
    private void resetServerAddress() {
        String defaultAddress = "";
        ServerConfig.ServiceType serviceType = ServerConfig.getServiceType();
        switch (serviceType){
            case SERVICE_TYPE_TEST:
                defaultAddress = serviceAddresses[0];
                break;
            case SERVICE_TYPE_UAT:
                defaultAddress = serviceAddresses[1];
                break;
        }
       ApiPaths.apiBaseUrl = PrefsUtils.getString("serviceAddress", defaultAddress);

    }
}
