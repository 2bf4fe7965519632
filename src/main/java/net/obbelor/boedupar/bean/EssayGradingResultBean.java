/*
 * Holds one graded-essay result: text fields, an int score and number, two boolean flags, a
 * four-part ScoreBreakdownBean, start and end suggestion objects, and four lists of item records.
 * Every member is a plain stored value. No method computes, validates or orders anything, so each
 * getter returns what its setter last stored or the field default (null, 0 or false). Each nested
 * class implements Serializable along with the outer class, so a fully filled instance can pass
 * through Java serialization as long as the list objects placed in it are serializable too.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

public class EssayGradingResultBean implements Serializable {

    private String advantage;
    /**
     * degraded and valid start as false. Their readers use the JavaBeans is-prefix, so bean tools
     * see the properties as degraded and valid.
     */
    private boolean degraded;
    private String enhance;
    private ImproveEndBean improveEnd;
    private ImproveStartBean improveStart;
    private int number;
    private String overallComment;
    private String replaceEssay;
    /**
     * score is stored apart from scoreBreakdown, and nothing checks that it matches the four
     * parts. A breakdown of 20, 18, 25 and 22, which sums to 85, can sit beside any score. score
     * reads 0 when unset, while getScoreBreakdown returns null in that case.
     */
    private int score;
    private ScoreBreakdownBean scoreBreakdown;
    private String shortcoming;
    private boolean valid;
    /**
     * validationError and valid are independent. Setting one never changes the other, so a reader
     * has to check both.
     */
    private String validationError;
    /**
     * The four lists are stored and returned by reference, uncopied, and each is null until its
     * setter runs. An empty list and null are not merged into one state.
     */
    private List<CommentsBean> comments;
    private List<FaultysBean> faultys;
    private List<TyposBean> typos;
    private List<WordsBean> words;

    public String getAdvantage() {
        return advantage;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public String getEnhance() {
        return enhance;
    }

    public List<FaultysBean> getFaultys() {
        return faultys;
    }

    public ImproveEndBean getImproveEnd() {
        return improveEnd;
    }

    public ImproveStartBean getImproveStart() {
        return improveStart;
    }

    public int getNumber() {
        return number;
    }

    public String getOverallComment() {
        return overallComment;
    }

    public String getReplaceEssay() {
        return replaceEssay;
    }

    public int getScore() {
        return score;
    }

    public ScoreBreakdownBean getScoreBreakdown() {
        return scoreBreakdown;
    }

    public String getShortcoming() {
        return shortcoming;
    }

    public List<TyposBean> getTypos() {
        return typos;
    }

    public String getValidationError() {
        return validationError;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public boolean isDegraded() {
        return degraded;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public void setDegraded(boolean degraded) {
        this.degraded = degraded;
    }

    public void setEnhance(String enhance) {
        this.enhance = enhance;
    }

    public void setFaultys(List<FaultysBean> faultys) {
        this.faultys = faultys;
    }

    public void setImproveEnd(ImproveEndBean improveEnd) {
        this.improveEnd = improveEnd;
    }

    public void setImproveStart(ImproveStartBean improveStart) {
        this.improveStart = improveStart;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOverallComment(String overallComment) {
        this.overallComment = overallComment;
    }

    public void setReplaceEssay(String replaceEssay) {
        this.replaceEssay = replaceEssay;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreBreakdown(ScoreBreakdownBean scoreBreakdown) {
        this.scoreBreakdown = scoreBreakdown;
    }

    public void setShortcoming(String shortcoming) {
        this.shortcoming = shortcoming;
    }

    public void setTypos(List<TyposBean> typos) {
        this.typos = typos;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setValidationError(String validationError) {
        this.validationError = validationError;
    }

    public void setWords(List<WordsBean> words) {
        this.words = words;
    }

    /**
     * ImproveEndBean and ImproveStartBean have the same three text fields but are separate types.
     * An instance of one cannot be assigned to a field of the other, so moving data between them
     * means copying field by field.
     */
    public static class ImproveEndBean implements Serializable {

        private String example;
        private String originalText;
        private String suggestion;

        public String getExample() {
            return example;
        }

        public String getOriginalText() {
            return originalText;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public void setExample(String example) {
            this.example = example;
        }

        public void setOriginalText(String originalText) {
            this.originalText = originalText;
        }

        public void setSuggestion(String suggestion) {
            this.suggestion = suggestion;
        }
    }

    public static class ImproveStartBean implements Serializable {

        private String example;
        private String originalText;
        private String suggestion;

        public String getExample() {
            return example;
        }

        public String getOriginalText() {
            return originalText;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public void setExample(String example) {
            this.example = example;
        }

        public void setOriginalText(String originalText) {
            this.originalText = originalText;
        }

        public void setSuggestion(String suggestion) {
            this.suggestion = suggestion;
        }
    }

    /**
     * All four parts are ints that default to 0. No range, maximum or total is enforced here.
     */
    public static class ScoreBreakdownBean implements Serializable {

        private int content;
        private int creativity;
        private int language;
        private int structure;

        public int getContent() {
            return content;
        }

        public int getCreativity() {
            return creativity;
        }

        public int getLanguage() {
            return language;
        }

        public int getStructure() {
            return structure;
        }

        public void setContent(int content) {
            this.content = content;
        }

        public void setCreativity(int creativity) {
            this.creativity = creativity;
        }

        public void setLanguage(int language) {
            this.language = language;
        }

        public void setStructure(int structure) {
            this.structure = structure;
        }
    }

    /**
     * WordsBean, TyposBean and FaultysBean share the same four fields but are separate classes.
     * Code that handles all three must name each type, and a change to one class's fields does not
     * carry over to the others.
     */
    public static class WordsBean implements Serializable {

        private String originalText;
        private String reason;
        private String revisedText;
        /**
         * sort is only stored. The lists keep whatever order they were filled in, so items with
         * sort values 3, 1 and 2 stay in that order unless the reader sorts them.
         */
        private int sort;

        public String getOriginalText() {
            return originalText;
        }

        public String getReason() {
            return reason;
        }

        public String getRevisedText() {
            return revisedText;
        }

        public int getSort() {
            return sort;
        }

        public void setOriginalText(String originalText) {
            this.originalText = originalText;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRevisedText(String revisedText) {
            this.revisedText = revisedText;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Same fields and behaviour as WordsBean, as a distinct type that is held in the typos list.
     */
    public static class TyposBean implements Serializable {

        private String originalText;
        private String reason;
        private String revisedText;
        private int sort;

        public String getOriginalText() {
            return originalText;
        }

        public String getReason() {
            return reason;
        }

        public String getRevisedText() {
            return revisedText;
        }

        public int getSort() {
            return sort;
        }

        public void setOriginalText(String originalText) {
            this.originalText = originalText;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRevisedText(String revisedText) {
            this.revisedText = revisedText;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Same fields and behaviour as WordsBean, as a distinct type that is held in the faultys list.
     */
    public static class FaultysBean implements Serializable {

        private String originalText;
        private String reason;
        private String revisedText;
        private int sort;

        public String getOriginalText() {
            return originalText;
        }

        public String getReason() {
            return reason;
        }

        public String getRevisedText() {
            return revisedText;
        }

        public int getSort() {
            return sort;
        }

        public void setOriginalText(String originalText) {
            this.originalText = originalText;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRevisedText(String revisedText) {
            this.revisedText = revisedText;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * content and selectedText are stored independently. Nothing checks selectedText against any
     * other field of the result.
     */
    public static class CommentsBean implements Serializable {

        private String content;
        private String selectedText;
        /**
         * Like the other item types, sort is only stored and plays no part in list order here.
         */
        private int sort;

        public String getContent() {
            return content;
        }

        public String getSelectedText() {
            return selectedText;
        }

        public int getSort() {
            return sort;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSelectedText(String selectedText) {
            this.selectedText = selectedText;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
