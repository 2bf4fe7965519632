/*
 * Contract for converting between objects and JSON text, and for requests whose replies become
 * objects; registCallBack supplies the transport those requests use.
 */
package miky.android.common.jsonconvert;

import java.util.List;

import miky.android.common.interfaces.WebServiceCallBack;

/**
 * JSON conversion and JSON request contract implemented by BaseJsonConvert.
 */
public interface JsonCommonInterface {

	Object convertObject(String jsonStr, Class<?> clazz);

	String convertJsonStr(Object srcObj);

	Object requestServiceData(Object requestObj, Class<?> clazz);

	List<Object> requestServiceListData(Object requestObj, Class<?> clazz);

	void registCallBack(WebServiceCallBack callBack);
}
