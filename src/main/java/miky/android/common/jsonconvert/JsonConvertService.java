package miky.android.common.jsonconvert;

import java.util.List;

/**
 * The app's shared Jackson converter. Conversion is done by BaseJsonConvert; the four hooks only
 * forward to it.
 */
public class JsonConvertService extends BaseJsonConvert {

	private static JsonConvertService mService;

	private JsonConvertService() {
	}

	/**
	 * BaseJsonConvert builds a new mapper for every call, so one instance serves every thread.
	 */
	public static synchronized JsonConvertService getInstance() {
		if (mService == null) {
			mService = new JsonConvertService();
		}
		return mService;
	}

	/**
	 * Each hook gives exactly what its BaseJsonConvert counterpart gives; behaviour changes belong
	 * there.
	 */
	@Override
	public Object requestServiceInfo(Object requestObj, Class<?> clazz) {
		return requestServiceData(requestObj, clazz);
	}

	@Override
	public List<Object> requestServiceInfoList(Object requestObj, Class<?> clazz) {
		return requestServiceListData(requestObj, clazz);
	}

	@Override
	public String convertRequestObject(Object requestObj) {
		return convertJsonStr(requestObj);
	}

	@Override
	public Object convertResultObject(String retStr, Class<?> clazz) {
		return convertObject(retStr, clazz);
	}
}
