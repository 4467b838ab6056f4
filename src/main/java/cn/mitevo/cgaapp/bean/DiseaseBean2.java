/*
 * Reply for an assessment form: a result flag and a list of item groups, each with a name, type,
 * count, page index and its items. The items form a tree. It runs from ValueBean down through
 * SubAssessmentItemsBeanXXXX, XXX, XX and X to SubAssessmentItemsBean, which nests itself with no
 * fixed depth. Beside the parsed values, each level has transient View fields that other code
 * fills with the widgets built for that node, so the same tree holds both the definition and its
 * on-screen views. Those views start null and stay null until their setters are called.
 */
package cn.mitevo.cgaapp.bean;

import android.view.View;
import java.util.List;

public class DiseaseBean2 {

    /**
     * The success flag of the reply; nothing in this type checks it before the groups are read.
     */
    private boolean result;
    private List<AssessmentItemAllBean> assessmentItemAll;

    public boolean isResult() {
        return result;
    }

    public List<AssessmentItemAllBean> getAssessmentItemAll() {
        return assessmentItemAll;
    }

    /**
     * One group of items; value holds its top-level items as ValueBean nodes.
     */
    public static class AssessmentItemAllBean {

        private String name;
        private String type;
        /**
         * num is kept as sent and is not derived from the size of value.
         */
        private int num;
        private int pageIndex;
        private List<ValueBean> value;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public int getNum() {
            return num;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        /**
         * pageIndex is the only group property with a setter, so code can assign it after the
         * object is built.
         */
        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        /**
         * Top level of the item tree; its children are SubAssessmentItemsBeanXXXX nodes.
         */
        public static class ValueBean {

            private int id;
            private String inputName;
            private String optionType;
            /**
             * Each item has two value slots, both strings, so numeric answers must be parsed
             * before use.
             */
            private String value;
            private String secondValue;
            private String hint;
            private String verifyType;
            private String selectUnit;
            private String selectValue;
            private String field;
            private String flag;
            private String remark;
            private String voiceContent;
            /**
             * A list of picture strings here, unlike the single picture string on
             * SubAssessmentItemsBeanXXXX.
             */
            private List<String> pictures;
            /**
             * The initializer makes the flag true on each new instance, so an item counts as
             * enabled until setEnable(false) is called.
             */
            private boolean enable = true;
            /**
             * This field has no initializer and no setter, so it stays null unless the parser
             * fills it; code walking the tree must check it before iterating.
             */
            private List<SubAssessmentItemsBeanXXXX> subAssessmentItems;
            /**
             * The View fields are transient, which leaves them out of Java serialization; like any
             * object field they start null.
             */
            private transient View view;
            /**
             * Four separate slots, so one item can hold its main view, an item view, a ruler view
             * and a text view at once, each through its own getter and setter.
             */
            private transient View itemView;
            private transient View viewRuler;
            private transient View viewText;

            public int getId() {
                return id;
            }

            public String getInputName() {
                return inputName;
            }

            public String getOptionType() {
                return optionType;
            }

            public String getValue() {
                return value;
            }

            public String getSecondValue() {
                return secondValue;
            }

            public String getHint() {
                return hint;
            }

            public String getVerifyType() {
                return verifyType;
            }

            public String getSelectUnit() {
                return selectUnit;
            }

            public String getSelectValue() {
                return selectValue;
            }

            public String getField() {
                return field;
            }

            public String getFlag() {
                return flag;
            }

            public String getRemark() {
                return remark;
            }

            public String getVoiceContent() {
                return voiceContent;
            }

            public List<String> getPictures() {
                return pictures;
            }

            /**
             * Reads the flag last set by setEnable, or the true default.
             */
            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public List<SubAssessmentItemsBeanXXXX> getSubAssessmentItems() {
                return subAssessmentItems;
            }

            /**
             * Returns null until setView has been called on this item.
             */
            public View getView() {
                return view;
            }

            public void setView(View view) {
                this.view = view;
            }

            public View getItemView() {
                return itemView;
            }

            public void setItemView(View itemView) {
                this.itemView = itemView;
            }

            public View getViewRuler() {
                return viewRuler;
            }

            public void setViewRuler(View viewRuler) {
                this.viewRuler = viewRuler;
            }

            public View getViewText() {
                return viewText;
            }

            public void setViewText(View viewText) {
                this.viewText = viewText;
            }

            /**
             * Second level. It is the only level with a numeric score, and it has a single picture
             * string instead of a pictures list.
             */
            public static class SubAssessmentItemsBeanXXXX {

                private int id;
                private String inputName;
                private String optionType;
                private String value;
                private String hint;
                private String verifyType;
                private String picture;
                private String remark;
                /**
                 * score is a double, so fractional scores are kept; when nothing sets it, it reads
                 * as 0.0.
                 */
                private double score;
                private List<SubAssessmentItemsBeanXXX> subAssessmentItems;
                private transient View view;
                /**
                 * childGroup appears only on SubAssessmentItemsBeanXXXX, SubAssessmentItemsBeanXX
                 * and SubAssessmentItemsBean. The other levels lack it, so code that walks the
                 * tree cannot treat every level alike.
                 */
                private transient View childGroup;

                public int getId() {
                    return id;
                }

                public String getInputName() {
                    return inputName;
                }

                public String getOptionType() {
                    return optionType;
                }

                public String getValue() {
                    return value;
                }

                public String getHint() {
                    return hint;
                }

                public String getVerifyType() {
                    return verifyType;
                }

                public String getPicture() {
                    return picture;
                }

                public String getRemark() {
                    return remark;
                }

                public double getScore() {
                    return score;
                }

                public List<SubAssessmentItemsBeanXXX> getSubAssessmentItems() {
                    return subAssessmentItems;
                }

                public View getView() {
                    return view;
                }

                public void setView(View view) {
                    this.view = view;
                }

                public View getChildGroup() {
                    return childGroup;
                }

                /**
                 * Stores the given view as is; passing null clears it.
                 */
                public void setChildGroup(View childGroup) {
                    this.childGroup = childGroup;
                }

                /**
                 * Third level. Like ValueBean, it carries selectUnit, selectValue and a pictures
                 * list, and it pairs view with viewText instead of childGroup.
                 */
                public static class SubAssessmentItemsBeanXXX {

                    private int id;
                    private String inputName;
                    private String optionType;
                    private String value;
                    private String hint;
                    private String verifyType;
                    private String selectUnit;
                    private String selectValue;
                    /**
                     * This pictures list has no setter, so it holds only what was parsed.
                     */
                    private List<String> pictures;
                    private List<SubAssessmentItemsBeanXX> subAssessmentItems;
                    /**
                     * Transient widget slots that stay null until setView and setViewText run.
                     */
                    private transient View view;
                    private transient View viewText;

                    public int getId() {
                        return id;
                    }

                    public String getInputName() {
                        return inputName;
                    }

                    public String getOptionType() {
                        return optionType;
                    }

                    public String getValue() {
                        return value;
                    }

                    public String getHint() {
                        return hint;
                    }

                    public String getVerifyType() {
                        return verifyType;
                    }

                    public String getSelectUnit() {
                        return selectUnit;
                    }

                    public String getSelectValue() {
                        return selectValue;
                    }

                    public List<String> getPictures() {
                        return pictures;
                    }

                    public List<SubAssessmentItemsBeanXX> getSubAssessmentItems() {
                        return subAssessmentItems;
                    }

                    public View getView() {
                        return view;
                    }

                    public void setView(View view) {
                        this.view = view;
                    }

                    public View getViewText() {
                        return viewText;
                    }

                    public void setViewText(View viewText) {
                        this.viewText = viewText;
                    }

                    /**
                     * Fourth level: it has a remark, but no picture, pictures or select fields.
                     */
                    public static class SubAssessmentItemsBeanXX {

                        private int id;
                        private String inputName;
                        private String optionType;
                        private String value;
                        private String hint;
                        private String verifyType;
                        private String remark;
                        private List<SubAssessmentItemsBeanX> subAssessmentItems;
                        /**
                         * view and childGroup are transient here too, and each is null until its
                         * setter runs.
                         */
                        private transient View view;
                        private transient View childGroup;

                        public int getId() {
                            return id;
                        }

                        public String getInputName() {
                            return inputName;
                        }

                        public String getOptionType() {
                            return optionType;
                        }

                        public String getValue() {
                            return value;
                        }

                        public String getHint() {
                            return hint;
                        }

                        public String getVerifyType() {
                            return verifyType;
                        }

                        public String getRemark() {
                            return remark;
                        }

                        public List<SubAssessmentItemsBeanX> getSubAssessmentItems() {
                            return subAssessmentItems;
                        }

                        public View getView() {
                            return view;
                        }

                        public void setView(View view) {
                            this.view = view;
                        }

                        public View getChildGroup() {
                            return childGroup;
                        }

                        public void setChildGroup(View childGroup) {
                            this.childGroup = childGroup;
                        }

                        /**
                         * Fifth level, and the only one with a single View field and no hint or
                         * verifyType.
                         */
                        public static class SubAssessmentItemsBeanX {

                            private int id;
                            private String inputName;
                            private String optionType;
                            private String value;
                            private String selectUnit;
                            private String selectValue;
                            private List<String> pictures;
                            /**
                             * Children are SubAssessmentItemsBean nodes, the type that ends the
                             * fixed chain of named levels.
                             */
                            private List<SubAssessmentItemsBean> subAssessmentItems;
                            private transient View view;

                            public int getId() {
                                return id;
                            }

                            public String getInputName() {
                                return inputName;
                            }

                            public String getOptionType() {
                                return optionType;
                            }

                            public String getValue() {
                                return value;
                            }

                            public String getSelectUnit() {
                                return selectUnit;
                            }

                            public String getSelectValue() {
                                return selectValue;
                            }

                            public List<String> getPictures() {
                                return pictures;
                            }

                            public List<SubAssessmentItemsBean> getSubAssessmentItems() {
                                return subAssessmentItems;
                            }

                            public View getView() {
                                return view;
                            }

                            public void setView(View view) {
                                this.view = view;
                            }

                            /**
                             * Innermost type. Its children are of this same type, so from here the
                             * tree can go to any depth, and a walker must recurse or loop until it
                             * meets a null or empty list.
                             */
                            public static class SubAssessmentItemsBean {

                                private int id;
                                private String inputName;
                                private String optionType;
                                private String value;
                                private String hint;
                                private String verifyType;
                                /**
                                 * A self-typed list, so recursion over it goes as deep as the
                                 * reply nests.
                                 */
                                private List<SubAssessmentItemsBean> subAssessmentItems;
                                private transient View view;
                                private transient View childGroup;

                                public int getId() {
                                    return id;
                                }

                                public String getInputName() {
                                    return inputName;
                                }

                                public String getOptionType() {
                                    return optionType;
                                }

                                public String getValue() {
                                    return value;
                                }

                                public String getHint() {
                                    return hint;
                                }

                                public String getVerifyType() {
                                    return verifyType;
                                }

                                public List<SubAssessmentItemsBean> getSubAssessmentItems() {
                                    return subAssessmentItems;
                                }

                                public View getView() {
                                    return view;
                                }

                                public void setView(View view) {
                                    this.view = view;
                                }

                                /**
                                 * Returns null until setChildGroup has been called on this node.
                                 */
                                public View getChildGroup() {
                                    return childGroup;
                                }

                                public void setChildGroup(View childGroup) {
                                    this.childGroup = childGroup;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
