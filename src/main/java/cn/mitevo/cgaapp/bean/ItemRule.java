/*
 * Models the reply that lists rules linking assessment items: msg, result and code describe the
 * reply, and data holds one DataBean per rule. The sample shows two kinds of record. A 选择 record
 * fires on triggerObj and triggerPoint and names a target. A 请输入 formula record compares a
 * calculated score with calcTargetScore using calcFlag and calcCompareOperation. Both classes
 * implement Serializable so the rule set can travel as one object, provided the List passed to
 * setData is itself serializable.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;
import java.util.List;

public class ItemRule implements Serializable {

    /**
     * msg : 获取评估项目关联规则对象成功
     * result : true
     * code : 0
     * data : [{"controlType":"选择","id":499,"itemType":"性状","jumpTo":"是","norm":"能力评估","target":"磨擦力=0.88","targetSection":"全部标项","triggerObj":"磨擦力_1","triggerPoint":"0.89"},{"controlType":"请输入","id":500,"itemType":"公式","jumpTo":"","norm":"能力评估","target":"","targetSection":"自理能力","triggerObj":"","triggerPoint":"","type":"绑定","associatedRuleId":"1","calcCompareOperation":"＜","calcFlag":"最小值","calcTargetScore":"20","isEnable":false},{"controlType":"请输入","id":501,"itemType":"公式","jumpTo":"","norm":"能力评估","target":"","targetSection":"自理能力","triggerObj":"","triggerPoint":"","type":"分配","associatedRuleId":"2","calcCompareOperation":"≥","calcFlag":"最大值","calcTargetScore":"20","isEnable":false}]
     * rsTime : 1473488595
     */

    private String msg;
    private boolean result;
    private int code;
    /**
     * Null until setData is called. getData returns the stored list itself, so changes made
     * through it affect this object.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        /**
         * controlType : 选择
         * id : 499
         * itemType : 性状
         * jumpTo : 是
         * norm : 能力评估
         * target : 磨擦力=0.88
         * targetSection : 全部标项
         * triggerObj : 磨擦力_1
         * triggerPoint : 0.89
         * type : 绑定
         * associatedRuleId : 1
         * calcCompareOperation : ＜
         * calcFlag : 最小值
         * calcTargetScore : 20
         * isEnable : false
         */

        private String controlType;//控件类型（选择或请输入）
        private int id;
        private String itemType;//类型
        private String jumpTo;
        private String norm;
        /**
         * Packs a name and a value into one string, such as 磨擦力=0.88; it is empty on the formula
         * records in the sample.
         */
        private String target;
        private String targetSection;
        private String triggerObj;
        /**
         * Holds a number as text ("0.89" in the sample) and may be empty. It must be parsed before
         * any numeric comparison, and an empty value cannot be parsed.
         */
        private String triggerPoint;
        /**
         * Appears only on formula records in the sample (绑定 or 分配). Records without it leave the
         * field null unless it is set.
         */
        private String type;
        private String calcFlag;//比较类型（最小值或最大值）
        /**
         * The sample uses the full-width ＜ and the symbol ≥, not ASCII < or >=, so matching this
         * field against ASCII operators finds nothing.
         */
        private String calcCompareOperation;//比较运算（大于或大于等于或小于或小于等于）
        /**
         * A number stored as text, e.g. "20". Comparing it as a string would order "100" before
         * "20", so parse it first.
         */
        private String calcTargetScore;//比较值
        /**
         * A primitive boolean that reads false when unset; false is also its value in every sample
         * record.
         */
        private boolean isEnable;
        /**
         * Stored as a string ("1" and "2" in the sample), while id is an int, so comparing the two
         * needs a conversion.
         */
        private String associatedRuleId;

        public String getControlType() {
            return controlType;
        }

        public void setControlType(String controlType) {
            this.controlType = controlType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getJumpTo() {
            return jumpTo;
        }

        public void setJumpTo(String jumpTo) {
            this.jumpTo = jumpTo;
        }

        public String getNorm() {
            return norm;
        }

        public void setNorm(String norm) {
            this.norm = norm;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getTargetSection() {
            return targetSection;
        }

        public void setTargetSection(String targetSection) {
            this.targetSection = targetSection;
        }

        public String getTriggerObj() {
            return triggerObj;
        }

        public void setTriggerObj(String triggerObj) {
            this.triggerObj = triggerObj;
        }

        public String getTriggerPoint() {
            return triggerPoint;
        }

        public void setTriggerPoint(String triggerPoint) {
            this.triggerPoint = triggerPoint;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAssociatedRuleId() {
            return associatedRuleId;
        }

        public void setAssociatedRuleId(String associatedRuleId) {
            this.associatedRuleId = associatedRuleId;
        }

        public String getCalcCompareOperation() {
            return calcCompareOperation;
        }

        public void setCalcCompareOperation(String calcCompareOperation) {
            this.calcCompareOperation = calcCompareOperation;
        }

        public String getCalcFlag() {
            return calcFlag;
        }

        public void setCalcFlag(String calcFlag) {
            this.calcFlag = calcFlag;
        }

        public String getCalcTargetScore() {
            return calcTargetScore;
        }

        public void setCalcTargetScore(String calcTargetScore) {
            this.calcTargetScore = calcTargetScore;
        }

        /**
         * Under JavaBeans naming, isEnable() and setEnable() form a boolean property called
         * enable, while the field and the sample JSON key are isEnable.
         */
        public boolean isEnable() {
            return isEnable;
        }

        public void setEnable(boolean enable) {
            isEnable = enable;
        }
    }
}
