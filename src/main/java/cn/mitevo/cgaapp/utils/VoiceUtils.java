/*
 * Speaks text through the iFlytek synthesizer and animates the speaker icon of the view being
 * read. The synthesizer is created on the first speak call and kept in a static field. Each speak
 * call resets the previous view's icon, remembers the new view, reapplies parameters and starts
 * speaking. The static listener switches that remembered view between the animated drawable and
 * the still icon as speech begins, pauses, resumes and completes. Pause, resume and stop do
 * nothing until a speak call has created the synthesizer.
 */
package cn.mitevo.cgaapp.utils;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseApplication;

import com.bumptech.glide.Glide;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;

/**
 * Description: 语音播放工具类
 */
public class VoiceUtils {

    private static SpeechSynthesizer synthesizer;
    /**
     * The view the listener updates. It always holds the image from the most recent speak call, so
     * a later call takes over the animation.
     */
    private static ImageView voiceView;

    /**
     * 播放
     *
     * @param text
     * @param speed  语速
     * @param image
     */
    public static void speak(String text, String speed, ImageView image) {

        //复原之前的播放窗口
        if (voiceView != null) {
            // Only the previously playing view is reset, before voiceView is replaced further
            // down.
            Glide.with(BaseApplication.getInstance()).load(R.mipmap.voice_icon).into(voiceView);
        }

        try {
            //创建 SpeechSynthesizer 对象
            if (synthesizer == null) {
                // Both steps run only while synthesizer is null. If creation yields null,
                // setSpeechParameters throws below, the catch shows a toast, and the next speak
                // tries again.
                SpeechUtility.createUtility(BaseApplication.getInstance(), "appid=" + "YOUR_APP_ID");
                synthesizer = SpeechSynthesizer.createSynthesizer(BaseApplication.getInstance(), initListener);
            }

            voiceView = image;
            FlowerCollector.onEvent(BaseApplication.getInstance(), "tts_play");
            // Parameters are reapplied on every call, so each speak uses its own speed. Pitch and
            // volume are fixed at 50.
            setSpeechParameters(speed, "50", "50"); // 设置发音人默认讯飞 xiaoyan

            //开始合成
            int responseCode = synthesizer.startSpeaking(text, synthesizerListener);
            // A non-zero code means the request was not accepted. The toast shows the code, and
            // the icon stays still because onSpeakBegin is not reached.
            if (responseCode != 0) {
                ToastFacade.showToast("语音合成失败,错误码: " + responseCode);
            }

        } catch (Exception e) {
            ToastFacade.showToast("语音播放失败");
            e.printStackTrace();
        }
    }

    /**
     * 暂停
     */
    public static void pauseSpeaking() {
        try {
            if (synthesizer != null) {
                synthesizer.pauseSpeaking();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 继续
     */
    public static void resumeSpeaking() {
        try {
            if (synthesizer != null) {
                synthesizer.resumeSpeaking();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止
     */
    public static void stopSpeaking() {
        try {
            if (synthesizer != null) {
                synthesizer.stopSpeaking();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //语音初始化监听器
    private static InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Logs the result code, and any code other than SUCCESS is also shown in a toast.
            Log.d("VoiceUtils", "InitListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                ToastFacade.showToast("初始化失败,错误码：" + code);
            }
        }
    };

    //合成回调监听
    private static SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // onSpeakBegin and onSpeakResumed both cast the voice drawable to AnimationDrawable,
            // so the resource must be an animation list.
            voiceView.setImageResource(R.drawable.voice);
            android.graphics.drawable.AnimationDrawable animation = (android.graphics.drawable.AnimationDrawable) voiceView.getDrawable();
            animation.start();//开始
            ToastFacade.showToast("开始播放");
        }

        @Override
        public void onSpeakPaused() {
            Glide.with(BaseApplication.getInstance()).load(R.mipmap.voice_icon).into(voiceView);
        }

        @Override
        public void onSpeakResumed() {
            voiceView.setImageResource(R.drawable.voice);
            android.graphics.drawable.AnimationDrawable animation = (android.graphics.drawable.AnimationDrawable) voiceView.getDrawable();
            animation.start();//开始
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Completion restores the still icon whether or not an error occurred; an error also
            // shows its description.
            Glide.with(BaseApplication.getInstance()).load(R.mipmap.voice_icon).into(voiceView);
            if (error != null) {
                ToastFacade.showToast(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 音频数据事件
            if (21001 == eventType) {
                // Concatenating the byte array logs its reference, not the audio bytes.
                Log.e("MscSpeechLog", "buf is =" + obj.getByteArray("buffer"));
            }
        }
    };

    /**
     * Sets the cloud engine, the xiaoyan voice, and the given speed, pitch and volume as strings.
     * It uses synthesizer without a null check, so speak calls it only after creation.
     */
    private static void setSpeechParameters(String speed, String pitch, String volume) {
        synthesizer.setParameter("params", null);
        // 设置使用云端引擎
        synthesizer.setParameter("engine_type", "cloud");

        //设置生成音频数据的回调格式
        synthesizer.setParameter("tts_data_notify", "1");

        // 设置合成发音人
        synthesizer.setParameter("voice_name", "xiaoyan");

        //合成速度
        synthesizer.setParameter("speed", speed);

        //合成音调
        synthesizer.setParameter("pitch", pitch);

        //合成音量
        synthesizer.setParameter("volume", volume);

        //播放器音频流类型
        synthesizer.setParameter("stream_type", "3");

        // 设置播放合成音频打断音乐播放
        synthesizer.setParameter("request_audio_focus", "true");

        // 设置音频保存路径
        synthesizer.setParameter("audio_format", "pcm");
        // Every synthesis uses this same file path under external storage.
        synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");

    }
}
