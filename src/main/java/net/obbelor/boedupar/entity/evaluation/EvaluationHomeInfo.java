/*
 * Holds the evaluation home data for one activity: its uuid, message and title, the template list,
 * a finished flag, and where the classroom teaching behaviour evaluation last stopped.
 * TemplateVOListBean describes one template with its id, name and total page count. Both classes
 * are Serializable, so the list and its elements need to stay serializable as well.
 */
package net.obbelor.boedupar.entity.evaluation;

import java.io.Serializable;
import java.util.List;

/**
 * 评价首页实体类
 */

public class EvaluationHomeInfo implements Serializable {

    private String activityuuid;
    private String evaluationMsaage;
    private String title;
    private List<TemplateVOListBean> templateVOList;
    /**
     * Because the field starts at -1 rather than 0, an object built without setIsFinish cannot be
     * mistaken for one explicitly set to 0.
     */
    private int isFinish = -1;//是否完成评价，默认值为-1
    /**
     * Both progress markers are Strings even though they hold a part and a page, so callers parse
     * them before arithmetic; TeachBehaviorData keeps the matching values as ints.
     */
    private String evalutationPart;//课堂教学行为评价上次评价到哪个part
    private String evalutationPartPage;//当前页次数

    /**
     * Keeps a public no-argument constructor so the bean can be built empty and filled through
     * setters.
     */
    public EvaluationHomeInfo() {

    }

    /**
     * Lists only activityuuid, evaluationMsaage, title and templateVOList; isFinish and the two
     * progress fields never appear in this output.
     */
    @Override
    public String toString() {
        return "EvaluationHomeInfo{" +
                "activityuuid='" + activityuuid + '\'' +
                ", evaluationMsaage='" + evaluationMsaage + '\'' +
                ", title='" + title + '\'' +
                ", templateVOList=" + templateVOList +
                '}';
    }

    public String getActivityuuid() {
        return activityuuid;
    }

    public String getEvaluationMsaage() {
        return evaluationMsaage;
    }

    public String getEvalutationPart() {
        return evalutationPart;
    }

    public String getEvalutationPartPage() {
        return evalutationPartPage;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public List<TemplateVOListBean> getTemplateVOList() {
        return templateVOList;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityuuid(String activityuuid) {
        this.activityuuid = activityuuid;
    }

    public void setEvaluationMsaage(String evaluationMsaage) {
        this.evaluationMsaage = evaluationMsaage;
    }

    public void setEvalutationPart(String evalutationPart) {
        this.evalutationPart = evalutationPart;
    }

    public void setEvalutationPartPage(String evalutationPartPage) {
        this.evalutationPartPage = evalutationPartPage;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setTemplateVOList(List<TemplateVOListBean> templateVOList) {
        this.templateVOList = templateVOList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested, so it can be built without an enclosing EvaluationHomeInfo; its toString
     * likewise leaves out totalCountPage.
     */
    public static class TemplateVOListBean implements Serializable {

        private int id;
        private String templateName;
        /**
         * A template whose page count was never set reads 0 here.
         */
        private int totalCountPage;

        @Override
        public String toString() {
            return "TemplateVOListBean{" +
                    "id=" + id +
                    ", templateName='" + templateName + '\'' +
                    '}';
        }

        public int getId() {
            return id;
        }

        public String getTemplateName() {
            return templateName;
        }

        public int getTotalCountPage() {
            return totalCountPage;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public void setTotalCountPage(int totalCountPage) {
            this.totalCountPage = totalCountPage;
        }
    }
}
