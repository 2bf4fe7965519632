package miky.android.common.interfaces;

import java.util.List;

/**
 * Transport behind BaseJsonConvert.requestServiceData: takes the request as JSON text and gives
 * back the reply text (or one text per reply).
 */
public interface WebServiceCallBack {

	String requestService(String json);

	/**
	 * For requests answered by several replies, one text each.
	 */
	List<String> requestServiceList(String json);
}
