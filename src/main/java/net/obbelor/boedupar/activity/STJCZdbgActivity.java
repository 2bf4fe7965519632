package net.obbelor.boedupar.activity;

/**
 * 随堂检测 诊断报告 of the subject picked in STJCErrorCourseActivity (first tab). It is the score
 * report of STJCDetailActivity: the history list it opens (STJCHistoryActivity with
 * STJCZdHistoryAdapter) answers this screen by name, with result code 1 and the picked "stjcId",
 * which STJCDetailActivity reads.
 */
public class STJCZdbgActivity extends STJCDetailActivity {
}
