package net.obbelor.boedupar.entity.evaluation;

import java.util.List;

/**
 * One evaluation element (the "show.action" answer with template type 1): its title and one row
 * per course teacher, each rated with one of the options.
 */
public class DimensionsData {

    private String evaluateElement;
    private String title;
    /**
     * list is null when the answer has no rows, so check it before iterating. The class has only
     * getters, so its values come from parsing alone.
     */
    private List<ListStandard> list;

    public String getEvaluateElement() {
        return evaluateElement;
    }

    public String getTitle() {
        return title;
    }

    public List<ListStandard> getList() {
        return list;
    }

    /**
     * One teacher to rate. optiones, optionValue and optionScores run in parallel: the option text,
     * its label and the score it gives; result is the option chosen before, if any.
     */
    public static class ListStandard {
        private int id;
        private String courseName;
        private String teacherName;
        /**
         * optiones, optionValue and optionScores must be the same length, because entry i of each
         * describes the same option. optionScores holds text, so a score has to be parsed before
         * it can be used as a number.
         */
        private List<String> optiones;
        private List<String> optionValue;
        private List<String> optionScores;
        /**
         * result may be absent when no option was chosen before. score is an int and reads as 0 if
         * it was not sent.
         */
        private String result;
        private int score;

        public int getId() {
            return id;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public List<String> getOptiones() {
            return optiones;
        }

        public List<String> getOptionValue() {
            return optionValue;
        }

        public List<String> getOptionScores() {
            return optionScores;
        }

        public String getResult() {
            return result;
        }

        public int getScore() {
            return score;
        }
    }
}
