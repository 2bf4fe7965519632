/*
 * Converts between Java objects and JSON with a Jackson ObjectMapper, and sends requests through a
 * registered WebServiceCallBack. Each public call builds a fresh mapper that reads fields of any
 * visibility and skips JSON properties the target class lacks. requestServiceData and
 * requestServiceListData serialize the request, pass the text to the callback, and parse each
 * reply into the given class. registCallBack must run first, or both methods throw. Parse failures
 * are printed and become null instead of exceptions.
 */
package miky.android.common.jsonconvert;

import java.io.IOException;
import java.io.StringWriter;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.interfaces.WebServiceCallBack;
import miky.android.common.util.LogUtil;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public abstract class BaseJsonConvert implements JsonCommonInterface {

	/**
	 * Set only by registCallBack; both request methods throw InvalidParameterException while it is
	 * null.
	 */
	private WebServiceCallBack mCallBack;

	// 实例化对象
	private final ObjectMapper createMapper() {
		ObjectMapper mapper = new ObjectMapper();
		// Field visibility ANY lets Jackson read and write private fields that have no getters or
		// setters.
		mapper.setVisibility(JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY);
		// 处理json中有，bean没有的字段，json有两个，bean一个，否则会出现异常
		mapper.configure(
				DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);
		return mapper;
	}

	@Override
	public final Object convertObject(String jsonStr, Class<?> clazz) {
		return convertObject(createMapper(), jsonStr, clazz);
	}

	@Override
	public final String convertJsonStr(Object srcObj) {
		return convertJsonstr(createMapper(), srcObj);
	}

	/**
	 * On an IOException the writer keeps whatever was written before the failure, possibly
	 * nothing, and that partial text is logged and returned.
	 */
	private String convertJsonstr(ObjectMapper mapper, Object srcObj) {
		StringWriter writer = new StringWriter();
		try {
			mapper.writeValue(writer, srcObj);
		} catch (IOException e) {
		}
		LogUtil.log_I("submit json", "submit json ====> " + writer.toString());
		return writer.toString();
	}

	private Object convertObject(ObjectMapper mapper, String jsonStr,
			Class<?> clazz) {
		LogUtil.log_I("back json", "back json ====> " + jsonStr);
		Object result = null;
		try {
			// Each of the three catches prints the trace and leaves result null, so callers see
			// null for malformed JSON or a type mismatch.
			result = mapper.readValue(jsonStr, clazz);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public Object requestServiceData(Object requestObj, Class<?> clazz) {
		if (mCallBack == null) {
			throw new InvalidParameterException("must regist callback...");
		}
		// One mapper serves both the request serialization and the reply parse.
		ObjectMapper mapper = createMapper();
		String submit_data = convertJsonstr(mapper, requestObj);
		String backdata = mCallBack.requestService(submit_data);
		Object obj = null;
		// A null or empty reply skips parsing, so the method returns null.
		if (backdata != null && backdata.length() > 0) {
			Object tmpobj = convertObject(mapper, backdata, clazz);
			if (tmpobj != null) {
				obj = tmpobj;
			}
		}
		return obj;
	}

	@Override
	public List<Object> requestServiceListData(Object requestObj, Class<?> clazz) {
		if (mCallBack == null) {
			throw new InvalidParameterException("must regist callback...");
		}
		ObjectMapper mapper = createMapper();
		String submit_data = convertJsonstr(mapper, requestObj);
		List<String> backdatas = mCallBack.requestServiceList(submit_data);
		List<Object> retObj = null;
		// Replies are parsed one by one and entries that fail are dropped, e.g. two replies where
		// the second is not valid JSON give a one-element list. The callback's list is cleared
		// afterwards, and null rather than an empty list is returned when there are no replies or
		// none parse.
		if (backdatas != null && backdatas.size() != 0) {
			List<Object> list = new ArrayList<Object>();
			for (String bk : backdatas) {
				Object obj = convertObject(mapper, bk, clazz);
				if (obj != null)
					list.add(obj);
			}
			backdatas.clear();
			if (list.size() > 0) {
				retObj = list;
			}
		}
		return retObj;
	}

	@Override
	public void registCallBack(WebServiceCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}
	
	/**
	 * The four abstract methods are left to subclasses; nothing in this class calls them.
	 */
	public abstract Object requestServiceInfo(Object requestObj, Class<?> clazz);
	
	public abstract List<Object> requestServiceInfoList(Object requestObj, Class<?> clazz);
	
	public abstract String convertRequestObject(Object requestObj);
	
	public abstract Object convertResultObject(String retStr, Class<?> clazz);

}
