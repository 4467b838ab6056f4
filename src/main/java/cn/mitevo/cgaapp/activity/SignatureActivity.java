/*
 * Collects a handwritten signature on a full-screen pad, writes it to an image file, uploads it
 * with QiniuUploader, and then routes the uploaded value according to how the screen was opened.
 * Opened from "Myfragment", the upload becomes the user's personal signature after a
 * secondary-password check. Otherwise it is posted to the evaluation record of evaluateId, typed
 * by tag. When both needSign and oldPersonSign are set, the upload is paired with the saved
 * personal signature, or the screen relaunches itself to collect one. BaseApplication.initialized
 * skips the password prompt once a check has passed.
 */
package cn.mitevo.cgaapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.SaveSignature;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.signature.views.SignaturePad;
import cn.mitevo.cgaapp.utils.ActivityCollector;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.EncryptUtils;
import cn.mitevo.cgaapp.utils.LoadingDialogUtils;
import cn.mitevo.cgaapp.utils.Logger;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.QiniuUploader;
import cn.mitevo.cgaapp.utils.ToastHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 手写签名
 */

public class SignatureActivity extends Activity implements View.OnClickListener {
    /**
     * Drawing surface; its signed and cleared callbacks enable and disable the two buttons below.
     */
    private SignaturePad signaturePad;
    private ImageView clearButton;
    private ImageView saveButton;
    /**
     * Image file written from the pad's bitmap; it is deleted after a successful upload.
     */
    private File signatureFile;
    /**
     * Logged-in user id from preferences, -1 when none is stored; it is sent with password checks
     * and personal signature saves.
     */
    private int userId;
    /**
     * Origin of the screen; "Myfragment" hides the hint, changes the upload key and routes the
     * result to the personal signature.
     */
    private String from;
    /**
     * Current loading dialog; showLoading replaces it on each call, and dismissLoading closes
     * whichever one is stored.
     */
    private Dialog loadingDialog;
    private String evaluateId;
    /**
     * Assessment kind; saveEvaluateSignature maps it to the request's type field.
     */
    private String tag;
    /**
     * Uploaded value sent as oldPersonSignature when needSign is set; it comes from the launching
     * intent or from the first upload in the paired flow.
     */
    private String signatureUrl;
    /**
     * Together with hasOldPersonSign it selects the paired flow in uploadSignature; on its own it
     * swaps which request fields carry the uploaded value.
     */
    private boolean needSign;
    private boolean hasOldPersonSign;
    /**
     * Personal signature cached in preferences at creation; when it is empty and hasOldPersonSign
     * is false, a successful evaluation save offers to store the new signature as personal.
     */
    private String personalSignature;
    private String recordNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_signature);
        
        // Every later step reads these values; a missing boolean extra defaults to false.
        userId = PrefsUtils.getInt("userId", -1);
        evaluateId = getIntent().getStringExtra("evaluateId");
        recordNo = getIntent().getStringExtra("recordNo");
        from = getIntent().getStringExtra("from");
        tag = getIntent().getStringExtra("tag");
        hasOldPersonSign = getIntent().getBooleanExtra("oldPersonSign", false);
        needSign = getIntent().getBooleanExtra("needSign", false);
        signatureUrl = getIntent().getStringExtra("signatureUrl");
        personalSignature = PrefsUtils.getString("personalSignature", "");
        initViews();
    }

    private void initViews() {
        TextView hint = findViewById(R.id.tv_hint);
        if ("Myfragment".equals(from)) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
        }
        signaturePad = findViewById(R.id.signature_pad);
        clearButton = findViewById(R.id.clear_button);
        saveButton = findViewById(R.id.save_button);
        clearButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Buttons follow the pad: enabled once a stroke exists, disabled again when the pad is
        // cleared.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                saveButton.setEnabled(true);
                clearButton.setEnabled(true);
            }

            @Override
            public void onClear() {
                saveButton.setEnabled(false);
                clearButton.setEnabled(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_button:
                signaturePad.clear();
                break;
            case R.id.save_button:
                uploadSignature();
                break;
            default:
                break;
        }
    }

    /**
     * 上传签名
     */
    private void uploadSignature() {
        // Shown before the bitmap check, so the early return below must close it.
        showLoading();
        Bitmap bitmap = signaturePad.getSignatureBitmap();
        if (bitmap != null) {
            signatureFile = AppUtils.saveBitmapToFile(bitmap);
        }
        // Without a file there is nothing to upload, so the loading dialog is closed and the user
        // is asked to retry.
        if (signatureFile == null) {
            dismissLoading();
            ToastHelper.showToast("发生未知错误,请重新上传");
            return;
        }
        // Upload key prefix: assessment signatures by default, personal signatures when the screen
        // was opened from "Myfragment".
        String key = "/assessment/ability/signature/";
        if ("Myfragment".equals(from)) {
            key = "/user/personalSignature/";
        }
        QiniuUploader.upload(SignatureActivity.this, signatureFile, key, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String token, String path) {
                // The local copy is only needed for the upload, so it is removed once the upload
                // succeeds.
                if (signatureFile.exists()) {
                    signatureFile.delete();
                }
                Logger.logError("上传七牛路径", "图片路径：" + token);
                // Paired flow: the new upload is kept as signatureUrl and joined with the saved
                // personal signature. With a saved value and initialized true it posts at once;
                // with initialized false it first asks for the secondary password.
                if (hasOldPersonSign && needSign) {
                    String savedSignature1 = PrefsUtils.getString("personalSignature", "");
                    if (!TextUtils.isEmpty(savedSignature1)) {
                        signatureUrl = token;
                        if (BaseApplication.initialized) {
                            saveEvaluateSignature(savedSignature1);
                        } else {
                            dismissLoading();
                            showSecondPwdDialog(savedSignature1);
                        }
                    } else {
                        // No saved personal signature: relaunch this screen with needSign set and
                        // the upload as signatureUrl, so the next signature taken becomes the
                        // signature field of the same record.
                        Intent signIntent1 = new Intent(SignatureActivity.this, SignatureActivity.class);
                        signIntent1.putExtra("evaluateId", evaluateId);
                        signIntent1.putExtra("from", "Assessment");
                        signIntent1.putExtra("needSign", true);
                        signIntent1.putExtra("tag", tag);
                        signIntent1.putExtra("signatureUrl", token);
                        signIntent1.putExtra("recordNo", recordNo);
                        // Replaces the "from" value put above, so the relaunched screen keeps this
                        // screen's origin.
                        signIntent1.putExtra("from", from);
                        dismissLoading();
                        startActivity(signIntent1);
                        finish();
                    }
                } else if ("Myfragment".equals(from)) {
                    dismissLoading();
                    showSaveConfirmDialog(token);
                } else {
                    // Plain evaluation path, which posts the upload straight away while the
                    // loading dialog stays up.
                    saveEvaluateSignature(token);
                }
            }

            @Override
            public void onUploadFailure(String message0) {
                // The failure path closes the loading dialog here; on success it stays open only
                // for a direct follow-up evaluation request.
                dismissLoading();
                ToastHelper.showToast("上传失败，请重试");
            }
        });

    }

    /**
     * 保存个人签名
     */
    private void savePersonalSignature(String personalSignature) {
        // Sends the value as the user's personal signature; on success the value returned by the
        // server replaces the cached one in preferences and the screen closes.
        Map<String, Object> map=new HashMap<>();
        map.put("userId", userId);
        map.put("personalSignature", personalSignature);
        HttpClient.postRequest("savePersonalSignature", ApiPaths.userSavePersonalSignature, map, new HttpCallback() {
            @Override
            public void onStart(String method) {
            }

            @Override
            public void onFinish(String method) {
            }

            @Override
            public void onFailure(String method, String errorCode, Exception e, Object param) {
                ToastHelper.showToast("上传失败，请重试");
                dismissLoading();
            }

            @Override
            public void onSuccess(String method, Object result) {
                dismissLoading();
                SaveSignature ss = (SaveSignature) result;
                if (ss.isResult()) {
                    ToastHelper.showToast("上传成功");
                    PrefsUtils.put("personalSignature", ss.getPersonalSignature());
                    finish();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ToastHelper.showToast("上传失败，请重试");
                }
            }
        }, SaveSignature.class, this);
    }

    /**
     * 保存手写签名
     */
    private void saveEvaluateSignature(String signature) {
        // Only the five known tags pass through as the type, and any other tag sends an empty
        // type; for example "skin" gives "skin" and "other" gives "".
        String judgeType = "";
        switch (tag) {
            case "ltcDemand":
                judgeType = "ltcDemand";
                break;
            case "screening":
                judgeType = "screening";
                break;
            case "special":
                judgeType = "special";
                break;
            case "skin":
                judgeType = "skin";
                break;
            case "cognitive":
                judgeType = "cognitive";
                break;
            default:
                break;
        }
        Map<String, Object> map=new HashMap<>();
        map.put("evaluateId", evaluateId);
        // needSign decides which field holds which value. Paired flow: signature is the saved
        // personal signature and oldPersonSignature is the first upload. Relaunched screen
        // (needSign true, no oldPersonSign): signature is the new upload and oldPersonSignature is
        // the intent's signatureUrl. With needSign false only oldPersonSignature is filled, with
        // the upload.
        map.put("signature", needSign ? signature : "");
        map.put("oldPersonSignature", needSign ? signatureUrl : signature);
        map.put("type", judgeType);
        HttpClient.postRequest("savePersonalSignature", ApiPaths.evaluateSaveSignatureByType, map, new HttpCallback() {
            @Override
            public void onStart(String method) {
            }

            @Override
            public void onFinish(String method) {
            }

            @Override
            public void onFailure(String method, String errorCode, Exception e, Object param) {
                ToastHelper.showToast("上传失败，请重试");
                dismissLoading();
            }

            @Override
            public void onSuccess(String method, Object result) {
                dismissLoading();
                SaveSignature ss = (SaveSignature) result;
                if (ss.isResult()) {
                    ToastHelper.showToast("上传成功");
                    // If no personal signature is cached and this was not the paired flow, the
                    // user is offered to keep the new signature as personal; otherwise the screen
                    // closes.
                    if (!TextUtils.isEmpty(personalSignature) || hasOldPersonSign) {
                        finish();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        showSaveConfirmDialog(signature);
                    }
                } else {
                    ToastHelper.showToast("上传失败，请重试");
                }
            }
        }, SaveSignature.class, this);
    }


    /**
     * 显示保存签名二次密码验证对话框
     */
    private void showSaveConfirmDialog(String signature) {
        // Non-cancelable dialog: yes verifies the secondary password and then saves the signature
        // as personal, while no closes the dialog and the screen without saving.
        View view = LayoutInflater.from(this).inflate(R.layout.save_signature, null);
        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        EditText et_second_pwd = view.findViewById(R.id.et_second_pwd);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(view);
        }
        dialog.setCancelable(false);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is rejected locally, without a request.
                String pwd = et_second_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastHelper.showToast("密码不能为空");
                    return;
                }
                verifySecondPassword(pwd, dialog, signature);
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * 显示录入二次密码对话框
     */
    private void showSecondPwdDialog(String signature) {
        // Shown in the paired flow before the first password check of the process. Confirming
        // verifies the password and then posts the evaluation signature; the other link collects a
        // fresh handwritten signature instead.
        View view = LayoutInflater.from(this).inflate(R.layout.second_pwd, null);
        EditText et_second_pwd = view.findViewById(R.id.et_second_pwd);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_signature_site = view.findViewById(R.id.tv_signature_site);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(view);
        }
        dialog.setCancelable(false);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String second_pwd = et_second_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(second_pwd)) {
                    ToastHelper.showToast("密码不能为空");
                    return;
                }
                verifySecondPasswordAndSave(second_pwd, dialog, signature);
            }
        });
        //跳转到手写签名界面
        tv_signature_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The relaunch omits oldPersonSign, so the new screen takes the plain needSign
                // route: its upload goes in signature and this signatureUrl goes in
                // oldPersonSignature.
                Intent signIntent = new Intent(SignatureActivity.this, SignatureActivity.class);
                signIntent.putExtra("evaluateId", evaluateId);
                signIntent.putExtra("from", "Assessment");
                signIntent.putExtra("signatureUrl", signatureUrl);
                signIntent.putExtra("needSign", true);
                signIntent.putExtra("tag", tag);
                signIntent.putExtra("recordNo", recordNo);
                signIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(signIntent);
                // Also closes any DemandPersonalDataActivity2 tracked by ActivityCollector;
                // CLEAR_TOP removes activities stacked above an existing instance of this screen.
                ActivityCollector.finishActivityByClass(DemandPersonalDataActivity2.class);
                finish();
            }
        });
    }

    /**
     * 验证二次密码
     */
    private void verifySecondPassword(final String pwd, final Dialog dialog, final String signature) {
        // Shares its request shape with verifySecondPasswordAndSave; the two differ only in the
        // save that follows a passed check.
        showLoading();
        Map<String, Object> map=new HashMap<>();
        map.put("userId", userId);
        // The password is sent encrypted, and pType marks it as such.
        map.put("secondaryPassword", EncryptUtils.encrypt(pwd));
        map.put("pType", "encrypt");
        HttpClient.postRequest("savePersonalSignature", ApiPaths.userVerifySecondaryPassword, map, new HttpCallback() {
            @Override
            public void onStart(String method) {
            }

            @Override
            public void onFinish(String method) {
            }

            @Override
            public void onFailure(String method, String errorCode, Exception e, Object param) {
                ToastHelper.showToast("密码校验失败,请重试！");
                dismissLoading();
            }

            @Override
            public void onSuccess(String method, Object result) {
                dismissLoading();
                SaveSignature ss = (SaveSignature) result;
                if (ss.isResult()) {
                    ToastHelper.showToast("密码校验成功");
                    // Marks the process as verified, so later paired uploads in uploadSignature
                    // skip the password dialog.
                    BaseApplication.initialized = true;
                    dialog.dismiss();
                    savePersonalSignature(signature);
                } else {
                    ToastHelper.showToast("密码校验失败,请重试！");
                }
            }
        }, SaveSignature.class, this);
    }

    /**
     * 验证二次密码,校验通过后保存到评估记录
     */
    private void verifySecondPasswordAndSave(final String pwd, final Dialog dialog, final String signature) {
        showLoading();
        Map<String, Object> map=new HashMap<>();
        map.put("userId", userId);
        map.put("secondaryPassword", EncryptUtils.encrypt(pwd));
        map.put("pType", "encrypt");
        HttpClient.postRequest("savePersonalSignature", ApiPaths.userVerifySecondaryPassword, map, new HttpCallback() {
            @Override
            public void onStart(String method) {
            }

            @Override
            public void onFinish(String method) {
            }

            @Override
            public void onFailure(String method, String errorCode, Exception e, Object param) {
                ToastHelper.showToast("密码校验失败,请重试！");
                dismissLoading();
            }

            @Override
            public void onSuccess(String method, Object result) {
                dismissLoading();
                SaveSignature ss = (SaveSignature) result;
                if (ss.isResult()) {
                    ToastHelper.showToast("密码校验成功");
                    BaseApplication.initialized = true;
                    // The dialog is dismissed only on a passed check; a failed check keeps it open
                    // for another try.
                    dialog.dismiss();
                    // The loading dialog was just closed here, and saveEvaluateSignature does not
                    // reopen it.
                    saveEvaluateSignature(signature);
                } else {
                    ToastHelper.showToast("密码校验失败,请重试！");
                }
            }
        }, SaveSignature.class, this);
    }

    public void dismissLoading() {
        LoadingDialogUtils.closeDialog(loadingDialog);
    }

    public void showLoading() {
        loadingDialog = LoadingDialogUtils.createLoadingDialog(this, "加载中...");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event closes the screen and requests portrait orientation; the
        // event is still passed on to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                Thread.sleep(200);
                finish();//结束当前的activity
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
