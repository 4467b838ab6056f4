/*
 * Lets the user copy a clock face on a PaletteView, tick up to three check boxes and upload the
 * drawing. Pressing the finish button joins the labels of the checked boxes into one string and
 * calls uploadImage. When the upload succeeds, sendWatchBroadcast sends that string and the stored
 * image key under action "assessment.watch" and finishes the activity. If saving or uploading
 * fails, a toast is shown and the activity stays open for another try.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.Logger;
import cn.mitevo.cgaapp.utils.QiniuUploader;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.cgaapp.widget.PaletteView;

import java.io.File;

public class PaletteWatchActivity extends BaseActivity {

    private PaletteView paletteView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_palette2;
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

        final String inputName = getIntent().getStringExtra("inputName");
        paletteView = (PaletteView) findViewById(R.id.palette);

        // The boxes are read only when finish is pressed, so changes up to that moment count.
        final CheckBox cb1 = (CheckBox) findViewById(R.id.cb_1);
        final CheckBox cb2 = (CheckBox) findViewById(R.id.cb_2);
        final CheckBox cb3 = (CheckBox) findViewById(R.id.cb_3);


        TextView bt_finish = (TextView) findViewById(R.id.bt_finish);

        bt_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each checked label is followed by a comma. With boxes labelled A and C checked
                // the value is "A,C,", and with none checked it is the empty string, which is
                // still uploaded and sent.
                String value = "";
                if(cb1.isChecked()) {
                    value+=cb1.getText()+",";
                }
                if(cb2.isChecked()) {
                    value+=cb2.getText()+",";
                }
                if(cb3.isChecked()) {
                    value+=cb3.getText()+",";
                }
                uploadImage(inputName,value);
            }
        });
    }


    /**
     * Renders the drawing, saves it locally and uploads it under "image/assessment/" + inputName +
     * "/". A null bitmap or a failed save stops at a toast before any upload.
     */
    private void uploadImage(String inputName, final String values) {


        final Bitmap b = paletteView.buildBitmap();
        final String path = "image/assessment/" + inputName + "/";
        final File f;


        if (b != null) {
            f = AppUtils.saveBitmapToFile(b);
        } else {
            f = null;
        }

        if (f == null) {
            ToastFacade.showToast("发生未知错误,请重新上传");
            return;
        } else {
            QiniuUploader.upload(PaletteWatchActivity.this, f, path, new QiniuUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(String key, String url) {
                    // The local file is deleted on both success and failure, so each press writes
                    // a new file.
                    dismissLoadingDialog();
                    // The local copy is removed once the upload has finished.
                    if (f.exists()) {
                        f.delete();
                    }
                    Log.e("临摹图形key", key);


                    //通知question ,选项满足该条件,并提交此图片的key
                    sendWatchBroadcast(values,key);
                }

                @Override
                public void onUploadFailure(String e) {
                    dismissLoadingDialog();
                    Logger.logError("uploadPic", e + f.getName());
                    if (f.exists()) {
                        f.delete();
                    }
                    ToastFacade.showToast("发生未知错误,请重新上传");
                }
            });
        }
    }


    /**
     * 广播,通报用户勾选了哪些选项,并提交此图片的key
     */
    private void sendWatchBroadcast(String values,String key) {
        // The action is fixed here and the extra carries the selected labels rather than a right
        // or wrong verdict.
        Intent intent = new Intent();
        intent.setAction("assessment.watch");
        intent.putExtra("values",values);
        intent.putExtra("imgKey",key);
        sendBroadcast(intent);

        Log.e("临摹钟表", values);
        // The activity closes only after the result has been broadcast.
        finish();
    }
}
