package net.obbelor.boedupar.entity.evaluation;

/**
 * Envelope of every evaluation (bets) answer: {@code {"status":"SUCCESS", "result":{...}}}.
 * Callers test the status themselves or take the result through Util.getResult.
 */
public class EvaluationBaseBen<T> {

    /**
     * result is typed by T only at compile time. A Gson parser must be given the full generic
     * type, or result is not built as a T.
     */
    private String status;
    private T result;

    public String getStatus() {
        return status;
    }

    public T getResult() {
        return result;
    }
}
