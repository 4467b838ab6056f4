/*
 * Keeps live Android view references for one diagnosis block on screen: the diagnosis name field,
 * the block's root layout, a second-level container and a list of medicine rows. Each row holds
 * its four input fields and its own layout. Reading a field gives the view's current content at
 * the time of reading, not a saved copy.
 */
package cn.mitevo.cgaapp.bean;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.Serializable;
import java.util.List;

//用于保存诊断视图的javabean，不是模型接口
public class DiagnoseViewBean implements Serializable {

    private EditText diagnosisName;
    /**
     * Each entry is one medicine row under this diagnosis. The caller's list is stored as given,
     * so rows added to or removed from that list show here too.
     */
    private List<ChildViewBean> childViewBeen;
    private RelativeLayout rootView;
    /**
     * Kept beside childViewBeen, but nothing in this class keeps the container's child layouts and
     * the row list in step.
     */
    private LinearLayout ll_sencond_container;

    public EditText getDiagnosisName() {
        return diagnosisName;
    }

    public void setDiagnosisName(EditText diagnosisName) {
        this.diagnosisName = diagnosisName;
    }

    public List<ChildViewBean> getChildViewBeen() {
        return childViewBeen;
    }

    public void setChildViewBeen(List<ChildViewBean> childViewBeen) {
        this.childViewBeen = childViewBeen;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    public void setRootView(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getLl_sencond_container() {
        return ll_sencond_container;
    }

    public void setLl_sencond_container(LinearLayout ll_sencond_container) {
        this.ll_sencond_container = ll_sencond_container;
    }

    /**
     * One medicine row: name, usage, frequency and dose fields plus the LinearLayout that holds
     * them. Being static, it keeps no reference to an enclosing DiagnoseViewBean.
     */
    public static class ChildViewBean {
        private EditText medicineName;//药品名称
        private EditText usage;        //用法
        private EditText freqency;     //频次
        private EditText digit;        //剂量
        private LinearLayout childView;

        public EditText getMedicineName() {
            return medicineName;
        }

        public void setMedicineName(EditText medicineName) {
            this.medicineName = medicineName;
        }

        public EditText getUsage() {
            return usage;
        }

        public void setUsage(EditText usage) {
            this.usage = usage;
        }

        public LinearLayout getChildView() {
            return childView;
        }

        public void setChildView(LinearLayout childView) {
            this.childView = childView;
        }

        public EditText getFreqency() {
            return freqency;
        }

        public void setFreqency(EditText freqency) {
            this.freqency = freqency;
        }

        public EditText getDigit() {
            return digit;
        }

        public void setDigit(EditText digit) {
            this.digit = digit;
        }
    }

}
