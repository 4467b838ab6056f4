/*
 * Shows one photo full screen in a zoomable PhotoView and closes on tap. The image source is
 * chosen in order: a local file path, then a remote URL, then a default picture based on gender.
 */
package cn.mitevo.cgaapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.utils.ToastHelper;

import com.bumptech.glide.Glide;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class BigPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.big_photo_activity);
        Intent intent = getIntent();
        loadPhoto(intent.getStringExtra("picUrl"), intent.getStringExtra("gender"), intent.getStringExtra("localPicUrl"));
    }

    private void loadPhoto(String picUrl, String gender, String localPicUrl) {
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        // A non-empty local path wins even if the file is gone; in that case a toast is shown and
        // no image is loaded, and the URL is not tried.
        if (!TextUtils.isEmpty(localPicUrl)){
            File file = new File(localPicUrl);
            if (file.exists()) {
                Glide.with(this).load(file).into(photoView);
            }else{
                TextView textView = new TextView(this);
                textView.setText("找不到该图片");
                textView.setTextColor(Color.WHITE);
                ToastHelper.showToast(textView.getText().toString());
            }
        }else if (!TextUtils.isEmpty(picUrl)) {
            String newpicUrl = picUrl;
            // Drops everything from the last "?", so "a/b.jpg?t=1" loads as "a/b.jpg".
            if (picUrl.contains("?")) {
                newpicUrl = picUrl.substring(0, picUrl.lastIndexOf("?"));
            }
            Glide.with(this).load(newpicUrl).into(photoView);
        } else {
            // Only gender "1" picks the man picture; any other value, including null, picks the
            // women picture.
            Glide.with(this).load("1".equals(gender)?R.mipmap.oldperson_man:R.mipmap.oldperson_women).into(photoView);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("BigPhotoActivity", "onClick: ");
                finish();
            }
        });
    }
}
