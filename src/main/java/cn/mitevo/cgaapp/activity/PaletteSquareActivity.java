/*
 * Lets the user copy a shown figure on a PaletteView, then uploads the drawing and reports whether
 * it was judged right. The "type" extra picks the example image in initView and, later, the
 * broadcast action; the "inputName" extra picks the upload folder. Each of the two buttons calls
 * uploadImage with a fixed verdict. When the upload succeeds, sendResultBroadcast sends the
 * verdict with the stored key and finishes the activity. If saving or uploading fails, a toast
 * asks for a new upload and the activity stays open.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.Logger;
import cn.mitevo.cgaapp.utils.QiniuUploader;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.cgaapp.widget.PaletteView;

import java.io.File;

public class PaletteSquareActivity extends BaseActivity {

    private PaletteView paletteView;
    /**
     * Holds the "type" extra, or -1 when it is absent. 1 means the square example and action
     * "assessment.square"; any other value means the multi-border example and
     * "assessment.square1".
     */
    private int type;


    @Override
    public int getLayoutId() {
        return R.layout.activity_palette;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initView() {
        setTitleText("图形临摹");
        ImageView exampleImage = (ImageView) findViewById(R.id.iv_example);
        paletteView = (PaletteView) findViewById(R.id.palette);

        type = getIntent().getIntExtra("type", -1);
        final String inputName = getIntent().getStringExtra("inputName");

        if (type == 1) {
            exampleImage.setImageResource(R.mipmap.example_square);
        } else {
            exampleImage.setImageResource(R.mipmap.example_multi_border);
        }




        // The wrong and right buttons share one upload path and differ only in the verdict they
        // pass on.
        findViewById(R.id.bt_wrong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage(inputName,false);
            }
        });

        findViewById(R.id.bt_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage(inputName,true);
            }
        });
    }




    /**
     * Renders the drawing, saves it to a local file and uploads it under "image/assessment/" +
     * inputName + "/", so inputName "A" gives "image/assessment/A/". isR is only forwarded once
     * the upload succeeds.
     */
    private void uploadImage(String inputName,final boolean isR) {


        final Bitmap b = paletteView.buildBitmap();
        final String path = "image/assessment/" + inputName + "/";
        final File f;


        // A null bitmap and a failed save both reach the same error toast, and no upload is
        // attempted.
        if (b != null) {
            f = AppUtils.saveBitmapToFile(b);
        } else {
            f = null;
        }

        if (f == null) {
            ToastFacade.showToast("发生未知错误,请重新上传");
            return;
        } else {
            QiniuUploader.upload(PaletteSquareActivity.this, f, path, new QiniuUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(String key, String url) {
                    dismissLoadingDialog();
                    // The local copy is removed once the upload has finished.
                    if (f.exists()) {
                        f.delete();
                    }
                    Log.e("临摹图形key", key);


                    //通知question ,选项满足该条件,并提交此图片的key
                    sendResultBroadcast(isR,key);
                }

                @Override
                public void onUploadFailure(String e) {
                    dismissLoadingDialog();
                    Logger.logError("uploadPic", e + f.getName());
                    if (f.exists()) {
                        f.delete();
                    }
                    // The activity stays open, so the user can press either button again to retry.
                    ToastFacade.showToast("发生未知错误,请重新上传");
                }
            });
        }
    }



    /**
     * 发送广播,通知数据提交页面问题完成何种状态
     */
    private void sendResultBroadcast(boolean isR,String key) {
        Intent intent = new Intent();
        // Must match the type used in initView, so the receiver can tell which figure was copied.
        if (type == 1) {
            intent.setAction("assessment.square");
        } else {
            intent.setAction("assessment.square1");
        }
        intent.putExtra("isRight", isR);
        intent.putExtra("imgKey", key);
        sendBroadcast(intent);

        Log.e("临摹正方形", isR + "");
        // Finishing here means the activity closes only after a successful upload.
        finish();
    }

}
